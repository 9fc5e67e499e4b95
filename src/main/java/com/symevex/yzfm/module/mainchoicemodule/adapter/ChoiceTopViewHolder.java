/*
 * Holds the top block's play button and a vertical nested RecyclerView, creating its
 * ChoiceTopAdapter and linear layout once per holder. ChoiceMainAdapter's onBindItemTop then wires
 * the play button and feeds the adapter on each bind.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ChoiceTopViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

    public ImageView item_play;
    public RecyclerView item_recycler_top;
    ChoiceTopAdapter adapter;

    public ChoiceTopViewHolder(View itemView) {
        super(itemView);
        item_play = (ImageView) itemView.findViewById(R.id.item_play);
        item_recycler_top = (RecyclerView) itemView.findViewById(R.id.item_recycler_top);
        adapter = new ChoiceTopAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.VERTICAL,false);
        item_recycler_top.setLayoutManager(layoutManager);
        item_recycler_top.setAdapter(adapter);
    }
}
