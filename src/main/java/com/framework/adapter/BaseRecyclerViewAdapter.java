/*
 * Supplies a generic RecyclerView adapter over a list of items, with a view holder that caches
 * child views and arbitrary objects by integer key. Subclasses create holders and bind one item
 * each. The final framework bind step records the position, looks up the item, calls the subclass
 * bind and then wires an optional whole-row click listener. Changing the list through setData or
 * addDatas ends in updates, which redraws every row.
 */
package com.framework.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> implements ListAdapter<T> {

    protected OnItemClickListener onItemClickListener;
    /**
     * Starts as an empty list so getItemCount and getItem work before setData; setData keeps the
     * caller's list object itself, so addDatas later appends to that same list.
     */
    protected List<T> datas = new ArrayList<>();

    @Override
    public void setData(List<T> datas) {
        this.datas = datas;
        updates();
    }

    public void addDatas(List<T> datas) {
        if (this.datas != null) {
            this.datas.addAll(datas);
            updates();
        }
    }

    public List<T> getDatas() {
        return this.datas;
    }

    @Override
    public void updates() {
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing; for example, position 3 on a
        // 3-item list returns null.
        return datas != null && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return (datas != null && datas.size() > 0) ? datas.size() : 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder holder, T data, int position);
    
    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is already stored in the holder when the subclass bind runs.
        holder.setPosition(position);
        T data = getItem(position);
        onBindViewHolder(holder, data, position);
        if (onItemClickListener != null) {
            // A new listener is attached on each bind, and it reports the position captured at
            // that bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder, position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int position = -1;
        private int type;
        private SparseArray<View> viewCache = new SparseArray<>();
        private SparseArray<Object> otherCache = new SparseArray<>();


        public ViewHolder(View view) {
            super(view);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * The first lookup of an id searches the item view and caches the view it finds. The
         * cached view is returned cast to whatever type the caller assigns it to.
         */
        public <P> P getView(@IdRes int id) {
            View cacheView = viewCache.get(id);
            if (cacheView == null) {
                cacheView = itemView.findViewById(id);
                viewCache.put(id, cacheView);
            }
            return (P) cacheView;
        }

        public <R> R getObj(int key) {
            Object obj = otherCache.get(key);
            return (R) obj;
        }

        public void putObj(int key, Object obj) {
            otherCache.put(key, obj);

        }
    }
}
