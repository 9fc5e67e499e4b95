/*
 * Shows audio detail rows under sticky section headers through the timehop
 * StickyRecyclerHeadersAdapter interface. Title entries in the data become bare empty views, and
 * headers are derived per position instead: getHeaderId groups rows by a string hash, and the
 * header holder methods inflate and fill a title holder, whose view is always left GONE. Detail
 * rows are bound much as in the plain list, but the title colour and status icon follow playStatus
 * and isPlay. The play progress of an audio that is not playing is looked up in the LiteOrm
 * database by its audio id. The isShowChoose flag is shared by binding and the click handlers, and
 * all actions go to one ListClickListener.
 */
package com.symevex.yzfm.module.cjtopmodule.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.cjtopmodule.viewmodel.TopItemViewModel;
import com.symevex.yzfm.view.MorePopupWindow;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

public class TopListStickyHeaderAdapter extends BaseRecyclerViewAdapter<TopItemViewModel> implements StickyRecyclerHeadersAdapter<ItemTopTitleViewHolder> {

    private LayoutInflater mInflate;
    private ListClickListener listListener;
    private boolean isShowChoose = false;

    public void setShowChoose(boolean isShow) {
        this.isShowChoose = isShow;
        notifyDataSetChanged();
    }

    public boolean isShowChoose() {
        return isShowChoose;
    }

    @Override
    public int getItemViewType(final int position) {
        // There is no null or bounds check here, so position must lie inside datas.
        return datas.get(position).type;
    }

