/*
 * Delegate that supplies a layout, claims items for a view type and binds them to a
 * BaseViewHolder.
 */
package com.symevex.yzfm.interf;

import com.symevex.yzfm.adapter.BaseViewHolder;

public interface ItemViewDelegate<T> {

  int getItemViewLayoutId();

  boolean isForViewType(T item,int position);

  void convert(BaseViewHolder holder, T t, int position);

}
