package com.symevex.yzfm.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a list that also loads more when it is scrolled to its end. Pulling down
 * past the head height calls onRefresh; scrolling to the end (within the foot height) calls
 * onLoadMore; setRefreshing(false) ends whichever is running and reports its finish. Either can
 * be switched off.
 */
public class PDRefreshLayout extends SwipeRefreshLayout {
    private PDRefreshListener mListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshingNow;
    private boolean mLoadingMore;
    private int mFootHeight;
    private RecyclerView mList;

    public PDRefreshLayout(Context context) {
        this(context, null);
    }

    public PDRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mLoadingMore || mListener == null) {
                    PDRefreshLayout.super.setRefreshing(false);
                    return;
                }
                mRefreshingNow = true;
                mListener.onRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                mList = (RecyclerView) child;
                mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            checkLoadMore();
                        }
                    }
                });
            }
        }
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mRefreshingNow || mListener == null || mList == null) {
            return;
        }
        int remaining = mList.computeVerticalScrollRange() - mList.computeVerticalScrollOffset()
                - mList.computeVerticalScrollExtent();
        if (!mList.canScrollVertically(1) || remaining <= mFootHeight) {
            mLoadingMore = true;
            mListener.onLoadMore();
        }
    }

    public void setRefreshListener(PDRefreshListener listener) {
        mListener = listener;
    }

    /** How far (px) the list must be pulled down to refresh. */
    public void setHeadHeight(int height) {
        setDistanceToTriggerSync(height);
    }

    /** How near (px) to the end of the list more is loaded. */
    public void setFootHeight(int height) {
        mFootHeight = height;
    }

    /** Whether pulling down refreshes. */
    public void setRefreshState(boolean enabled) {
        mRefreshEnabled = enabled;
        setEnabled(enabled);
    }

    /** Whether reaching the end loads more. */
    public void setLoadMoreState(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (refreshing) {
            return;
        }
        if (mRefreshingNow) {
            mRefreshingNow = false;
            if (mListener != null) {
                mListener.onFinishRefresh();
            }
        }
        if (mLoadingMore) {
            mLoadingMore = false;
            if (mListener != null) {
                mListener.onFinishLoadMore();
            }
        }
    }
}
