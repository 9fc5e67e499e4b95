/*
 * Binds CouponModel rows for picking a coupon into item_coupon_choose_layout. The validity, price,
 * title and threshold texts follow the same rules as CouponAdapter, but there is no status image
 * or colour. Each row's CheckView mirrors the model's isChecked field, so changing the selection
 * means updating the models and rebinding the rows. Taps on the usage-notes area go by position to
 * the CouponUse1Listener.
 */
package com.symevex.yzfm.module.couponmoudule.adapter;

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
import com.symevex.yzfm.view.CheckView;

public class CouponChooseAdapter extends BaseRecyclerViewAdapter<CouponModel> {
    CouponUse1Listener mListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_choose_layout, parent, false);
        return new CouponHolder(view);
    }

    public void setCouponUseListener(CouponUse1Listener listener) {
        mListener = listener;
    }


    /**
     * iv_coupon is looked up here, but the binding below never changes it.
     */
    class CouponHolder extends ViewHolder {
        public TextView tv_price = getView(R.id.tv_price);
        public TextView tv_manjian = getView(R.id.tv_manjian);
        public LinearLayout ll_useknow = getView(R.id.ll_useknow);
        public TextView tv_desc = getView(R.id.tv_desc);
        public TextView tv_time = getView(R.id.tv_time);
        public ImageView iv_coupon = getView(R.id.iv_coupon);
        CheckView checkview = getView(R.id.checkview);

        public CouponHolder(View view) {
            super(view);
        }
    }

    public interface CouponUse1Listener {
        public void onClick(int position);
    }

    public interface checkedListener {
        public void onCheck(int position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final CouponModel data, final int position) {
        final CouponHolder viewHolder = (CouponHolder) holder;

        // The listener is set again on each bind, so a recycled holder reports its latest
        // position.
        viewHolder.ll_useknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    Log.e("coupon_debug", "shiyongxuzhi click11");
                    mListener.onClick(position);
                    Log.e("coupon_debug", "shiyongxuzhi click" + position);
                }
            }
        });

        // Values 0 and 1 show the start and end times; any other value shows the long-term text.
        if (data.getTermOfValidity() ==0 || data.getTermOfValidity() ==1) {
            viewHolder.tv_time.setText(data.getStartTime() + " - " + data.getEndTime());

        } else {
            viewHolder.tv_time.setText("长期有效");
        }
        viewHolder.tv_price.setText("" + ServiceLogicUtils.floatFrom(data.getAmounts()));
        viewHolder.tv_desc.setText(Util.isEmpty(data.getCodeTitle()) ? " " : data.getCodeTitle());
        if (data.getServiceCondition() == 0) {
            viewHolder.tv_manjian.setText("无使用限制");
        } else {
            viewHolder.tv_manjian.setText("满" + ServiceLogicUtils.floatFrom(data.getFullSetReduction()) + "元可用");
        }

        // Reflects the model's isChecked flag on every bind, so a recycled row never keeps another
        // coupon's check state.
        viewHolder.checkview.setCheck(data.isChecked);

    }


}
