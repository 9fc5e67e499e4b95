/*
 * Binds claimable CouponModel rows into item_get_coupon_layout for the coupon-claim screen. Each
 * row shows the price coloured by status and the time range taken ready-made from getTimeAreaStr.
 * The model's get flag decides whether the got image or the claim button is visible. A tap on the
 * claim button passes both the position and the button itself to the CouponUseListener, so the
 * caller can disable the button while its request runs.
 */
package com.symevex.yzfm.module.couponmoudule.adapter;

import android.graphics.Color;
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

public class GetCouponAdapter extends BaseRecyclerViewAdapter<CouponModel> {
    int mStatus;
    CouponUseListener mListener;

    public GetCouponAdapter(int status) {
        mStatus = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_coupon_layout, parent, false);
        return new CouponHolder(view);
    }

    public void setCouponUseListener(CouponUseListener listener) {
        mListener = listener;
    }


    class CouponHolder extends ViewHolder {
        public TextView tv_price = getView(R.id.tv_price);
        public TextView tv_manjian = getView(R.id.tv_manjian);
        /**
         * Unlike the other fields, this one is never looked up, and nothing in this adapter uses
         * it.
         */
        public LinearLayout ll_useknow;
        public TextView tv_desc = getView(R.id.tv_desc);
        public TextView tv_time = getView(R.id.tv_time);
        public ImageView iv_coupon = getView(R.id.iv_coupon);
        public TextView tv_icon = getView(R.id.tv_icon);
        public TextView tv_linqu = getView(R.id.tv_linqu);

        public CouponHolder(View view) {
            super(view);
        }
    }

    public interface CouponUseListener {
        /**
         * Receives the claim button along with the position so the handler can enable or disable
         * it around its request.
         */
        public void onClick(int position, TextView tv_linqu);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final CouponModel data, final int position) {
        final CouponHolder viewHolder = (CouponHolder) holder;


        // Status 3 greys the icon and price with #666666; all other statuses use #ffa000.
        if (data.getUserCodeStatus() == 3) {
            viewHolder.tv_icon.setTextColor(Color.parseColor("#666666"));
            viewHolder.tv_price.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.tv_icon.setTextColor(Color.parseColor("#ffa000"));
            viewHolder.tv_price.setTextColor(Color.parseColor("#ffa000"));
        }

        // The time text comes ready-made from the model rather than being built from start and end
        // times here.
        viewHolder.tv_time.setText(data.getTimeAreaStr());
        viewHolder.tv_price.setText("" + ServiceLogicUtils.floatFrom(data.getAmounts()));
        viewHolder.tv_desc.setText(Util.isEmpty(data.getCodeTitle()) ? " " : data.getCodeTitle());
        // The image and the claim button are always toggled as a pair: a coupon that has been got
        // shows iv_coupon and hides tv_linqu, and one that has not shows the reverse.
        if (data.isGet()) {
            viewHolder.iv_coupon.setVisibility(View.VISIBLE);
            viewHolder.tv_linqu.setVisibility(View.GONE);
        } else {
            viewHolder.iv_coupon.setVisibility(View.GONE);
            viewHolder.tv_linqu.setVisibility(View.VISIBLE);
        }
        // Set on every bind, so the listener reports the row's latest position together with that
        // row's own button.
        viewHolder.tv_linqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position, viewHolder.tv_linqu);
                }
            }
        });

        // Service condition 0 shows the no-limit text; any other value shows the fullSetReduction
        // threshold formatted by floatFrom.
        if (data.getServiceCondition() == 0) {
            viewHolder.tv_manjian.setText("无使用限制");
        } else {
            viewHolder.tv_manjian.setText("满" + ServiceLogicUtils.floatFrom(data.getFullSetReduction()) + "元可用");
        }
    }


}
