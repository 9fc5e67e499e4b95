package com.albenex.fmplayer.SwipeFinish;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albenex.fmplayer.ui.base.BaseActivity;

/**
 * A screen that is closed by swiping it to the right (the lock-screen player). After
 * addSwipeFinishLayout the content follows a rightward drag; let go past a third of the width, it
 * slides out and the screen finishes, otherwise it slides back.
 */
public class PlayBaseSwipeFinishActivity extends BaseActivity implements SwipeFinishAction {

    private boolean mEnableGesture = true;

    /** Wraps the window's content in the layout that follows the swipe. Call after setContentView. */
    protected void addSwipeFinishLayout() {
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeFinishLayout layout = new SwipeFinishLayout(this, this);
        layout.addView(content);
        decor.addView(layout);
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    @Override
    public void startScroll(int dx, int dy, boolean canClose) {
    }

    @Override
    public void onScroll() {
    }

    @Override
    public void onTouchDown() {
    }

    /** True where a child handles horizontal drags itself; none here. */
    @Override
    public boolean inChild(Rect rectF, Point point) {
        return false;
    }

    @Override
    public boolean onScrollToClose() {
        finish();
        overridePendingTransition(0, 0);
        return true;
    }

    class SwipeFinishLayout extends FrameLayout {
        private final SwipeFinishAction mAction;
        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;

        SwipeFinishLayout(Context context, SwipeFinishAction action) {
            super(context);
            mAction = action;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mEnableGesture || content() == null) return false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mAction.onTouchDown();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - mDownX;
                    Rect rect = new Rect();
                    content().getHitRect(rect);
                    return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)
                            && !mAction.inChild(rect, new Point((int) mDownX, (int) mDownY));
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mEnableGesture || content() == null) return false;
            float dx = Math.max(0, ev.getX() - mDownX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    content().setTranslationX(dx);
                    mAction.onScroll();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    final boolean canClose = ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f;
                    mAction.startScroll((int) dx, 0, canClose);
                    content().animate().translationX(canClose ? getWidth() : 0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (canClose) {
                                mAction.onScrollToClose();
                            }
                        }
                    }).start();
                    return true;
                default:
                    return true;
            }
        }
    }
}
