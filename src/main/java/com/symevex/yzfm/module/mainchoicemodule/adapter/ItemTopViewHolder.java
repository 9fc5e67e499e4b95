/*
 * Holds a row's title text and its status image, looked up once in the constructor; the status
 * element must be a GifImageView in the layout or the cast throws.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

import pl.droidsonroids.gif.GifImageView;

public class ItemTopViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public GifImageView item_status;
    public TextView item_title;

    public ItemTopViewHolder(View view) {
        super(view);
        item_status = (GifImageView) view.findViewById(R.id.item_status);
        item_title = (TextView) view.findViewById(R.id.item_title);
    }
}
