/*
 * Renders ListenVoiceModel rows with a title, a summary, a thumbnail loaded through xUtils, and a
 * price label. The price label's text, icon, color and strikethrough depend on the free flag and
 * the promotion type. Item clicks go to an optional ItemClick listener registered through
 * setListener.
 */
package com.symevex.yzfm.module.subscribmodule.adapter;

import android.graphics.Color;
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
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SubscribRecAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {
    /**
     * Built once per adapter and shared by every bind. It center-crops the image, uses the memory
     * cache, ignores GIFs, fades in, and shows the same placeholder while loading and on failure.
     */
    ImageOptions imageOptions =new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default2)
            .setFailureDrawableId(R.mipmap.placeholder_default2)
            .build();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dingyue_rec, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final ListenVoiceModel viewModel, final int position) {
        final ThisViewHolder viewHolder = (ThisViewHolder)holder;
        viewHolder.item_title.setText(viewModel.getShowTitle());
        viewHolder.item_des.setText(viewModel.getShowSummary());
        x.image().bind(viewHolder.item_thumb, viewModel.getThumb(), imageOptions);

        // Visibility and the gold color are reset on every bind because holders are recycled. Only
        // the limited-free branch below changes the color afterwards.
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#cfaa5b"));
        // When the item is free, the promotion type is not consulted at all. The fixed free label
        // is shown and there is no icon.
        if(viewModel.isFree()){
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText("免费");
        }else{
            if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none){
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText(viewModel.getShowPrice());//原价
            }else if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge){
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_favorable);//特价
                viewHolder.item_price.setText(viewModel.getShowPrice());
            }else{//限免金额
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_limitfree);
                String tempPrice = viewModel.getShowPrice();
                SpannableString spannableString = new SpannableString(tempPrice);
                spannableString.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(spannableString);
                viewHolder.item_price.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }

        // A new listener is attached on every bind, capturing this bind's position and model.
        // listListener is read at click time, so a listener set after binding still receives
        // clicks. While it is null, clicks do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listListener != null){
                    listListener.onItemClick(position, viewModel);
                }
            }
        });
    }

    class ThisViewHolder extends ViewHolder{
        public ImageView item_thumb;
        public ImageView item_price_img;
        public TextView item_title, item_des, item_price;
        public ThisViewHolder(View itemView) {
            super(itemView);
            item_thumb=(ImageView)itemView.findViewById(R.id.item_thumb);
            item_price_img=(ImageView)itemView.findViewById(R.id.item_price_img);
            item_title=(TextView)itemView.findViewById(R.id.item_title);
            item_des=(TextView)itemView.findViewById(R.id.item_des);
            item_price=(TextView)itemView.findViewById(R.id.item_price);
        }
    }

    ItemClick listListener;
    public void setListener(ItemClick listener) {
        this.listListener = listener;
    }
    /**
     * Callbacks receive the bound ListenVoiceModel typed as its base model, ListenVoiceBaseModel.
     */
    public interface ItemClick{
        void onItemClick(int position, ListenVoiceBaseModel model);
    }
}
