/*
 * Holds a nested RecyclerView laid out as a three-column grid, with its own ChoiceListenAdapter
 * created once per holder. ChoiceMainAdapter later sets that adapter's data and listener on each
 * bind, so the grid is reused rather than rebuilt.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

import org.xutils.image.ImageOptions;

public class ChoiceListenViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public RecyclerView view_recycler;
    GridLayoutManager gridLayoutManager;
    ChoiceListenAdapter adapter;

    public ChoiceListenViewHolder(View itemView, ImageOptions imageOptions) {
        super(itemView);
        view_recycler = (RecyclerView) itemView.findViewById(R.id.view_recycler);
        gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        adapter = new ChoiceListenAdapter(imageOptions);
        view_recycler.setLayoutManager(gridLayoutManager);
        view_recycler.setAdapter(adapter);
    }
}
