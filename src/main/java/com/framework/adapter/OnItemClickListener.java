package com.framework.adapter;

/**
 * A tap on a row of a BaseRecyclerViewAdapter.
 */
public interface OnItemClickListener {

    void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position);
}
