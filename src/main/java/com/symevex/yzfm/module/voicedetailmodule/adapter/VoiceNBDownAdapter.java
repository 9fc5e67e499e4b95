/*
 * Renders a mixed list of section titles, audio rows and blank spacer rows for the voice detail
 * screen from VoiceDownItemViewModel entries, each carrying a type code and a payload object.
 * getItemViewType reads the entry's type, onCreateViewHolder picks a layout and holder for it, and
 * onBindViewHolder casts the payload to the matching class and passes it to a per-type bind
 * method. Two prebuilt lists are kept so that a tap on the title row's order icon can flip the
 * activity's shared sort field between "jx" and "sx" and swap the whole data set through setData.
 * Taps on audio rows are forwarded to an optional ListListener set by the caller.
 */
package com.symevex.yzfm.module.voicedetailmodule.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.lastversion.viewholder.ItemAudioDetailViewHolder;
import com.symevex.yzfm.module.voicedetailmodule.VoiceDownItemViewModel;
import com.symevex.yzfm.module.voicedetailmodule.VoiceItemTitleViewModel;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class VoiceNBDownAdapter extends BaseRecyclerViewAdapter<VoiceDownItemViewModel> {

    /**
     * Created lazily from the first parent's context and then reused for every later inflation.
     */
    private LayoutInflater mInflate;
    /**
     * Lists swapped in by the order toggle: jxList when sort becomes "jx", sxList when it becomes
     * "sx". Only references are stored, so whatever the caller puts in them by the time of a tap
     * is what gets shown.
     */
    List<VoiceDownItemViewModel> jxList;
    List<VoiceDownItemViewModel> sxList;
    /**
     * Its public sort field is both read and written by the title binder, so the order state lives
     * in the activity rather than in this adapter.
     */
    NewVoiceDetailActivity mActivity;

    /**
     * Only stores the two lists and the activity; the rows shown come from whatever data the base
     * adapter is given, and the stored lists are used only once the order icon is tapped.
     */
    public VoiceNBDownAdapter(List<VoiceDownItemViewModel> jxlist, List<VoiceDownItemViewModel> sxlist,NewVoiceDetailActivity activity) {
        jxList = jxlist;
        sxList = sxlist;
        this.mActivity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // When datas is null or the position is at or past its size, this falls back to the base
        // view type instead of reading past the end.
        return datas != null && datas.size() > position ? getItem
                (position).type : super.getItemViewType(position);
    }

    public Object getItemData(int position) {
        // The payload's class depends on the type: VoiceItemTitleViewModel for titles, Audio for
        // both audio types, and an Integer height for blank rows. Returns null for a position
        // outside the data.
        return datas != null && datas.size() > position ? getItem
                (position).viewModelData : null;
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        LogUtil.e("=======54=======>viewType=" + viewType);
        ViewHolder viewHolder = null;
        View view;
        // TYPE_ST and TYPE_AUDIO inflate the same layout and holder; they differ only in the isSt
        // flag passed at bind time. A type matched by no case leaves viewHolder null.
        switch (viewType) {
            case VoiceDownItemViewModel.TYPE_ITEM_TITLE:
                view = mInflate.inflate(R.layout.item_voicedown_title, parent, false);
                viewHolder = new ItemTitleHolder(view);
                break;
            case VoiceDownItemViewModel.TYPE_ST:
                view = mInflate.inflate(R.layout.item_audio_detail, parent, false);
                viewHolder = new ItemAudioDetailViewHolder(view);
                break;
            case VoiceDownItemViewModel.TYPE_AUDIO:
                view = mInflate.inflate(R.layout.item_audio_detail, parent, false);
                viewHolder = new ItemAudioDetailViewHolder(view);
                break;


            case VoiceDownItemViewModel.TYPE_BLANK:
                // A blank row is a bare View with no layout params yet; its height and background
                // are applied in onBindViewHolder.
                view = new View(mInflate.getContext());
                viewHolder = new ViewHolder(view);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final VoiceDownItemViewModel data, final int position) {
        // The type is looked up again from position, so the casts below rely on the entry at that
        // position matching the holder that was created for it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VoiceDownItemViewModel.TYPE_ITEM_TITLE: {
                VoiceItemTitleViewModel listItemTitleViewModel = (VoiceItemTitleViewModel) getItemData(position);
                ItemTitleHolder itemTitleViewHolder = (ItemTitleHolder) holder;
                onBindItemTitle(itemTitleViewHolder, listItemTitleViewModel, position);
                break;
            }
            case VoiceDownItemViewModel.TYPE_ST: {
                Audio stModel = (Audio) getItemData(position);
                ItemAudioDetailViewHolder stViewholder = (ItemAudioDetailViewHolder) holder;
                // true marks the row as TYPE_ST; the flag travels on to the click listener as
                // isSt.
                onBindAudio(stViewholder, stModel, position, true);
                break;
            }
            case VoiceDownItemViewModel.TYPE_AUDIO: {
                Audio audioModel = (Audio) getItemData(position);
                ItemAudioDetailViewHolder audioViewholder = (ItemAudioDetailViewHolder) holder;
                onBindAudio(audioViewholder, audioModel, position, false);
                break;
            }

            case VoiceDownItemViewModel.TYPE_BLANK:
                // The payload is unboxed to an int, so a blank entry must carry a non-null
                // Integer, used as the row height in pixels.
                int height = (int) getItemData(position);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Params are created when the view has none. A recycled spacer keeps its
                // background and gets the height of the current item.
                if (layoutParams == null) {
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, height));
                    holder.itemView.setBackgroundResource(R.color.layout_backgroud_gray);
                } else {
                    layoutParams.height = height;
                    holder.itemView.setLayoutParams(layoutParams);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title text, shows tv_all only when isShowAll is set, and shows the description text
     * and order icon only when isShowMore is set, choosing the icon from the activity's current
     * sort value.
     */
    private void onBindItemTitle(final ItemTitleHolder viewHolder, VoiceItemTitleViewModel viewModel, int position) {
        viewHolder.item_title.setText(viewModel.title);
        Log.e("gacmy", "*****************isShowAll" + viewModel.isShowAll);

        if (viewModel.isShowAll) {
            viewHolder.tv_all.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_all.setVisibility(View.GONE);
        }

        if (viewModel.isShowMore) {
            viewHolder.iv_order.setVisibility(View.VISIBLE);
            viewHolder.item_more.setVisibility(View.VISIBLE);
            viewHolder.item_more.setText(viewModel.mDes);
            // A sort value other than "jx" or "sx" sets no image, so the icon keeps whatever a
            // recycled holder last showed.
            if (mActivity.sort.equals("jx"))
                viewHolder.iv_order.setImageResource(R.mipmap.cjtt_jx);
            else if (mActivity.sort.equals("sx"))
                viewHolder.iv_order.setImageResource(R.mipmap.cjtt_sx);

            // Each bind replaces the holder's previous listener, so only one toggle handler is
            // active per title row.
            viewHolder.iv_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity.sort.equals("jx")) {
                        viewHolder.iv_order.setImageResource(R.mipmap.cjtt_sx);
                        mActivity.sort = "sx";
                        // Example: with sort at "jx", a tap sets the icon to cjtt_sx, stores "sx"
                        // and shows sxList; a second tap restores cjtt_jx, "jx" and jxList.
                        setData(sxList);
                    } else if (mActivity.sort.equals("sx")) {
                        viewHolder.iv_order.setImageResource(R.mipmap.cjtt_jx);
                        mActivity.sort = "jx";
                        setData(jxList);
                    }
                }
            });
        } else {
            viewHolder.item_more.setVisibility(View.GONE);
            viewHolder.iv_order.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the title row's views once; the fake-bold paint on the title is set at creation, so
     * every later bind keeps it.
     */
    private class ItemTitleHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public TextView item_title;
        public TextView item_more;
        public ImageView iv_order;
        public ImageView tv_all;

        public ItemTitleHolder(View itemView) {
            super(itemView);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_more = (TextView) itemView.findViewById(R.id.item_more);
            iv_order = (ImageView) itemView.findViewById(R.id.iv_order);
            tv_all = (ImageView) itemView.findViewById(R.id.tv_all);
            item_title.getPaint().setFakeBoldText(true);

        }
    }

    /**
     * A null Audio hides the whole row instead of binding it. Otherwise the title color has three
     * cases: a playing item gets the highlight color and a visible status icon; a non-playing item
     * that has a stored copy with a non-empty play progress is gray; anything else gets the
     * default text color.
     */
    private void onBindAudio(final ItemAudioDetailViewHolder viewHolder, final Audio viewModel, final int postion, final boolean isSt) {
        if (viewModel == null) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(viewModel.getAudioName() + "");
            viewHolder.tv_updatetime.setText(viewModel.showAddTime());
            viewHolder.tv_play_time.setVisibility(View.VISIBLE);
            viewHolder.tv_play_time.setText(viewModel.showAudioLongInVoiceDetail1());
            viewHolder.tv_long.setVisibility(View.VISIBLE);
            viewHolder.tv_long.setText(viewModel.showAudioSizeInMB());
            if (viewModel.isPlay) {
                viewHolder.tv_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.iv_play_status.setVisibility(View.VISIBLE);
            } else {
                // This runs a database query by audio id on every bind of a non-playing row.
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
            // Status 1 and 2 set an image and show the icon; 3 sets the default image without
            // touching visibility, and any other value changes nothing, so a recycled holder keeps
            // its earlier icon state.
            switch (viewModel.playStatus) {
                case 1:
                    viewHolder.iv_play_status.setImageResource(R.mipmap.home_play_anim);
                    viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    viewHolder.iv_play_status.setImageResource(R.mipmap.listen_proceed);
                    viewHolder.iv_play_status.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.iv_play_status.setImageResource(R.mipmap.item_audio_defalut);
                    break;
                default:
                    break;
            }
            LogUtil.e("==193===>postion=" + postion + ",getItemCount=" + getItemCount() + ",getAudioName=" + viewModel
                    .getAudioName());

            // The divider is hidden on the row at getItemCount() - 2, not on the final position;
            // for example, with 12 entries only position 10 loses its divider.
            if (postion == getItemCount() - 2) {
                viewHolder.tv_devideline.setVisibility(View.GONE);
            } else {
                viewHolder.tv_devideline.setVisibility(View.VISIBLE);
            }
            if (viewModel.isShowNew()) {
                viewHolder.iv_new.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_new.setVisibility(View.GONE);
            }
            viewHolder.tv_long.setText(viewModel.showAudioSizeInMB());

            //根据下载状态显示颜色和图标
            if (viewModel.downState == 2) {
                // A downState of 2 shows the downloaded icon and colors the size text with the
                // highlight color; every other state shows the download icon with a muted size
                // color.
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_downleded);
                viewHolder.tv_long.setTextColor(Color.parseColor("#ffa000"));
            } else {
                viewHolder.tv_long.setTextColor(Color.parseColor("#999999"));
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_download);
            }

            viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);

            // The handler captures the position and isSt from this bind and hands them, with the
            // Audio, to the listener unchanged.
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
     * Optional; row taps are ignored while it is null.
     */
    private ListListener listener;


    public void setListener(ListListener listListener) {
        this.listener = listListener;
    }

    /**
     * Receives row taps; isSt is true only for rows built from TYPE_ST entries.
     */
    public interface ListListener {
        void onMainItemClick(Audio model, int postion, boolean isSt);

    }


}
