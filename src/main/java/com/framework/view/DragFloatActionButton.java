/*
 * A floating image button the user can drag around the screen; its position is saved in shared
 * preferences under "x" and "y". On construction it reads the screen, status bar and audio panel
 * sizes and its own size, then restores the saved position or a default near the bottom-right
 * corner. onTouchEvent moves the view by the change in raw touch coordinates and clamps it inside
 * the screen, above the audio panel. It saves every new position. While dragging it consumes the
 * events, so the base click handling acts only on taps.
 */
package com.framework.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.framework.R;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ScreenUtils;

import org.xutils.common.util.DensityUtil;

public class DragFloatActionButton extends AppCompatImageView {
    private int lastX;
    private int lastY;
    private int screenHeight;
    private int screenWidth;
    private int statusHeight;
    private boolean isDrag;
    /**
     * 0 when idle and 1 after a press; it goes up with each applied move, so the small-motion
     * filter applies only before the first real move.
     */
    private int isFirstMove = 0;
    private int audioPanelHeight = 0;
    private int dragFloatActionButtonHeight = 0;
    private int dragFloatActionButtonWidth = 0;

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public DragFloatActionButton(Context context) {
        super(context);
        init();

    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        statusHeight = ScreenUtils.getStatusHeight(getContext());
        audioPanelHeight = (int) getResources().getDimension(R.dimen.audio_panel_height);
        dragFloatActionButtonHeight = (int) getResources().getDimension(R.dimen.px_184);
        dragFloatActionButtonWidth = (int) getResources().getDimension(R.dimen.px_184);
        // Default x is 10dp in from the right edge. For example, a width of 1080, a button of 184
        // and 10dp as 30px give 866. Default y is 85dp above the bottom after the status bar
        // height is taken off.
        int x = MySharedPreferencesMgr.getInt("x", screenWidth - dragFloatActionButtonWidth - DensityUtil.dip2px(10));
        int y = MySharedPreferencesMgr.getInt("y", screenHeight - statusHeight - dragFloatActionButtonHeight - DensityUtil.dip2px(85));
        setX(x);
        setY(y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Keeps a scrolling parent from taking over the gesture while the button is
                // pressed.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                isFirstMove = 1;
                break;
            case MotionEvent.ACTION_MOVE: {
                isDrag = true;
                int dX = rawX - lastX;
                int dY = rawY - lastY;
                int distance = (int) Math.sqrt(dX * dX + dY * dY);
                // Filters out jitter at the start of a drag. For example, dX 2 and dY 2 give a
                // distance of 2, so the move is ignored. lastX and lastY stay put, so later deltas
                // add up until they reach 3.
                if (distance < 3 && isFirstMove == 1) {
                    isDrag = false;
                    break;
                }
                isFirstMove++;
                float x = getX() + dX;
                float y = getY() + dY;
                //检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > screenWidth - getWidth() ? screenWidth - getWidth() : x;
                y = y < 0 ? 0 : y;
                // The lowest allowed y keeps the button above the status bar offset and the audio
                // panel: screenHeight - statusHeight - height - audioPanelHeight.
                y = y > screenHeight - statusHeight - getHeight() - audioPanelHeight ? screenHeight - statusHeight - getHeight() - audioPanelHeight : y;
                setX(x);
                setY(y);
                // The next delta is measured from this event, so the view follows the finger
                // without drift.
                lastX = rawX;
                lastY = rawY;
                // Saved on every move, so init restores the last dragged position.
                MySharedPreferencesMgr.setInt("x", (int) x);
                MySharedPreferencesMgr.setInt("y", (int) y);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDrag) {
                    setPressed(false);
                    ValueAnimator positionAnimator = ValueAnimator.ofInt(rawY, rawX);
                    positionAnimator.setDuration(100);
                    positionAnimator.start();
                }
                isFirstMove = 0;
                break;
            }
        }
        // After a drag the UP event is consumed and no click fires; presses and taps still reach
        // the base class.
        return isDrag || super.onTouchEvent(event);
    }
}
