/*
 * Shows SearchCommonModel entries as plain text rows: each row inflates layout_search_item into a
 * SearchHistoryHolder, and binding writes the model's name into that holder's tv_name view.
 */
package com.symevex.yzfm.module.searchmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.searchmodule.SearchCommonModel;

public class SearchCommonItemAdapter extends BaseRecyclerViewAdapter<SearchCommonModel> {

    /**
     * Rows are inflated from this context, not from the parent's, so it has to be supplied through
     * the constructor before any row is created.
     */
    Context context;

    public SearchCommonItemAdapter(Context context) {
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item, parent, false);
        return new SearchHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, SearchCommonModel data, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        SearchHistoryHolder mHolder = (SearchHistoryHolder) holder;
        mHolder.tv_name.setText(data.getName());
    }

    class SearchHistoryHolder extends ViewHolder {

        public TextView tv_name;

        public SearchHistoryHolder(View view) {
            super(view);
            tv_name = (TextView) getView(R.id.tv_name);

        }
    }
}
