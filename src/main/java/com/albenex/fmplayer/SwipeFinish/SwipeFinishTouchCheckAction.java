/*
 * Declares a point-in-rectangle check and a boolean query for closing by scroll.
 */
package com.albenex.fmplayer.SwipeFinish;

import android.graphics.Point;
import android.graphics.Rect;

public interface SwipeFinishTouchCheckAction {

    boolean inChild(Rect rectF, Point point);

    boolean onScrollToClose();
}
