/*
 * Binds each Audio of the top block into an item_cjtop row, showing its name with a status icon
 * and title colour chosen from its playStatus. A row click reports the row's position, the whole
 * list and the clicked audio. ChoiceTopViewHolder owns one instance, and ChoiceMainAdapter
 * supplies its list and listener on every bind.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.albenex.fmplayer.data.model.Audio;

import java.util.List;

public class ChoiceTopAdapter extends BaseRecyclerViewAdapter<Audio> {
    private OnTopItemClickListener  listListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cjtop, parent, false);
        return new ItemTopViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final Audio viewModel, final int position) {
        // Items that Util.isEmpty reports as empty get no text, styling or click handler, so the
        // row keeps whatever it showed before.
        if(!Util.isEmpty(viewModel)){
            ItemTopViewHolder viewHolder = (ItemTopViewHolder) vh;
            viewHolder.item_title.setText(viewModel.getAudioName());
            // Statuses 1 and 2 turn the title orange, each with a different icon, and 3 greys it
            // with the default icon. Any other value leaves the title colour, icon and visibility
            // from the row's previous item.
            switch (viewModel.playStatus){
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
                    viewHolder.item_title.setTextColor(Color.parseColor("#777777"));
                    viewHolder.item_status.setImageResource(R.mipmap.item_audio_defalut);
                    viewHolder.item_status.setVisibility(View.VISIBLE);
                    break;
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        // getDatas() is read at click time, so the listener receives the adapter's
                        // list as it is then.
                        listListener.onTopItemClick(position, getDatas(),viewModel);
                    }
                }
            });
        }
    }

    public void setListener(OnTopItemClickListener click){
        this.listListener = click;
    }
    public interface OnTopItemClickListener{
        void onTopItemClick(int position, List<Audio> viewModels, Audio audio);
    }
}
