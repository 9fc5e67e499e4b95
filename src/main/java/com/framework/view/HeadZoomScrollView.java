package com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header view (setZoomView) grows while the user pulls down at the top, and
 * springs back on release; each scroll is reported to the OnScrollListener.
 */
public class HeadZoomScrollView extends ScrollView {
    /** How much of the finger's pull becomes header height. */
    private static final float ZOOM_RATIO = 0.4f;

    private View zoomView;
    private int zoomViewHeight;
    private float startY;
    private boolean pulling;
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(int newX, int newY, int oldX, int oldY);

        /** How far the header is pulled past its height (0 when it springs back). */
        void onScrollY(float distance);
    }

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            if (zoomViewHeight <= 0) {
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!pulling) {
                        if (getScrollY() == 0) {
                            startY = ev.getY();
                            pulling = true;
                        }
                        break;
                    }
                    int distance = (int) ((ev.getY() - startY) * ZOOM_RATIO);
                    if (distance > 0) {
                        setZoomHeight(zoomViewHeight + distance);
                        if (onScrollListener != null) {
                            onScrollListener.onScrollY(distance);
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    setZoomHeight(zoomViewHeight);
                    if (onScrollListener != null) {
                        onScrollListener.onScrollY(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            zoomView.setLayoutParams(params);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }
}
