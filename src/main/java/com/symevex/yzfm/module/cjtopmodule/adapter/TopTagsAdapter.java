/*
 * Shows tags as RecyclerView rows, each with its name, use count and a status image that is
 * visible only for the selected tag. onCreateViewHolder inflates the row layout and wraps it in a
 * TagsViewHolder, which looks up the three views once so that onBindViewHolder only sets text,
 * color and visibility.
 */
package com.symevex.yzfm.module.cjtopmodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.albenex.fmplayer.data.model.TagsModel;

public class TopTagsAdapter extends BaseRecyclerViewAdapter<TagsModel> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_tags, parent, false);
        return new TagsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, TagsModel data, int position) {
        // The cast holds because this adapter's onCreateViewHolder returns only TagsViewHolder
        // instances.
        TagsViewHolder tagsHolder = (TagsViewHolder) holder;
        tagsHolder.item_tagname.setText(data.tagName);
        tagsHolder.item_count.setText(data.useCount);
        // The tag named "全部" is drawn in the darker #333333 and every other tag in #666666.
        // tagName must be non-null, because equals is called on it.
        if(data.tagName.equals("全部")){
            tagsHolder.item_tagname.setTextColor(Color.parseColor("#333333"));
        }else {
            tagsHolder.item_tagname.setTextColor(Color.parseColor("#666666"));
        }
        if(data.isSelected) {
            tagsHolder.item_status.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the image's space, so selected and unselected rows
            // keep the same layout.
            tagsHolder.item_status.setVisibility(View.INVISIBLE);
        }
    }


    class TagsViewHolder extends ViewHolder {
        public TextView item_tagname,item_count;
        public ImageView item_status;


        public TagsViewHolder(View itemView) {
            super(itemView);
            item_tagname = (TextView)itemView.findViewById(R.id.item_tagname);
            item_count = (TextView)itemView.findViewById(R.id.item_count);
            item_status = (ImageView) itemView.findViewById(R.id.item_status);
        }
    }
}
