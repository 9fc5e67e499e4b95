/*
 * RecyclerView adapter that shows each ListenModel as an item_share row with its name and a
 * thumbnail loaded by xUtils. The base adapter passes each bound model to onBindViewHolder.
 */
package com.symevex.yzfm.module.sharemodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenModel;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShareAdapter extends BaseRecyclerViewAdapter<ListenModel> {

    /**
     * One options object per adapter: center-cropped thumbnails with 3dp rounded corners, GIFs not
     * animated, memory cache on, and the same placeholder while loading and after a failed load.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCrop(true)
            .setRadius(DensityUtil.dip2px(3))
            .setLoadingDrawableId(R.mipmap.placeholder_default4)
            .setFailureDrawableId(R.mipmap.placeholder_default4)
            .build();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new ItemBuyedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenModel viewModel, final int position) {
        // This cast holds because onCreateViewHolder returns an ItemBuyedViewHolder for every view
        // type.
        final ItemBuyedViewHolder viewHolder = (ItemBuyedViewHolder) vh;

        viewHolder.item_title.setText(viewModel.getName());
        // Loads the image asynchronously into the recycled ImageView using the shared options.
        x.image().bind(viewHolder.item_thumb,viewModel.getThumb(),imageOptions);

    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById
     * calls.
     */
    class ItemBuyedViewHolder extends ViewHolder {
        public ImageView item_thumb,item_isListen;
        public TextView item_title;

        public ItemBuyedViewHolder(View itemView) {
            super(itemView);
            item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
            item_isListen = (ImageView) itemView.findViewById(R.id.item_isListen);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
        }

    }

}
