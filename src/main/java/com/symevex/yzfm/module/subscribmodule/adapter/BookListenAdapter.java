/*
 * Binds BookListenModel entries to rows that show a name and a book count in parentheses. Row 0
 * shows the global MyApplication.bookListenAllCount instead of its own count. The selected row is
 * colored in two ways: onBindViewHolder compares the position with
 * MyApplication.bookListenSelPosition, and setViewHolderPrevious recolors holders directly,
 * remembering the last one it highlighted.
 */
package com.symevex.yzfm.module.subscribmodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.base.MyApplication;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BookListenModel;

public class BookListenAdapter extends BaseRecyclerViewAdapter<BookListenModel> {

    public class ItemBookListenViewHolder extends ViewHolder {
        public TextView tevName,tevBookCount;
        public ItemBookListenViewHolder(View itemView) {
            super(itemView);
            tevName = (TextView) itemView.findViewById(R.id.tevName);
            tevBookCount = (TextView) itemView.findViewById(R.id.tevBookCount);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booklisten,parent,false);
        return new ItemBookListenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BookListenModel viewModel, int position) {
        ItemBookListenViewHolder viewHolder = (ItemBookListenViewHolder) holder;
        viewHolder.tevName.setText(viewModel.getName());
        viewHolder.tevBookCount.setText(String.format("(%s本)",viewModel.getBookCount()));
        // Row 0 replaces the count set just above. If bookListenAllCount is 12, row 0 shows
        // "(12本)" whatever its model's own count is.
        if(position == 0){
            viewHolder.tevBookCount.setText(String.format("(%s本)",MyApplication.bookListenAllCount));
        }
        // Both branches set both colors because holders are recycled. A holder that was
        // highlighted for another position must be reset to the default color.
        if(position == MyApplication.bookListenSelPosition){
            viewHolder.tevName.setTextColor(Color.parseColor("#ffa000"));
            viewHolder.tevBookCount.setTextColor(Color.parseColor("#ffa000"));
        }else{
            viewHolder.tevName.setTextColor(Color.parseColor("#333333"));
            viewHolder.tevBookCount.setTextColor(Color.parseColor("#333333"));
        }
    }

    public ItemBookListenViewHolder mViewHolderPrevious;
    /**
     * Resets the previously remembered holder to the default color, highlights the given one, and
     * remembers it for the next call. The argument is dereferenced without a check, so it must not
     * be null.
     */
    public void setViewHolderPrevious(ItemBookListenViewHolder viewHolder){
        if (mViewHolderPrevious != null) {
            mViewHolderPrevious.tevName.setTextColor(Color.parseColor("#333333"));
            mViewHolderPrevious.tevBookCount.setTextColor(Color.parseColor("#333333"));
        }
        viewHolder.tevName.setTextColor(Color.parseColor("#ffa000"));
        viewHolder.tevBookCount.setTextColor(Color.parseColor("#ffa000"));
        mViewHolderPrevious = viewHolder;
    }
}
