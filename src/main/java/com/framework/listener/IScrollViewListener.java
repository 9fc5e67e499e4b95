package com.framework.listener;

import com.framework.view.ObservableScrollView;

/**
 * Every scroll of an ObservableScrollView.
 */
public interface IScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
