/*
 * Shows BigMenuItem tags as a RecyclerView list of text tabs built from item_big_menu. On each
 * bind the tab gets its tag name and an orange or dark gray colour from the item's checked flag.
 * Taps go to the single OnListenItemClick set through setListener.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BigMenuItem;

import org.xutils.common.util.DensityUtil;

public class BigMenuAdapter extends BaseRecyclerViewAdapter<BigMenuItem> {

    private Context mContext;

    int tvWidth = DensityUtil.dip2px(50);
    private OnListenItemClick listListener;

    public BigMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_menu, parent, false);
        return new ItemListenHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final BigMenuItem viewModel, final int position) {
        ItemListenHomeViewHolder viewHolder = (ItemListenHomeViewHolder) vh;
        // Both colour branches run on every bind, so a recycled tab always matches its current
        // item.
        viewHolder.tv_tab.setText(viewModel.getTagName());
        //选中项高亮
        if (viewModel.isChecked()) {
            // The adapter only reads isChecked and never changes it, so a tap changes the
            // highlight only after that flag is updated and the row is bound again.
            viewHolder.tv_tab.setTextColor(Color.parseColor("#ffa000"));
        } else {
            viewHolder.tv_tab.setTextColor(Color.parseColor("#333333"));
        }
        //item点击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing. The position passed on is the one
                // captured at bind time.
                if (listListener != null)
                    listListener.onListenItemClick(position, viewModel);
            }
        });

    }

    public class ItemListenHomeViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public TextView tv_tab;

        public ItemListenHomeViewHolder(View view) {
            super(view);
            // tv_tab is looked up once per holder and reused on each bind.
            tv_tab = (TextView) view.findViewById(R.id.tv_tab);
        }
    }

    /**
     * Setting a new listener replaces the old one. Passing null stops tap handling.
     */
    public void setListener(OnListenItemClick listener) {
        listListener = listener;
    }

    public interface OnListenItemClick {
        void onListenItemClick(int position, BigMenuItem model);
    }
}
