// Stands in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore.tkrefreshlayout, not
// served): the refresh and load-more callbacks, each empty until overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
