/*
 * Binds AlbumModel items to rows showing episode count, summary, title with a badge, cover and a
 * relative update time. Cover loading goes through ImageUtils, and the title badge needs the
 * Context passed to the constructor. Row clicks go to OnListenItemClick with the bound position
 * and model.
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
import com.albenex.fmplayer.utils.ImageUtils;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class QTBuyedAdapter extends BaseRecyclerViewAdapter<AlbumModel> {

    private OnListenItemClick listListener;

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCrop(true)//圆角图片
            .setConfig(Bitmap.Config.ARGB_8888)
            .setRadius(DensityUtil.dip2px(3))
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qt_buyedt, parent, false);
        return new QTListHolder(view);
    }

    public void setListener(OnListenItemClick listener) {
        this.listListener = listener;
    }

    /**
     * editTime must be a decimal count of seconds; Long.parseLong throws NumberFormatException
     * otherwise. It is scaled to milliseconds and compared with the current clock. A gap of 150000
     * ms gives "2分钟前更新". A gap of 7200000 ms gives "2小时前更新". A gap of a day or more is formatted
     * as a month and day.
     */
    public String getShowTime(String editTime) {
        String showTime;
        long time = Long.parseLong(editTime)*1000;
        long curTime = System.currentTimeMillis();
        long chaTime = curTime - time;
        // Integer division makes any gap under 60000 ms read as 刚刚.
        if (chaTime / (1000 * 60) == 0) {
            showTime = "刚刚";
        } else if (chaTime < 60 * 60 * 1000) {
            showTime = chaTime / (1000 * 60) + "分钟前更新";
        } else if (chaTime < 60 * 60 * 24 * 1000) {
            showTime = chaTime / (1000 * 60 * 60) + "小时前更新";
        } else {
            showTime = Util.getFormatTime(time, "MM月dd日更新");
        }
        return showTime;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder vh, final AlbumModel viewModel, final int position) {
        QTListHolder viewHolder = (QTListHolder) vh;
        // The count is shown with the 集 suffix, e.g. 12 becomes "12集".
        viewHolder.tv_count.setText(viewModel.getBookListCount() + "集");
        viewHolder.tv_desc.setText(viewModel.getSummary());
        viewHolder.tv_title.setText(viewModel.getTitle());
        // A release time of 0 clears the update text.
        if (viewModel.getReleaseTime() != 0) {
            viewHolder.tv_price.setText(getShowTime(viewModel.getReleaseTime() + ""));
        } else {
            viewHolder.tv_price.setText("");
        }
        // setCompoundDrawables draws nothing without bounds, so the badge is sized to its
        // intrinsic minimum first.
        if (viewModel.getIsFinish() == 1) {//完结专辑
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.sdlb_wj);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tv_title.setCompoundDrawables(null, null, drawable, null);
        } else {
            viewHolder.tv_title.setCompoundDrawables(null, null, mContext.getResources().getDrawable(R.mipmap.sdlb_wj), null);
        }
        // Default_icon is the fallback image passed to ImageUtils for the cover.
        ImageUtils.loadSplash(viewModel.getThumb(), viewHolder.iv_head, R.mipmap.default_icon);
        // position and viewModel are final captures, so the listener gets the values from the last
        // bind of this row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null)
                    listListener.onListenItemClick(position, viewModel);
            }
        });
    }

    class QTListHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public ImageView iv_head; //左边图片
        public TextView tv_title; //头部标题
        public TextView tv_desc; //描述
        public TextView tv_count; //课程集数

        public TextView tv_price;//更新时间

        public QTListHolder(View itemView) {
            super(itemView);
            // getView comes from the base holder and resolves the ids against this row.
            iv_head = (ImageView)getView(R.id.iv_head);
            tv_title = (TextView)getView(R.id.tv_title);
            tv_desc = (TextView)getView(R.id.tv_desc);
            tv_price = (TextView)getView(R.id.tv_price);
            tv_count = (TextView)getView(R.id.tv_count);
        }
    }

    public interface OnListenItemClick {
        /**
         * 条目点击
         *
         * @param position 列表位置
         * @param model 专辑
         */
        void onListenItemClick(int position, AlbumModel model);
    }

    private Context mContext;

    /**
     * The context is kept for resource lookups in onBindViewHolder.
     */
    public QTBuyedAdapter(Context context){
        mContext = context;
    }

}
