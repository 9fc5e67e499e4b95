/*
 * Binds NewBlackCardModel plans into rows inflated from item_layout_blackcard for a RecyclerView
 * list. Each bind writes the plan name, a "¥"-prefixed price and a per-month text ending in "元".
 * It also sets two badges, shown when their model field equals 1, and a background that marks the
 * checked card. Row taps go to the single OnListenItemClick set through setListener. Every view
 * that depends on the model gets both its on and off state, so recycled rows do not keep earlier
 * values.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.NewBlackCardModel;

import org.xutils.common.util.DensityUtil;

public class BlackCardAdapter extends BaseRecyclerViewAdapter<NewBlackCardModel> {

    private Context mContext;

    int tvWidth = DensityUtil.dip2px(50);
    private OnListenItemClick listListener;

    public BlackCardAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_blackcard, parent, false);
        return new ItemListenHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final NewBlackCardModel viewModel, final int position) {
        ItemListenHomeViewHolder viewHolder = (ItemListenHomeViewHolder) vh;
        viewHolder.tv_title.setText(viewModel.getName());
        // The price is shown with a "¥" prefix, e.g. 30 becomes "¥30".
        viewHolder.tv_price.setText("¥" + viewModel.getPrice());
        // Only a recommend value of exactly 1 shows the badge; 0 or any other value hides it.
        if (viewModel.getRecommend() == 1) {
            viewHolder.iv_recommend.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_recommend.setVisibility(View.GONE);
        }

        // The checked card gets the selected artwork as its background, and every other card gets
        // the gray stroke drawable. The adapter only reads isCheck and never sets it.
        if (viewModel.isCheck()) {
            viewHolder.ll_root.setBackgroundResource(R.mipmap.icon_heika_selected);
        } else {
            viewHolder.ll_root.setBackgroundResource(R.drawable.bg_gray_stroke);
        }

        // The per-month string is shown as given, with "元" added after it.
        viewHolder.tv_desc.setText(viewModel.getPreMonthStr()+"元");

        // The lowest-price badge appears only when getMin returns 1.
        if (viewModel.getMin() == 1) {
            viewHolder.iv_most_low.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_most_low.setVisibility(View.GONE);
        }
        //item点击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored. The position passed on is the one
                // captured at bind time.
                if (listListener != null)
                    listListener.onListenItemClick(position, viewModel);
            }
        });

    }

    public class ItemListenHomeViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public TextView tv_title;
        public ImageView iv_recommend;
        public TextView tv_desc;
        public ImageView iv_most_low;
        public TextView tv_price;
        public RelativeLayout ll_root;

        /**
         * All six child views are looked up once per holder. ll_root is cast to RelativeLayout, so
         * the view with that id in the layout must be a RelativeLayout or this cast throws.
         */
        public ItemListenHomeViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            iv_recommend = (ImageView) view.findViewById(R.id.iv_recommend);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            iv_most_low = (ImageView) view.findViewById(R.id.iv_most_low);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            ll_root = (RelativeLayout) view.findViewById(R.id.ll_root);
        }
    }

    /**
     * A new listener replaces any earlier one, and passing null turns off tap handling.
     */
    public void setListener(OnListenItemClick listener) {
        listListener = listener;
    }

    public interface OnListenItemClick {
        void onListenItemClick(int position, NewBlackCardModel model);
    }
}
