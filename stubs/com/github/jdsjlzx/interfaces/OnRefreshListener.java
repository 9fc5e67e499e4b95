// Stands in for LRecyclerView's OnRefreshListener (com.github.jdsjlzx, not served): told when a pull or refresh() starts a refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
