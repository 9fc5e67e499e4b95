/*
 * Shows search result entries as title rows with a status icon, using ItemTitleViewHolder over the
 * item_search layout. Each model's playStatus picks the title colour and whether the icon appears.
 */
package com.symevex.yzfm.module.searchmodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.SearchItemModel;

public class SearchItemAdapter extends BaseRecyclerViewAdapter<SearchItemModel> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new ItemTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, SearchItemModel viewModel, int position) {
        ItemTitleViewHolder viewHolder = (ItemTitleViewHolder) holder;
        viewHolder.item_title.setText(viewModel.title);
        // Statuses 1 and 2 give the same title colour and both show the icon, differing only in
        // the image. Values other than 1, 2 and 3 leave the holder's current colour, image and
        // visibility as they were.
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
                // 默认样式
                viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
                // The image is replaced before the icon is hidden, so a recycled holder does not
                // keep the image from its previous status.
                viewHolder.item_status.setImageResource(R.drawable.shape_graycicle);
                viewHolder.item_status.setVisibility(View.GONE);
                break;
        }
    }
}
