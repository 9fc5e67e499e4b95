/*
 * Binds ListenVoiceModel items into rows inflated from item_listen_find. Each row shows a cover,
 * title, summary, price line and an optional rank badge. onCreateViewHolder inflates a row, and
 * ItemListenfindViewHolder looks up its views once. onBindViewHolder then fills those views for
 * each position, resetting visibilities and colors first so a recycled row keeps nothing from its
 * previous item. setShowRank turns the badges for the top three positions on or off, and it
 * affects only rows bound after the call.
 */
package com.symevex.yzfm.module.findmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

public class FindListenListAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {
    private Context mContext;
    /**
     * Builds xUtils image options: center-crop scaling for both placeholder and image, GIFs
     * ignored, fade-in, memory caching, and placeholder_default4 for the loading and failure
     * states.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default4)
            .setFailureDrawableId(R.mipmap.placeholder_default4)
            .build();

    /**
     * When true, positions 0, 1 and 2 get the rank_one, rank_two and rank_three badges. It starts
     * false, so no badge shows until setShowRank(true) is called.
     */
    private boolean isShowRank = false;

    public FindListenListAdapter(Context context) {
        mContext = context;
    }

    public void setShowRank(boolean isShow) {
        isShowRank = isShow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen_find, parent, false);
        return new ItemListenfindViewHolder(view);
    }


    class ItemListenfindViewHolder extends ViewHolder {
        public RoundedImageView item_thumb;
        public ImageView item_img_rank, item_price_img;
        public TextView item_title, item_des, item_price, item_divideline;
        public ImageView item_img_home_favorable;

        public ItemListenfindViewHolder(View itemView) {
            super(itemView);
            item_thumb = (RoundedImageView) itemView.findViewById(R.id.item_thumb);
            // The radius is given in dp and converted to pixels for the current screen density, so
            // the rounding looks the same size on every screen.
            item_thumb.setCornerRadius(DensityUtil.dip2px(3));
            item_img_rank = (ImageView) itemView.findViewById(R.id.item_img_rank);
            item_price_img = (ImageView) itemView.findViewById(R.id.item_price_img);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_des = (TextView) itemView.findViewById(R.id.item_des);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            item_divideline = (TextView) itemView.findViewById(R.id.item_divideline);
            item_img_home_favorable = (ImageView) itemView.findViewById(R.id.item_img_home_favorable);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder vh, ListenVoiceModel viewModel, int position) {
        ItemListenfindViewHolder holder = (ItemListenfindViewHolder) vh;
        holder.item_title.setText(viewModel.getShowTitle());
        holder.item_des.setText(viewModel.getShowSummary());
        String thumb = viewModel.getThumb();
        // With a non-empty URL, Picasso shows placeholder_default4 while loading and again if the
        // load fails.
        if (Util.isNotEmpty(thumb)) {
            Picasso.with(mContext)
                    .load(thumb)
                    .placeholder(R.mipmap.placeholder_default4)
                    .error(R.mipmap.placeholder_default4)
                    .into(holder.item_thumb);
        } else {
            // Cancelling the view's pending Picasso request before setting the placeholder stops a
            // slower load started for an earlier item on this recycled row from replacing the
            // placeholder later.
            Picasso.with(mContext).cancelRequest(holder.item_thumb);
            holder.item_thumb.setImageResource(R.mipmap.placeholder_default4);
        }

        // The price view is reset to visible and orange, and the favorable icon to hidden, before
        // branching, because a recycled row may still carry the icon from the charge branch.
        holder.item_price.setVisibility(View.VISIBLE);
        holder.item_price.setTextColor(Color.parseColor("#ffa000"));
        holder.item_img_home_favorable.setVisibility(View.GONE);
        // Free items show only a fixed label. Otherwise the promotion type selects one of three
        // cases: the plain show price, the show price followed by a struck original price, or a
        // fixed label followed by a struck original price.
        if (viewModel.isFree()) {
            holder.item_price_img.setVisibility(View.GONE);
            holder.item_price.setText("免费");
        } else {
            if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {
                //显示售价
                holder.item_price_img.setVisibility(View.GONE);
                holder.item_price.setText(viewModel.getShowPrice());
                holder.item_img_home_favorable.setVisibility(View.GONE);
            } else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {
                //收费
                holder.item_price_img.setVisibility(View.GONE);
                holder.item_img_home_favorable.setVisibility(View.VISIBLE);
                // Worked example: a show price of "9.9" becomes "9.9 " (length 4) and an original
                // price of 19.9 gives "19.9", so the text is "9.9 19.9" (length 8). Characters 0
                // to 4 are orange, and characters 4 to 8 are grey and struck through. The trailing
                // space keeps the two parts apart, and its length sets the span boundary.
                String showPrice = viewModel.getShowPrice() + " ";
                String tempPrice = "" + viewModel.getOriPrice();
                String price = showPrice + tempPrice;
                SpannableString spannableString = new SpannableString(price);
                spannableString.setSpan(new StrikethroughSpan(), showPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.item_price.setText(spannableString);
            } else {
                //活动
                holder.item_price_img.setVisibility(View.GONE);
                // The label plus its space has length 3, so with an original price of "12" the
                // full text has length 5. Characters 0 to 3 are orange, and characters 3 to 5 are
                // grey and struck through.
                String showPrice = "限免 ";
                String tempPrice = "" + viewModel.getOriPrice();
                String price = showPrice + tempPrice;
                SpannableString spannableString = new SpannableString(price);
                spannableString.setSpan(new StrikethroughSpan(), showPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.item_price.setText(spannableString);
            }
        }

        // The badge is hidden first so that rows past the top three, or every row when ranking is
        // off, lose any badge left over from an earlier bind.
        holder.item_img_rank.setVisibility(View.GONE);
        if (isShowRank) {
            // The switch uses the adapter position passed to this bind, so badges follow list
            // order rather than any field of the model.
            switch (position) {
                case 0:
                    holder.item_img_rank.setVisibility(View.VISIBLE);
                    holder.item_img_rank.setImageResource(R.mipmap.rank_one);
                    break;
                case 1:
                    holder.item_img_rank.setVisibility(View.VISIBLE);
                    holder.item_img_rank.setImageResource(R.mipmap.rank_two);
                    break;
                case 2:
                    holder.item_img_rank.setVisibility(View.VISIBLE);
                    holder.item_img_rank.setImageResource(R.mipmap.rank_three);
                    break;
                default:

                    break;
            }
        }

    }

}
