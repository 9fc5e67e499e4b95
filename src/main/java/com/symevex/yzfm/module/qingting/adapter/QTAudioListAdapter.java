/*
 * Binds Audio items to rows showing title, add time, duration, a free tag and a play-state icon. A
 * row click is forwarded to ListClickListener with the bound position and model. Every visibility
 * is set on both branches of each test, so a recycled row never keeps the previous item's tags or
 * icons. A null item hides its row entirely.
 */
package com.symevex.yzfm.module.qingting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.albenex.fmplayer.data.model.Audio;

import pl.droidsonroids.gif.GifImageView;

public class QTAudioListAdapter extends BaseRecyclerViewAdapter<Audio> {

    private boolean isShowChoose = false;
    private boolean isFromDownPage = false;
    private boolean isFromDowningPage = false;
    private boolean isShowNewTag = false;


    private ListClickListener listListener;


    /**
     * Optional; while unset, row clicks do nothing.
     */
    public void setListener(ListClickListener listener) {
        this.listListener = listener;
    }

    public interface ListClickListener {
        /**
         * 条目点击
         *
         * @param position 列表位置
         * @param model    音频
         */
        void onTopItemClick(int position, Audio model);
    }

    private LayoutInflater mInflate;
    private Context mContext;

    public QTAudioListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        View view = mInflate.inflate(R.layout.item_qt_audio, parent, false);
        return new QTAudioHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, final Audio viewModel, final int position) {
        QTAudioHolder viewHolder = (QTAudioHolder) holder;
        // A null entry collapses the row instead of failing on the getters below.
        if (viewModel == null) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // Only the first row shows the top divider, so the list gets one line above it and
            // none between rows.
            if (position == 0) {
                viewHolder.tv_lineTop.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_lineTop.setVisibility(View.GONE);
            }
            // Concatenating with "" turns a null name into the text "null" rather than throwing.
            viewHolder.item_title.setText("" + viewModel.getAudioName());
            viewHolder.item_time.setVisibility(View.VISIBLE);
            viewHolder.item_time.setText(viewModel.showAddTime());
            viewHolder.item_size.setVisibility(View.VISIBLE);
            viewHolder.item_size.setText(viewModel.showAudioLong());
            //判断课程课程显示免费标签
            if ("0".equals(viewModel.isFree)) {
                viewHolder.tv_free.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_free.setVisibility(View.GONE);
            }
            // The playing item gets an orange title. Any other item is reset to dark grey so
            // recycled rows lose the highlight.
            if (viewModel.isPlay) {
                viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.item_play_status.setVisibility(View.GONE);
            } else {
                viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
            }
            // Status 1 shows the playing animation, 2 the in-progress icon, and 3 (finished) and
            // any other value hide the icon.
            switch (viewModel.playStatus) {
                case 1://播放中
                    viewHolder.item_status.setImageResource(R.mipmap.home_play_anim);
                    viewHolder.item_status.setVisibility(View.VISIBLE);
                    break;
                case 2://显示进度
                    viewHolder.item_status.setImageResource(R.mipmap.listen_proceed);
                    viewHolder.item_status.setVisibility(View.VISIBLE);
                    break;
                case 3://表示收听完毕
                    // The icon is swapped and hidden in the same case, so finished items show
                    // nothing.
                    viewHolder.item_status.setImageResource(R.drawable.shape_graycicle);
                    viewHolder.item_status.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.item_status.setVisibility(View.GONE);
                    break;
            }
            viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);
            // Hidden for every item, which makes the earlier hide in the isPlay branch redundant
            // but harmless.
            viewHolder.item_play_status.setVisibility(View.GONE);
            // position and viewModel are captured at bind time, so the listener receives the index
            // the row had when it was last bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null)
                        listListener.onTopItemClick(position, viewModel);
                }
            });
        }
    }

    class QTAudioHolder extends BaseRecyclerViewAdapter.ViewHolder {

        public LinearLayout item_root_layout;
        public TextView item_title;
        public TextView item_time;
        public TextView item_size;
        public TextView tv_free;
        public ImageView item_play_status;
        public GifImageView item_status;
        public TextView tv_devideline;
        public TextView tv_lineTop, tv_lineBottom;

        /**
         * Looks up each child view once per holder, so binding does no findViewById calls.
         */
        public QTAudioHolder(View itemView) {
            super(itemView);
            item_root_layout = (LinearLayout) itemView.findViewById(R.id.item_root_layout);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
            item_size = (TextView) itemView.findViewById(R.id.item_size);
            tv_free = (TextView) itemView.findViewById(R.id.tv_free);
            item_play_status = (ImageView) itemView.findViewById(R.id.item_play_status);
            item_status = (GifImageView) itemView.findViewById(R.id.item_status);
            tv_devideline = (TextView) itemView.findViewById(R.id.tv_devideline);
            tv_lineTop = (TextView) itemView.findViewById(R.id.tv_lineTop);
            tv_lineBottom = (TextView) itemView.findViewById(R.id.tv_lineBottom);
        }
    }

}
