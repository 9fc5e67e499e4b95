/*
 * Holds one search result row. render sets the title text, setTag stores the result id on the
 * title view, and setPosition stores the row index on the position view;
 * SearchSectionAdapter.onClick reads both tags back.
 */
package com.symevex.yzfm.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symevex.yzfm.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CountItemViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.search_title)
    private TextView tvTitle; //Item的内容
    @ViewInject(R.id.position)
    private TextView position_txt;

    public CountItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void render(String title) {
        tvTitle.setText(title);
    }

    public void setTextColor(String color) {
        // Color.parseColor accepts strings like "#777777" and throws IllegalArgumentException on
        // an unparseable value.
        tvTitle.setTextColor(Color.parseColor(color));
    }

    public void setTag(String tag) {
        tvTitle.setTag(tag);
    }

    public void setPosition(int position) {
        position_txt.setTag(position);
    }
}
