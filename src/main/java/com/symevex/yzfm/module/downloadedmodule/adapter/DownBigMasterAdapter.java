/*
 * Binds Audio items into the rows of a download list, showing title, duration, size, play-state
 * icon, download-state icon and a multi-select check mark. Selection state lives on each Audio's
 * isAddChoose flag, so it survives row recycling and is visible to whoever holds the list. Clicks
 * are forwarded to a ListClickListener that the host sets through setListener. setShowChoose
 * switches the whole list between normal and selection mode by rebinding every row. The
 * page-origin flags set by setType and setToDown are read only when building the popup menu in
 * showPop.
 */
package com.symevex.yzfm.module.downloadedmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.view.MorePopupWindow;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import pl.droidsonroids.gif.GifImageView;

public class DownBigMasterAdapter extends BaseRecyclerViewAdapter<Audio> {
    private Context mContext;
    private boolean isShowChoose = false;

    /**
     * Sets the downloading-page flag. Together with isFromDownPage it decides the download option
     * passed to the popup menu.
     */
    public void setToDown(boolean fromDown) {
        this.isFromDowningPage = fromDown;
    }

    private boolean isFromDownPage = false;
    private boolean isFromDowningPage = false;
    private boolean isShowNewTag = false;

    public DownBigMasterAdapter(Context context) {
        this.mContext = context;
    }

    public void setShowNewTag(boolean show) {
        this.isShowNewTag = show;
    }


    /**
     * Rebinds all rows so every check mark and play-status icon picks up the new mode at once.
     */
    public void setShowChoose(boolean showChoose) {
        isShowChoose = showChoose;
        this.notifyDataSetChanged();
    }

    public boolean isShowChoose() {
        return isShowChoose;
    }

