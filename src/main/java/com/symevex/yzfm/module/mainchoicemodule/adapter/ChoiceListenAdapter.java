/*
 * Binds each ListenVoiceModel into an item_choice_listen cell: its title, a new badge, a price
 * label whose text and styling depend on whether the item is free and on its promotion type, a
 * Picasso-loaded thumbnail, and a click handler. ChoiceListenViewHolder creates one instance per
 * grid holder. ChoiceMainAdapter pushes the list and its own listener into it on each bind, so
 * cell clicks reach the same object as every other click on the page. A click is forwarded only
 * once a listener has been set.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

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
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.squareup.picasso.Picasso;

import org.xutils.image.ImageOptions;

public class ChoiceListenAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {
    private Context mContext;
    /**
     * Receives cell clicks. It stays null until setListener is called, and clicks are ignored
     * while it is null.
     */
    private OnListenItemClick listListener;
    public ChoiceListenAdapter(Context context) {
        this.mContext = context;
    }
    public ChoiceListenAdapter(ImageOptions options) {

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_choice_listen, parent, false);
        return new ItemListenViewHolder(itemView);
    }

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default3)
            .setFailureDrawableId(R.mipmap.placeholder_default3)
            .build();
    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenVoiceModel viewModel, int position) {
        final ItemListenViewHolder viewHolder = (ItemListenViewHolder) vh;
        String title = viewModel.getShowTitle();
        viewHolder.item_title.setText(title);
        viewHolder.item_update.setVisibility((viewModel.isNew() ? View.VISIBLE : View.GONE));
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));
        // A free item shows the free label with no promotion icon. Otherwise the promotion type
        // picks one of three price layouts.
        if(viewModel.isFree()){
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText("免费");
            viewHolder.item_img_favorable.setVisibility(View.GONE);
        }else {
            if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none){
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText(viewModel.getShowPrice());
                viewHolder.item_img_favorable.setVisibility(View.GONE);
            }else if( viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge){
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_img_favorable.setVisibility(View.VISIBLE);
                String showPrice = viewModel.getShowPrice();
                String oriPrice = viewModel.getOriPrice();
                String tempPrice = showPrice+" "+oriPrice;
                SpannableString priceSpan = new SpannableString(tempPrice);
                priceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")),0,showPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpan.setSpan(new StrikethroughSpan(),(showPrice.length()+1),tempPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")),(showPrice.length()+1),tempPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(priceSpan);
                viewHolder.item_title.setText(title);
            }else {
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_img_favorable.setVisibility(View.GONE);
                String showPrice = "限免 ";
                String tempPrice = showPrice+viewModel.getOriPrice();
                SpannableString spannableString = new SpannableString(tempPrice);
                spannableString.setSpan(new StrikethroughSpan(),showPrice.length(),tempPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")),0,showPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")),showPrice.length(),tempPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(spannableString);
            }
        }
        // An empty or missing thumb cancels the holder's pending load and sets the placeholder directly.
        String thumb = viewModel.getThumb();
        if(Util.isNotEmpty(thumb)){
            Picasso.with(viewHolder.item_thumb.getContext()).load(thumb)
                    .placeholder(R.mipmap.placeholder_default3)
                    .error(R.mipmap.placeholder_default3)
                    .into(viewHolder.item_thumb);
        }else {
            // Cancelling first stops a Picasso request started for the holder's previous item from
            // replacing the placeholder when it finishes.
            Picasso.with(viewHolder.item_thumb.getContext()).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default3);
        }

        // The listener is read at click time, so one set after binding still receives clicks. The
        // position passed is the one given to this bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listListener != null){
                    listListener.onListenItemClick(position,viewModel);
                }
            }
        });
    }

    /**
     * ChoiceMainAdapter calls this on every bind of the grid row, passing its ListClickListener,
     * which extends OnListenItemClick.
     */
    public void setListener(OnListenItemClick click){
        this.listListener = click;
    }
    public interface OnListenItemClick{
        void onListenItemClick(int position, ListenVoiceModel viewModel);
    }
}
