/*
 * Binds ListenVoiceModel rows into one shared item layout for a RecyclerView. Three flags set by
 * the owner decide whether the update time, the finished badge and the top-three rank badges show.
 * Because holders are recycled, most views are set on both branches of each check. The price takes
 * one of four forms: free, plain price, discounted price with the original struck through, or a
 * fixed prefix with the original struck through. Taps go, with the row position and model, to
 * whatever listener setListener stored.
 */
package com.symevex.yzfm.module.voicelistmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ChoiceListenAdapter;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ItemVoiceViewHolder;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class VoiceListAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {

    /**
     * One option set shared by every bind: fit-center, cropped, with 3dp rounded corners and
     * memory caching, GIF animation ignored, and the same placeholder for loading and for failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true).setFadeIn(true).setUseMemCache(true).setCrop(true)
            .setConfig(Bitmap.Config.ARGB_8888).setRadius(DensityUtil.dip2px(3)).setLoadingDrawableId(R.mipmap.placeholder_default1).setFailureDrawableId(R.mipmap.placeholder_default1).build();

    private ChoiceListenAdapter.OnListenItemClick listListener;

    /**
     * Read at bind time, so a change affects only rows bound afterwards.
     */
    private boolean isShowUpdate = true;
    private boolean isShowRank = false;
    private boolean isShowFinish = false;

    /**
     * Tag of the hosting page; only its ending is checked, for the first row's top padding.
     */
    private String mPage = "";
    private Context mContext;

    public VoiceListAdapter(Context context, String page) {
        this.mContext = context;
        this.mPage = page;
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
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_voice, parent, false);
        return new ItemVoiceViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenVoiceModel viewModel, final int position) {
        final ItemVoiceViewHolder viewHolder = (ItemVoiceViewHolder) vh;
        if (viewModel.isNew()) {
            viewHolder.item_img_update.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_img_update.setVisibility(View.GONE);
        }

        viewHolder.item_title.setText(viewModel.getShowTitle());
        // Clears any compound drawables left on the title by an earlier use of this holder.
        viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        viewHolder.item_des.setText(viewModel.getShowSummary());
        if (isShowUpdate) {
            viewHolder.item_updatetime.setText(viewModel.getShowTime());
            viewHolder.item_updatetime.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_updatetime.setVisibility(View.GONE);
        }

        // The rank badge starts hidden here and is shown again below only for positions 0 to 2,
        // and only when isShowRank is set.
        viewHolder.item_img_rank.setVisibility(View.GONE);
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));
        // The finished image needs both the flag and the model's state; text_finishtag is hidden
        // on both paths.
        if (isShowFinish && viewModel.isFinished()) {
            viewHolder.text_finishtag.setVisibility(View.GONE);
            viewHolder.item_img_finish.setVisibility(View.VISIBLE);
            viewHolder.item_img_finish.setImageResource(R.mipmap.sdlb_wj);
        } else {
            viewHolder.text_finishtag.setVisibility(View.GONE);
            viewHolder.item_img_finish.setVisibility(View.GONE);
        }

        // Free takes priority over any promotion type, since the promotion is checked only for
        // paid items.
        if (viewModel.isFree()) {
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText("免费");
            viewHolder.item_img_favorable.setVisibility(View.GONE);
        } else {
            if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none){
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText(viewModel.getShowPrice());
                viewHolder.item_img_favorable.setVisibility(View.GONE);
            }
            else if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge){
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_img_favorable.setVisibility(View.VISIBLE);
                String showPrice = viewModel.getShowPrice() + " ";
                String oriPrice = viewModel.getOriPrice() + "";
                String price =showPrice+ oriPrice;
                SpannableString spPrice = new SpannableString(price);
                spPrice.setSpan(new StrikethroughSpan(), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new AbsoluteSizeSpan(14, true), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new AbsoluteSizeSpan(12, true), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(spPrice);
            }
            else {
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_img_favorable.setVisibility(View.GONE);
                String showPrice = "限免 ";
                String oriPrice = viewModel.getOriPrice() + "";
                String price =showPrice+ oriPrice;
                SpannableString spPrice = new SpannableString(price);
                spPrice.setSpan(new StrikethroughSpan(), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa000")), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new AbsoluteSizeSpan(14, true), 0, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spPrice.setSpan(new AbsoluteSizeSpan(12, true), showPrice.length(), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(spPrice);
            }
        }


        // Only pages whose tag ends with one of these two names hide the first row's top padding;
        // on other pages the first row keeps whatever visibility the holder already had.
        if (position == 0) {
            if (mPage.endsWith("ChoiceScrollFragment") || mPage.endsWith("FindFragment")) {
                viewHolder.item_topPadding.setVisibility(View.GONE);
            }
        } else {
            viewHolder.item_topPadding.setVisibility(View.VISIBLE);
        }

        viewModel.getThumb();
        // The loader fills the thumbnail view using the shared imageOptions.
        x.image().bind(viewHolder.item_thumb, viewModel.getThumb(), imageOptions);
        // Positions beyond 2 match no case and keep the badge hidden by the reset above.
        if (isShowRank) {
            switch (position) {
                case 0:
                    viewHolder.item_img_rank.setVisibility(View.VISIBLE);
                    viewHolder.item_img_rank.setImageResource(R.mipmap.rank_one);
                    break;
                case 1:
                    viewHolder.item_img_rank.setVisibility(View.VISIBLE);
                    viewHolder.item_img_rank.setImageResource(R.mipmap.rank_two);
                    break;
                case 2:
                    viewHolder.item_img_rank.setVisibility(View.VISIBLE);
                    viewHolder.item_img_rank.setImageResource(R.mipmap.rank_three);
                    break;
            }
        }

        // position and viewModel are captured when the row is bound, so a click reports the values
        // from this holder's last bind.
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
     * Passing null clears the listener, and clicks then do nothing.
     */
    public void setListener(ChoiceListenAdapter.OnListenItemClick listener) {
        this.listListener = listener;
    }

    public interface OnListenItemClick {
        void onListenItemClick(int position, ListenVoiceModel listenVoiceModel);
    }
}
