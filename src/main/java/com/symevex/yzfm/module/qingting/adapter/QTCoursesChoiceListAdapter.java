/*
 * Binds AlbumModel items to a three-per-row grid of square covers with titles. Sizing is done once
 * per holder from the screen width, so every cell in a row gets the same width. Binding loads the
 * thumbnail with Picasso and sets the title text.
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
import com.framework.base.MyApplication;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AlbumModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class QTCoursesChoiceListAdapter extends BaseRecyclerViewAdapter<AlbumModel> {

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder, not the layout file, decides the cell and image size, so changes to widths
        // in item_choice_qtchannel are overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_qtchannel, parent, false);
        return new QTChoiceHolder(view);
    }

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCrop(true)//圆角图片
            .setRadius(DensityUtil.dip2px(3))
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    private boolean isShowUpdate = true;
    private boolean isShowRank = false;
    private boolean isShowFinish = false;
    private String mPage = "";

    class QTChoiceHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public ImageView iv_head; //图片
        public TextView item_title; //内容标题
         public LinearLayout ll_root;

        public QTChoiceHolder(View itemView) {
            super(itemView);
            ll_root = (LinearLayout) getView(R.id.ll_root);
            item_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_head = (ImageView)itemView.findViewById(R.id.iv_head);
            // 每行三列，按屏幕宽度计算条目和图片尺寸
            int width = DensityUtil.getScreenWidth()-DensityUtil.dip2px(10);
            // On a 1080 px screen at density 3, 10dp is 30 px. That gives 1050 / 3 = 350 px per
            // cell and 350 − 60 = 290 px for the image.
            int itemWidth = width/3;
            int imgWidth = itemWidth - DensityUtil.dip2px(20);
            // The cell is fixed at a third of the usable width and wraps its height. The image is
            // made square at imgWidth on both sides.
            ll_root.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv_head.setLayoutParams(new LinearLayout.LayoutParams(imgWidth,imgWidth));
        }
    }
    public void setShowUpdateTime(boolean isShow) {
        this.isShowUpdate = isShow;
    }

    public void setShowRank(boolean isShow) {
        this.isShowRank = isShow;
    }

    public void setShowFinish(boolean isShow) {
        this.isShowFinish = isShow;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder vh, AlbumModel viewModel, int position) {

        QTChoiceHolder viewHolder = (QTChoiceHolder) vh;

        String thumb = viewModel.getThumb();
        // Uses the application context so loads do not depend on the adapter's context.
        // placeholder_default5 shows while loading and when the thumb is null or fails.
        Picasso.with(MyApplication.getInstance().getApplicationContext())
                .load(thumb)
                .error(R.mipmap.placeholder_default5)
                .placeholder(R.mipmap.placeholder_default5)
                .into(viewHolder.iv_head);
        viewHolder.item_title.setText(viewModel.getTitle());

    }

    private Context mContext;

    /**
     * page is stored as given; context is kept alongside it.
     */
    public QTCoursesChoiceListAdapter(Context context, String page){
        mContext = context;
        mPage = page;
    }



}
