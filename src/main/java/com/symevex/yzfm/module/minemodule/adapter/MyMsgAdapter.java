/*
 * Shows messages in a recycler list: each row is inflated from item_message, and its holder gets
 * the message content and display time.
 */
package com.symevex.yzfm.module.minemodule.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.GetMessageModel;

/**
 * 消息
 */

public class MyMsgAdapter extends BaseRecyclerViewAdapter<GetMessageModel.ListBean> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's root layout parameters are not resolved
        // against the RecyclerView parent. The other adapters pass the parent with attachToRoot
        // set to false.
        View view = View.inflate(parent.getContext(), R.layout.item_message, null);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, GetMessageModel.ListBean data, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;

        viewHolder.item_text.setText(data.getMessageContent());
        viewHolder.item_time.setText(data.getShowTime());

    }

    /**
     * Caches the content and time views, so binding only sets their text.
     */
    class MessageViewHolder extends ViewHolder {

        TextView item_text, item_time;

        public MessageViewHolder(View view) {
            super(view);

            item_text = (TextView) view.findViewById(R.id.item_text);
            item_time = (TextView) view.findViewById(R.id.item_time);
        }
    }

}
