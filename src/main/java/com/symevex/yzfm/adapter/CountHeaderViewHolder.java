/*
 * Holds a search section's header row. The constructor injects section_title into textView, and
 * render writes the topic label that SearchSectionAdapter supplies.
 */
package com.symevex.yzfm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symevex.yzfm.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CountHeaderViewHolder extends RecyclerView.ViewHolder {
    public CountHeaderViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    @ViewInject(R.id.section_title)
    TextView textView;

    public void render(String category) {
        textView.setText(category);
    }
}
