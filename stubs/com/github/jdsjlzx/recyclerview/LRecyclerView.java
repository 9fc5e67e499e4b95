// Stands in for LRecyclerView (com.github.jdsjlzx, not served): a RecyclerView with a pull-to-refresh
// header and a load-more footer (loading / no more / network error) that call their listeners.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private static final int FOOTER_HIDDEN = 0, FOOTER_LOADING = 1, FOOTER_NO_MORE = 2, FOOTER_NET_ERROR = 3;

    boolean pullRefreshEnabled = true;
    boolean loadMoreEnabled = true;
    final LinearLayout refreshHeader;
    final LinearLayout loadMoreFooter;
    private final TextView refreshText;
    private final ProgressBar refreshProgress;
    private final TextView footerText;
    private final ProgressBar footerProgress;
    private final int refreshHeight;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnNetWorkErrorListener onNetWorkErrorListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private boolean footerShown = true;
    private int footerState = FOOTER_HIDDEN;
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";
    private String netErrorHint = "Network error, tap to retry";
    private float lastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        refreshHeader = row(context);
        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshText = new TextView(context);
        refreshHeader.addView(refreshProgress);
        refreshHeader.addView(refreshText);
        setHeaderHeight(0);
        loadMoreFooter = row(context);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        loadMoreFooter.addView(footerProgress);
        loadMoreFooter.addView(footerText);
        loadMoreFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerState == FOOTER_NET_ERROR && onNetWorkErrorListener != null) {
                    loadingMore = true;
                    setFooterState(FOOTER_LOADING);
                    onNetWorkErrorListener.reload();
                }
            }
        });
        setFooterState(FOOTER_HIDDEN);
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) ((LRecyclerViewAdapter) adapter).owner = this;
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (getAdapter() instanceof LRecyclerViewAdapter) ((LRecyclerViewAdapter) getAdapter()).spanWholeRows(layout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Shows the network-error footer; tapping it reloads through this listener. */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        onNetWorkErrorListener = listener;
        loadingMore = false;
        setFooterState(FOOTER_NET_ERROR);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    /** The footer keeps the platform's spinner whatever style is asked for. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setFooterViewHint(String loading, String noMore, String netError) {
        loadingHint = loading;
        noMoreHint = noMore;
        netErrorHint = netError;
        setFooterState(footerState);
    }

    /** Colour resources for the spinner, the hint text and the background of the footer. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        paint(footerProgress, footerText, loadMoreFooter, indicatorColor, hintColor, backgroundColor);
    }

    /** Colour resources for the spinner, the hint text and the background of the refresh header. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        paint(refreshProgress, refreshText, refreshHeader, indicatorColor, hintColor, backgroundColor);
    }

    private void paint(ProgressBar progress, TextView text, View background, int indicator, int hint, int back) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicator)));
        text.setTextColor(ContextCompat.getColor(getContext(), hint));
        background.setBackgroundColor(ContextCompat.getColor(getContext(), back));
    }

    /** Scrolls to the top, shows the refreshing header and starts a refresh. */
    public void refresh() {
        if (!pullRefreshEnabled || refreshing) return;
        scrollToPosition(0);
        startRefreshing();
    }

    private void startRefreshing() {
        refreshing = true;
        setHeaderHeight(refreshHeight);
        refreshText.setText(loadingHint);
        refreshProgress.setVisibility(VISIBLE);
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    /**
     * Ends the refresh or load-more in progress. A list holding fewer items than pageSize shows no
     * footer at all; otherwise the footer shows whether more can load.
     */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingMore = false;
        setHeaderHeight(0);
        boolean shortList = getAdapter() instanceof LRecyclerViewAdapter
                && ((LRecyclerViewAdapter) getAdapter()).innerItemCount() < pageSize;
        setFooterState(noMore && !shortList ? FOOTER_NO_MORE : FOOTER_HIDDEN);
    }

    /** With true, load-more stops and the footer says there is no more; false lets it load again. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_HIDDEN);
    }

    public void showFooter(boolean show) {
        footerShown = show;
        setFooterState(footerState);
    }

    private void setFooterState(int state) {
        footerState = state;
        boolean visible = footerShown && state != FOOTER_HIDDEN;
        footerText.setVisibility(visible ? VISIBLE : GONE);
        footerProgress.setVisibility(visible && state == FOOTER_LOADING ? VISIBLE : GONE);
        footerText.setText(state == FOOTER_LOADING ? loadingHint : state == FOOTER_NO_MORE ? noMoreHint : netErrorHint);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) loadMoreAtEnd();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) loadMoreAtEnd();
    }

    /** Starts a load-more once the last row (the footer) is on screen. */
    private void loadMoreAtEnd() {
        if (!loadMoreEnabled || onLoadMoreListener == null || refreshing || loadingMore || noMore
                || footerState == FOOTER_NET_ERROR || getAdapter() == null || getChildCount() == 0) return;
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last < getAdapter().getItemCount() - 1) return;
        loadingMore = true;
        setFooterState(FOOTER_LOADING);
        onLoadMoreListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || onRefreshListener == null) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int shown = refreshHeader.getLayoutParams().height;
                if (!canScrollVertically(-1) && (shown > 0 || dy > 0)) {
                    // Pulling down at the top stretches the header by half the finger's travel.
                    int height = Math.max(0, (int) (shown + dy / 2));
                    setHeaderHeight(height);
                    refreshText.setText(height >= refreshHeight ? loadingHint : "");
                    refreshProgress.setVisibility(GONE);
                    if (height > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight) startRefreshing();
                    else setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
