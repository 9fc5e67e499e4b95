/*
 * Binds the right-hand channel list, each row showing a title and a thumbnail. onCreateViewHolder
 * inflates item_listencatelist and keeps the parent's Context in the context field.
 * onBindViewHolder sets the show title and loads the thumbnail through ImageUtils.loadSplash, with
 * placeholder_default4 as the fallback image.
 */
package com.symevex.yzfm.module.listenlistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.albenex.fmplayer.utils.ImageUtils;

import org.xutils.image.ImageOptions;

/**
 * 描述:频道列表
 */
public class ListenCategoryRightAdapter extends BaseRecyclerViewAdapter<ListenVoiceBaseModel> {
    Context context;
    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setIgnoreGif(true).setFadeIn(true).setUseMemCache(true)
                .setLoadingDrawableId(R.mipmap.placeholder_default4)
                .setFailureDrawableId(R.mipmap.placeholder_default4)
                .build();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listencatelist, parent, false);
        // context is overwritten with the parent's Context each time a holder is created, so it
        // stays null until the first row is created.
        context =parent.getContext();
        return new ItemBuyedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenVoiceBaseModel viewModel, final int position) {
        final ItemBuyedViewHolder holder = ((ItemBuyedViewHolder) vh);
        holder.item_title.setText(viewModel.getShowTitle());
        ImageUtils.loadSplash(viewModel.getThumb(), holder.item_thumb,R.mipmap.placeholder_default4);
    }


   /**
    * Holder for one channel row. Its two views are found once, so binding only sets text and an
    * image.
    */
   class ItemBuyedViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public ImageView item_thumb;
        public TextView item_title;

        public ItemBuyedViewHolder(View itemView) {
            super(itemView);
            item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
        }

    }

}
