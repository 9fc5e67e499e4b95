/*
 * Holds a search section's footer row. The constructor injects more_search, footer_layout and
 * section_title from the inflated view, and render writes the given text, such as the result count
 * that SearchSectionAdapter passes, into section_title.
 */
package com.symevex.yzfm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.yzfm.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CountFooterViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.more_search)
    public ImageView more_search;
    @ViewInject(R.id.footer_layout)
    public LinearLayout footer_layout;
    @ViewInject(R.id.section_title)
    private TextView section_title;

    public CountFooterViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void render(String title) {
        section_title.setText(title);
    }
}
