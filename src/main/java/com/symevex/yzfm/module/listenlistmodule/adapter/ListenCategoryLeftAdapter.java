/*
 * Binds the left-hand list of listen categories, each row showing its tag name and its book count
 * followed by "本". mViewHolderPrevious tracks the one highlighted row. setViewHolderPrevious
 * paints the old row back to grey and paints the new row white, with orange text and a visible
 * line. Binding position 0 selects that row, so the first category starts highlighted.
 * setViewHolderPrevious is public, so a row can also be selected from outside the adapter.
 */
package com.symevex.yzfm.module.listenlistmodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenTypeModel;

/**
 * 描述:听书分类
 */

public class ListenCategoryLeftAdapter extends BaseRecyclerViewAdapter<ListenTypeModel> {
    /**
     * Holder currently drawn as selected, or null when none is. Holders are recycled, so this
     * holder may later be bound to a different position.
     */
    public ItemListenCategoryViewHolder mViewHolderPrevious;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typelist, parent, false);
        return new ItemListenCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final ListenTypeModel viewModel, final int position) {
        final ItemListenCategoryViewHolder holder = ((ItemListenCategoryViewHolder) vh);
        holder.tevTagName.setText(viewModel.getTagName());
        holder.tevBookCount.setText(viewModel.getBookCount() + "本");
        // Example: if the highlighted holder is reused for position 7, it equals
        // mViewHolderPrevious, so it is repainted grey and the selection is cleared. No holder is
        // then highlighted until position 0 is bound again or setViewHolderPrevious is called.
        if (position == 0) {
            setViewHolderPrevious(holder);
        } else if (holder == mViewHolderPrevious) {
            holder.lltItemType.setBackgroundColor(Color.parseColor("#f9f9f9"));
            holder.tevTagName.setTextColor(Color.parseColor("#333333"));
            holder.tevBookCount.setTextColor(Color.parseColor("#999999"));
            holder.tevLine.setVisibility(View.INVISIBLE);
            mViewHolderPrevious = null;
        }
    }


    /**
     * 缓存当前holder
     *
     * @param holder
     */
    public void setViewHolderPrevious(ItemListenCategoryViewHolder holder) {
        // Only the single tracked holder is reset. The new holder may be the same object, in which
        // case it is reset and then highlighted again.
        if (mViewHolderPrevious != null) {
            mViewHolderPrevious.lltItemType.setBackgroundColor(Color.parseColor("#f9f9f9"));
            mViewHolderPrevious.tevTagName.setTextColor(Color.parseColor("#333333"));
            mViewHolderPrevious.tevBookCount.setTextColor(Color.parseColor("#999999"));
            mViewHolderPrevious.tevLine.setVisibility(View.INVISIBLE);
        }
        holder.lltItemType.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.tevTagName.setTextColor(Color.parseColor("#ffa000"));
        holder.tevBookCount.setTextColor(Color.parseColor("#ffa000"));
        holder.tevLine.setVisibility(View.VISIBLE);
        // The adapter stores the holder object, not a position, so the highlight belongs to that
        // view until it is replaced or cleared in onBindViewHolder.
        mViewHolderPrevious = holder;
    }

    public class ItemListenCategoryViewHolder extends ViewHolder {
        public TextView tevLine, tevTagName, tevBookCount;
        public LinearLayout lltItemType;

        public ItemListenCategoryViewHolder(View itemView) {
            super(itemView);
            tevLine = (TextView) itemView.findViewById(R.id.tevLine);
            tevTagName = (TextView) itemView.findViewById(R.id.tevTagName);
            tevBookCount = (TextView) itemView.findViewById(R.id.tevBookCount);
            lltItemType = (LinearLayout) itemView.findViewById(R.id.lltItemType);
        }
    }
}
