/*
 * Binds card offers into recycler rows, each showing name, price, a recommended badge and an
 * action label. The label is fixed when the adapter is built: it reads "renew" if the user has
 * already bought, otherwise "activate". A tap on the action passes the row position and its model
 * to the one listener set through setListener. If no listener is set, the tap does nothing. The
 * bottom divider is hidden only on the last row.
 */
package com.symevex.yzfm.module.blackcardmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.CardModel;

public class BlackCardlistAdapter extends BaseRecyclerViewAdapter<CardModel> {

    private Context context;
    /**
     * Read on every bind but only set in the constructor, so a change in purchase state needs a
     * new adapter; the fragment builds one on each load.
     */
    private boolean hasBuy = false;

    public BlackCardlistAdapter(Context mContext, boolean isBuy) {
        this.context = mContext;
        this.hasBuy = isBuy;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blackcard, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final CardModel data, final int position) {
        ThisViewHolder viewHolder = (ThisViewHolder) holder;
        // A null entry is hidden rather than removed, so it still takes a position and still
        // counts toward getItemCount.
        if (data == null) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.tevName.setText(data.getName());
            // Appending an empty string turns the price into text, so setText gets a string
            // whatever type the price has.
            viewHolder.tevPrice.setText(data.getPrice()+"");
            if (data.isRecommend()){
                viewHolder.imvRecommend.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imvRecommend.setVisibility(View.GONE);
            }

            if (hasBuy){
                viewHolder.tevRenew.setText("续费");
            }else {
                viewHolder.tevRenew.setText("开通");
            }
            // With 3 items, position 2 hides the divider and positions 0 and 1 show it. Both
            // branches are needed because recycled holders keep their old visibility.
            if (position==getItemCount()-1){//最低一行
                viewHolder.tvLine.setVisibility(View.GONE);
            }else {
                viewHolder.tvLine.setVisibility(View.VISIBLE);
            }
            // A fresh listener on each bind captures this row's position and data, so a recycled
            // view reports the item it now shows.
            viewHolder.tevRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so calling setListener after
                    // setAdapter still takes effect.
                    if (listListener!=null){
                        listListener.onTevRenewClick(position,data);
                    }
                }
            });
        }
    }

    private OnListenItemClick listListener;

    public void setListener(OnListenItemClick listener){
        this.listListener=listener;
    }
    public interface OnListenItemClick{
        void onTevRenewClick(int position, CardModel cardModel);
    }

    /**
     * Looks up each child view once per inflated row; the casts assume item_blackcard holds these
     * ids with these view types.
     */
    class ThisViewHolder extends ViewHolder {
        public TextView tevName,tevPrice,tevRenew,tvLine;
        public ImageView imvRecommend;
        public ThisViewHolder(View itemView) {
            super(itemView);
            tevName = (TextView) itemView.findViewById(R.id.tevName);
            tevPrice = (TextView) itemView.findViewById(R.id.tevPrice);
            imvRecommend = (ImageView) itemView.findViewById(R.id.imvRecommend);
            tevRenew = (TextView) itemView.findViewById(R.id.tevRenew);
            tvLine = (TextView) itemView.findViewById(R.id.tvLine);
        }
    }

}
