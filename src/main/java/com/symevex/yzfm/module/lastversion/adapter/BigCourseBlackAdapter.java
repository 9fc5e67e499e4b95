/*
 * Binds BigCourseModel rows to a cover image, name, summary and a two-part price, and reports row
 * taps to OnListenItemClick. The cover comes from the thumb, then from the rectangular image, and
 * otherwise falls back to the default icon. The price text places the orange self price after "¥
 * ", then the grey, struck-through list price, each sized in dp by spans.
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
import com.symevex.yzfm.bean.BigCourseModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class BigCourseBlackAdapter extends BaseRecyclerViewAdapter<BigCourseModel> {
    private Context mContext;
    public BigCourseBlackAdapter(Context context) {
        mContext = context;
    }
    /**
     * xUtils image options: fit-center scaling, GIFs ignored, fade-in, memory cache, crop with a
     * 3dp corner radius, and placeholder_default1 while loading or on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setImageScaleType(ImageView.ScaleType.FIT_CENTER).setIgnoreGif(true)
        .setFadeIn(true).setUseMemCache(true).setCrop(true).setRadius(DensityUtil.dip2px(3))
        .setLoadingDrawableId(R.mipmap.placeholder_default1).setFailureDrawableId(R.mipmap.placeholder_default1).build();
    /**
     * 50dp turned into pixels for the current screen density when the adapter is built.
     */
    int tvWidth = DensityUtil.dip2px(50);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_course_black, parent, false);
        return new ItemListenHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final BigCourseModel viewModel, final int position) {

        ItemListenHomeViewHolder viewHolder = (ItemListenHomeViewHolder) vh;
        // The thumb takes priority; the rectangular image is used only when the thumb is empty.
        if(Util.isNotEmpty(viewModel.getThumb())) {
            Picasso.with(mContext).load(viewModel.getThumb()).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(viewHolder.iv_head);
        }else if(Util.isNotEmpty(viewModel.getImgRectangle())){
            Picasso.with(mContext).load(viewModel.getImgRectangle()).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(viewHolder.iv_head);
        }else {
            // Cancelling matters for recycled rows: a load started for an earlier item could
            // otherwise finish later and overwrite the default icon.
            Picasso.with(mContext).cancelRequest(viewHolder.iv_head);
            viewHolder.iv_head.setImageResource(R.mipmap.default_icon);
        }

        viewHolder.tv_title.setText(viewModel.getName());
        viewHolder.tv_summary.setText(viewModel.getSummary());
        viewHolder.tv_money.setVisibility(View.VISIBLE);

            // Base color for the whole text; the spans below recolor each part separately.
            viewHolder.tv_money.setTextColor(Color.parseColor("#ffa000"));

            // The two prices are joined with no separator. With self price 99 and price 199, the
            // text is "¥ 99199": indices 0–4 ("¥ 99") are orange at 14dp, and 4–7 ("199") are
            // grey, 12dp and struck through.
            String showPrice = "¥ " + viewModel.getSelfPrice();
            String tempPrice = viewModel.getPrice() + "";
            String price = showPrice + tempPrice;
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new StrikethroughSpan(), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文字的前景色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes the size dp rather than raw pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            viewHolder.tv_money.setText(spannableString);
        // The listener gets the position captured at bind time together with the bound model.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onListenItemClick(position, viewModel);
                }
            }
        });

    }

    /**
     * Finds each child view once by id through getView, so binding needs no further lookups.
     */
    public class ItemListenHomeViewHolder extends ViewHolder {

        public ImageView iv_head;//封面
        public ImageView iv_new, iv_limit;//最新，免费
        public TextView tv_title, tv_summary;//标题，概要
        public TextView tv_money;//价格
        public TextView tv_course_state, tv_count;//课程状态

        public ItemListenHomeViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) getView(R.id.iv_head);
            iv_new = (ImageView) getView(R.id.iv_new);
            iv_limit = (ImageView) getView(R.id.iv_limit);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_summary = (TextView) getView(R.id.tv_summary);
            tv_money = (TextView) getView(R.id.tv_money);
            tv_course_state = (TextView) getView(R.id.tv_course_state);
            tv_count = (TextView) getView(R.id.tv_count);
        }
    }

    public interface OnListenItemClick {
        void onListenItemClick(int position, BigCourseModel audio);
    }

    /**
     * While null, row taps are ignored.
     */
    private OnListenItemClick listListener;

    public void setListener(OnListenItemClick listener) {
        this.listListener = listener;
    }

}
