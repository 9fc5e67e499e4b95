// Stands in for LRecyclerView's OnItemClickListener (com.github.jdsjlzx, not served): told of a tap on
// an item, with its position in the wrapped adapter (headers not counted).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
