/*
 * Binds book-list rows that show a title, description, count, a badge for new entries and a wide
 * cover image. Each holder sizes its cover frame from the screen width once, when it is created.
 * Binding then fills the views from the row's model, or hides the row for a null entry.
 */
package com.symevex.yzfm.module.booklistmodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.xutils.common.util.DensityUtil;

public class BooklistAdapter extends BaseRecyclerViewAdapter<BooklistViewModel> {

    Transformation mTransformation;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mTransformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(5)
                .borderColor(Color.BLACK)
                .borderWidthDp(0)
                .oval(false)
                .build();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booklist, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BooklistViewModel data, final int position) {
        ThisViewHolder viewHolder = (ThisViewHolder) holder;
        // A null entry hides the whole row. The other branch sets the row visible
        // again.
        if(data == null){
            viewHolder.itemView.setVisibility(View.GONE);
        }else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // The badge is set on every bind because a recycled holder keeps the last entry's
            // visibility.
            viewHolder.item_update.setVisibility(data.isNew() ? View.VISIBLE : View.GONE);
            viewHolder.item_title.setText(data.getmTitle());
            viewHolder.item_des.setText(data.getmDes());
            viewHolder.item_count.setText(data.getmCount());
            String imgUrl =  data.getThumb();
            if(Util.isNotEmpty(imgUrl)) {
                Picasso.with(viewHolder.item_thumb.getContext()).load(imgUrl).placeholder(R.mipmap.placeholder_st).error(R.mipmap.placeholder_st).into(viewHolder.item_thumb);
            }else{
                // Cancelling the recycled holder's pending load keeps it from later covering the
                // placeholder.
                Picasso.with(viewHolder.item_thumb.getContext()).cancelRequest(viewHolder.item_thumb);
                viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_st);
            }
        }
    }



    /**
     * Looks up the row views once per holder, so binding only has to set their content.
     */
    class ThisViewHolder extends ViewHolder{

        public ThisViewHolder(View itemView) {
            super(itemView);

            layout_thumb = (RelativeLayout) itemView.findViewById(R.id.layout_thumb);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_des = (TextView) itemView.findViewById(R.id.item_des);
            item_count = (TextView) itemView.findViewById(R.id.item_count);
            item_thumb = (ImageView) itemView.findViewById(R.id.item_thumb);
            item_update = (ImageView) getView(R.id.item_update);

            // Thumbnail spans the screen width minus margins, with a 2:1 aspect ratio
            int tempWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
            // For example, a 1080px-wide screen at density 3 gives 1080 - 90 = 990 wide by 495
            // high; with an odd width, integer division drops the half pixel. The params type has
            // to suit the frame's parent layout.
            layout_thumb.setLayoutParams(new LinearLayout.LayoutParams(tempWidth, tempWidth/2));
        }
        public RelativeLayout layout_thumb;
        public TextView item_title;
        public TextView item_des;
        public TextView item_count;
        public ImageView item_thumb;
        public ImageView item_update;
    }
}
