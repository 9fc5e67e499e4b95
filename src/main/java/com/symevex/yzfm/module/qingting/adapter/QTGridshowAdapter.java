/*
 * Renders album entries as a three-column grid of cover images with titles. onCreateViewHolder
 * inflates each cell, and its holder sizes the cell and the cover from the screen width.
 * onBindViewHolder then sets the title and loads the thumb with Picasso into that fixed-size view,
 * falling back to a placeholder.
 */
package com.symevex.yzfm.module.qingting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AlbumModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;

public class QTGridshowAdapter extends BaseRecyclerViewAdapter<AlbumModel> {
    public QTGridshowAdapter(Context context){
        this.context=context;
    }
    /**
     * Used only to get the Picasso instance; the constructor stores whatever context the caller
     * passes.
     */
    private Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_grid_qtchannel, parent, false);
        return new ItemBooklistViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final AlbumModel data, final int position) {
        ItemBooklistViewHolder viewHolder = (ItemBooklistViewHolder) holder;
        viewHolder.item_update.setText(data.getTitle());
        String imgUrl = data.getThumb();
        // Picasso shows the same placeholder while loading and on failure, so a broken link looks
        // the same as a cell that is still loading.
        if (Util.isNotEmpty(imgUrl)) {
            Picasso.with(context)
                    .load(imgUrl)
                    .placeholder(R.mipmap.placeholder_default2)
                    .error(R.mipmap.placeholder_default2)
                    .into(viewHolder.item_thumb);
        } else {
            // Without a thumb, a pending load is cancelled and the placeholder is set explicitly so
            // a recycled holder does not keep the previous album's image.
            Picasso.with(context).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default2);
        }
    }

    public class ItemBooklistViewHolder extends ViewHolder {
        public ImageView item_thumb;
        public TextView item_update;
        /**
         * This field initializer runs after super(convertView) returns, so getView already has the
         * item view to search.
         */
        public LinearLayout ll_root=(LinearLayout) getView(R.id.ll_root);
        public ItemBooklistViewHolder(View convertView) {
            super(convertView);
            item_thumb = (ImageView) convertView.findViewById(R.id.iv_head);
            item_update = (TextView) getView(R.id.tv_title);
            // Screen width less 10 dp is split into three equal columns, matching the span count
            // of 3 that the fragment gives its GridLayoutManager.
            int sreenWidth= DensityUtil.getScreenWidth()- org.xutils.common.util.DensityUtil.dip2px(10);
            int pading=org.xutils.common.util.DensityUtil.dip2px(20);//每个左右边距相加
            // Worked example: on a 1080 px screen at density 3, 1080 - 30 = 1050, each cell is
            // 1050 / 3 = 350 px, and the cover is 350 - 60 = 290 px; integer division drops any
            // remainder.
            int itemWidth=(sreenWidth/3);
            int imgWidth=itemWidth-pading;
            ll_root.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Width and height are both imgWidth, so the cover is square whatever the source
            // image's shape.
            item_thumb.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
        }
    }



}
