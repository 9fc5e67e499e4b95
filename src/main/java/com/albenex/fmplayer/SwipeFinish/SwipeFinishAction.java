/*
 * Adds scroll-start (offsets plus a close flag), scroll and touch-down callbacks to the
 * touch-check contract.
 */
package com.albenex.fmplayer.SwipeFinish;

public interface SwipeFinishAction extends SwipeFinishTouchCheckAction {

    void startScroll(int dx, int dy, boolean canClose);

    void onScroll();

    void onTouchDown();

}
