/*
 * Lists recharge and spending records. Each row shows its time, a name with a prefix chosen by
 * trade type, an amount formatted by the wallet type given to the constructor, and an optional
 * goods-type label.
 */
package com.symevex.yzfm.module.minemodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.InpourModel;

/**
 * 充值历史
 */

public class InpourListAdapter extends BaseRecyclerViewAdapter<InpourModel.ListBean> {

    /**
     * A value of 1 prefixes the amount with "+", and 2 shows it as it is. Any other value leaves
     * item_Money's text unchanged during binding.
     */
    int walletType;


    public InpourListAdapter(int type) {
        this.walletType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_history, parent, false);
        return new ItemInpourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, InpourModel.ListBean data, int position) {
        ItemInpourViewHolder viewHolder = (ItemInpourViewHolder) holder;
        viewHolder.item_Time.setText(data.showAddTime());
        // Trade types 1, 3 and 4 put a bracketed label before the name; type 3 with the name "X"
        // shows "(黑卡)X". Type 0 and every other value, including 2, show the plain name.
        if (data.getTradeType() == 0) {
            viewHolder.item_goodName.setText(data.getGoodName());
        } else if (data.getTradeType() == 1) {//兑换券
            viewHolder.item_goodName.setText("(兑换券)" + data.getGoodName());
        } else if (data.getTradeType() == 3) {//黑卡
            viewHolder.item_goodName.setText("(黑卡)" + data.getGoodName());
        } else if (data.getTradeType() == 4) {//活动
            viewHolder.item_goodName.setText("(活动)" + data.getGoodName());
        } else {
            viewHolder.item_goodName.setText(data.getGoodName());

        }
        if (walletType == 1) {
            viewHolder.item_Money.setText("+" + data.getShowPayAmount());
        } else if (walletType == 2) {
            viewHolder.item_Money.setText("" + data.getShowPayAmount());
        }

        // Each known goods-type code maps to its own label text. Unknown codes hide the label with
        // GONE, so it takes no space in the row.
        if (data.getGoodType() == 3) {//声度
            viewHolder.item_goodType.setText("声度");
            viewHolder.item_goodType.setVisibility(View.VISIBLE);
        } else if (data.getGoodType() == 2) {//听书
            viewHolder.item_goodType.setText("听书");
            viewHolder.item_goodType.setVisibility(View.VISIBLE);
        } else if (data.getGoodType() == 4) {//书单
            viewHolder.item_goodType.setText("书单");
            viewHolder.item_goodType.setVisibility(View.VISIBLE);
        } else if (data.getGoodType() == 5) {//精品课
            viewHolder.item_goodType.setText("精品课");
            viewHolder.item_goodType.setVisibility(View.VISIBLE);
        } else if (data.getGoodType() == 100) {//黑卡
            viewHolder.item_goodType.setText("黑卡");
            viewHolder.item_goodType.setVisibility(View.VISIBLE);
        } else if (data.getGoodType() == 300) {//专辑
            viewHolder.item_goodType.setText("专辑");
            viewHolder.item_goodType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_goodType.setVisibility(View.GONE);
        }
    }
}
