/*
 * Binds Audio records into item_audio_detail rows for a RecyclerView built on
 * BaseRecyclerViewAdapter, which hands each row its Audio and position. onCreateViewHolder
 * inflates the same layout for every view type, and onBindViewHolder passes each row to
 * onBindAudio with isSt false. onBindAudio fills in the title, add time, duration and size. It
 * colours the title from the live play flag or from play progress stored in LiteOrm, picks the
 * play and download icons, and forwards taps to the ListListener set through setListener.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.lastversion.viewholder.ItemAudioDetailViewHolder;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import org.xutils.common.util.LogUtil;

public class VoiceDownAdapter extends BaseRecyclerViewAdapter<Audio> {


    /**
     * Created from the first parent's context on the first onCreateViewHolder call and reused for
     * every later row.
     */
    private LayoutInflater mInflate;
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after rows are bound
     * still receives their taps. While it is null, taps do nothing.
     */
    private ListListener listener;


    public VoiceDownAdapter(Context context) {

    }

    /**
     * Receives the tapped row's Audio, its bind-time position and the isSt flag. Rows bound
     * through onBindViewHolder always pass false.
     */
    public interface ListListener {
        void onMainItemClick(Audio audio, int position, boolean isSt);
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewAdapter.ViewHolder viewHolder = null;
        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        LogUtil.e("=======54=======>viewType=" + viewType);

        View view = mInflate.inflate(R.layout.item_audio_detail, parent, false);
        viewHolder = new ItemAudioDetailViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, Audio data, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemAudioDetailViewHolder.
        ItemAudioDetailViewHolder audioViewholder = (ItemAudioDetailViewHolder) holder;
        onBindAudio(audioViewholder, data, position, false);
    }

    private void onBindAudio(ItemAudioDetailViewHolder viewHolder, final Audio viewModel, final int
            postion, final boolean isSt) {

        // A null item still takes a slot. It is hidden with GONE and none of its other views are
        // touched.
        if (viewModel == null) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText("" + viewModel.getAudioName());
            viewHolder.tv_updatetime.setText(viewModel.showAddTime());
            viewHolder.tv_play_time.setVisibility(View.VISIBLE);
            viewHolder.tv_play_time.setText(viewModel.showAudioLongInVoiceDetail1());
            viewHolder.tv_long.setVisibility(View.VISIBLE);
            viewHolder.tv_long.setText(viewModel.showAudioSizeInMB());
            // A playing item gets an amber title. Otherwise the local database decides: a stored
            // copy with non-empty play progress turns the title gray, while no stored copy or
            // empty progress gives the default dark title.
            if (viewModel.isPlay) {
                viewHolder.tv_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.iv_play_status.setVisibility(View.VISIBLE);
            } else {
                Audio audioTemp = LiteOrmHelper.getInstance().queryById(viewModel.getAudioId(), Audio.class);
                if (audioTemp != null) {
                    String playProgress = audioTemp.getShowPlayProgress();
                    if (TextUtils.isEmpty(playProgress)) {
                        viewHolder.tv_title.setTextColor(Color.parseColor("#333333"));
                    } else {
                        viewHolder.tv_title.setTextColor(Color.GRAY);
                    }
                } else {
                    viewHolder.tv_title.setTextColor(Color.parseColor("#333333"));
                }
            }

            // Status 1 shows the playing animation and 2 the stopped icon, and both make the icon
            // visible. Status 3 swaps in the default icon without changing visibility. Any other
            // value leaves whatever icon a recycled holder last showed.
            switch (viewModel.playStatus) {
                case 1://开始播放
                    viewHolder.iv_play_status.setImageResource(R.mipmap.home_play_anim);
                    viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                    break;
                case 2://播放停止
                    viewHolder.iv_play_status.setImageResource(R.mipmap.listen_proceed);
                    viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.iv_play_status.setImageResource(R.mipmap.item_audio_defalut);
                    break;
            }

            LogUtil.e("==193===>postion=" + postion + ",getItemCount=" + getItemCount() + ",getAudioName=" + viewModel.getAudioName());
            // Only the row at getItemCount() - 2 hides its divider. With a count of 10, position 8
            // hides it and positions 0 to 7 and 9 show it.
            if (postion == getItemCount() - 2) {
                viewHolder.tv_devideline.setVisibility(View.GONE);
            } else {
                viewHolder.tv_devideline.setVisibility(View.VISIBLE);
            }
            if (viewModel.isShowNew()) {
                viewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sd_new, 0);
            } else {
                viewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            viewHolder.tv_long.setText(viewModel.showAudioSizeInMB());

            // downState 2 shows the downloaded icon with amber size text. Every other state shows
            // the download icon with gray size text.
            if (viewModel.downState == 2) {
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_downleded);
                viewHolder.tv_long.setTextColor(Color.parseColor("#ffa000"));
            } else {
                viewHolder.tv_long.setTextColor(Color.parseColor("#999999"));
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_download);
            }

            // Reset on every bind so a recycled row never keeps another background.
            viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);

            // The click captures this bind's Audio, position and isSt, so a row moved without
            // rebinding reports its old position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMainItemClick(viewModel, postion, isSt);
                    }
                }
            });
        }
    }


    /**
     * Replaces any earlier listener. Passing null stops taps from being forwarded.
     */
    public void setListener(ListListener listListener) {
        this.listener = listListener;
    }
}
