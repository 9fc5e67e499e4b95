// Stands in for LRecyclerViewAdapter (com.github.jdsjlzx, not served): wraps an adapter with header and
// footer views, and with the refresh header and load-more footer of the LRecyclerView it is set on.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 100000;

    private final RecyclerView.Adapter inner;
    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /** The LRecyclerView this adapter is set on; it supplies the refresh header and load-more footer. */
    LRecyclerView owner;

    public LRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + itemOffset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + itemOffset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + itemOffset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + itemOffset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        notifyDataSetChanged();
    }

    private boolean hasRefreshHeader() {
        return owner != null && owner.pullRefreshEnabled;
    }

    private boolean hasLoadMoreFooter() {
        return owner != null && owner.loadMoreEnabled;
    }

    /** Position of the first wrapped item. */
    int itemOffset() {
        return (hasRefreshHeader() ? 1 : 0) + headers.size();
    }

    int innerItemCount() {
        return inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return itemOffset() + inner.getItemCount() + footers.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasRefreshHeader()) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            position--;
        }
        if (position < headers.size()) return TYPE_HEADER + position;
        position -= headers.size();
        if (position < inner.getItemCount()) return inner.getItemViewType(position);
        position -= inner.getItemCount();
        if (position < footers.size()) return TYPE_FOOTER + position;
        return TYPE_LOAD_MORE_FOOTER;
    }

    private boolean isOwnType(int type) {
        return type >= TYPE_REFRESH_HEADER && type < TYPE_FOOTER + footers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!isOwnType(viewType)) return inner.onCreateViewHolder(parent, viewType);
        View view;
        if (viewType == TYPE_REFRESH_HEADER) view = owner.refreshHeader;
        else if (viewType == TYPE_LOAD_MORE_FOOTER) view = owner.loadMoreFooter;
        else if (viewType < TYPE_FOOTER) view = headers.get(viewType - TYPE_HEADER);
        else view = footers.get(viewType - TYPE_FOOTER);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int innerPosition = position - itemOffset();
        if (innerPosition < 0 || innerPosition >= inner.getItemCount()) return;
        inner.onBindViewHolder(holder, innerPosition, payloads);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition() - itemOffset();
                    if (onItemClickListener != null && at >= 0 && at < inner.getItemCount()) {
                        onItemClickListener.onItemClick(v, at);
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isOwnType(holder.getItemViewType())) inner.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        spanWholeRows(recyclerView.getLayoutManager());
    }

    /** In a grid, headers and footers take a whole row; wrapped items keep their own span sizes. */
    void spanWholeRows(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) return;
        GridLayoutManager grid = (GridLayoutManager) layoutManager;
        GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
        if (current instanceof WholeRowSpans) current = ((WholeRowSpans) current).itemSpans;
        grid.setSpanSizeLookup(new WholeRowSpans(grid, current));
    }

    private class WholeRowSpans extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup itemSpans;

        WholeRowSpans(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup itemSpans) {
            this.grid = grid;
            this.itemSpans = itemSpans;
        }

        @Override
        public int getSpanSize(int position) {
            int innerPosition = position - itemOffset();
            if (innerPosition < 0 || innerPosition >= inner.getItemCount()) return grid.getSpanCount();
            return itemSpans.getSpanSize(innerPosition);
        }
    }
}
