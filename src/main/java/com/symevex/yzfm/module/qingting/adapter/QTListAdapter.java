/*
 * Binds album entries into list rows showing cover, title, summary, episode count and price, and
 * forwards row taps to an optional listener. Each bind sets every text field, the title's trailing
 * drawable and the cover, loading the cover through Picasso. Each bind also attaches a fresh click
 * listener that captures the bound position and model. The listener is supplied separately through
 * setListener and may be absent, in which case taps do nothing.
 */
package com.symevex.yzfm.module.qingting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AlbumModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class QTListAdapter extends BaseRecyclerViewAdapter<AlbumModel> {
    private Context mContext;

    public QTListAdapter(Context context) {
        this.mContext = context;
    }

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCrop(true)
            .setConfig(Bitmap.Config.ARGB_8888)
            .setRadius(DensityUtil.dip2px(3))
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_qt_list, parent, false);
        return new QTListHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final AlbumModel viewModel, final int position) {
        QTListHolder viewHolder = (QTListHolder) holder;
        // The count is followed by a fixed unit suffix, so 12 becomes "12集".
        viewHolder.tv_count.setText(viewModel.getBookListCount() + "集");
        viewHolder.tv_desc.setText(viewModel.getSummary());
        viewHolder.tv_title.setText(viewModel.getTitle());
        // The price is compared as a string: only exactly "0" shows the free label, and any other
        // value, including "0.00", is shown after the currency sign, so "9.9" becomes "¥ 9.9".
        if("0".equals(viewModel.getPriceStr())){
            viewHolder.tv_price.setText("免费");
        }else {
            viewHolder.tv_price.setText("¥ " + viewModel.getPriceStr());
        }
        if (viewModel.getIsFinish()==1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.sdlb_wj);
            // setCompoundDrawables draws a drawable using its existing bounds, so they are set
            // here to its minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_title.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.sdlb_wj);
            viewHolder.tv_title.setCompoundDrawables(null, null, drawable, null);
        }
        String thumb = viewModel.getThumb();
        // Empty or missing thumbs skip the network and show the default icon directly.
        if (Util.isNotEmpty(thumb)) {
            Picasso.with(mContext)
                    .load(thumb)
                    .placeholder(R.mipmap.default_icon)
                    .error(R.mipmap.default_icon)
                    .into(viewHolder.iv_head);
        } else {
            viewHolder.iv_head.setImageResource(R.mipmap.default_icon);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives taps.
                if (listListener != null)
                    listListener.onListenItemClick(position, viewModel);
            }
        });
    }

    class QTListHolder extends ViewHolder {
        public ImageView iv_head;
        public TextView tv_title;
        public TextView tv_desc;
        public TextView tv_price;
        public TextView tv_count;

        public QTListHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) getView(R.id.iv_head);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_desc = (TextView) getView(R.id.tv_desc);
            tv_price = (TextView) getView(R.id.tv_price);
            tv_count = (TextView) getView(R.id.tv_count);
        }
    }


    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnListenItemClick listListener;

    public void setListener(OnListenItemClick listener) {
        this.listListener = listener;
    }

    /**
     * Receives the row position and album that were captured when that row was bound.
     */
    public interface OnListenItemClick {
        void onListenItemClick(int position, AlbumModel model);
    }

}
