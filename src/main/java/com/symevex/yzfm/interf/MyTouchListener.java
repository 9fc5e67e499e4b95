/*
 * Listener that receives a MotionEvent through its single method.
 */
package com.symevex.yzfm.interf;

import android.view.MotionEvent;

public interface MyTouchListener {

    void onTouchEvent(MotionEvent event);
}
