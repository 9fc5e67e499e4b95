/*
 * Looks up the thumbnail, price icon, title, description and price views of an item_choice_secret
 * row once, at creation. onBindItemSecret in ChoiceMainAdapter can then set them on each bind
 * without searching the layout again.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ChoiceSecretViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public TextView item_title, item_des, item_price;
    public ImageView item_thumb, item_price_img;

    public ChoiceSecretViewHolder(View itemView) {
        super(itemView);
        item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        item_price_img = (ImageView) itemView.findViewById(R.id.item_price_img);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_des = (TextView) itemView.findViewById(R.id.item_des);
        item_price = (TextView) itemView.findViewById(R.id.item_price);
    }
}
