/*
 * Holds the views of one item_top_detail row. Each view is looked up by id once, when the holder
 * is built, so binding code such as TagListAdapter.onBindItemTop can set text, images and
 * visibility without repeated findViewById calls. Every field is public and is assigned in the
 * constructor. Each lookup result is cast directly, so the layout needs a view of the matching
 * type for every id.
 */
package com.symevex.yzfm.module.cjtopmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

import pl.droidsonroids.gif.GifImageView;

public class ItemTopDetailViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

    public LinearLayout item_root_layout;
    public TextView item_title;
    public TextView item_date;
    public TextView item_time;
    public TextView item_catogery;
    public TextView item_size;
    public TextView item_down_progress;
    public TextView item_play_progress;
    public ImageView item_more;
    public ImageView item_play_status;
    public ImageView item_check;
    public ImageView item_downimg;
    public ImageView item_thumb;
    public ImageView item_showcontent;
    /**
     * This field is a GifImageView, so the play-status drawable the adapter puts on it can be an
     * animation.
     */
    public GifImageView item_status;
    public TextView tv_devideline;

    public TextView tv_lineTop, tv_lineBottom;

    public ItemTopDetailViewHolder(View itemView) {
        super(itemView);
        // A missing id leaves the field null, and a view of a different type throws
        // ClassCastException at the cast.
        item_root_layout = (LinearLayout) itemView.findViewById(R.id.item_root_layout);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_date = (TextView) itemView.findViewById(R.id.item_date);
        item_time = (TextView) itemView.findViewById(R.id.item_time);
        item_catogery = (TextView) itemView.findViewById(R.id.item_catogery);
        item_size = (TextView) itemView.findViewById(R.id.item_size);
        item_down_progress = (TextView) itemView.findViewById(R.id.item_down_progress);
        item_play_progress = (TextView) itemView.findViewById(R.id.item_play_progress);
        item_more = (ImageView) itemView.findViewById(R.id.item_more);
        item_play_status = (ImageView) itemView.findViewById(R.id.item_play_status);
        item_check = (ImageView) itemView.findViewById(R.id.item_check);
        item_downimg = (ImageView) itemView.findViewById(R.id.item_downimg);
        item_thumb  = (ImageView) itemView.findViewById(R.id.item_thumb);
        item_showcontent  = (ImageView) itemView.findViewById(R.id.item_showcontent);
        item_status = (GifImageView) itemView.findViewById(R.id.item_status);
        tv_devideline = (TextView) itemView.findViewById(R.id.tv_devideline);

        tv_lineTop = (TextView) itemView.findViewById(R.id.tv_lineTop);
        tv_lineBottom = (TextView) itemView.findViewById(R.id.tv_lineBottom);
    }
}
