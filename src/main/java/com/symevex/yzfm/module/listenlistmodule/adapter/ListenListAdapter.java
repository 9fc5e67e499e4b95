/*
 * Binds listen-book rows into ItemListen2ViewHolder: title, summary, a new badge, a cover image, a
 * price line, and cart and buy buttons, all driven by the ListenVoiceModel. The price text depends
 * on the model's free flag and promotion type. Discounted and limited-free items get a spanned
 * line that puts the current price before a struck-out original price. setType and
 * setMemberStatus, set before binding, hide the cart and buy buttons for the "like" list and for
 * member status 1. Taps go to the one OnListenItemClick given to setListener, and each tap handler
 * does nothing while no listener is set.
 */
package com.symevex.yzfm.module.listenlistmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.squareup.picasso.Picasso;

import org.xutils.image.ImageOptions;

/**
 * 描述: 听书
 */
public class ListenListAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {
    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true).setFadeIn(true).setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default4)
            .setFailureDrawableId(R.mipmap.placeholder_default4)
            .build();
    /**
     * May be null; every click handler checks it and returns without acting when it is.
     */
    private OnListenItemClick listListener;
    /**
     * Empty by default. Only the value "like" changes binding, by hiding cart and buy on every
     * row.
     */
    private String mType = "";
    /**
     * 0 by default. Only the value 1 changes binding, by hiding cart and buy on every row.
     */
    private int mMemberStatus = 0;
    /**
     * Context handed to Picasso.with for every cover load and cancel.
     */
    private Context mContext;

    public ListenListAdapter(Context context) {
        mContext = context;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setMemberStatus(int memberStatus) {
        mMemberStatus = memberStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen, parent, false);
        return new ItemListen2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenVoiceModel viewModel, final int position) {
        final ItemListen2ViewHolder holder = ((ItemListen2ViewHolder) vh);
        holder.item_title.setText(viewModel.getShowTitle());
        // Any compound drawable left on the recycled title TextView is removed before the row is
        // shown.
        holder.item_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.item_des.setText(viewModel.getShowSummary());
        holder.item_update.setVisibility(viewModel.isNew() ? View.VISIBLE : View.GONE);

        String thumb = viewModel.getThumb();
        // When there is no thumb URL, the holder's pending Picasso request is cancelled first.
        // Otherwise an image still loading for the row this view showed before could land on it
        // after the placeholder is set.
        if (Util.isNotEmpty(thumb)) {
            Picasso.with(mContext)
                    .load(thumb)
                    .placeholder(R.mipmap.placeholder_default4)
                    .error(R.mipmap.placeholder_default4)
                    .into(holder.item_thumb);
        } else {
            Picasso.with(mContext).cancelRequest(holder.item_thumb);
            holder.item_thumb.setImageResource(R.mipmap.placeholder_default4);
        }
        //  价格文字处理
        holder.item_price.setVisibility(View.VISIBLE);
        // Visibility and colour are set again on every bind because a recycled holder may carry
        // settings from another row.
        holder.item_price.setTextColor(Color.parseColor("#ffa000"));
        // The free flag is checked first, so a free item shows "免费" whatever its promotion type
        // is.
        if (viewModel.isFree()) {     //免费
            holder.item_price_img.setVisibility(View.GONE);
            holder.item_price.setText("免费");
            holder.item_img_favorable.setVisibility(View.GONE);
        } else {
            // Paid items fall into three cases. Promotion.none shows the plain price.
            // Promotion.charge shows the discount line and the favorable icon. Any other type
            // shows "限免" before the struck original price.
            if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {//没有限免
                holder.item_price_img.setVisibility(View.GONE);
                holder.item_price.setText(viewModel.getShowPrice());
                holder.item_img_favorable.setVisibility(View.GONE);
            } else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {//限时折扣
                holder.item_price_img.setVisibility(View.GONE);
                holder.item_img_favorable.setVisibility(View.VISIBLE);
                // The trailing space stays in currentPrice, so it is orange at 14dp and not struck. For
                // "5.00" and 9.9 the text is "5.00 9.9". Chars 0 to 5 are orange at 14dp, and 5 to
                // 8 are grey, struck and 12dp.
                String currentPrice = viewModel.getShowPrice() + " ";
                String originalPrice = viewModel.getOriPrice() + "";
                String price = currentPrice + originalPrice;
                SpannableString span = new SpannableString(price);
                // Every span splits at currentPrice.length() and uses SPAN_EXCLUSIVE_EXCLUSIVE, so
                // the current and original parts never share a style.
                span.setSpan(new StrikethroughSpan(), currentPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, currentPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), currentPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(14, true), 0, currentPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(12, true), currentPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.item_price.setText(span);
            } else { // 限免
                holder.item_img_favorable.setVisibility(View.GONE);
                holder.item_price_img.setVisibility(View.GONE);
                // Example: with an original price of 9.9 the text is "限免 9.9". "限免 " is 3 chars,
                // so chars 0 to 3 are orange at 14dp, and chars 3 to 6 are grey, struck and 12dp.
                String currentPrice = "限免 ";
                String originalPrice = viewModel.getOriPrice() + "";
                String price = currentPrice + originalPrice;
                SpannableString span = new SpannableString(price);
                span.setSpan(new StrikethroughSpan(), currentPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, currentPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), currentPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(14, true), 0, currentPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(12, true), currentPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.item_price.setText(span);
            }
        }

        // The row listener is set again on each bind so it captures this bind's position and
        // viewModel; the position is the one at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listListener)
                    listListener.onListenItemClick(position, viewModel);
            }
        });
        // item_buy starts hidden on each bind and is shown only where a branch below makes it
        // visible.
        holder.item_buy.setVisibility(View.GONE);
        // Example: when freeToAddCart is true and isBuy is false, the cart is invisible and
        // item_buy stays hidden with the text "购买"; when isBuy is true it shows "已购买". When
        // freeToAddCart is false, buy and cart are both shown, and the cart icon follows
        // isAddCart.
        if (viewModel.freeToAddCart()) {
            holder.item_cart.setVisibility(View.INVISIBLE);
            if (viewModel.isBuy()) {
                holder.item_buy.setText("已购买");
                holder.item_buy.setVisibility(View.VISIBLE);
            } else {
                holder.item_buy.setText("购买");
            }
        } else {
            holder.item_buy.setText("购买");
            holder.item_buy.setVisibility(View.VISIBLE);
            holder.item_cart.setVisibility(View.VISIBLE);
            if (viewModel.isAddCart()) {
                holder.item_cart.setImageResource(R.mipmap.listen_added);
            } else {
                holder.item_cart.setImageResource(R.mipmap.listen_nocart);
            }
        }
        //喜欢的听书
        if ("like".equals(mType)) {
            // These checks run after the branches above, so they override them. INVISIBLE rather
            // than GONE keeps the buttons' space in the row.
            holder.item_cart.setVisibility(View.INVISIBLE);
            holder.item_buy.setVisibility(View.INVISIBLE);
        }
        //黑卡用户
        if (mMemberStatus == 1) {
            holder.item_cart.setVisibility(View.INVISIBLE);
            holder.item_buy.setVisibility(View.INVISIBLE);
        }
        holder.item_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item already in the cart goes to onAddedToast, otherwise to onAddCart. The
                // adapter never changes isAddCart itself, so the icon changes only when the row is
                // bound again.
                if (viewModel.isAddCart()) {
                    if (null != listListener)
                        listListener.onAddedToast(position, viewModel);
                } else {
                    if (null != listListener)
                        listListener.onAddCart(position, viewModel);
                }
            }
        });
        holder.item_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "已购买过此书籍" toast is shown only when a listener is set; without one, tapping a
                // bought item does nothing.
                if (null != listListener) {
                    if (!viewModel.isBuy()) {
                        listListener.onBuyClick(position, viewModel);
                    } else {
                        ToastUtils.getInstance().showToast("已购买过此书籍");
                    }
                }
            }
        });
    }

    public void setListener(OnListenItemClick listListener) {
        this.listListener = listListener;
    }

    /**
     * Each callback receives the position captured at bind time and the model of the tapped row.
     */
    public interface OnListenItemClick {
        void onListenItemClick(int position, ListenVoiceModel listen);

        void onAddCart(int position, ListenVoiceModel listen);

        void onBuyClick(int position, ListenVoiceModel listen);

        void onAddedToast(int position, ListenVoiceModel listen);

        void onRemoveCart(int position, ListenVoiceModel listen);
    }
}