    public Object getItemData(int position) {
        return (datas != null && datas.size() > position) ? getItem(position).viewModelData : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflate == null)
            mInflate = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TopItemViewModel.TYPE_ITEM_TITLE:
                // title rows are shown through the sticky header, so only an empty placeholder is used here
                viewHolder = new ViewHolder(new View(parent.getContext()));
                break;
            case TopItemViewModel.TYPE_TOP:
                view = mInflate.inflate(R.layout.item_top_detail, parent, false);
                viewHolder = new ItemTopDetailViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, TopItemViewModel data, final int position) {
        // Only detail rows are bound; title entries keep their empty placeholder view.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TopItemViewModel.TYPE_TOP:
                final Audio topModel = (Audio) getItemData(position);
                ItemTopDetailViewHolder topViewHolder = (ItemTopDetailViewHolder) holder;
                onBindItemTop(topViewHolder, topModel, position);
                break;

        }
    }

    private void onBindItemTitle(ItemTopTitleViewHolder viewHolder, final String s, final int position) {

    }

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true).setFadeIn(true).setUseMemCache(true).setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1).build();

    private void onBindItemTop(final ItemTopDetailViewHolder viewHolder, final Audio viewModel, final int position) {
        // downState 2 means the audio is already downloaded and cannot be chosen
        if (isShowChoose) {
            if (viewModel.downState != 2) {
                viewHolder.item_check.setImageResource(viewModel.isAddChoose ? R.mipmap.voice_select : R.mipmap.my_cancel);
                viewHolder.item_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.item_check.setVisibility(View.GONE);
            }
            // Unlike the plain list, the date stays hidden in both modes, and the visibility of
            // the play progress is left to the isPlay block below.
            viewHolder.item_showcontent.setVisibility(View.GONE);
            viewHolder.item_more.setVisibility(View.GONE);
            viewHolder.item_catogery.setVisibility(View.VISIBLE);
            viewHolder.item_date.setVisibility(View.GONE);
        } else {
            viewHolder.item_check.setVisibility(View.GONE);
            viewHolder.item_showcontent.setVisibility(View.VISIBLE);
            viewHolder.item_more.setVisibility(View.VISIBLE);
            viewHolder.item_catogery.setVisibility(View.GONE);
            viewHolder.item_date.setVisibility(View.GONE);
        }
        viewHolder.item_title.setText(viewModel.getAudioName());
        viewHolder.item_date.setText(viewModel.showAddTime());
        viewHolder.item_time.setText(viewModel.showAudioLong());
        viewHolder.item_size.setText(viewModel.showAudioSizeInMB());
        viewHolder.item_catogery.setText(viewModel.getTagName());

        // playStatus sets a first title colour and the status icon. With 1 the icon is
        // home_play_anim and with 2 it is listen_proceed, both with #ffa000; 3 sets #999999 and
        // hides the icon; any other value only hides the icon. Every branch of the isPlay block
        // below sets the title colour again, so the colour set here never shows.
        switch (viewModel.playStatus) {
            case 1:
                viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.item_status.setImageResource(R.mipmap.home_play_anim);
                viewHolder.item_status.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
                viewHolder.item_status.setImageResource(R.mipmap.listen_proceed);
                viewHolder.item_status.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.item_title.setTextColor(Color.parseColor("#999999"));
                viewHolder.item_status.setImageResource(R.drawable.shape_graycicle);
                viewHolder.item_status.setVisibility(View.GONE);
                break;
            default:
                viewHolder.item_status.setVisibility(View.GONE);
                break;
        }

        // The play progress is hidden in every branch of this block.
        if (viewModel.isPlay) {
            viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
            viewHolder.item_play_status.setVisibility(View.GONE);
            viewHolder.item_play_progress.setVisibility(View.GONE);
        } else {
            // the stored copy holds the latest play progress
            Audio audioTemp = LiteOrmHelper.getInstance().queryById(viewModel.getAudioId(), Audio.class);
            // This database query runs on every bind of a row that is not playing. With no stored
            // record, or an empty progress string, the title gets the default #333333; with stored
            // progress it turns #999999 and only the text is set.
            if (audioTemp != null) {
                String playProgress = audioTemp.getShowPlayProgress();
                if (TextUtils.isEmpty(playProgress)) {
                    viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
                    viewHolder.item_play_progress.setVisibility(View.GONE);

                } else {
                    viewHolder.item_title.setTextColor(Color.parseColor("#999999"));
                    viewHolder.item_play_progress.setText(playProgress);
                    viewHolder.item_play_progress.setVisibility(View.GONE);
                }

            } else {
                viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
                viewHolder.item_play_progress.setVisibility(View.GONE);
            }
        }

        LogUtil.v("toplist adapter " + viewModel.getAudioId() + " " + viewModel.isPlay + " " + position);

        // This is reset because holders are recycled.
        viewHolder.item_down_progress.setVisibility(View.GONE);

        if (viewModel.downState == 2) {
            viewHolder.item_downimg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_downimg.setVisibility(View.GONE);
            viewHolder.item_down_progress.setVisibility(View.GONE);
            if (viewModel.downProgress > 0) {
                // Truncated integer percent: 1,000 of 3,000 gives 33. The label is shown only
                // below 100, but its text is set either way, so at 100 or more it stays hidden.
                long progressDown = viewModel.downProgress * 100 / viewModel.getAudioSize();
                if (progressDown < 100) {
                    viewHolder.item_down_progress.setVisibility(View.VISIBLE);
                }
                viewHolder.item_down_progress.setText(progressDown + "%");
            }
        }
        // In selection mode a row tap works like tapping the check icon, except that audios with
        // downState 2 ignore it. Outside selection mode the tap opens the item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    if (isShowChoose) {
                        if (viewModel.downState != 2) {
                            if (viewModel.isAddChoose) {
                                listListener.onItemUnChoose(position, v, viewModel);
                                viewHolder.item_check.setImageResource(R.mipmap.my_cancel);
                            } else {
                                listListener.onItemChoose(position, v, viewModel);
                                viewHolder.item_check.setImageResource(R.mipmap.voice_select);
                            }
                        }
                    } else {
                        listListener.onTopItemClick(position, viewModel);
                    }
                }
            }
        });
        // Toggles the choice based on isAddChoose at click time and swaps the icon. Unlike the row
        // tap, it has no downState check, though the icon is already hidden for those audios.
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
        viewHolder.item_showcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onShowContentClick(position, v, viewModel);
                }
            }
        });
        // Same menu as the plain list: it opens only outside selection mode, and each entry
        // forwards its callback with the anchor view and then dismisses the popup.
        viewHolder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listListener != null && !isShowChoose) {
                    MorePopupWindow.showAsDropDown(position, view, viewModel.isprase, false, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.pop_share: {
                                    if (listListener != null) {
                                        listListener.onShareClick(position, view, viewModel);
                                    }
                                    MorePopupWindow.dismissPop();
                                }
                                break;
                                case R.id.pop_like: {
                                    if (listListener != null) {
                                        listListener.onDianZanClick(position, view, viewModel);
                                    }
                                    MorePopupWindow.dismissPop();
                                }
                                break;
                                case R.id.pop_download: {
                                    if (listListener != null) {
                                        listListener.onItemDownClick(position, view, viewModel);
                                    }
                                    MorePopupWindow.dismissPop();
                                }
                                break;
                                case R.id.pop_showcontent: {
                                    if (listListener != null) {
                                        listListener.onShowContentClick(position, view, viewModel);
                                    }
                                    MorePopupWindow.dismissPop();
                                }
                                break;
                            }
                        }
                    });
                    LogUtil.i("more click " + listListener);
                }
            }
        });
    }

    /**
     * Replaces the single listener; null silences every callback.
     */
    public void setListener(ListClickListener listener) {
        this.listListener = listener;
    }

    public interface ListClickListener {
        public void onItemTitleClick(int position, String title);

        public void onTopItemClick(int position, Audio viewModel);

        public void onItemChoose(int position, View view, Audio viewModel);

        public void onItemUnChoose(int position, View view, Audio viewModel);

        public void onShareClick(int position, View view, Audio viewModel);

        public void onDianZanClick(int position, View view, Audio viewModel);

        public void onItemDownClick(int position, View view, Audio viewModel);

        public void onShowContentClick(int position, View view, Audio viewModel);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that share an id sit under one sticky header. A title entry hashes its title string
        // and an audio hashes getShowTimeInTopTitle, so an audio whose value equals a title string
        // joins that title's group. The int hash is widened to long before Math.abs, so even
        // Integer.MIN_VALUE becomes positive; a hash and its negation give the same id.
        TopItemViewModel viewModel = getItem(position);
        long headerId;
        if (viewModel.type == TopItemViewModel.TYPE_ITEM_TITLE) {
            // hashCode is called on the payload, so a title entry needs a non-null title.
            headerId = getItemData(position).hashCode();
        } else {
            Audio audio = (Audio) getItemData(position);
            headerId = audio.getShowTimeInTopTitle().hashCode();
        }
        return Math.abs(headerId);
    }

    @Override
    public ItemTopTitleViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        if (mInflate == null)
            mInflate = LayoutInflater.from(viewGroup.getContext());
        Log.e("gacmy", "onCreateHeaderViewHolder");
        View view = mInflate.inflate(R.layout.item_top_title, viewGroup, false);
        view.setVisibility(View.GONE);
        ItemTopTitleViewHolder viewHolder = new ItemTopTitleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(final ItemTopTitleViewHolder viewHolder, final int position) {
        Log.e("gacmy", "onBindHeaderViewHolder:" + position);
        if (getItem(position).type == TopItemViewModel.TYPE_ITEM_TITLE) {
            final String title = (String) getItemData(position);
            viewHolder.item_title.setText(title);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listListener != null) {
                        listListener.onItemTitleClick(position, title);
                    }
                }
            });
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
            String title = "";
            if (getItemData(position) instanceof String) {
                title = (String) getItemData(position);
            }
            viewHolder.item_title.setText(title);
        }
        viewHolder.itemView.setVisibility(View.GONE);
    }
}
