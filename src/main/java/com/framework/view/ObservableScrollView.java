package com.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.framework.listener.IScrollViewListener;

/**
 * A ScrollView that reports each scroll to its listener (the detail pages fade their title bar and
 * show a back-to-top button by it).
 */
public class ObservableScrollView extends ScrollView {
    private IScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(IScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
