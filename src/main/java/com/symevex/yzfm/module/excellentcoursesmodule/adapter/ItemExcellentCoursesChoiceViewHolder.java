/*
 * Caches the views of one course row in the choice list, so the adapter can fill title,
 * description, price, rank, finish tag and thumbnail without repeated lookups. The constructor
 * resolves each view once from the inflated row, and the adapter binds through the public fields
 * afterwards.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.joooonho.SelectableRoundedImageView;

public class ItemExcellentCoursesChoiceViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public SelectableRoundedImageView item_thumb;
    public ImageView item_img_rank;
    public ImageView item_img_finish;
    public ImageView item_price_img;
    public TextView item_title;
    public TextView item_des;
    public TextView item_price;
    public TextView item_updatetime;
    public TextView text_finishtag;
    public TextView tv_devideline;
    public ImageView item_img_favorable;//优惠 logo
    public RelativeLayout rltRankThumb;
    public View item_topPadding;
    public ImageView item_update;

    public ItemExcellentCoursesChoiceViewHolder(View itemView) {
        super(itemView);
        // The thumbnail field reads the id imvExcellentCourses, not item_thumb. The row layout
        // must carry that id, and the view must be a SelectableRoundedImageView for the cast to
        // succeed.
        item_thumb = (SelectableRoundedImageView) itemView.findViewById(R.id.imvExcellentCourses);
        item_img_rank = (ImageView) itemView.findViewById(R.id.item_img_rank);
        item_img_finish = (ImageView) itemView.findViewById(R.id.item_img_finish);
        item_price_img = (ImageView) itemView.findViewById(R.id.item_price_img);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_des = (TextView) itemView.findViewById(R.id.item_des);
        item_price = (TextView) itemView.findViewById(R.id.item_price);
        item_updatetime = (TextView) itemView.findViewById(R.id.item_updatetime);
        text_finishtag = (TextView) itemView.findViewById(R.id.text_finishtag);
        tv_devideline = (TextView) itemView.findViewById(R.id.tv_devideline);
        item_img_favorable = (ImageView) itemView.findViewById(R.id.item_img_favorable);
        rltRankThumb = (RelativeLayout) itemView.findViewById(R.id.rltRankThumb);
        // Kept as a plain View, so any widget type with this id works without a cast.
        item_topPadding = itemView.findViewById(R.id.item_topPadding);
        // Resolved through the base holder's getView instead of findViewById; either way the row
        // layout must contain this id.
        item_update = (ImageView) getView(R.id.item_update);
    }
}
