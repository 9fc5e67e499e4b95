/*
 * Keeps direct references to the child views of one list row, each found once by resource ID when
 * the holder is built. An adapter can then set text, images and visibility on the row through the
 * public fields without searching the view tree again. The row view is passed up to the framework
 * adapter's ViewHolder. The play-status view is a GifImageView from the android-gif-drawable
 * library, so it can show animated GIFs.
 */
package com.symevex.yzfm.module.lastversion.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

import pl.droidsonroids.gif.GifImageView;

public class ItemAudioDetailViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

    public RelativeLayout item_root_layout;
    public GifImageView iv_play_status;
    public TextView tv_title;
    public ImageView iv_new;
    public TextView tv_play_time;
    public ImageView iv_has_down;
    public TextView tv_long;
    public TextView tv_updatetime;
    public View tv_devideline;
    public TextView tv_free;

    public ItemAudioDetailViewHolder(View itemView) {
        super(itemView);
        // Each cast must match the view type in the inflated layout, or a ClassCastException is
        // thrown here. An ID that is absent from the layout leaves its field null.
        item_root_layout = (RelativeLayout) itemView.findViewById(R.id.item_root_layout);
        iv_play_status = (GifImageView) itemView.findViewById(R.id.iv_play_status);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        iv_new = (ImageView) itemView.findViewById(R.id.iv_new);
        tv_play_time = (TextView) itemView.findViewById(R.id.tv_play_time);
        iv_has_down = (ImageView) itemView.findViewById(R.id.iv_has_down);
        tv_long = (TextView) itemView.findViewById(R.id.tv_long);
        tv_updatetime = (TextView) itemView.findViewById(R.id.tv_updatetime);
        tv_devideline = (View) itemView.findViewById(R.id.tv_devideline);
        tv_free = (TextView) itemView.findViewById(R.id.tv_free);
    }
}
