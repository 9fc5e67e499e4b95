package com.symevex.yzfm.view;

/**
 * What a PDRefreshLayout reports: a pull down asks for a refresh, reaching the end of the list for
 * more; each is finished when the screen calls setRefreshing(false). Override the ones needed.
 */
public class PDRefreshListener {

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void onFinishRefresh() {
    }

    public void onFinishLoadMore() {
    }
}
