/*
 * Renders each course audio as a list row and sends that row's taps to a ListClickListener
 * supplied through setListener. Binding reads the adapter's flags to decide which parts of the row
 * show: the purchase flag, the multi-select flag, the downloaded-page flag and the
 * downloading-page flag. Only setShowChoose refreshes the list itself. The other setters only
 * affect rows bound after they are called, so set them before data is shown or refresh afterwards.
 * For rows that are not playing, onBindViewHolder looks the audio up in the LiteOrm database by id
 * to style the title by saved play progress.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

/**
 * Row data comes from the base adapter, which passes each Audio and its position into
 * onBindViewHolder. A null entry is allowed and hides its row.
 */
public class ExcellentCoursesAudioAdapter extends BaseRecyclerViewAdapter<Audio> {
    private ListClickListener listListener;
    private LayoutInflater mInflate;
    private Context mContext;
    /**
     * Multi-select mode. When true, selectable rows show a check icon, and rows already being
     * downloaded hide both the check and the category label.
     */
    private boolean isShowChoose = false;
    private boolean isFromDownPage = false;//是否来自下载
    private boolean isFromDowningPage = false;//是否来自下载中页面
    private boolean isShowNewTag = false;//是否显示NEW标签
    /**
     * Whether the course is bought. It hides the free-listen badge, and when set, a row tap goes
     * to onTopItemClick instead of the trial path.
     */
    private boolean isbuy = false;
    public ExcellentCoursesAudioAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setShowNewTag(boolean showNewTag) {
        isShowNewTag = showNewTag;
    }

    /**
     * Only stores the flag. Visible rows keep their old badge and click routing until they are
     * bound again.
     */
    public void isbuyed(boolean isbuy){
        this.isbuy = isbuy;

    }

    /**
     * Refreshes the whole list, so every visible row redraws its check icons at once.
     */
    public void setShowChoose(boolean choose) {
        this.isShowChoose = choose;
        notifyDataSetChanged();
    }


    public boolean isShowChoose() {
        return isShowChoose;
    }

    /**
     * Sets the downloaded-page flag. This flag also keeps check icons on rows whatever their
     * downState, and stops the add time from being written into the date view.
     */
    public void setType(boolean isDownPage) {
        isFromDownPage = isDownPage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created once from the first parent and reused for every later row.
        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        View view = mInflate.inflate(R.layout.item_excellentcoursesaudio_detail, parent, false);
        return new ItemCoursesAudioDetailViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final Audio viewModel, final int position) {
        final ItemCoursesAudioDetailViewHolder viewHolder = (ItemCoursesAudioDetailViewHolder) holder;
        // Recycled rows must be made visible again in the else branch, or a row once hidden by a
        // null entry would stay hidden.
        if (viewModel == null) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);

