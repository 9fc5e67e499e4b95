/*
 * Holds the child views of one list row, each found by resource ID once when the holder is
 * created, so an adapter can bind data through the public fields. Its fields and IDs match the
 * audio detail holder's, but the root is a LinearLayout instead of a RelativeLayout. A layout
 * meant for one of the two holders therefore cannot be used with the other.
 */
package com.symevex.yzfm.module.lastversion.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

import pl.droidsonroids.gif.GifImageView;

public class ItemTopDetailViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

    public LinearLayout item_root_layout;
    public GifImageView iv_play_status;
    public TextView tv_title;
    public ImageView iv_new;
    public TextView tv_play_time;
    public ImageView iv_has_down;
    public TextView tv_long;
    public TextView tv_updatetime;
    public View tv_devideline;
    public TextView tv_free;

    public ItemTopDetailViewHolder(View itemView) {
        super(itemView);
        // The view with ID item_root_layout must be a LinearLayout in this row's layout, or this
        // cast throws ClassCastException.
        item_root_layout = (LinearLayout) itemView.findViewById(R.id.item_root_layout);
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
