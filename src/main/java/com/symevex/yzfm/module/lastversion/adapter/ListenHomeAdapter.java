/*
 * Binds ListenVoiceModel items into home-list rows built from item_listen_home, held by the inner
 * ItemListenHomeViewHolder. Each bind loads the thumbnail with Picasso and then builds the price
 * text. The free flag is tested first, then the promotion type picks a plain price, a
 * struck-through original price after the discounted one, or a limited-free label with the struck
 * original. Row clicks go to the single OnListenItemClick listener with the bind-time position.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * 主页音频列表适配器
 */

public class ListenHomeAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {
    /**
     * Used as the Picasso context for thumbnail loads.
     */
    private Context mContext;

    ImageOptions imageOptions = new ImageOptions.Builder()
//             如果ImageView的大小不是定义为wrap_content, 不要crop.
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)//设置忽略gif
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default4)
            .setFailureDrawableId(R.mipmap.placeholder_default4)
            .build();
    private String mType="";
    private int mMemberStatus=0;

    public void setType(String type) {
        mType = type;
    }

    public void setMemberStatus(int memberStatus) {
        mMemberStatus = memberStatus;
    }

    public ListenHomeAdapter(Context context) {
        mContext=context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a new row without caching the inflater, attaching nothing because the
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen_home, parent, false);
        return new ItemListenHomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenVoiceModel viewModel, final int position) {
        ItemListenHomeViewHolder viewHolder=(ItemListenHomeViewHolder)vh;


        viewHolder.item_title.setText(viewModel.getShowTitle());
        // Clears any compound drawables a recycled holder may still carry on the title.
        viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        viewHolder.item_des.setText(viewModel.getShowSummary());
        viewHolder.item_update.setVisibility(viewModel.isNew()?View.VISIBLE:View.GONE);
        String thumnUrl=viewModel.getThumb();
        // A non-empty URL loads through Picasso, using the same placeholder for loading and for
        // errors.
        if (Util.isNotEmpty(thumnUrl)) {
            Picasso.with(mContext)
                    .load(thumnUrl)
                    .placeholder(R.mipmap.placeholder_default4)
                    .error(R.mipmap.placeholder_default4)
                    .into(viewHolder.item_thumb);
        }else
        {
            // Cancels any load still pending on this recycled view so it cannot later overwrite
            // the placeholder set next.
            Picasso.with(mContext).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default4);
        }
        //        显示价格
        viewHolder.item_price.setVisibility(View.VISIBLE);
        // Color and visibility are reset on every bind because the spans below color only parts of
        // the text.
        viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));
        // The free check comes before the promotion type, so a free item shows the free label
        // whatever its promotion.
        if (viewModel.isFree())
        {
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText("免费");
            viewHolder.item_img_favorable.setVisibility(View.GONE);

        }else if(viewModel.getPromotionType()== ListenVoiceBaseModel.Promotion.none) {
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText(viewModel.getShowPrice());
            viewHolder.item_img_favorable.setVisibility(View.GONE);


        }
