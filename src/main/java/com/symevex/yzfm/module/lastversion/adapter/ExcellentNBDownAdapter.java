/*
 * Binds a mixed chapter list into a RecyclerView, where each VoiceDownItemViewModel's type field
 * picks the row kind: 0 is a title header, 1 and 2 are audio chapter rows, and 3 is a blank spacer
 * whose height is the item's data. Types 1 and 2 differ only in the isSt flag passed to the click
 * callback. The adapter keeps two prepared lists, jxList and sxList, so the order icon in the
 * title row can swap between them. The current choice lives in the activity's sort field, which
 * the adapter both reads and writes. Audio rows take play, download and new flags from the Audio
 * object, query the local database for saved play progress, and forward taps to the ListListener
 * set through setListener.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.symevex.yzfm.module.lastversion.viewholder.ItemAudioDetailViewHolder;
import com.symevex.yzfm.module.voicedetailmodule.VoiceDownItemViewModel;
import com.symevex.yzfm.module.voicedetailmodule.VoiceItemTitleViewModel;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 最新版章节列表
 */
public class ExcellentNBDownAdapter extends BaseRecyclerViewAdapter<VoiceDownItemViewModel> {
    /**
     * Created lazily from the first parent's context in onCreateViewHolder and reused for later
     * rows.
     */
    private LayoutInflater mInflate;

    /**
     * Callback for taps on audio chapter rows; isSt is true for type 1 rows and false for type 2
     * rows.
     */
    public interface ListListener {
        //某个item被点击了,注意是主功能Item
        public void onMainItemClick(Audio albumL, int position, boolean isSt);
    }

    /**
     * Null until setListener is called; while it is null, taps on chapter rows do nothing.
     */
    private ListListener listener;

    /**
     * Passed to setData when the order icon switches sort to "jx"; the constructor only stores
     * this reference, and this adapter calls setData only from that icon tap.
     */
    List<VoiceDownItemViewModel> jxList;


    /**
     * Passed to setData when the order icon switches sort to "sx".
     */
    List<VoiceDownItemViewModel> sxList;


    /**
     * Its public sort field ("jx" or "sx") records the current order; title rows read it when they
     * bind, and the order icon flips it.
     */
    NewExcellentDetailActivity mActivity;

    public ExcellentNBDownAdapter(List<VoiceDownItemViewModel> list, List<VoiceDownItemViewModel> list2, NewExcellentDetailActivity mActivity) {
        this.jxList = list;
        this.sxList = list2;
        this.mActivity = mActivity;
    }

    /**
     * Uses the item's own type field while the position is inside the data; past the end it falls
     * back to the superclass default.
     */
    @Override
    public int getItemViewType(int position) {
        return datas != null && datas.size() > position ? getItem(position).type : super.getItemViewType(position);
    }

