/*
 * Binds course cards for a choice list, one ExcellentCoursesModel per row. Each card gets a
 * thumbnail loaded through Picasso, a title, a NEW marker and a price. The price has three forms:
 * free, plain price, or a styled pair of the current price and the struck-out original price. The
 * pair is shown for a discount, or as the limited-free label for other promotions. The constructor
 * stores the context and a page name, and the setters store display flags.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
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
import com.framework.base.MyApplication;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ExcellentCoursesModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * Cards are bound from the base adapter's list. Each bind resets price visibility and color, so
 * recycled views do not keep another course's styling.
 */
public class ExcellentCoursesChoiceListAdapter extends BaseRecyclerViewAdapter<ExcellentCoursesModel> {
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true)//gif不作为gif播放
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCrop(true)
            .setRadius(DensityUtil.dip2px(3))
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();
    private boolean isShowUpdate = true;
    private boolean isShowRank = false;
    private boolean isShowFinish = false;
    private Context mContext;
    private String mPage = "";

    /**
     * Stores the context and page name for this adapter instance.
     */
    public ExcellentCoursesChoiceListAdapter(Context context, String page) {
        mContext = context;
        mPage = page;
    }

    public void setShowUpdateTime(boolean isShow) {
        this.isShowUpdate = isShow;
    }

    public void setShowRank(boolean isShow) {
        this.isShowRank = isShow;
    }


    public void setShowFinish(boolean isShow) {
        this.isShowFinish = isShow;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_excellentcourses, parent, false);
        return new ItemExcellentCoursesChoiceViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder vh, ExcellentCoursesModel viewModel, int position) {
        ItemExcellentCoursesChoiceViewHolder viewHolder = (ItemExcellentCoursesChoiceViewHolder) vh;
        String thumb = viewModel.getThumb();
        // Loads with the application context from MyApplication. The same placeholder image is
        // used while loading and when the load fails.
        Picasso.with(MyApplication.getInstance().getApplicationContext())
                .load(thumb)
                .error(R.mipmap.placeholder_default5)
                .placeholder(R.mipmap.placeholder_default5)
                .into(viewHolder.item_thumb);
        viewHolder.item_title.setText(viewModel.getShowTitle());
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));
        // Set on every bind in both directions so a recycled card never keeps another course's NEW
        // marker.
        viewHolder.item_update.setVisibility(viewModel.isNew() ? View.VISIBLE : View.GONE);
        // Free courses are checked before the promotion type, so a free course never shows a
        // discount, whatever its promotion.
        if (viewModel.isFree()) {//免费
            viewHolder.item_price.setText("免费");
            viewHolder.item_img_favorable.setVisibility(View.GONE);
        } else {
            // With no promotion, only the formatted price shows and the discount badge is hidden.
            if (viewModel.getPromotionType() == ExcellentCoursesModel.Promotion.none) {//无优惠
                viewHolder.item_price.setText(viewModel.getShowPrice());
                viewHolder.item_img_favorable.setVisibility(View.GONE);
            } else if (viewModel.getPromotionType() == ExcellentCoursesModel.Promotion.charge) {
                //折扣
                viewHolder.item_img_favorable.setVisibility(View.VISIBLE);
                // The trailing space separates the two prices, and every span offset below is
                // measured from it. For example, a shown price "9.9" and an original price "19.9"
                // give "9.9 19.9". Characters 0 to 4 get the accent color, and characters 4 to 8
                // are struck out in grey.
                String showPrice = viewModel.getShowPrice() + " ";
                String tempPrice = viewModel.getOriPrice() + "";
                String price = showPrice + tempPrice;
                SpannableString spannableString = new SpannableString(price);
                StrikethroughSpan ss = new StrikethroughSpan();
                spannableString.setSpan(ss, showPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The current price is drawn at 14 dip and the original price at 12 dip. The
                // exclusive flags keep the spans from stretching if the text grows at either end.
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示前面的字体大小单位为dip
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示前面的字体大小单位为dip
                viewHolder.item_price.setText(spannableString);
            } else {
                //限免
                viewHolder.item_img_favorable.setVisibility(View.GONE);
                // Any promotion other than none or charge takes this branch. It shows the
                // limited-free label in place of a price, the original price struck out after it,
                // and no discount badge.
                String showPrice = "限免 ";
                String tempPrice = viewModel.getOriPrice() + "";
                String price = showPrice + tempPrice;
                SpannableString spannableString = new SpannableString(price);
                StrikethroughSpan ss = new StrikethroughSpan();
                spannableString.setSpan(ss, showPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示前面的字体大小单位为dip
                spannableString.setSpan(new AbsoluteSizeSpan(12, true), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示前面的字体大小单位为dip
                viewHolder.item_price.setText(spannableString);
            }
        }
    }

}
