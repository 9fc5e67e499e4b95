/*
 * Holds a title TextView and a GIF-capable status image, both looked up once from the row view and
 * kept in public fields so adapters can bind them directly.
 */
package com.symevex.yzfm.module.searchmodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

import pl.droidsonroids.gif.GifImageView;

public class ItemTitleViewHolder extends BaseRecyclerViewAdapter.ViewHolder{
    public TextView item_title;
    public GifImageView item_status;

    public ItemTitleViewHolder(View itemView) {
        super(itemView);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_status = (GifImageView) itemView.findViewById(R.id.item_status);
    }
}
