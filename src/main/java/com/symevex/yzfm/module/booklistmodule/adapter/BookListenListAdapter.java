/*
 * Binds listen-item rows, each with a title, summary, thumbnail, a price label chosen by free or
 * promotion state, and buy and cart controls, and forwards taps to an OnListenItemClick listener.
 * Callers set the list type and member status through the setters. Because only binding reads
 * them, a change shows only on rows bound after it. A type of "like" or a member status of 1 hides
 * the buy and cart controls after every other visibility rule has run. Tap handlers are reattached
 * on each bind with that bind's model and position; with no listener set, taps on the row, cart
 * and buy controls do nothing.
 */
package com.symevex.yzfm.module.booklistmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.symevex.yzfm.bean.ListenDetailModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.module.listenlistmodule.adapter.ItemListen2ViewHolder;
import com.squareup.picasso.Picasso;

import org.xutils.image.ImageOptions;

public class BookListenListAdapter extends BaseRecyclerViewAdapter<ListenDetailModel> {

    private Context mContext;
    private OnListenItemClick listListener;
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default4)
            .setFailureDrawableId(R.mipmap.placeholder_default4)
            .build();

    public BookListenListAdapter(Context context){
        mContext = context;
    }

    /**
     * Empty by default; only the value "like" changes how rows are bound.
     */
    private String mType = "";
    public void setType(String type){
        mType = type;
    }

    /**
     * 0 by default; only 1 changes binding, by hiding the buy and cart controls.
     */
    private int mMemberStatus = 0;
    public void setMemberStatus(int status){
        mMemberStatus = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen, parent, false);
        return new ItemListen2ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenDetailModel viewModel, final int position) {
        final ItemListen2ViewHolder viewHolder = (ItemListen2ViewHolder) vh;

        viewHolder.item_title.setText(viewModel.getShowTitle());
        // Clears any drawables around the title so it shows text alone.
        viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(null , null, null, null);
        viewHolder.item_des.setText(viewModel.getShowSummary());

        String url = viewModel.getThumb();
        if(Util.isNotEmpty(url)) {
            Picasso.with(mContext).load(url)
                    .placeholder(R.mipmap.placeholder_default4)
                    .error(R.mipmap.placeholder_default4)
                    .into(viewHolder.item_thumb);

        }else{
            Picasso.with(mContext).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default4);
        }

        // Visibility and text color are set on every bind so that each branch below starts from
        // the same state. The promotion branches then recolor parts of the text with spans over
        // this base color.
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));
        if(viewModel.isFree()){
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText("免费");
            viewHolder.item_img_favorable.setVisibility(View.GONE);
        }else if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none){
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText(viewModel.getShowPrice());
            viewHolder.item_img_favorable.setVisibility(View.GONE);
        }else if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge){
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_img_favorable.setVisibility(View.VISIBLE);

            // Builds "<shown price> <original price>" with the original price struck through and
            // in a second color. For example, shown price "8" and original 12 give "8 12": indices
            // 0 to 2 cover "8 " in the first color, and 2 to 4 cover "12" struck through.
            String showPrice = viewModel.getShowPrice()+" ";
            String tempPrice = "" + viewModel.getOriPrice();
            String price = showPrice + tempPrice;
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new StrikethroughSpan(), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.item_price.setText(spannableString);

        }else{
            viewHolder.item_img_favorable.setVisibility(View.GONE);
            viewHolder.item_price_img.setVisibility(View.GONE);
            String showPrice = "限免 ";
            String tempPrice = "" + viewModel.getOriPrice();
            String price = showPrice + tempPrice;
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new StrikethroughSpan(), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.item_price.setText(spannableString);
        }

        // A new listener on each bind makes a tap report the model now shown, not the one this
        // recycled holder showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listListener != null){
                    listListener.onListenItemClick(position, viewModel);
                }
            }
        });

        // The buy control starts hidden. It is shown only for a bought entry in the first branch,
        // and in every case of the second branch.
        viewHolder.item_buy.setVisibility(View.GONE);
        if(viewModel.freeToAddCart()){
            // INVISIBLE hides the cart but keeps its space in the row.
            viewHolder.item_cart.setVisibility(View.INVISIBLE);
            if(viewModel.isBuy()){
                viewHolder.item_buy.setText("已购买");
                viewHolder.item_buy.setVisibility(View.VISIBLE);
            }else{
                // The label is set, but the control stays hidden from the reset above.
                viewHolder.item_buy.setText("购买");
            }
        }else{
            viewHolder.item_buy.setText("购买");
            viewHolder.item_buy.setVisibility(View.VISIBLE);
            viewHolder.item_cart.setVisibility(View.VISIBLE);
            // The cart icon shows whether the entry is already in the cart.
            if(viewModel.isAddCart()){
                viewHolder.item_cart.setImageResource(R.mipmap.listen_added);
            }else{
                viewHolder.item_cart.setImageResource(R.mipmap.listen_nocart);
            }
        }
        // Runs after the branches above, so it overrides the visibility they set.
        if("like".equals(mType)){
            viewHolder.item_cart.setVisibility(View.INVISIBLE);
            viewHolder.item_buy.setVisibility(View.INVISIBLE);
        }
        if(mMemberStatus == 1){
            viewHolder.item_cart.setVisibility(View.INVISIBLE);
            viewHolder.item_buy.setVisibility(View.INVISIBLE);
        }
        viewHolder.item_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry already in the cart reports onAddedToast instead of asking to add it
                // again.
                if(viewModel.isAddCart()) {
                    if(listListener != null){
                        listListener.onAddedToast(position, viewModel);
                    }
                }else{
                    if(listListener != null){
                        listListener.onAddCart(position, viewModel);
                    }
                }
            }
        });
        viewHolder.item_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listListener != null){
                    // A bought entry shows a toast instead of starting a purchase; this, too,
                    // happens only when a listener is set.
                    if(!viewModel.isBuy()) {
                        listListener.onBuyClick(position, viewModel);
                    }else{
                        ToastUtils.getInstance().showToast("已购买过此书籍");
                    }
                }
            }
        });
    }



    public void setListener(OnListenItemClick click){
        listListener = click;
    }

    /**
     * Each callback receives the position captured at bind time and the row's model.
     */
    public interface OnListenItemClick{
        void onListenItemClick(int position, ListenDetailModel viewModel);

        void onRemoveCart(int position, ListenDetailModel viewModel);
        void onAddCart(int position, ListenDetailModel viewModel);
        void onAddedToast(int position, ListenDetailModel viewModel);
        void onBuyClick(int position, ListenDetailModel viewModel);
    }
}
