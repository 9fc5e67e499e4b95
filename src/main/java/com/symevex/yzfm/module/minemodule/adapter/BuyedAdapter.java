/*
 * Binds purchased items into rows of a recycler list. onCreateViewHolder inflates item_buyed and
 * wraps it in ItemBuyedViewHolder, which looks up its four views once. onBindViewHolder then sets
 * the title, switches two badge icons from flags on the model, and loads the cover through Picasso
 * or falls back to a placeholder.
 */
package com.symevex.yzfm.module.minemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * 已购
 */

public class BuyedAdapter extends BaseRecyclerViewAdapter<ListenVoiceBaseModel> {


    private Context mContext;

    /**
     * The context is kept only for Picasso.with in onBindViewHolder; inflation uses the parent's
     * context instead.
     */
    public BuyedAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buyed, parent, false);
        return new ItemBuyedViewHolder(view);
    }

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default4)
            .setFailureDrawableId(R.mipmap.placeholder_default4)
            .build();

    @Override
    public void onBindViewHolder(ViewHolder holder, final ListenVoiceBaseModel viewModel, final int position) {
        ItemBuyedViewHolder viewHolder = (ItemBuyedViewHolder) holder;
        viewHolder.item_title.setText(viewModel.getShowTitle());

        // Both branches set visibility, so a recycled row never keeps the previous item's state;
        // the icon shows only when isListenInBuyed() is false.
        if (viewModel.isListenInBuyed()) {
            viewHolder.item_isListen.setVisibility(View.GONE);
        } else {
            viewHolder.item_isListen.setVisibility(View.VISIBLE);
        }

        viewHolder.item_blackcard_vip.setVisibility(viewModel.isBlackCardAuth() ? View.VISIBLE : View.GONE);

        String thumb = viewModel.getThumb();
        if (Util.isNotEmpty(thumb)) {
            Picasso.with(mContext).load(thumb)
                    .placeholder(R.mipmap.placeholder_default4)
                    .error(R.mipmap.placeholder_default4)
                    .into(viewHolder.item_thumb
                    );
        } else {
            // A recycled holder may still have a Picasso load pending for an earlier item, which
            // would replace the placeholder when it finished; cancelling it first keeps the
            // placeholder.
            Picasso.with(mContext).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default4);

        }
    }

    class ItemBuyedViewHolder extends ViewHolder {

        public RoundedImageView item_thumb;
        public TextView item_title;
        public ImageView item_isListen;
        public ImageView item_blackcard_vip;

        public ItemBuyedViewHolder(View itemView) {
            super(itemView);
            item_thumb = (RoundedImageView) itemView.findViewById(R.id.item_thumb);
            // The corner radius does not depend on the item, so it is set once per holder;
            // DensityUtil turns 3 dp into pixels for the current screen density.
            item_thumb.setCornerRadius(DensityUtil.dip2px(3));
            item_isListen = (ImageView) itemView.findViewById(R.id.item_isListen);
            item_blackcard_vip = (ImageView) itemView.findViewById(R.id.item_blackcard_vip);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
        }

    }

}
