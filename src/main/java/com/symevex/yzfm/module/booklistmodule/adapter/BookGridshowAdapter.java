/*
 * Binds book entries into grid cells, each showing a cover thumbnail and a badge that marks new
 * entries. The width and height given to the constructor are stored before any holder exists. Each
 * holder created afterwards reads them to fix its thumbnail size. Binding then loads the cover
 * with Picasso into that thumbnail, or falls back to a placeholder when the entry has no image
 * URL.
 */
package com.symevex.yzfm.module.booklistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookInGridModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.LogUtil;

public class BookGridshowAdapter extends BaseRecyclerViewAdapter<BookInGridModel> {

    private Context context;
    /**
     * Thumbnail size in pixels, as passed to the layout params; if either value is 0 or less, the
     * size from the item layout is kept.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;

    public BookGridshowAdapter(Context mContext, int width, int height){
        this.context = mContext;
        imgWidth = width;
        imgHeight = height;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_booklist, parent, false);
        return new ItemBooklistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BookInGridModel data, final int position) {
        ItemBooklistViewHolder viewHolder = (ItemBooklistViewHolder) holder;

        LogUtil.i("booklist imgUrl postion: "+position + "  thumb:" +  data.imgUrl + " " + viewHolder.item_thumb.getWidth() + " width:" + imgWidth + " " + imgHeight);
        viewHolder.item_update.setVisibility(data.isNew() ? View.VISIBLE : View.GONE);

        String imgUrl =  data.imgUrl;
        if(Util.isNotEmpty(imgUrl)) {
            Picasso.with(context).load(imgUrl).placeholder(R.mipmap.placeholder_st).error(R.mipmap.placeholder_st).into(viewHolder.item_thumb);
        }else{
            Picasso.with(context).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_st);
        }
    }

    /**
     * An inner, non-static class, so each holder can read the adapter's size fields when it is
     * built.
     */
    public class ItemBooklistViewHolder extends ViewHolder{

        public ItemBooklistViewHolder(View itemView) {
            super(itemView);
            item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
            item_update = (ImageView) getView(R.id.item_update);
            // Both values must be positive; for example 200 by 300 gives a 200x300 thumbnail. The
            // params type has to suit the thumbnail's parent layout.
            if(imgWidth > 0 && imgHeight > 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                item_thumb.setLayoutParams(params);
            }
        }
        public ImageView item_thumb;
        public ImageView item_update;
    }
}
