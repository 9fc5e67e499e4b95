package com.symevex.yzfm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A tab's text with a red dot at its top right that marks something new.
 */
public class IconDotTextView extends AppCompatTextView {
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDotVisible;

    public IconDotTextView(Context context) {
        this(context, null);
    }

    public IconDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.RED);
    }

    public void setDotVisibility(boolean visible) {
        if (mDotVisible != visible) {
            mDotVisible = visible;
            invalidate();
        }
    }

    public boolean isDotVisible() {
        return mDotVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDotVisible) {
            float radius = getResources().getDisplayMetrics().density * 3;
            canvas.drawCircle(getWidth() - getPaddingRight() / 2f, getPaddingTop() / 2f + radius, radius, mDotPaint);
        }
    }
}
