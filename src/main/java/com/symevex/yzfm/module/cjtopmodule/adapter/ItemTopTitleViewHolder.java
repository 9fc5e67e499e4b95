/*
 * Holds the single title TextView of a section-title row, found by R.id.item_title once when the
 * holder is created.
 */
package com.symevex.yzfm.module.cjtopmodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ItemTopTitleViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

    public TextView item_title;

    public ItemTopTitleViewHolder(View itemView) {
        super(itemView);
        item_title=(TextView)itemView.findViewById(R.id.item_title);
    }
}
