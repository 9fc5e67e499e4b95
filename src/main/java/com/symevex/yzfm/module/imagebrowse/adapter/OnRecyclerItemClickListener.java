/*
 * Reports a click on a RecyclerView item with the view and its position.
 */
package com.symevex.yzfm.module.imagebrowse.adapter;

import android.view.View;

/**
 * RecyclerView 的点击事件
 */

public interface OnRecyclerItemClickListener {
    void click(View view, int positon);
}
