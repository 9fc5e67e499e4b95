/*
 * Binds BigCourseModel items into rows of a RecyclerView list through the project's
 * BaseRecyclerViewAdapter. onCreateViewHolder inflates item_big_course_list and caches its child
 * views in ItemListenHomeViewHolder. onBindViewHolder then fills the cover, title, summary,
 * episode count, a price line and a source label from the model. Row taps go to the single
 * OnListenItemClick given to setListener. Each view whose state depends on the model is set again
 * on every bind, so a recycled row never keeps values from the item it showed before.
 */
package com.symevex.yzfm.module.lastversion.adapter;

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
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BigCourseModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class BigCourseListAdapter extends BaseRecyclerViewAdapter<BigCourseModel> {
    private Context mContext;
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCrop(true)
            .setRadius(DensityUtil.dip2px(3))
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    int tvWidth = DensityUtil.dip2px(50);
    private OnListenItemClick listListener;

    /**
     * The stored context is what Picasso.with uses when covers are loaded in onBindViewHolder.
     */
    public BigCourseListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false lets the row take layout params from
        // the RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_course_list, parent, false);
        return new ItemListenHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final BigCourseModel viewModel, final int position) {
        ItemListenHomeViewHolder viewHolder = (ItemListenHomeViewHolder) vh;
        //封面，优先显示缩略图，其次长方形图
        if (Util.isNotEmpty(viewModel.getThumb())) {
            // Picasso loads asynchronously into iv_head, showing default_icon while loading and
            // again if the load fails.
            Picasso.with(mContext).load(viewModel.getThumb())
                    .placeholder(R.mipmap.default_icon)
                    .error(R.mipmap.default_icon)
                    .into(viewHolder.iv_head);
        } else if (Util.isNotEmpty(viewModel.getImgRectangle()))
            Picasso.with(mContext).load(viewModel.getImgRectangle())
                    .placeholder(R.mipmap.default_icon)
                    .error(R.mipmap.default_icon)
                    .into(viewHolder.iv_head);
        else {
            // Cancelling stops an earlier load, started when this recycled row showed another
            // item, from replacing the default icon once it finishes.
            Picasso.with(mContext).cancelRequest(viewHolder.iv_head);
            viewHolder.iv_head.setImageResource(R.mipmap.default_icon);
        }

        //设置名称
        viewHolder.tv_title.setText(viewModel.getName());
        viewHolder.tv_summary.setText(viewModel.getSummary());
        viewHolder.iv_new.setVisibility(viewModel.isNew() ? View.VISIBLE : View.GONE);
        // The count is a number with the "集" suffix added, e.g. 12 becomes "12集".
        viewHolder.tv_count.setText(viewModel.getBookListCount() + "集");
        //价格
        viewHolder.tv_money.setVisibility(View.VISIBLE);
        // The colour is reset on every bind because the promotion branches below draw their
        // colours with spans instead.
        viewHolder.tv_money.setTextColor(Color.parseColor("#ffa000"));
        // isFree is tested first, so a free item shows "免费" whatever its promotion type is.
        if (viewModel.isFree()) {//免费
            viewHolder.tv_money.setText("免费");
            viewHolder.iv_limit.setVisibility(View.GONE);
        } else if (viewModel.getPromotionType() == 0) {//付费
            // Promotion type 0 shows only the display price and hides the iv_limit badge.
            viewHolder.tv_money.setText(viewModel.getShowPrice());
            viewHolder.iv_limit.setVisibility(View.GONE);
        } else if (viewModel.getPromotionType() == 1) {//显示价 + 原价(带删除线)
            viewHolder.iv_limit.setVisibility(View.VISIBLE);
            // The trailing space divides the two prices, and the span bounds come from its length.
            // For example, "9.9 " (length 4) plus "19.9" gives "9.9 19.9" (length 8). Characters 0
            // to 4 become orange at 14dp, and characters 4 to 8 become struck-through gray at
            // 12dp.
            String showPrice = viewModel.getShowPrice() + " ";
            String tempPrice = viewModel.getOriPrice() + "" ;
            String price = showPrice + tempPrice;
            SpannableString spannableString = new SpannableString(price);
            //中划线
            StrikethroughSpan stp = new StrikethroughSpan();
            /**
             * what	用来设置字体样式的对象
             *start	设置开始样式的位置，在SpannableString中计数是从0开始，start索引改变的字符
             *end	设置结束样式的位置，在SpannableString中end索引的位置的前一个字符才会改变样式，即包括start，不包括end位置的字符
             *flags	设置是否应用样式在插入文字在样式开头或者结尾的地方
             *
             * 能取用的值
             * ·SPAN_INCLUSIVE_EXCLUSIVE	    前面闭，后面开,即头是包括的，后面就算加了样式的字符也不会生效，前面的字符会生效
             * ·SPAN_EXCLUSIVE_INCLUSIVE	    前面开，后面闭,即头是不包括的，后面加了样式的字符会生效，前面的字符不会生效
             * ·SPAN_EXCLUSIVE_EXCLUSIVE	    前后都不包括
             * ·SPAN_INCLUSIVE_INCLUSIVE	    前后都包括
             * */
            spannableString.setSpan(stp,  showPrice.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字体颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字体大小
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Passing true to AbsoluteSizeSpan makes 14 and 12 dip sizes rather than pixels.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), showPrice.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_money.setText(spannableString);
        } else {//限免 + 原价(带删除线)
            viewHolder.iv_limit.setVisibility(View.GONE);
            // Any promotion type other than 0 or 1 ends here. The fixed label "限免 " has length 3,
            // so the orange 14dp span covers 0 to 3 and the struck gray 12dp original price covers
            // 3 to the end.
            String showPrice = "限免 ";
            String tempPrice = viewModel.getOriPrice() + "" ;
            String price = showPrice + tempPrice;
            SpannableString spannableString = new SpannableString(price);
            StrikethroughSpan stp = new StrikethroughSpan();
            spannableString.setSpan(stp,  showPrice.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字体颜色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字体大小
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), showPrice.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_money.setText(spannableString);
        }

        // Only category id 300 shows the source label. Any other id hides it, so a recycled row
        // does not keep it.
        if (viewModel.getCatId() == 300) {
            viewHolder.tv_course_state.setVisibility(View.VISIBLE);
            viewHolder.tv_course_state.setText("来自蜻蜓FM");
        } else {
            viewHolder.tv_course_state.setVisibility(View.GONE);
        }

        //item点击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored. The position passed on is the one
                // captured when this row was bound.
                if (listListener != null)
                    listListener.onListenItemClick(position, viewModel);
            }
        });

    }

    /**
     * Each child view is found once, when the holder is made, through the base holder's getView,
     * so binding does no view lookups.
     */
    public class ItemListenHomeViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public ImageView iv_head; //封面
        public ImageView iv_new;
        public ImageView iv_limit;
        public TextView tv_title;
        public TextView tv_summary;
        public TextView tv_money;
        public TextView tv_course_state;
        public TextView tv_count;

        public ItemListenHomeViewHolder(View view) {
            super(view);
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

    /**
     * A new listener replaces the old one, and passing null turns off tap handling.
     */
    public void setListener(OnListenItemClick listener) {
        listListener = listener;
    }

    public interface OnListenItemClick {
        void onListenItemClick(int position, BigCourseModel model);
    }
}
