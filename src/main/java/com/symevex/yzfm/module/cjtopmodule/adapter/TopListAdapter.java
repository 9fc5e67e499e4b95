/*
 * Binds a list of TopItemViewModel entries to two kinds of RecyclerView rows: title rows carrying
 * a String and detail rows carrying an Audio. Each entry's type chooses the layout in
 * onCreateViewHolder and the bind routine in onBindViewHolder, which casts the payload returned by
 * getItemData. The shared isShowChoose flag switches detail rows between a normal mode, with a
 * more-menu and a content button, and a selection mode with a check icon; changing the flag
 * rebinds every row. User actions are not handled here but forwarded to the single
 * ListClickListener set through setListener, and every callback is skipped while no listener is
 * set.
 */
package com.symevex.yzfm.module.cjtopmodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.cjtopmodule.viewmodel.TopItemViewModel;
import com.symevex.yzfm.view.MorePopupWindow;
import com.albenex.fmplayer.data.model.Audio;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

public class TopListAdapter extends BaseRecyclerViewAdapter<TopItemViewModel> {

    private LayoutInflater mInflate;
    private ListClickListener listListener;
    /**
     * Selection-mode flag. It is read on every bind and also inside the click handlers at the
     * moment of the click, so a toggle takes effect on existing handlers as well as on new binds.
     */
    private boolean isShowChoose = false;

    /**
     * notifyDataSetChanged makes every visible row rebind, which swaps the check icon and the menu
     * controls for the new mode.
     */
    public void setShowChoose(boolean isShow) {
        this.isShowChoose = isShow;
        notifyDataSetChanged();
    }

    public boolean isShowChoose() {
        return isShowChoose;
    }

    @Override
    public int getItemViewType(final int position) {
        // When datas is null or position is not below its size, this falls back to the base
        // class's type instead of reading a missing entry. Otherwise the entry's own type field
        // decides which holder is created.
        return (datas != null && datas.size() > position) ? getItem(position).type : super.getItemViewType(position);
    }

