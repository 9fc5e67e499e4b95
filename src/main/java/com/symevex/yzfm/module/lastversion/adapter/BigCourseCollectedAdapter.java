/*
 * Binds collected ListenVoiceModel items to the same item_big_course_buyed layout the
 * purchased-course list uses: cover, black-card badge, finished tag, display title and summary,
 * show time and an episode count. Row taps go to OnListenItemClick. The only branching is the
 * cover fallback and the visibility of the badge and finished tag.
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
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class BigCourseCollectedAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {
    private Context mContext;
    public BigCourseCollectedAdapter(Context context) {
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
    public void onBindViewHolder(ViewHolder vh, final ListenVoiceModel viewModel, final int position) {

        ItemListenHomeViewHolder viewHolder = (ItemListenHomeViewHolder) vh;
        // An empty thumb cancels any pending Picasso request for the view, so a recycled row shows
        // the default icon and not a late result.
        if(Util.isNotEmpty(viewModel.getThumb())) {
            Picasso.with(mContext).load(viewModel.getThumb()).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(viewHolder.iv_head);
        }else {
            Picasso.with(mContext).cancelRequest(viewHolder.iv_head);
            viewHolder.iv_head.setImageResource(R.mipmap.default_icon);
        }
        // The badge and finished tag are set both ways each bind because holders are recycled.
        if(viewModel.isBlackCardAuth()){
            viewHolder.item_blackcard_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_blackcard_vip.setVisibility(View.GONE);
        }
        if (viewModel.isFinished()) {
            viewHolder.tv_all.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_all.setVisibility(View.GONE);
        }

        // Uses the model's display getters rather than raw name and summary fields.
        viewHolder.tv_title.setText(viewModel.getShowTitle());
        viewHolder.tv_summary.setText(viewModel.getShowSummary());

        // Grey here, where the purchased list colors the same view orange.
        viewHolder.tv_count.setTextColor(Color.parseColor("#bbbbbb"));
        // The count is always written and never hidden by this adapter: 12 shows "12集", and 0
        // shows "0集".
        viewHolder.tv_count.setText(viewModel.getBookListCount() + "集");
        viewHolder.tv_course_state.setText(viewModel.getShowTime());

        //点击事件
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
     * Same views as the purchased-course holder, since both inflate the same layout.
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
        void onListenItemClick(int position, ListenVoiceModel audio);
    }

    /**
     * While null, taps are ignored.
     */
    private OnListenItemClick listListener;

    public void setListener(OnListenItemClick listener) {
        this.listListener = listener;
    }

}
