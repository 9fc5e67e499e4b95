// Stands in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout, not served): wraps one scrolling
// child; pulling down at its top refreshes, pulling up (or, with auto load-more, scrolling) at its end
// loads more, each calling the listener until finishRefreshing / finishLoadmore.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TwinklingRefreshLayout extends FrameLayout {
    private final FrameLayout headerFrame;
    private final FrameLayout bottomFrame;
    private final IHeaderView header;
    private IBottomView bottom;
    private final float headHeight;
    private final float maxHeadHeight;
    private final int touchSlop;

    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    /** +1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;
    private float downY;
    private float offset;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerFrame = new FrameLayout(context);
        bottomFrame = new FrameLayout(context);
        header = new PlainView(context);
        bottom = new PlainView(context);
        headerFrame.addView(header.getView());
        bottomFrame.addView(bottom.getView());
        placeFrames();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The frames go after the inflated content so they draw over it.
        removeView(headerFrame);
        removeView(bottomFrame);
        placeFrames();
    }

    private void placeFrames() {
        addView(headerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
        addView(bottomFrame, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.BOTTOM));
        moveContent(0);
    }

    /** The wrapped scrolling child. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerFrame && child != bottomFrame) return child;
        }
        return null;
    }

    /** Shifts the content by the pull offset (down positive) and slides the header or footer in with it. */
    private void moveContent(float by) {
        offset = by;
        View content = getContent();
        if (content != null) content.setTranslationY(by);
        headerFrame.setTranslationY(Math.min(0, by - headHeight));
        headerFrame.setVisibility(by > 0 ? VISIBLE : INVISIBLE);
        bottomFrame.setTranslationY(Math.max(0, by + headHeight));
        bottomFrame.setVisibility(by < 0 || loadingMore ? VISIBLE : INVISIBLE);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** With true, reaching the end of the content loads more without a pull. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setBottomView(IBottomView view) {
        bottomFrame.removeAllViews();
        bottom = view;
        bottomFrame.addView(view.getView());
    }

    /** Shows the refreshing header and calls onRefresh. */
    public void startRefresh() {
        if (!enableRefresh || refreshing || loadingMore) return;
        refreshing = true;
        moveContent(headHeight);
        header.startAnim(maxHeadHeight, headHeight);
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        header.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                if (!refreshing) {
                    moveContent(0);
                    header.reset();
                }
            }
        });
    }

    private void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) return;
        loadingMore = true;
        moveContent(-headHeight);
        bottom.startAnim(maxHeadHeight, headHeight);
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishLoadmore() {
        if (!loadingMore) return;
        loadingMore = false;
        bottom.onFinish();
        moveContent(0);
        bottom.reset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (refreshing || loadingMore || content == null) return super.onInterceptTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) pulling = 1;
            else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) pulling = -1;
            if (pulling != 0) return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 || refreshing || loadingMore) break;
                // The content follows the finger at half speed, up to the maximum pull.
                float by = Math.max(-maxHeadHeight, Math.min(maxHeadHeight, (ev.getY() - downY) / 2));
                if (pulling > 0) {
                    moveContent(Math.max(0, by));
                    header.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                } else {
                    moveContent(Math.min(0, by));
                    bottom.onPullingUp(-offset / headHeight, maxHeadHeight, headHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = pulling;
                pulling = 0;
                if (was > 0) {
                    header.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                    if (offset >= headHeight) startRefresh();
                    else moveContent(0);
                    return true;
                }
                if (was < 0) {
                    bottom.onPullReleasing(-offset / headHeight, maxHeadHeight, headHeight);
                    if (-offset >= headHeight) startLoadMore();
                    else moveContent(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The header and footer used unless others are set: a line of text for each state. */
    private static final class PlainView extends TextView implements IHeaderView, IBottomView {
        PlainView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
            setText(fraction < 1 ? "Pull to refresh" : "Release to refresh");
        }

        @Override
        public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
            setText(fraction < 1 ? "Pull to load more" : "Release to load more");
        }

        @Override
        public void onPullReleasing(float fraction, float maxHeight, float height) {
        }

        @Override
        public void startAnim(float maxHeight, float height) {
            setText("Loading...");
        }

        @Override
        public void onFinish(OnAnimEndListener animEndListener) {
            setText("Done");
            animEndListener.onAnimEnd();
        }

        @Override
        public void onFinish() {
            setText("");
        }

        @Override
        public void reset() {
            setText("");
        }
    }
}
