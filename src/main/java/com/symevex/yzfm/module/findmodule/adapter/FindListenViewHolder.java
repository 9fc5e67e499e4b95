/*
 * Holds the cover, name, description, duration and divider views of a listen-book row. The views
 * are looked up once when the holder is built, and FindNewAdapter fills them for items of relation
 * type 2.
 */
package com.symevex.yzfm.module.findmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class FindListenViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public ImageView iv_book_cover;
    public TextView tv_name;
    public TextView tv_desc;
    public TextView tv_time;
    public View item_divideline;

    public FindListenViewHolder(View view) {
        super(view);
        iv_book_cover = getView(R.id.iv_book_cover);
        tv_name = getView(R.id.tv_name);
        tv_desc = getView(R.id.tv_desc);
        tv_time = getView(R.id.tv_time);
        item_divideline = getView(R.id.item_divideline);

    }
}