    /**
     * Returns the payload whose class depends on the type, as the casts in onBindViewHolder
     * expect: VoiceItemTitleViewModel for 0, Audio for 1 and 2, an integer height for 3; null past
     * the end or with no data.
     */
    public Object getItemData(int position) {
        return datas != null && datas.size() > position ? getItem(position).viewModelData : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (null == mInflate)
            mInflate = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = null;
        LogUtil.e("=======54=======>viewType=" + viewType);
        View view = null;
        // Types 1 and 2 share a layout and holder class, and only the flag passed at bind time
        // tells them apart; a type outside 0..3 leaves viewHolder null.
        switch (viewType) {
            case 0:
                view = mInflate.inflate(R.layout.item_voicedown_title, parent, false);
                viewHolder = new ItemTitleHolder(view);
                break;
            case 1:
                view = mInflate.inflate(R.layout.item_audio_detail, parent, false);
                viewHolder = new ItemAudioDetailViewHolder(view);
                break;
            case 2:
                view = mInflate.inflate(R.layout.item_audio_detail, parent, false);
                viewHolder = new ItemAudioDetailViewHolder(view);
                break;
            case 3:
                // The spacer is a bare View with no layout params yet; onBindViewHolder gives it
                // its height.
                view = new View(mInflate.getContext());
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, VoiceDownItemViewModel data, int position) {
        // The type is read again from the data, so each cast below depends on the holder having
        // been created for this same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                //Titile
                final VoiceItemTitleViewModel listItemTitleViewModel = (VoiceItemTitleViewModel) getItemData(position);
                ItemTitleHolder itemTitleViewHolder = (ItemTitleHolder) holder;
                onBindItemTitle(itemTitleViewHolder, listItemTitleViewModel, position);
            }
            break;
            case 1: {
                //st单个章节
                final Audio stModel = (Audio) getItemData(position);
                ItemAudioDetailViewHolder stViewholder = (ItemAudioDetailViewHolder) holder;
                onBindAudio(stViewholder, stModel, position, true);
            }
            break;
            case 2: {
                //xu单个章节
                final Audio audioModel = (Audio) getItemData(position);
                ItemAudioDetailViewHolder audioViewholder = (ItemAudioDetailViewHolder) holder;
                onBindAudio(audioViewholder, audioModel, position, false);
            }
            break;
            case 3: {
                //占位
                int height = (int) getItemData(position);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Height and background are applied only while the view has no layout params, so a
                // view that already carries params keeps the height it was first given.
                if (params == null) {
                    params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
                    holder.itemView.setLayoutParams(params);
                    holder.itemView.setBackgroundResource(R.color.layout_backgroud_gray);
                }
            }
            break;
        }
    }

    /**
     * Shows the order icon and description only when isShowMore is set; the icon image follows
     * mActivity.sort, and a sort value other than "jx" or "sx" sets no image.
     */
    private void onBindItemTitle(final ItemTitleHolder viewHolder, VoiceItemTitleViewModel viewModel, int position) {
        viewHolder.item_title.setText(viewModel.title);
        if (viewModel.isShowMore) {
            viewHolder.iv_order.setVisibility(View.VISIBLE);
            viewHolder.item_more.setVisibility(View.VISIBLE);
            viewHolder.item_more.setText(viewModel.mDes);
            if (mActivity.sort.equals("jx")) {
                viewHolder.iv_order.setImageResource(R.mipmap.cjtt_jx);
            } else if (mActivity.sort.equals("sx")) {
                viewHolder.iv_order.setImageResource(R.mipmap.cjtt_sx);
            }
            // Each tap flips sort, shows the icon for the new value and passes the matching list
            // to setData; for example, with sort "jx" a tap sets "sx" and loads sxList.
            viewHolder.iv_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity.sort.equals("jx")) {
                        viewHolder.iv_order.setImageResource(R.mipmap.cjtt_sx);
                        mActivity.sort = "sx";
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
     * Fills one chapter row; a null Audio hides the row's view but keeps its slot in the list.
     */
    private void onBindAudio(final ItemAudioDetailViewHolder viewHolder, final Audio viewModel, final int postion, boolean isSt) {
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
            //判断显示橙色的条件,只有一个,那就是当前播放的音频是否是该音频
            if (viewModel.isPlay) {
                viewHolder.tv_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.iv_play_status.setVisibility(View.VISIBLE);
            } else {
                // When the audio is not playing, the title colour comes from its stored copy: gray
                // if the saved play progress text is non-empty, and dark if it is empty or no
                // record exists; this runs a database query on every bind.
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
            //判断播放状态
            switch (viewModel.playStatus) {
                // Statuses 1 and 2 set an icon and show it, status 3 only swaps the image and
                // keeps the earlier visibility, and any other value leaves the icon untouched.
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
            }

            LogUtil.e("==193===>postion=" + postion + ",getItemCount=" + getItemCount() + ",getAudioName=" + viewModel.getAudioName());

            // The divider is hidden only at position getItemCount() - 2; for example, with 12
            // items the row at position 10 has none.
            if (postion == getItemCount() - 2) {
                viewHolder.tv_devideline.setVisibility(View.GONE);
            } else {//只有不是最后一个的时候才显示分割线
                viewHolder.tv_devideline.setVisibility(View.VISIBLE);
            }
            //判断是否是新的
            if (viewModel.isShowNew()) {
                viewHolder.iv_new.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_new.setVisibility(View.GONE);
            }
            viewHolder.tv_long.setText(viewModel.showAudioSizeInMB());
            //判断是否已经下载
            if (viewModel.downState == 2) {
                //2:表示已经下载
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                // downState 2 counts as downloaded and gets the downloaded icon with orange size
                // text; any other value gets the download icon with gray size text.
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_downleded);
                viewHolder.tv_long.setTextColor(Color.parseColor("#ffa000"));
            } else {
                //未下载
                viewHolder.tv_long.setTextColor(Color.parseColor("#999999"));
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setVisibility(View.VISIBLE);
                viewHolder.iv_has_down.setImageResource(R.mipmap.ic_audio_download);
            }
            // Set on every non-null bind, so a reused row ends with a white background.
            viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);
            // Position and isSt are captured at bind time, so the listener receives the Audio and
            // position that this row was last bound with.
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
     * Holder for type 0 header rows; the title text is drawn with fake bold.
     */
    private class ItemTitleHolder extends ViewHolder {
        public TextView item_title;
        public TextView item_more;
        public ImageView iv_order, tv_all;

        public ItemTitleHolder(View view) {
            super(view);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_more = (TextView) view.findViewById(R.id.item_more);
            iv_order = (ImageView) view.findViewById(R.id.iv_order);
            tv_all = (ImageView) view.findViewById(R.id.tv_all);
            item_title.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setListener(ListListener listener) {
        this.listener = listener;
    }
}
