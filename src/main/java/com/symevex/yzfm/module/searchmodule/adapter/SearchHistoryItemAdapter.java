/*
 * Shows saved search history entries as rows with a name and a delete icon. Tapping the icon
 * reports the row position to an optional DelListener, and whoever listens is left to remove the
 * entry.
 */
package com.symevex.yzfm.module.searchmodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.SearchHistory;

public class SearchHistoryItemAdapter extends BaseRecyclerViewAdapter<SearchHistory> {

    /**
     * Callback for delete taps; the adapter itself does not remove the entry or change its data.
     */
    public interface DelListener {
        void del(int position);
    }

    DelListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eearch_history, parent, false);
        return new SearchHistoryHolder(view);
    }

    public void setDelListener(DelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, SearchHistory data, final int position) {
        SearchHistoryHolder mHolder = (SearchHistoryHolder) holder;
        mHolder.tv_name.setText(data.getName());

        // The listener field is read when the icon is tapped, not when the row is bound, so a
        // listener set after binding still receives taps, and when none is set, taps do nothing.
        mHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.del(position);
                }
            }
        });
    }

    class SearchHistoryHolder extends ViewHolder {

        public TextView tv_name;
        public ImageView iv_del;

        public SearchHistoryHolder(View view) {
            super(view);
            tv_name = (TextView) getView(R.id.tv_name);
            iv_del = (ImageView) getView(R.id.iv_del);

        }
    }
}
