/*
 * Caches the title, show-all and status text views of a header row, found once when the holder is
 * created so the adapter only sets their text.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ItemTitleViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public TextView item_title, item_showall, item_status;

    public ItemTitleViewHolder(View view) {
        super(view);
        item_title = (TextView) view.findViewById(R.id.item_title);
        item_showall = (TextView) view.findViewById(R.id.item_showall);
        item_status = (TextView) view.findViewById(R.id.item_status);
    }
}
