/*
 * Binds purchased BigCourseModel rows to the item_big_course_buyed layout: cover, a black-card
 * badge, a finished tag, name, summary, show time and an orange update count. Row taps go to
 * OnListenItemClick. Every optional view is set both visible and gone across its branches, so a
 * recycled row never keeps an earlier item's badges.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BigCourseModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class BigCourseBuyedAdapter extends BaseRecyclerViewAdapter<BigCourseModel> {
    private Context mContext;
    public BigCourseBuyedAdapter(Context context) {
        mContext = context;
    }
    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setImageScaleType(ImageView.ScaleType.FIT_CENTER).setIgnoreGif(true)
        .setFadeIn(true).setUseMemCache(true).setCrop(true).setRadius(DensityUtil.dip2px(3))
        .setLoadingDrawableId(R.mipmap.placeholder_default1).setFailureDrawableId(R.mipmap.placeholder_default1).build();
    /**
     * 50dp in pixels, worked out when the adapter is built.
     */
    int tvWidth = DensityUtil.dip2px(50);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_course_buyed, parent, false);
        return new ItemListenHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final BigCourseModel viewModel, final int position) {

        ItemListenHomeViewHolder viewHolder = (ItemListenHomeViewHolder) vh;
        // Only the thumb is tried here, with no second image as a fallback; an empty thumb cancels
        // any pending Picasso load so a late result can't replace the default icon.
        if(Util.isNotEmpty(viewModel.getThumb())) {
            Picasso.with(mContext).load(viewModel.getThumb()).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(viewHolder.iv_head);
        }else {
            Picasso.with(mContext).cancelRequest(viewHolder.iv_head);
            viewHolder.iv_head.setImageResource(R.mipmap.default_icon);
        }
        // The badge follows isBlackCardAuth on every bind.
        if(viewModel.isBlackCardAuth()){
            viewHolder.item_blackcard_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_blackcard_vip.setVisibility(View.GONE);
        }
        // Only the value 1 shows the finished tag; 0 or any other value hides it.
        if (viewModel.getIsFinish() == 1) {
            viewHolder.tv_all.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_all.setVisibility(View.GONE);
        }

        viewHolder.tv_title.setText(viewModel.getName());
        viewHolder.tv_summary.setText(viewModel.getSummary());


        // Orange is applied on every bind, before the count text is set.
        viewHolder.tv_count.setTextColor(Color.parseColor("#ffa000"));
        viewHolder.tv_course_state.setText(viewModel.getShowTime());
        // A count of 3 shows "3条更新". Zero or a negative count hides the view rather than showing
        // "0条更新".
        if (viewModel.getUpdateCount() > 0) {
            viewHolder.tv_count.setText(viewModel.getUpdateCount() + "条更新");
            viewHolder.tv_count.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_count.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onListenItemClick(position, viewModel);
                }
            }
        });

    }

    /**
     * Looks up the cover, finished tag, texts and badge once by id when the holder is created.
     */
    public class ItemListenHomeViewHolder extends ViewHolder {

        public ImageView iv_head;//封面
        public TextView tv_all;//是否完结
        public TextView tv_title;//标题
        public TextView tv_summary;//概要
        public TextView tv_course_state, tv_count;//课程状态
        public ImageView item_blackcard_vip;

        public ItemListenHomeViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) getView(R.id.iv_head);
            tv_all = (TextView) getView(R.id.tv_all);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_summary = (TextView) getView(R.id.tv_summary);
            tv_course_state = (TextView) getView(R.id.tv_course_state);
            tv_count = (TextView) getView(R.id.tv_count);
            item_blackcard_vip = (ImageView) getView(R.id.item_blackcard_vip);
        }
    }

    public interface OnListenItemClick {
        void onListenItemClick(int position, BigCourseModel audio);
    }

    /**
     * While null, taps are ignored.
     */
    private OnListenItemClick listListener;

    public void setListener(OnListenItemClick listener) {
        this.listListener = listener;
    }

}
