/*
 * Binds Audio items to search-top rows inflated from item_search_top and styles each row by its
 * play status. Clicks go to an optional listener together with the position, the adapter's whole
 * data list and the item.
 */
package com.symevex.yzfm.module.searchmodule;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ItemTopViewHolder;
import com.albenex.fmplayer.data.model.Audio;

import java.util.List;

public class SearchTopAdapter extends BaseRecyclerViewAdapter<Audio> {

    private OnTopItemClickListener listListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_top, parent, false);
        return new ItemTopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final Audio viewModel, final int position) {
        // Rows whose Audio counts as empty under Util.isEmpty are left unbound and get no click
        // listener.
        if (!Util.isEmpty(viewModel)) {
            ItemTopViewHolder viewHolder = (ItemTopViewHolder) vh;
            viewHolder.item_title.setText(viewModel.getAudioName());
            // Statuses 1 and 2 show the title in orange with a different icon each, and 3 uses
            // dark gray and hides the icon. Any other value changes nothing, so a recycled holder
            // keeps the styling it showed last.
            switch (viewModel.playStatus) {
                case 1:
                    viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
                    viewHolder.item_status.setImageResource(R.mipmap.home_play_anim);
                    viewHolder.item_status.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
                    viewHolder.item_status.setImageResource(R.mipmap.listen_proceed);
                    viewHolder.item_status.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
                    viewHolder.item_status.setImageResource(R.drawable.shape_graycicle);
                    viewHolder.item_status.setVisibility(View.GONE);
                    break;
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener set, a click does nothing.
                    if (null != listListener) {
                        listListener.onTopItemClick(position, getDatas(), viewModel);
                    }
                }
            });
        }
    }

    /**
     * datas is the list that getDatas returns at the moment of the click, and position is the
     * index passed in when the row was bound.
     */
    public interface OnTopItemClickListener {
        void onTopItemClick(int position, List<Audio> datas, Audio viewModel);
    }

    public void setListener(OnTopItemClickListener click) {
        listListener = click;
    }

}
