/*
 * Binds CouponModel rows for the coupon lists into item_coupon_layout. For each row it picks a
 * status image and a price colour from the user code status, and a validity text from the
 * term-of-validity field. It also formats the amount and the threshold through
 * ServiceLogicUtils.floatFrom. A tap on a row's usage-notes area is reported by position to the
 * CouponUseListener, if one has been set.
 */
package com.symevex.yzfm.module.couponmoudule.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.CouponModel;

public class CouponAdapter extends BaseRecyclerViewAdapter<CouponModel> {
    int mStatus;
    CouponUseListener mListener;

    /**
     * The status is only stored; the binding below is driven by each model's own fields.
     */
    public CouponAdapter(int status) {
        mStatus = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_layout, parent, false);
        return new CouponHolder(view);
    }

    public void setCouponUseListener(CouponUseListener listener) {
        mListener = listener;
    }


    /**
     * Each field is looked up through getView when the holder is constructed, so every bind reuses
     * the lookups.
     */
    class CouponHolder extends ViewHolder {
        public TextView tv_price = getView(R.id.tv_price);
        public TextView tv_manjian = getView(R.id.tv_manjian);
        public LinearLayout ll_useknow = getView(R.id.ll_useknow);
        public TextView tv_desc = getView(R.id.tv_desc);
        public TextView tv_time = getView(R.id.tv_time);
        public ImageView iv_coupon = getView(R.id.iv_coupon);
        public TextView tv_icon = getView(R.id.tv_icon);

        public CouponHolder(View view) {
            super(view);
        }
    }

    public interface CouponUseListener {
        public void onClick(int position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final CouponModel data, final int position) {
        final CouponHolder viewHolder = (CouponHolder) holder;

        // A new listener is set on every bind, so a recycled holder reports the position it was
        // bound to most recently.
        viewHolder.ll_useknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });


        // Every branch sets the image's visibility, so a recycled row never keeps the image from
        // its previous coupon. Status 1 and any unlisted value hide it; statuses 2, 3 and 4 each
        // show a different mipmap.
        if (data.getUserCodeStatus() == 1) {
            viewHolder.iv_coupon.setVisibility(View.GONE);
        } else if (data.getUserCodeStatus() == 2) {
            viewHolder.iv_coupon.setVisibility(View.VISIBLE);
            viewHolder.iv_coupon.setImageResource(R.mipmap.coupon_yishiyong);
        } else if (data.getUserCodeStatus() == 3) {
            viewHolder.iv_coupon.setVisibility(View.VISIBLE);
            viewHolder.iv_coupon.setImageResource(R.mipmap.coupon_yishixiao);
        } else if (data.getUserCodeStatus() == 4) {
            viewHolder.iv_coupon.setVisibility(View.VISIBLE);
            viewHolder.iv_coupon.setImageResource(R.mipmap.coupon_weikaishi);
        } else {
            viewHolder.iv_coupon.setVisibility(View.GONE);
        }

        // Status 3 draws the currency icon and the price in grey #666666; every other status uses
        // #ffa000.
        if (data.getUserCodeStatus() == 3) {
            viewHolder.tv_icon.setTextColor(Color.parseColor("#666666"));
            viewHolder.tv_price.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.tv_icon.setTextColor(Color.parseColor("#ffa000"));
            viewHolder.tv_price.setTextColor(Color.parseColor("#ffa000"));
        }

        Log.e("coupon_debug", "data:" + data.getEndTime());

        // Validity values 0 and 1 show a start-to-end range such as "start - end" built from the
        // two time strings; any other value shows the long-term text instead.
        if (data.getTermOfValidity()==0 || data.getTermOfValidity()==1) {
            viewHolder.tv_time.setText(data.getStartTime() + " - " + data.getEndTime());

        } else {
            viewHolder.tv_time.setText("长期有效");
        }

        viewHolder.tv_price.setText("" + ServiceLogicUtils.floatFrom(data.getAmounts()));
        // An empty title is replaced by a single space instead of an empty string.
        viewHolder.tv_desc.setText(Util.isEmpty(data.getCodeTitle()) ? " " : data.getCodeTitle());
        // Service condition 0 means no minimum spend. Any other value shows the fullSetReduction
        // threshold wrapped in the spend-over text.
        if (data.getServiceCondition() == 0) {
            viewHolder.tv_manjian.setText("无使用限制");
        } else {
            viewHolder.tv_manjian.setText("满" + ServiceLogicUtils.floatFrom(data.getFullSetReduction()) + "元可用");
        }
    }


}
