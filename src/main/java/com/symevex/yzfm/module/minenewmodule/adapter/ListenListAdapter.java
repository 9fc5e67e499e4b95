/*
 * Binds GoodRecommendModel items to item_free cells in a RecyclerView, showing each item's name
 * and a thumbnail loaded with Picasso into a RoundedImageView. The adapter creates
 * ItemBuyedViewHolder instances, and onBindViewHolder fills them.
 */
package com.symevex.yzfm.module.minenewmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.GoodRecommendModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;

public class ListenListAdapter extends BaseRecyclerViewAdapter<GoodRecommendModel> {
    /**
     * Context handed to Picasso for every thumbnail load.
     */
    private Context mContext;

    public ListenListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free, parent, false);
        ItemBuyedViewHolder viewHolder = new ItemBuyedViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, GoodRecommendModel viewModel, int position) {
        ItemBuyedViewHolder viewHolder = (ItemBuyedViewHolder) holder;
        viewHolder.item_title.setText(viewModel.getName());
        String thumb = viewModel.getThumb();
        // A non-empty thumb URL loads through Picasso, which shows placeholder_default4 while
        // loading and again if the load fails.
        if (Util.isNotEmpty(thumb)) {
            Picasso.with(mContext).load(thumb)
                    .placeholder(R.mipmap.placeholder_default4)
                    .error(R.mipmap.placeholder_default4)
                    .into(viewHolder.item_thumb);
        } else {
            // A recycled holder may still have a pending load from an earlier item, so the request
            // is cancelled before the placeholder is set; otherwise that late image could replace
            // the placeholder.
            Picasso.with(mContext).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default4);
        }
    }

    /**
     * Looks up the thumbnail and title views once per holder and gives the thumbnail 3dp rounded
     * corners.
     */
    class ItemBuyedViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public RoundedImageView item_thumb;
        public TextView item_title;

        public ItemBuyedViewHolder(View itemView) {
            super(itemView);
            item_thumb = (RoundedImageView) itemView.findViewById(R.id.item_thumb);
            item_thumb.setCornerRadius(DensityUtil.dip2px(3));
            item_title = (TextView) itemView.findViewById(R.id.item_title);
        }
    }

}
