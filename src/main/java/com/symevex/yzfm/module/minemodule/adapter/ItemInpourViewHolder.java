/*
 * Holds the four text views of a history row, looked up by id once so binding does not search the
 * view tree each time.
 */
package com.symevex.yzfm.module.minemodule.adapter;

import android.view.View;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class ItemInpourViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public TextView item_goodName;
    public TextView item_Time;
    public TextView item_Money;
    public TextView item_goodType;


    public ItemInpourViewHolder(View view) {
        super(view);
        // The field names differ from the layout ids: goodName maps to tevGoodName, Time to
        // tevTime, Money to tevMoney and goodType to tevType.
        item_goodName = (TextView) itemView.findViewById(R.id.tevGoodName);
        item_Time = (TextView) itemView.findViewById(R.id.tevTime);
        item_Money = (TextView) itemView.findViewById(R.id.tevMoney);
        item_goodType = (TextView) itemView.findViewById(R.id.tevType);


    }


}
