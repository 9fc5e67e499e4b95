/*
 * Caches every view of a detailed list row, from thumbnail and rank badge to price, update time,
 * finish tag, a divider and a top spacer. All lookups happen once in the constructor, so the
 * adapter can toggle and fill these fields directly when it binds each item.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ItemVoiceViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public ImageView item_thumb, item_img_rank, item_img_finish, item_img_favorable, item_price_img, item_img_update;
    public TextView item_title, item_des, item_updatetime, item_price, text_finishtag;
    public TextView tv_devideline;
    public RelativeLayout rltRankThumb;
    public View item_topPadding;

    public ItemVoiceViewHolder(View view) {
        super(view);
        item_thumb = (ImageView) view.findViewById(R.id.item_thumb);
        // This image is fetched through the base holder's getView rather than findViewById and a
        // cast.
        item_img_update = getView(R.id.item_img_update);
        item_img_rank = (ImageView) view.findViewById(R.id.item_img_rank);
        item_img_finish = (ImageView) view.findViewById(R.id.item_img_finish);
        item_price_img = (ImageView) view.findViewById(R.id.item_price_img);

        item_title = (TextView) view.findViewById(R.id.item_title);
        item_des = (TextView) view.findViewById(R.id.item_des);
        item_price = (TextView) view.findViewById(R.id.item_price);
        item_updatetime = (TextView) view.findViewById(R.id.item_updatetime);
        text_finishtag = (TextView) view.findViewById(R.id.text_finishtag);

        // The divider field is typed as TextView, so the layout element with this id must be a
        // TextView or a subclass, or the cast throws.
        tv_devideline = (TextView) view.findViewById(R.id.tv_devideline);

        item_img_favorable = (ImageView) view.findViewById(R.id.item_img_favorable);
        rltRankThumb = (RelativeLayout) view.findViewById(R.id.rltRankThumb);
        // No cast is needed because the field is a plain View, so any element type can serve as
        // the top spacer.
        item_topPadding=view.findViewById(R.id.item_topPadding);
    }
}
