/*
 * Caches references to the child views of one list row, each looked up once by resource ID in the
 * constructor so that binding code can read and write them through public fields. Unlike the other
 * two holders it has no GIF view, iv_new or tv_updatetime field, and adds tv_progress and
 * iv_check. The row view is handed up to the framework adapter's ViewHolder.
 */
package com.symevex.yzfm.module.lastversion.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ItemAudioDownloadViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

    public RelativeLayout item_root_layout;
    public TextView tv_title;
    public TextView tv_play_time;
    public ImageView iv_has_down;
    public TextView tv_long;
    public View tv_devideline;
    public TextView tv_free;
    public TextView tv_progress;
    /**
     * 是否选择下载
     */
    public ImageView iv_check;

    public ItemAudioDownloadViewHolder(View itemView) {
        super(itemView);
        item_root_layout = (RelativeLayout) itemView.findViewById(R.id.item_root_layout);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_play_time = (TextView) itemView.findViewById(R.id.tv_play_time);
        iv_has_down = (ImageView) itemView.findViewById(R.id.iv_has_down);
        tv_long = (TextView) itemView.findViewById(R.id.tv_long);
        // tv_devideline is kept as a plain View, so the layout may use any view type under that
        // ID. Every other cast throws if the layout's view type differs.
        tv_devideline = (View) itemView.findViewById(R.id.tv_devideline);
        tv_free = (TextView) itemView.findViewById(R.id.tv_free);
        tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
        iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
    }
}
