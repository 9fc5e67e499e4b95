/*
 * Caches the views of one course row in the standard course list, including the price block and a
 * VIP marker image, for an adapter built on BaseRecyclerViewAdapter. Each view is looked up once
 * by id in the constructor and cast to its field type. Binding code then works only through these
 * public fields.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ItemExcellentCoursesViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public ImageView item_thumb;
    public ImageView item_blackcard_vip;
    public ImageView item_img_rank;
    public ImageView item_price_img;
    public TextView item_title;
    public TextView item_des;
    public TextView item_price;
    public TextView item_updatetime;
    public TextView tv_devideline;
    public ImageView item_img_favorable;
    public RelativeLayout rltRankThumb;
    public View item_topPadding;
    public LinearLayout item_layout_price;
    public ImageView item_course_update;

    public ItemExcellentCoursesViewHolder(View itemView) {
        // A layout lacking one of these ids leaves that field null. A differently typed view with
        // the id makes the cast throw while the holder is created.
        super(itemView);
        item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        item_blackcard_vip = (ImageView) itemView.findViewById(R.id.item_blackcard_vip);
        item_img_rank = (ImageView) itemView.findViewById(R.id.item_img_rank);
        item_price_img = (ImageView) itemView.findViewById(R.id.item_price_img);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_des = (TextView) itemView.findViewById(R.id.item_des);
        item_price = (TextView) itemView.findViewById(R.id.item_price);
        item_updatetime = (TextView) itemView.findViewById(R.id.item_updatetime);
        tv_devideline = (TextView) itemView.findViewById(R.id.tv_devideline);
        item_img_favorable = (ImageView) itemView.findViewById(R.id.item_img_favorable);
        rltRankThumb = (RelativeLayout) itemView.findViewById(R.id.rltRankThumb);
        item_topPadding = itemView.findViewById(R.id.item_topPadding);
        item_layout_price = (LinearLayout) itemView.findViewById(R.id.item_layout_price);
        // Unlike the other fields, this one goes through the base holder's getView helper.
        item_course_update = (ImageView) getView(R.id.item_course_update);
    }
}