            // The free-listen badge shows only when the course is not bought and isFree is exactly
            // "1". Any other value, empty, or null hides it.
            if (!isbuy){
                if (Util.isNotEmpty(viewModel.isFree)&& viewModel.isFree.equals("1")){
                    viewHolder.item_listen.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.item_listen.setVisibility(View.GONE);
                }
            }else {
                viewHolder.item_listen.setVisibility(View.GONE);
            }
            viewHolder.item_catogery.setVisibility(View.VISIBLE);
            // One-based, zero-padded number: position 0 shows "01", position 11 shows "12".
            viewHolder.item_num.setText(String.format("%02d",position+1));
            if (isShowChoose) {//显示多选

                // A downState of -1 counts as not yet downloading, so the row can be selected. On
                // the downloaded page every row stays selectable.
                if (viewModel.downState == -1 || isFromDownPage) {
                    viewHolder.item_check.setImageResource(viewModel.isAddChoose ? R.mipmap.voice_select : R.mipmap.my_cancel);
                    viewHolder.item_check.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.item_check.setVisibility(View.GONE);
                    viewHolder.item_catogery.setVisibility(View.GONE);
                }
                viewHolder.item_date.setVisibility(View.GONE);
            } else {//非多选
                viewHolder.item_check.setVisibility(View.GONE);
                viewHolder.item_date.setVisibility(View.GONE);
                // Outside both download pages the category label is hidden, so it appears only in
                // multi-select or on those pages.
                if (!(isFromDowningPage || isFromDownPage)) {
                    viewHolder.item_catogery.setVisibility(View.GONE);
                } else {
                    viewHolder.item_date.setVisibility(View.GONE);
                }
            }
            viewHolder.item_title.setText(viewModel.getAudioName() + "");
            // On the downloaded page the date view keeps whatever text it had, and stays hidden
            // unless a later step shows it.
            if (!isFromDownPage) {
                viewHolder.item_date.setText(viewModel.showAddTime());
            }
            // On the downloading page the date view shows the download state. 0 shows the pending
            // text and 3 shows the paused text. Other states leave it hidden, because it was set
            // GONE just before.
            if (isFromDowningPage) {
                viewHolder.item_date.setVisibility(View.GONE);
                if (viewModel.downState == 0) {
                    viewHolder.item_date.setVisibility(View.VISIBLE);
                    viewHolder.item_date.setText("待下载");
                } else if (viewModel.downState == 1) {
                    viewHolder.item_date.setVisibility(View.GONE);
                } else if (viewModel.downState == 3) {
                    viewHolder.item_date.setVisibility(View.VISIBLE);
                    viewHolder.item_date.setText("已暂停，点击继续下载");
                }
            }
            viewHolder.item_time.setVisibility(View.VISIBLE);
            viewHolder.item_time.setText(viewModel.showAudioLong());
            viewHolder.item_catogery.setText(viewModel.getTagName());
            // A playing row gets the accent title color. Other rows look up the stored copy of the
            // audio, and a title is greyed only when that stored copy has non-empty play progress.
            if (viewModel.isPlay) {
                viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.item_play_status.setVisibility(View.GONE);
                viewHolder.item_play_progress.setVisibility(View.GONE);
            } else {
                // This runs a database query on every bind of a non-playing row.
                Audio audioTemp = LiteOrmHelper.getInstance().queryById(viewModel.getAudioId(), Audio.class);
                if (audioTemp != null) {
                    String playProgress = audioTemp.getShowPlayProgress();
                    if (TextUtils.isEmpty(playProgress)) {
                        viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
                        viewHolder.item_play_progress.setVisibility(View.GONE);
                    } else {
                        viewHolder.item_title.setTextColor(Color.GRAY);
                        viewHolder.item_play_progress.setText(playProgress);
                        viewHolder.item_play_progress.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
                    viewHolder.item_play_progress.setVisibility(View.GONE);
                }
            }
            // There is no default case. A playStatus outside 1 to 3 leaves item_num and
            // item_status as the last bind of this recycled view set them.
            switch (viewModel.playStatus) {
                case 1:
                    viewHolder.item_num.setVisibility(View.GONE);
                    viewHolder.item_status.setImageResource(R.mipmap.btn_excellentcourses);
                    viewHolder.item_status.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.item_num.setVisibility(View.GONE);
                    viewHolder.item_status.setImageResource(R.mipmap.btn_excellentcourses_proceed);
                    viewHolder.item_status.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.item_num.setVisibility(View.VISIBLE);
                    viewHolder.item_status.setImageResource(R.drawable.shape_graycicle);
                    viewHolder.item_status.setVisibility(View.GONE);
                    break;
            }
            // Reset first so a recycled row never keeps a stale percentage. The percentage is
            // shown only for rows that are not finished, whose progress is not negative and whose
            // state is not -1.
            viewHolder.item_down_progress.setVisibility(View.GONE);
            if (viewModel.downState == 2) {//下载完成
                viewHolder.item_downimg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.item_downimg.setVisibility(View.GONE);
                if (viewModel.downProgress >= 0) {
                    if (viewModel.downState != -1) {//非默认状态
                        viewHolder.item_down_progress.setVisibility(View.VISIBLE);
                        // The percentage is progress times 100 divided by the audio size. For
                        // example, progress 300 of size 600 gives 30000 / 600 = 50, shown as
                        // "50%".
                        viewHolder.item_down_progress.setText((viewModel.downProgress * 100) / viewModel.getAudioSize() + "%");
                    }
                }

            }
            viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);
            viewHolder.item_play_status.setVisibility(View.GONE);
            // Nothing is sent when no listener is set. A bought course opens the item. Otherwise
            // only an isFree of "1" starts a trial, and other values do nothing on a row tap.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener!=null){
                        if (isbuy){
                            listListener.onTopItemClick(position,viewModel);
                        }else {
                            if (Util.isNotEmpty(viewModel.isFree)&& viewModel.isFree.equals("1")){
                                listListener.onShiTingClick(position,v,viewModel);
                            }else if (Util.isNotEmpty(viewModel.isFree)&& viewModel.isFree.equals("0")){
                            }
                        }
                    }
                }
            });
            // The badge always starts a trial when tapped, with no purchase check. It can only be
            // tapped while visible, which means unbought and free.
            viewHolder.item_listen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener!=null){
                        listListener.onShiTingClick(position,v,viewModel);
                    }
                }
            });
            // Chooses the callback from the row's current isAddChoose and swaps the icon in place
            // without rebinding. This adapter never changes isAddChoose itself.
            viewHolder.item_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        if (viewModel.isAddChoose) {
                            listListener.onItemUnChoose(position, v, viewModel);
                            viewHolder.item_check.setImageResource(R.mipmap.my_cancel);
                        } else {
                            listListener.onItemChoose(position, v, viewModel);
                            viewHolder.item_check.setImageResource(R.mipmap.voice_select);
                        }
                    }
                }
            });

            // Sends taps on the content view to onShowContentClick with the row's position and
            // audio.
            viewHolder.item_showcontent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener!=null){
                        listListener.onShowContentClick(position, v, viewModel);
                    }
                }
            });


        }

    }


    /**
     * Every click handler reads this field when tapped, so replacing it takes effect even for rows
     * already bound.
     */
    public void setListener(ListClickListener listener) {
        this.listListener = listener;
    }

    public void setToDown(boolean isDowningPage) {
        this.isFromDowningPage = isDowningPage;
    }

    /**
     * Callbacks for row actions. Of these, this adapter only calls onTopItemClick, onShiTingClick,
     * onShowContentClick, onItemChoose and onItemUnChoose. The share, download and not-free
     * methods are not called from here.
     */
    public interface ListClickListener {
        void onTopItemClick(int position, Audio audio);

        /**
         * 试听
         *
         * @param position
         * @param view
         * @param audio
         */
        void onShiTingClick(int position, View view, Audio audio);

        /**
         * 分享
         *
         * @param position
         * @param view
         * @param audio
         */
        void onShareClick(int position, View view, Audio audio);

        /**
         * 下载
         *
         * @param position
         * @param view
         * @param audio
         */
        void onItemDownClick(int position, View view, Audio audio);

        /**
         * 显示文稿
         *
         * @param position
         * @param view
         * @param audio
         */
        void onShowContentClick(int position, View view, Audio audio);

        void onItemChoose(int position, View view, Audio audio);

        void onItemUnChoose(int position, View view, Audio audio);


        void onNotFreeClick(int position, View view, Audio audio);
    }
}