    /**
     * Sets the downloaded-page flag that showPop passes on, combined with isFromDowningPage.
     */
    public void setType(boolean isFromDownPage) {
        this.isFromDownPage = isFromDownPage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the parent's context and reused for every later row.
        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        View view = mInflate.inflate(R.layout.item_audio_download1, parent, false);
        return new ItemAudioDownloadHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final Audio viewModel, int pos) {
        final int position = pos;
        final ItemAudioDownloadHolder viewHolder = (ItemAudioDownloadHolder) holder;
        // A null item has no data to show, so its row is hidden instead of filled.
        if (viewModel == null) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.tv_title.setText(viewModel.getAudioName() + "");
            viewHolder.tv_play_time.setVisibility(View.VISIBLE);
            viewHolder.tv_play_time.setText(viewModel.showAudioLongInVoiceDetail1());
            viewHolder.tv_long.setVisibility(View.VISIBLE);
            viewHolder.tv_long.setText(viewModel.showAudioSizeInMB());

            // A playing item gets an orange title. Otherwise the title colour comes from the
            // stored copy of the audio looked up by id: gray when it has saved play progress, dark
            // when the progress is empty or no stored copy exists.
            if(viewModel.isPlay){
                viewHolder.tv_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.iv_play_status.setVisibility(View.VISIBLE);
            }else {
                Audio audioTemp = LiteOrmHelper.getInstance().queryById(viewModel.getAudioId(), Audio.class);
                if (audioTemp != null) {
                    if (TextUtils.isEmpty(audioTemp.getShowPlayProgress())) {
                        viewHolder.tv_title.setTextColor(Color.parseColor("#333333"));
                    } else {
                        viewHolder.tv_title.setTextColor(Color.GRAY);
                    }
                } else {
                    viewHolder.tv_title.setTextColor(Color.parseColor("#333333"));
                }
            }

            // Only values 1, 2 and 3 set an image. Any other value leaves whatever image the
            // recycled row last showed, and the visibility is settled by the choose-mode check
            // below.
            switch (viewModel.playStatus){
                case 1:
                    viewHolder.iv_play_status.setImageResource(R.mipmap.home_play_anim);
                    viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.iv_play_status.setImageResource(R.mipmap.listen_proceed);
                    viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                    viewHolder.iv_play_status.setImageResource(R.mipmap.item_audio_defalut);
                    break;
                default:
                    break;
            }
            // Selection mode overrides the play-status choices above: the status icon is hidden
            // while check marks show, and is shown again in normal mode whatever playStatus is.
            if (isShowChoose) {
                viewHolder.iv_check.setVisibility(View.VISIBLE);
                viewHolder.iv_play_status.setVisibility(View.GONE);
            } else {
                viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                viewHolder.iv_check.setVisibility(View.GONE);
            }

            if (viewModel.isAddChoose) {
                viewHolder.iv_check.setImageResource(R.mipmap.ic_download_checked);
            } else {
                viewHolder.iv_check.setImageResource(R.mipmap.ic_download_check);
            }


            // The divider is hidden for the row at getItemCount() - 2. With 10 items that is the
            // row at position 8, while position 9 keeps its divider.
            if (position == getItemCount() - 2) {
                viewHolder.tv_devideline.setVisibility(View.GONE);
            } else {
                viewHolder.tv_devideline.setVisibility(View.VISIBLE);
            }


            viewHolder.tv_long.setText(viewModel.showAudioSizeInMB());

            //是否已下载完成
            if (viewModel.downState == 2) {//已下载
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_downleded);
                viewHolder.tv_long.setTextColor(Color.parseColor("#ffa000"));
            } else {//未下载
                viewHolder.tv_long.setTextColor(Color.parseColor("#999999"));
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_download);
            }


            //勾选
            viewHolder.iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap flips isAddChoose and the icon right away, without a rebind, then
                    // reports the new state. The position reported is the one captured when the
                    // row was bound.
                    if (viewModel.isAddChoose) {//是true的话。本次点击为取消
                        viewModel.isAddChoose = false;
                        viewHolder.iv_check.setImageResource(R.mipmap.ic_download_check);
                        if (listListener != null) {
                            listListener.onItemUnChoose(position, v, viewModel);
                        }
                    } else {
                        viewModel.isAddChoose = true;
                        viewHolder.iv_check.setImageResource(R.mipmap.ic_download_checked);
                        if (listListener != null) {
                            listListener.onItemChoose(position, v, viewModel);
                        }
                    }
                }
            });

            // The background is reset to white on every bind so recycled rows all start from the
            // same colour.
            viewHolder.item_root_layout.setBackgroundColor(Color.parseColor("#ffffff"));

            //列表item点击，或者多选
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the row ignores taps entirely, even in selection mode, so
                    // its check state can only change through the check icon.
                    if (listListener != null) {
                        // In selection mode a row tap toggles selection exactly as a tap on the
                        // check icon does. In normal mode it is reported as an item click.
                        if (isShowChoose) {
                            if (viewModel.isAddChoose) {//是true的话。本次点击为取消
                                viewModel.isAddChoose = false;
                                viewHolder.iv_check.setImageResource(R.mipmap.ic_download_check);
                                if (listListener != null) {
                                    listListener.onItemUnChoose(position, v, viewModel);
                                }
                            } else {
                                viewModel.isAddChoose = true;
                                viewHolder.iv_check.setImageResource(R.mipmap.ic_download_checked);
                                if (listListener != null) {
                                    listListener.onItemChoose(position, v, viewModel);
                                }
                            }
                        } else {
                            listListener.onTopItemClick(position, viewModel);
                        }
                    }
                }
            });


        }
    }


    private LayoutInflater mInflate;

    /**
     * Looks up the child views of item_audio_download1 once per holder so binds can reuse them.
     */
    public class ItemAudioDownloadHolder extends ViewHolder {
        //勾选项
        public ImageView iv_check;
        //背景
        public RelativeLayout item_root_layout;
        //正在播放声音的动画
        public GifImageView iv_play_status;
        //音频标题
        public TextView tv_title;
        //免费文案
        public TextView tv_free;
        //播放时长文案
        public TextView tv_play_time;
        //音频已下载状态按钮
        public ImageView iv_has_down;
        //音频大小文案
        public TextView tv_long;
        //下边的长分割线
        public View tv_devideline;

        public ItemAudioDownloadHolder(View itemView) {
            super(itemView);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            item_root_layout = (RelativeLayout) itemView.findViewById(R.id.item_root_layout);
            iv_play_status = (GifImageView) itemView.findViewById(R.id.iv_play_status);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_play_time = (TextView) itemView.findViewById(R.id.tv_play_time);
            iv_has_down = (ImageView) itemView.findViewById(R.id.iv_has_down);
            tv_long = (TextView) itemView.findViewById(R.id.tv_long);
            tv_devideline = (View) itemView.findViewById(R.id.tv_devideline);
            tv_free = (TextView) itemView.findViewById(R.id.tv_free);
        }
    }

    /**
     * mContext is cast to Activity, so the adapter must be built with an activity context. Nothing
     * is shown once that activity is finishing. Each of the four menu ids forwards to the matching
     * listener method, with the anchor view and the position from the call, and then dismisses the
     * popup. Other ids leave the popup open.
     */
    private void showPop(View view, final Audio viewModel, final int position) {
        if (mContext != null) {
            Activity activity = (Activity) mContext;
            if (activity != null && !activity.isFinishing()) {
                // The fourth argument is true when either page-origin flag is set.
                MorePopupWindow.showAsDropDown(position, view, viewModel.isprase, isFromDownPage || isFromDowningPage, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.pop_showcontent://查看内容
                                if (listListener != null) {
                                    listListener.onShowContentClick(position, view, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_share://立即分享
                                if (listListener != null) {
                                    listListener.onShareClick(position, view, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_like://点赞
                                if (listListener != null) {
                                    listListener.onDianZanClick(position, view, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_download://下载
                                if (listListener != null) {
                                    listListener.onItemDownClick(position, view, viewModel);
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

    /**
     * Callbacks a host implements to react to rows. onItemChoose and onItemUnChoose fire after
     * isAddChoose has already been updated on the item.
     */
    public interface ListClickListener {

        void onTopItemClick(int position, Audio viewModel);

        void onShowContentClick(int position, View v, Audio viewModel);

        void onShareClick(int position, View v, Audio viewModel);

        void onDianZanClick(int position, View v, Audio viewModel);

        void onItemDownClick(int position, View v, Audio viewModel);

        void onItemChoose(int position, View v, Audio viewModel);

        void onItemUnChoose(int position, View v, Audio viewModel);


    }

    /**
     * The listener may stay null; every call site checks for null before using it.
     */
    private ListClickListener listListener;

    public void setListener(ListClickListener listListener) {
        this.listListener = listListener;
    }
}
