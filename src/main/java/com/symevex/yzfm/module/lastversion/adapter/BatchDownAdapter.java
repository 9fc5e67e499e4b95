/*
 * Lists Audio items for batch downloading, showing per row a check icon, the title, two duration
 * texts, a download-state icon and a progress percentage, and sends taps to the ListClickListener
 * given to setListener. Rows with downState -1 show a selectable check icon whose image follows
 * isAddChoose. State 2 shows the downloaded icon. Any other state shows the download icon plus a
 * percentage once progress is positive. A row tap either toggles selection or reports a play
 * click, depending on isShowChoose, while a tap on the check icon always toggles. showPop opens a
 * MorePopupWindow menu whose items call the matching listener method and then close the menu.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.lastversion.viewholder.ItemAudioDownloadViewHolder;
import com.symevex.yzfm.view.MorePopupWindow;
import com.albenex.fmplayer.data.model.Audio;

public class BatchDownAdapter extends BaseRecyclerViewAdapter<Audio> {

    /**
     * Created on the first onCreateViewHolder from the parent's context and reused for every later
     * row.
     */
    private LayoutInflater mInflate;
    private Context mContext;
    /**
     * Set through setType and read only in showPop; if either this or isFromDowningPage is true,
     * the popup gets true for its page flag.
     */
    private boolean isFromDownPage = false;
    private boolean isFromDowningPage = false;//是否是下载中页面
    /**
     * Read when a row is tapped, not when it is bound: true makes row taps toggle selection, false
     * sends them to onTopItemClick.
     */
    public boolean isShowChoose = true;//是否显示选择框，能否点击
    private boolean isShowNewTag = false;//是否显示最新标签

    public void setShowNewTag(boolean flag) {
        isShowNewTag = flag;
    }

    public void setShowChoose(boolean flag) {
        notifyDataSetChanged();
    }

    public boolean isShowChoose() {
        return false;
    }

    public void setType(boolean fromDownPage) {
        isFromDownPage = fromDownPage;
    }

    public BatchDownAdapter (Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mInflate == null){
            mInflate = LayoutInflater.from(parent.getContext());
        }
        View view = mInflate.inflate(R.layout.item_audio_download, parent, false);
        return new ItemAudioDownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final Audio viewModel, final int position) {

        final ItemAudioDownloadViewHolder viewHolder = (ItemAudioDownloadViewHolder) vh;
        // A null entry keeps its slot in the list but collapses the row to GONE; VISIBLE is
        // restored in the other branch because holders are recycled.
        if(viewModel == null){
            viewHolder.itemView.setVisibility(View.GONE);
        }else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // Other states use INVISIBLE rather than GONE, so the check icon still holds its space
            // and titles stay aligned across rows.
            if (viewModel.downState == -1) {
                viewHolder.iv_check.setImageResource(viewModel.isAddChoose ? R.mipmap.ic_download_checked : R.mipmap.ic_download_check);
                viewHolder.iv_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_check.setVisibility(View.INVISIBLE);
            }

            viewHolder.tv_title.setText(viewModel.getAudioName() + "");
            viewHolder.tv_play_time.setVisibility(View.VISIBLE);
            viewHolder.tv_play_time.setText(viewModel.showAudioLong());
            viewHolder.tv_long.setVisibility(View.VISIBLE);
            viewHolder.tv_long.setText(viewModel.showAudioLongInVoiceDetail1());



            viewHolder.iv_has_down.setVisibility(View.GONE);
            // State 2 also hides the check icon again, so a finished item can't be picked even if
            // an earlier branch showed it.
            if (viewModel.downState == 2) {
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_check.setVisibility(View.INVISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_downleded);
                viewHolder.tv_progress.setVisibility(View.GONE);
            } else {
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_download);
                viewHolder.tv_progress.setVisibility(View.VISIBLE);
                // Progress is hidden at zero or below, and for state -1. Otherwise it is
                // multiplied by 100 before dividing. With integer fields, 2500 of 10000 gives
                // 250000/10000 = 25, shown as "25%", and 999 of 10000 truncates to "9%".
                if (viewModel.downProgress <= 0 || viewModel.downState == -1) {
                    viewHolder.tv_progress.setVisibility(View.GONE);
                } else {
                    viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_download);
                    viewHolder.tv_progress.setText(viewModel.downProgress * 100 / viewModel.getAudioSize() + "%");
                    viewHolder.tv_progress.setVisibility(View.VISIBLE);
                }
            }



            // Set on every bind so a recycled row never carries a different background.
            viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);


            // New listeners are made on each bind and capture this bind's position and viewModel,
            // so the callbacks report the row as it was last bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        if (isShowChoose) {//选择状态
                            // The branch uses isAddChoose as it is at tap time, and only the icon
                            // is changed here. The listener must flip the flag on the model, or
                            // the next tap sends the same callback again.
                            if(viewModel.isAddChoose) {//已被选择，现在去掉
                                listListener.onItemUnChoose(position , v, viewModel);
                                viewHolder.iv_check.setImageResource(R.mipmap.ic_download_check);
                            } else {//还未被选择，现在选择
                                listListener.onItemChoose(position , v, viewModel);
                                viewHolder.iv_check.setImageResource(R.mipmap.ic_download_checked);
                            }
                        } else {//点击播放
                            listListener.onTopItemClick(position , viewModel);
                        }
                    }
                }
            });

            // The check icon toggles selection whatever isShowChoose says, unlike the row tap
            // above.
            viewHolder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        if(viewModel.isAddChoose) {//已被选择，现在去掉
                            listListener.onItemUnChoose(position , v, viewModel);
                            viewHolder.iv_check.setImageResource(R.mipmap.ic_download_check);
                        } else {//还未被选择，现在选择
                            listListener.onItemChoose(position , v, viewModel);
                            viewHolder.iv_check.setImageResource(R.mipmap.ic_download_checked);
                        }
                    }
                }
            });
        }

    }

    /**
     * mContext is cast to Activity, so it must be one. The menu is skipped when there is no
     * context or the activity is finishing.
     */
    private void showPop(final View v, final Audio viewModel, final int position) {
        if(mContext != null){
            Activity activity = (Activity) mContext;
            if(activity != null && !activity.isFinishing()){
                MorePopupWindow.showAsDropDown(position, v,  viewModel.isprase , isFromDownPage || isFromDowningPage,false,new View.OnClickListener() {
                    @Override
                    public void onClick(View pop) {
                        // The popup reports its clicked child view; only the four known ids reach
                        // the listener and close the menu, and any other id leaves it open.
                        switch (pop.getId()) {
                            case R.id.pop_download:
                                if(listListener != null){
                                    listListener.onItemDownClick(position , v, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_share:
                                if(listListener != null){
                                    listListener.onShareClick(position , v, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_like:
                                if(listListener != null){
                                    listListener.onDianZanClick(position , v, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_showcontent:
                                if(listListener != null){
                                    listListener.onShowContentClick(position , v, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    public interface ListClickListener {
        void onItemChoose(int position, View v, Audio viewModel);//加入选择状态
        void onItemUnChoose(int position, View v, Audio viewModel);//去除选择状态
        void onDianZanClick(int position, View v, Audio viewModel);
        void onShareClick(int position, View v, Audio viewModel);
        void onShowContentClick(int position, View v, Audio viewModel);
        void onItemDownClick(int position, View v, Audio viewModel);
        void onTopItemClick(int position, Audio viewModel);
    }

    /**
     * While null, every row, check-icon and popup tap is ignored.
     */
    private ListClickListener listListener;

    public void setListener(ListClickListener listener) {
        this.listListener = listener;
    }

    public void setToDown(boolean fromDowningPage) {
        isFromDowningPage = fromDowningPage;
    }

}
