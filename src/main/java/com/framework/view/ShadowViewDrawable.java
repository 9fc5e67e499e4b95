package com.framework.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A view background: a rectangle of the given colour (corners rx, ry) with the shadow of a
 * ShadowProperty on its chosen sides. The rectangle is inset by the shadow radius on those sides.
 */
public class ShadowViewDrawable extends Drawable {

    private final ShadowProperty mShadowProperty;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRx;
    private final float mRy;
    private final RectF mDrawRect = new RectF();

    public ShadowViewDrawable(ShadowProperty shadowProperty, int color, float rx, float ry) {
        mShadowProperty = shadowProperty;
        mRx = rx;
        mRy = ry;
        mPaint.setColor(color);
        mPaint.setShadowLayer(shadowProperty.getShadowRadius(), shadowProperty.getShadowDx(),
                shadowProperty.getShadowDy(), shadowProperty.getShadowColor());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float r = mShadowProperty.getShadowRadius();
        int side = mShadowProperty.getShadowSide();
        mDrawRect.set(bounds.left + ((side & ShadowProperty.LEFT) != 0 ? r : 0),
                bounds.top + ((side & ShadowProperty.TOP) != 0 ? r : 0),
                bounds.right - ((side & ShadowProperty.RIGHT) != 0 ? r : 0),
                bounds.bottom - ((side & ShadowProperty.BOTTOM) != 0 ? r : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mDrawRect, mRx, mRy, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
