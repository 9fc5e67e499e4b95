/*
 * Holds direct references to every view of an audio-detail list row, so an adapter built on
 * BaseRecyclerViewAdapter can bind data without searching the view tree on each bind. The
 * constructor looks each view up once by id from the inflated row and casts it to the type its
 * field declares. The adapter then reads and writes the public fields directly.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

import pl.droidsonroids.gif.GifImageView;

public class ItemCoursesAudioDetailViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public LinearLayout item_root_layout;
    public TextView item_title;
    public TextView item_date, item_time, item_catogery, item_size, item_down_progress, item_play_progress;
    public ImageView item_more, item_play_status, item_check, item_downimg, item_thumb, item_showcontent;
    public GifImageView item_status;
    public TextView tv_devideline;
    public TextView tv_lineTop, tv_lineBottom;
    public ImageView item_listen;
    public TextView item_num;

    /**
     * The item view must come from a layout that declares all these ids. A missing id leaves its
     * field null, so the adapter's first use of that field throws. A view of the wrong class makes
     * the cast here fail with ClassCastException.
     */
    public ItemCoursesAudioDetailViewHolder(View itemView) {
        super(itemView);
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
        item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
        item_showcontent = (ImageView) itemView.findViewById(R.id.item_showcontent);
        // item_status is cast to GifImageView, so the row layout must use that widget here rather
        // than a plain ImageView.
        item_status = (GifImageView) itemView.findViewById(R.id.item_status);
        tv_devideline = (TextView) itemView.findViewById(R.id.tv_devideline);
        tv_lineTop = (TextView) itemView.findViewById(R.id.tv_lineTop);
        tv_lineBottom = (TextView) itemView.findViewById(R.id.tv_lineBottom);
        item_listen = (ImageView) itemView.findViewById(R.id.item_listen);
        item_num = (TextView) itemView.findViewById(R.id.item_num);
    }
}