//        收费
        else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_img_favorable.setVisibility(View.VISIBLE);
            String showPrice = viewModel.getShowPrice() + " ";
            String tempPrice = viewModel.getOriPrice() + "";
            String allPriceStr = showPrice + tempPrice;
            SpannableString ss = new SpannableString(allPriceStr);
            //显示在文字上加删除线
            StrikethroughSpan ssStrikethrough = new StrikethroughSpan();
            // The strike runs from the end of the shown price, including its trailing space, to
            // the end of the text, so only the original price is crossed out.
            ss.setSpan(ssStrikethrough, showPrice.length(), allPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan highlightSpanOfNewPrice =
                    new ForegroundColorSpan(Color.parseColor("#ffa000"));
            ss.setSpan(highlightSpanOfNewPrice,
                    0,
                    showPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan highlightSpanOfOldPrice =
                    new ForegroundColorSpan(Color.parseColor("#bbbbbb"));//原价
            ss.setSpan(highlightSpanOfOldPrice,
                    showPrice.length(),
                    allPriceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes the sizes density-independent, so the text is 14dp and 12dp.
            ss.setSpan(new AbsoluteSizeSpan(14, true),
                    0,
                    showPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true),
                    showPrice.length(),
                    allPriceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.item_price.setText(ss);

        }
        //限免
        else {
            viewHolder.item_img_favorable.setVisibility(View.GONE);
            viewHolder.item_price_img.setVisibility(View.GONE);
            String showPrice = "限免 ";
            String tempPrice = viewModel.getOriPrice() + "";
            String allPriceStr = showPrice + tempPrice;
            SpannableString ss = new SpannableString(allPriceStr);
            //显示在文字上加删除线
            StrikethroughSpan ssStrikethrough = new StrikethroughSpan();
            ss.setSpan(ssStrikethrough, showPrice.length(), allPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan highlightSpanOfNewPrice =
                    new ForegroundColorSpan(Color.parseColor("#ffa000"));
            ss.setSpan(highlightSpanOfNewPrice,
                    0,
                    showPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan highlightSpanOfOldPrice =
                    new ForegroundColorSpan(Color.parseColor("#bbbbbb"));//原价
            ss.setSpan(highlightSpanOfOldPrice,
                    showPrice.length(),
                    allPriceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(14, true),
                    0,
                    showPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true),
                    showPrice.length(),
                    allPriceStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.item_price.setText(ss);


        }

        // Shows the duration after a fixed label prefix.
        viewHolder.item_cart.setText("时长:"+viewModel.getShowAudioLong());

        // Row clicks are the only events this adapter forwards, and they are dropped while no
        // listener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listListener!=null) {
                    listListener.onListenItemClick(position, viewModel);
                }
            }
        });


    }
    private OnListenItemClick listListener;

    public void setListener(OnListenItemClick click)
    {
        listListener=click;
    }

    public interface OnListenItemClick
    {     void onListenItemClick(int position, ListenVoiceModel viewModel);
        void onBuyClick(int position, ListenVoiceModel viewModel);
        /**
         * 添加到购物车
         * @param position 位置
         * @param viewModel 对应的bean
         */
        void onAddCart(int position,ListenVoiceModel viewModel);


        /**
         * 从购物车中移除
         * @param position 位置
         * @param viewModel 对应的bean
         */
        void onRemoveCart(int position,ListenVoiceModel viewModel);

        /**
         * 重复添加提示
         * @param position 位置
         * @param viewModel 对应的bean
         */
        void onAddedToast(int position,ListenVoiceModel viewModel);


    }


    /**
     * A non-static inner holder that looks up each view once per inflated row, so binding only
     * sets values.
     */
    public class ItemListenHomeViewHolder extends ViewHolder
    {
        public RoundedImageView item_thumb;
        public TextView item_title;
        public ImageView item_update;
        public TextView item_des;
        public TextView item_price;
        public TextView item_cart;
        public TextView item_size;
        public TextView item_buy;

        public ImageView item_img_favorable;

        public ImageView item_price_img;
        public ItemListenHomeViewHolder(View itemView) {
            super(itemView);
            item_thumb= (RoundedImageView) itemView.findViewById(R.id.item_thumb);
            // Converts a 3dp corner radius to pixels for the rounded thumbnail.
            item_thumb.setCornerRadius(DensityUtil.dip2px(3));

            item_cart = (TextView) itemView.findViewById(R.id.item_cart);
            item_price_img = (ImageView) itemView.findViewById(R.id.item_price_img);

            item_title = (TextView) itemView.findViewById(R.id.item_title);

            item_des = (TextView) itemView.findViewById(R.id.item_des);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            item_size = (TextView) itemView.findViewById(R.id.item_size);
            item_buy = (TextView) itemView.findViewById(R.id.item_buy);
            item_update = (ImageView) getView(R.id.item_update);
            item_img_favorable = (ImageView) itemView.findViewById(R.id.item_img_favorable);
        }
    }
}
