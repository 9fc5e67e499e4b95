/*
 * Binds Audio items into item_top_detail rows and turns row taps into calls on a
 * ListClickListener. onBindViewHolder delegates to onBindItemTop. That method sets the texts,
 * chooses between thumbnail and date, colours the title from playStatus, isPlay and the stored
 * play progress, and wires the click handlers. The more button opens a MorePopupWindow through
 * showPop, and for history lists it first refreshes the like and share flags from the server. The
 * dialog helpers cast the constructor's context to FragmentActivity.
 */
package com.symevex.yzfm.module.cjtopmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.TipsDialogUtils;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardActivity;
import com.symevex.yzfm.resultmodel.ViewAudioResultModel;
import com.symevex.yzfm.view.MorePopupWindow;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class TagListAdapter extends BaseRecyclerViewAdapter<Audio> {

    /**
     * Created on first use from the first parent's context, then reused for every later row.
     */
    private LayoutInflater mInflate;
    /**
     * Can stay null: every click path checks it first, so taps then only close the popup or do
     * nothing.
     */
    private ListClickListener listListener;
    /**
     * When true, rows show a thumbnail instead of the added-time date. It is read at bind time, so
     * a change takes effect only after the rows are rebound.
     */
    private boolean isShowThumb = false;
    /**
     * Turns on the server refresh before the more menu opens, and is also passed on to
     * MorePopupWindow.
     */
    private boolean isFromHistory = false;
    private Context mContext;


    public void setShowThumb(boolean showThumb) {
        isShowThumb = showThumb;
    }

    public void setFromHistory(boolean fromHistory) {
        isFromHistory = fromHistory;
    }


    /**
     * This constructor leaves isHistory false and isListen true.
     */
    public TagListAdapter(Context context, FragmentManager manager) {
        super();
        mContext = context;
        this.manager = manager;
    }

    boolean isHistory = false;


    boolean isListen = true;
    FragmentManager manager;


    public TagListAdapter(Context context, boolean isHistory, boolean isListen, FragmentManager manager) {
        super();
        mContext = context;

        this.isHistory = isHistory;
        this.isListen = isListen;
        this.manager = manager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mInflate == null) {
            mInflate = LayoutInflater.from(parent.getContext());
        }
        // There is only one view type: every viewType falls to the default branch.
        switch (viewType) {

            default: {
                View view = mInflate.inflate(R.layout.item_top_detail, parent, false);
                return new ItemTopDetailViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final Audio data, final int position) {
        // The cast holds because onCreateViewHolder only returns ItemTopDetailViewHolder.
        ItemTopDetailViewHolder topViewHolder = (ItemTopDetailViewHolder) holder;
        onBindItemTop(topViewHolder, data, position);

    }

    /**
     * One option set shared by every thumbnail: centre-cropped, memory-cached, with the same
     * placeholder shown while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default2)
            .setFailureDrawableId(R.mipmap.placeholder_default2)
            .build();


    private void onBindItemTop(ItemTopDetailViewHolder viewHolder, final Audio viewModel, final int position) {

        viewHolder.item_title.setText(viewModel.getAudioName());
        viewHolder.item_time.setText(viewModel.showAudioLong());
        viewHolder.item_catogery.setText(viewModel.getTagName());

        // Thumbnail mode hides both the category and the date. The other branch also hides the
        // category and shows the added time, so the category text set above is never shown.
        if (isShowThumb) {
            viewHolder.item_thumb.setVisibility(View.VISIBLE);
            x.image().bind(viewHolder.item_thumb, viewModel.getThumbnail(), imageOptions);

            viewHolder.item_catogery.setVisibility(View.GONE);
            viewHolder.item_date.setVisibility(View.GONE);

        } else {

            viewHolder.item_catogery.setVisibility(View.GONE);
            viewHolder.item_thumb.setVisibility(View.GONE);
            viewHolder.item_date.setVisibility(View.VISIBLE);
            viewHolder.item_date.setText(viewModel.showAddTime());

        }
        viewHolder.item_size.setText(viewModel.showAudioSizeInMB());


        LogUtil.e("=====120===>playStatus=" + viewModel.playStatus + ",getAudioName=" + viewModel.getAudioName());

        // playStatus 1 and 2 colour the title orange and show the animated or the progress icon.
        // Status 3 greys the title and hides the icon. Any other value hides the icon and leaves
        // whatever colour the holder already had.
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

        // isPlay overrides the colour chosen by the playStatus switch. Otherwise the database copy
        // of the audio, looked up by id, decides between a dark title and a grey one.
        if (viewModel.isPlay) {
            viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
            viewHolder.item_play_status.setVisibility(View.GONE);
            viewHolder.item_play_progress.setVisibility(View.GONE);
        } else {
            // This query runs on the calling thread each time a non-playing row is bound.
            Audio audioTemp = LiteOrmHelper.getInstance().queryById(viewModel.getAudioId(), Audio.class);
            if (audioTemp != null) {
                String playProgress = audioTemp.getShowPlayProgress();
                // No stored progress gives the dark title, and any progress text gives grey.
                // item_play_progress is set to GONE in every branch.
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

        // The listeners are replaced on every bind and capture this bind's position and Audio, so
        // a recycled row reports the item it currently shows.
        viewHolder.item_showcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listListener != null) {
                    listListener.onShowContentClick(position, view, viewModel);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null)
                    listListener.onTopItemClick(position, viewModel);
            }
        });


        // The tag records the position this button was last bound to; showPop compares it with the
        // position captured here.
        viewHolder.item_more.setTag(position);
        viewHolder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Column id 1 skips the refresh. For other history items, the like and share flags
                // are fetched first and written onto this same Audio object before the menu opens.
                if (isFromHistory && viewModel.getColumnId() != 1) {//接口返回点赞和分享信息
                    new GetApi().getViewAudio(mContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "", viewModel.getRelationId(), new DefaultHttpCallback<ViewAudioResultModel>() {
                        @Override
                        public void onSuccess(String content, ViewAudioResultModel model, String url, boolean isCache) {
                            super.onSuccess(content, model, url, isCache);
                            if (model != null && model.getResult() != null) {
                                viewModel.isprase = model.getResult().isprase;
                                viewModel.share = model.getResult().share;
                            }
                        }

                        // The menu is requested here, so it opens once after the request, and
                        // even when it fails, using the flags the Audio already holds.
                        @Override
                        public void onFinish(String url) {
                            super.onFinish(url);
                            showPop(view, viewModel, position);
                        }
                    });
                } else {
                    showPop(view, viewModel, position);
                }
            }
        });


    }


    /**
     * Offers the black-card page: OK opens BlackCardActivity and cancel does nothing. mContext
     * must be a FragmentActivity for the cast.
     */
    private void showBlackCardReceiveDialog() {
        TipsDialogUtils.showBlackCard((FragmentActivity) mContext, new CancelOkDialogEventInterface() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                BlackCardActivity.goPage(mContext);
            }
        });
    }

    /**
     * OK hands the audio's relation type and id to ServiceLogicUtils.findGo. getRelationId must be
     * a numeric string, or Integer.parseInt throws NumberFormatException.
     */
    private void showBuyDialog(final Audio model) {
        TipsDialogUtils.showIsBuyDialog((FragmentActivity) mContext, new CancelOkDialogEventInterface() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                ServiceLogicUtils.findGo(0, model.relationType, Integer.parseInt(model.getRelationId()), (Activity) mContext, null, null, null, null, null);
            }
        });
    }

    private void showPop(final View view, final Audio viewModel, final int position) {


        // The menu opens only if the button's tag still equals the position captured at bind time.
        // If the row was rebound to another position in the meantime, for example during the
        // history request, the click is dropped.
        if ((int) view.getTag() == position) {
            // The like state comes from viewModel.isprase, which the history refresh may have just
            // updated.
            MorePopupWindow.showAsDropDown(position, view, viewModel.isprase, false, isFromHistory, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each menu entry forwards to its listener callback and then closes the popup;
                    // any other id leaves the popup open.
                    switch (v.getId()) {
                        case R.id.pop_download:
                            if (listListener != null)
                                listListener.onItemDownClick(position, view, viewModel);
                            MorePopupWindow.dismissPop();
                            break;
                        case R.id.pop_share:
                            if (listListener != null)
                                listListener.onShareClick(position, view, viewModel);
                            MorePopupWindow.dismissPop();
                            break;
                        case R.id.pop_like:
                            if (listListener != null)
                                listListener.onDianZanClick(position, view, viewModel);
                            MorePopupWindow.dismissPop();
                            break;
                        case R.id.pop_delete:
                            if (listListener != null)
                                listListener.onDeleteClick(position, view, viewModel);
                            MorePopupWindow.dismissPop();
                            break;
                        case R.id.pop_showcontent:
                            if (listListener != null)
                                listListener.onShowContentClick(position, view, viewModel);
                            MorePopupWindow.dismissPop();
                            break;
                    }
                }
            });
        }
    }


    /**
     * Replaces any earlier listener. With null, row clicks do nothing except close the popup.
     */
    public void setListener(ListClickListener listener) {
        this.listListener = listener;
    }


    /**
     * Receives every user action from a row: taps on the row itself, on the show-content icon, and
     * on each entry of the more menu, each call carrying the bound position and Audio.
     */
    public interface ListClickListener {
        void onTopItemClick(int position, Audio audio);

        void onItemDownClick(int position, View view, Audio audio);

        void onShareClick(int position, View view, Audio audio);

        void onDianZanClick(int position, View view, Audio audio);

        void onDeleteClick(int position, View view, Audio audio);

        void onShowContentClick(int position, View view, Audio audio);

    }

}