    public Object getItemData(int position) {
        // Returns the entry's payload, which the casts in onBindViewHolder expect to be a String
        // for title rows and an Audio for detail rows. Returns null for a null list or a position
        // not below its size.
        return (datas != null && datas.size() > position) ? getItem(position).viewModelData : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and then reused for every later
        // row and type.
        if (mInflate == null)
            mInflate = LayoutInflater.from(parent.getContext());
        // A view type other than the two cases below leaves viewHolder null, and that null is
        // returned.
        ViewHolder viewHolder = null;
        View view;
        // 0 = title row, 1 = audio detail row
        switch (viewType) {
            case TopItemViewModel.TYPE_ITEM_TITLE:
                view = mInflate.inflate(R.layout.item_top_title, parent, false);
                viewHolder = new ItemTopTitleViewHolder(view);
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
        // The type is read again from the position, so the holder cast below matches the holder
        // that onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TopItemViewModel.TYPE_ITEM_TITLE: {
                final String title = (String) getItemData(position);
                ItemTopTitleViewHolder itemTopTitleViewHolder = (ItemTopTitleViewHolder) holder;
                onBindItemTitle(itemTopTitleViewHolder, title, position);
                break;
            }
            case TopItemViewModel.TYPE_TOP:
                final Audio topModel = (Audio) getItemData(position);
                ItemTopDetailViewHolder topViewHolder = (ItemTopDetailViewHolder) holder;
                onBindItemTop(topViewHolder, topModel, position);
                break;

        }
    }

    private void onBindItemTitle(ItemTopTitleViewHolder viewHolder, final String s, final int position) {
        viewHolder.item_title.setText(s);
        // The listener is looked up only when the row is clicked, so a listener set after binding
        // still receives the click. The position reported is the one captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onItemTitleClick(position, s);
                }
            }
        });
    }

    /**
     * xUtils image options: center-crop for the image and its placeholder, GIFs ignored, fade-in,
     * memory cache on, and the same placeholder drawable while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true).setFadeIn(true).setUseMemCache(true).setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1).build();

    private void onBindItemTop(final ItemTopDetailViewHolder viewHolder, final Audio viewModel, final int position) {
        // downState 2 means the audio is already downloaded and cannot be chosen
        if (isShowChoose) {
            if (viewModel.downState != 2) {
                // The check icon mirrors isAddChoose: voice_select when the audio is chosen and
                // my_cancel when it is not.
                viewHolder.item_check.setImageResource(viewModel.isAddChoose ? R.mipmap.voice_select : R.mipmap.my_cancel);
                viewHolder.item_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.item_check.setVisibility(View.GONE);
            }
            // Selection mode hides the content button, the menu, the play progress and the date,
            // and shows the category tag in their place; the else branch is the exact inverse.
            viewHolder.item_showcontent.setVisibility(View.GONE);
            viewHolder.item_more.setVisibility(View.GONE);
            viewHolder.item_catogery.setVisibility(View.VISIBLE);
            viewHolder.item_play_progress.setVisibility(View.GONE);
            viewHolder.item_date.setVisibility(View.GONE);
        } else {
            viewHolder.item_check.setVisibility(View.GONE);
            viewHolder.item_showcontent.setVisibility(View.VISIBLE);
            viewHolder.item_more.setVisibility(View.VISIBLE);
            viewHolder.item_catogery.setVisibility(View.GONE);
            viewHolder.item_play_progress.setVisibility(View.VISIBLE);
            viewHolder.item_date.setVisibility(View.VISIBLE);
        }
        viewHolder.item_title.setText(viewModel.getAudioName());
        viewHolder.item_date.setText(viewModel.showAddTime());
        viewHolder.item_time.setText(viewModel.showAudioLong());
        viewHolder.item_size.setText(viewModel.showAudioSizeInMB());
        viewHolder.item_catogery.setText(viewModel.getTagName());

        // Both branches hide item_play_status, so this block only fixes that icon's visibility.
        if (viewModel.isPlay) {
            viewHolder.item_title.setTextColor(Color.parseColor("#cfaa5b"));
            viewHolder.item_play_status.setVisibility(View.GONE);
        } else {
            viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
            viewHolder.item_play_status.setVisibility(View.GONE);
        }

        // This runs after the isPlay check, so the title color chosen here is the one shown. It is
        // gray when play is complete, otherwise #cfaa5b while playing and #333333 when not.
        if (viewModel.isPlayComplete()) {
            // A finished audio hides its play progress. Otherwise only the progress text is
            // refreshed, and its visibility stays as the mode block above set it.
            viewHolder.item_play_progress.setVisibility(View.GONE);
            viewHolder.item_title.setTextColor(Color.GRAY);
        } else {
            viewHolder.item_title.setTextColor(Color.parseColor(viewModel.isPlay ? "#cfaa5b" : "#333333"));
            viewHolder.item_play_progress.setText(viewModel.getShowPlayProgress());
        }

        // This is reset first because holders are recycled; the label reappears below only for an
        // audio that is partly downloaded.
        viewHolder.item_down_progress.setVisibility(View.GONE);

        if (viewModel.downState == 2) {
            viewHolder.item_downimg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_downimg.setVisibility(View.GONE);
            if (viewModel.downProgress > 0) {
                viewHolder.item_down_progress.setVisibility(View.VISIBLE);
                // Integer percent of the size, truncated: 1,000 downloaded of 3,000 gives
                // 1,000*100/3,000 = 33%.
                viewHolder.item_down_progress.setText(viewModel.downProgress * 100 / viewModel.getAudioSize() + "%");
            }
        }
        // A row tap opens the item only outside selection mode; in selection mode, choosing
        // happens through item_check alone.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null && !isShowChoose) {
                    listListener.onTopItemClick(position, viewModel);
                }
            }
        });
        // The callback is picked from isAddChoose as it stands at click time. This class only
        // swaps the icon and never changes isAddChoose itself.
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
        // The more-menu opens only outside selection mode, with isprase passed through to the
        // popup. Each entry forwards its own callback with the anchor view, not the clicked menu
        // item, and then dismisses the popup.
        viewHolder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (listListener != null && !isShowChoose) {
                    MorePopupWindow.showAsDropDown(position, view, viewModel.isprase, false, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click on any id not listed here leaves the popup open.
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
     * Replaces the single listener. Passing null silences every callback, because each handler
     * checks for null first.
     */
    public void setListener(ListClickListener listener) {
        this.listListener = listener;
    }

    /**
     * Row, title, selection and menu callbacks. Each position is the adapter position captured
     * when the row was bound.
     */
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
}
