/*
 * Shows cart entries, each with a title, summary and cover, a price area and a check icon. The
 * row's state is built in a fixed order. First the price area is reset and filled for free,
 * promoted or plain items. Then the release status can mark the row invalid and hide both prices.
 * Last, the free-to-add rule can hide the check icon again. A click on the check icon only reports
 * the position and model to the CartLisnter; the adapter does not change the model's state itself.
 */
package com.symevex.yzfm.module.minemodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

/**
 * 购物车
 */

public class CartAdapter extends BaseRecyclerViewAdapter<ListenVoiceBaseModel> {


    private Context mContext;

    public CartAdapter(Context context) {
        mContext = context;
    }

    /**
     * When false, items whose freeToAddCart() is true get no check icon. The flag is read only
     * while binding, so a new value shows on rows bound after it is set.
     */
    boolean showCheck = false;

    public void setShowCheck(boolean isShow) {
        this.showCheck = isShow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
        return new ItemListenViewHolder(view);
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
    /**
     * This may be null; the click handler checks it before calling, so clicks before setListener
     * do nothing.
     */
    CartLisnter mListener;

    boolean isEdit = false;

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final ListenVoiceBaseModel viewModel, final int position) {

        ItemListenViewHolder viewHolder = (ItemListenViewHolder) holder;
        viewHolder.item_title.setText(viewModel.getShowTitle());
        // Clears any compound drawables on the title so the row shows text only.
        viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        viewHolder.item_des.setText(viewModel.getShowSummary());

        String thumb = viewModel.getThumb();

        if (Util.isNotEmpty(thumb)) {
            Picasso.with(mContext).load(thumb)
                    .placeholder(R.mipmap.placeholder_default3)
                    .error(R.mipmap.placeholder_default3)
                    .into(viewHolder.item_thumb
                    );
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default3);
        }

