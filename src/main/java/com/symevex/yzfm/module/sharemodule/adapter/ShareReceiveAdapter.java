/*
 * Adapter for the share-to-receive list. Each ListenModel row shows its name, its thumbnail, a
 * marker when isBuy is true, a struck-through original price and a share button. Taps on the share
 * button are passed, with the row position and model, to the OnListenItemClick set through
 * setListener; with no listener set, taps do nothing.
 */
package com.symevex.yzfm.module.sharemodule.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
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

public class ShareReceiveAdapter extends BaseRecyclerViewAdapter<ListenModel> {

    /**
     * May stay null; it is checked when a tap happens, so it can be set before or after rows are
     * bound.
     */
    private OnListenItemClick listListener;

    public void setListener(OnListenItemClick listener) {
        this.listListener = listener;
    }

    /**
     * Center-cropped thumbnails with 3dp rounded corners and the same placeholder while loading
     * and after a failed load.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_receive, parent, false);
        return new ItemBuyedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenModel viewModel, final int position) {
        final ItemBuyedViewHolder viewHolder = (ItemBuyedViewHolder) vh;
        viewHolder.item_title.setText(viewModel.getName());

        // Both branches set visibility because holders are recycled; leaving one out would carry
        // the marker over from the row a holder showed before.
        if (viewModel.isBuy()) {
            viewHolder.item_isListen.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_isListen.setVisibility(View.GONE);
        }
        x.image().bind(viewHolder.item_thumb, viewModel.getThumb(), imageOptions);

        // For a price of 9.9 this gives "原价¥9.9", and the strikethrough covers the whole text,
        // prefix included.
        String thumbPrice = "原价¥" + viewModel.getPrice();
        SpannableString spannableString = new SpannableString(thumbPrice);
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.item_price.setText(spannableString);

        // A new listener is set on every bind and captures this bind's position and model, so a
        // recycled holder reports the row it currently shows.
        viewHolder.item_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onShareItemClick(position, viewModel);
                }
            }
        });
    }


    class ItemBuyedViewHolder extends ViewHolder {
        public ImageView item_thumb, item_isListen;
        public TextView item_title, item_share, item_price;

        public ItemBuyedViewHolder(View itemView) {
            super(itemView);
            item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
            item_isListen = (ImageView) itemView.findViewById(R.id.item_isListen);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_share = (TextView) itemView.findViewById(R.id.item_share);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
        }

    }

    /**
     * Callback for the share button; position is the value captured when the row was bound.
     */
    public interface OnListenItemClick {
        void onShareItemClick(int position, ListenModel playListModel);
    }
}
