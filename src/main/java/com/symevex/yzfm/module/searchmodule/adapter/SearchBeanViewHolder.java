/*
 * Holds a row's nested RecyclerView, looked up once at construction so the owning adapter can give
 * it a layout manager and adapter on each bind.
 */
package com.symevex.yzfm.module.searchmodule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class SearchBeanViewHolder extends BaseRecyclerViewAdapter.ViewHolder{
    public RecyclerView view_recycler;

    public SearchBeanViewHolder(View itemView) {
        super(itemView);
        view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
    }
}