        // These three lines reset the price views on every bind: the price is visible and orange,
        // and the original price is hidden. The branches below turn on only what they need, so a
        // recycled row from a promoted item does not keep a struck original price.
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));
        viewHolder.item_oriprice.setVisibility(View.GONE);

        // isFree() is checked before the promotion type, so a free item shows "免费" whatever
        // promotion it carries.
        if (viewModel.isFree()) {
            viewHolder.item_price.setText("免费");
            viewHolder.item_img_favorable.setVisibility(View.GONE);

        } else {

            // With no promotion, only the current price shows. With a charge promotion, the
            // favourable badge shows with the current price and the struck original. Any other
            // promotion shows "限免" and the struck original, without the badge.
            if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {
                viewHolder.item_price.setText(viewModel.getShowPrice());
                viewHolder.item_img_favorable.setVisibility(View.GONE);

            } else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {
                viewHolder.item_img_favorable.setVisibility(View.VISIBLE);

                // Prefixing "" turns each value into a String whatever its type. The
                // strike-through span then covers the whole string; an original price of "9.9"
                // gets a span from 0 to 3.
                String showPrice = "" + viewModel.getShowPrice();
                String tempPrice = "" + viewModel.getOriPrice();
                SpannableString sp = new SpannableString(tempPrice);
                sp.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(showPrice);
                viewHolder.item_oriprice.setText(sp);
                viewHolder.item_oriprice.setVisibility(View.VISIBLE);

            } else {
                String showPrice = "限免";
                viewHolder.item_img_favorable.setVisibility(View.GONE);

                String tempPrice = "" + viewModel.getOriPrice();
                SpannableString sp = new SpannableString(tempPrice);
                sp.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(showPrice);
                viewHolder.item_oriprice.setText(sp);
                viewHolder.item_oriprice.setVisibility(View.VISIBLE);

            }
        }


        // Only the first row shows the top line. In the check below, the last row shows the bottom
        // line in place of the middle divider. With three items, row 2 shows tevLineBottom and
        // hides tevLine. With a single item, row 0 shows both the top and bottom lines.
        if (position == 0) {
            viewHolder.tevLineTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tevLineTop.setVisibility(View.GONE);
        }


        if (position == getItemCount() - 1) {
            viewHolder.tevLineBottom.setVisibility(View.VISIBLE);
            viewHolder.tevLine.setVisibility(View.GONE);
        } else {
            viewHolder.tevLineBottom.setVisibility(View.GONE);
            viewHolder.tevLine.setVisibility(View.VISIBLE);
        }


        // The icon comes from isAddToBuy. The click passes the position and model captured at this
        // bind, so the icon only changes after the listener updates the model and the row is bound
        // again.
        viewHolder.item_check.setImageResource(viewModel.isAddToBuy ? R.mipmap.voice_select : R.mipmap.my_cancel);
        viewHolder.item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCheck(position, viewModel);
                }
            }
        });
        // getReleaseStatus() must not be null here. Status "0" shows the check button and the
        // prices set above; any other status shows item_invalid and hides both prices.
        if (viewModel.getReleaseStatus().equals("0")) {
            viewHolder.item_check.setVisibility(View.VISIBLE);
            viewHolder.item_invalid.setVisibility(View.GONE);
            viewHolder.item_price.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the check icon's space, so invalid rows stay
            // aligned with the others.
            viewHolder.item_check.setVisibility(View.INVISIBLE);
            viewHolder.item_invalid.setVisibility(View.VISIBLE);
            viewHolder.item_price.setVisibility(View.GONE);
            viewHolder.item_oriprice.setVisibility(View.GONE);
        }


        //免费资源隐藏checkbox
        if (viewModel.freeToAddCart() && !showCheck) {
            viewHolder.item_check.setVisibility(View.INVISIBLE);
        } else if (viewModel.getReleaseStatus().equals("0")) {
            // This re-shows the check only for released items. A free item with showCheck true and
            // status "0" gets a visible check, while any other status keeps the INVISIBLE set
            // above.
            viewHolder.item_check.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A later call replaces the earlier listener; passing null turns click reporting off.
     */
    public void setListener(CartLisnter listener) {
        this.mListener = listener;
    }

    public interface CartLisnter {
        void onCheck(int position, ListenVoiceBaseModel model);
    }

    class ItemListenViewHolder extends ViewHolder {

        public ImageView item_check, item_more, item_img_favorable;
        public RoundedImageView item_thumb;
        public TextView item_title;
        public TextView item_des;
        public TextView item_long;
        public TextView tevLineBottom;
        public TextView tevLineTop;
        public TextView tevLine;
        public TextView item_price, item_oriprice, item_invalid;
        public LinearLayout item_root_layout;

        /**
         * All views are looked up once per holder. The 3 dp corner radius is set here because it
         * is the same for every item.
         */
        public ItemListenViewHolder(View itemView) {
            super(itemView);
            item_check = (ImageView) itemView.findViewById(R.id.item_check);

            item_thumb = (RoundedImageView) itemView.findViewById(R.id.item_thumb);
            item_thumb.setCornerRadius(DensityUtil.dip2px(3));
            item_more = (ImageView) itemView.findViewById(R.id.item_more);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_des = (TextView) itemView.findViewById(R.id.item_des);
            item_long = (TextView) itemView.findViewById(R.id.item_long);

            item_price = (TextView) itemView.findViewById(R.id.item_price);
            item_oriprice = (TextView) itemView.findViewById(R.id.item_oriprice);
            item_root_layout = (LinearLayout) itemView.findViewById(R.id.item_root_layout);

            item_img_favorable = (ImageView) itemView.findViewById(R.id.item_img_favorable);
            tevLineBottom = (TextView) itemView.findViewById(R.id.tevLineBottom);
            tevLineTop = (TextView) itemView.findViewById(R.id.tevLineTop);
            tevLine = (TextView) itemView.findViewById(R.id.tevLine);
            item_invalid = (TextView) itemView.findViewById(R.id.item_invalid);


        }

    }

}
