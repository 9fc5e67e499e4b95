/*
 * Binds Audio items to history list rows, each showing title, duration, play progress, an
 * xUtils-loaded thumbnail, and either a download icon or a download percentage. Tapping a row's
 * more button opens MorePopupWindow. Each popup choice is forwarded to the ListClickListener
 * registered through setListener, and the popup is then dismissed. When no listener has been set,
 * the forwarding is skipped but the popup is still closed.
 */
package com.symevex.yzfm.module.historymodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.view.MorePopupWindow;
import com.albenex.fmplayer.data.model.Audio;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 历史记录条目的适配器
 */

public class HistoryAdapter extends BaseRecyclerViewAdapter<Audio> {
    /**
     * Shared by every row's thumbnail load: both the placeholder and the image are center-cropped,
     * GIFs are ignored, and the memory cache is used. The same drawable is shown while loading and
     * on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final Audio data, final int position) {
        final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        // Hidden first because holders are recycled; without this, a row that once showed a
        // percentage would keep it after being rebound to an item that is not downloading.
        viewHolder.item_down_progress.setVisibility(View.GONE);
        // A downState of 2 shows the download icon and leaves the percentage hidden; every other
        // state hides the icon.
        if (data.downState == 2){
            viewHolder.item_downimg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.item_downimg.setVisibility(View.GONE);
            // Both values must be positive, which prevents division by zero and keeps a 0% label
            // off items that have not started. Integer math truncates: a progress of 512 and a
            // size of 2048 give 512*100/2048 = 25, shown as "25%".
            if (data.downProgress > 0 && data.getAudioSize() > 0){
                //下载中，就需要显示下载的进度
                viewHolder.item_down_progress.setVisibility(View.VISIBLE);
                viewHolder.item_down_progress.setText(data.downProgress * 100 / data.getAudioSize() + "%");

            }
        }
        viewHolder.item_title.setText(data.getAudioName());
        viewHolder.item_catogery.setText(data.getTagName());
        viewHolder.item_time.setText(data.showAudioLong());
        viewHolder.item_play_progress.setText(data.getShowPlayProgress());
        // Loads the thumbnail asynchronously into the recycled ImageView using the shared options
        // above.
        x.image().bind(viewHolder.item_thumb, data.getThumbnail(), imageOptions);
        //更多
        viewHolder.item_more.setOnClickListener(new View.OnClickListener() {//显示更多
            @Override
            public void onClick(final View view) {
                // The position and data passed here were captured as finals at bind time, so each
                // popup callback reports the row as it was when bound.
                MorePopupWindow.showAsDropDown(position, view, data.isprase, false
                        , true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each known id calls its matching callback and then closes the
                                // popup; any other id leaves the popup open.
                                switch (v.getId()) {
                                    case R.id.pop_like://点赞
                                        if (listListener != null) {
                                            // The view passed on is the row's more button, not the
                                            // popup item that was clicked.
                                            listListener.onDianZanClick(position, view, data);
                                        }
                                        MorePopupWindow.dismissPop();
                                        break;
                                    case R.id.pop_download://下载
                                        if (listListener != null) {
                                            listListener.onItemDownClick(position, view, data);
                                        }
                                        MorePopupWindow.dismissPop();
                                        break;
                                    case R.id.pop_share://分享
                                        if (listListener != null) {
                                            listListener.onShareClick(position, view, data);
                                        }
                                        MorePopupWindow.dismissPop();
                                        break;
                                    case R.id.pop_showcontent://显示文稿
                                        if (listListener != null) {
                                            listListener.onShowContentClick(position, view, data);
                                        }
                                        MorePopupWindow.dismissPop();
                                        break;
                                    case R.id.pop_delete://删除
                                        if (listListener != null) {
                                            listListener.onItemDelete(position, view, data);
                                        }
                                        MorePopupWindow.dismissPop();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class HistoryViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        ImageView item_check;//选择
        ImageView item_thumb;//封面
        ImageView item_play_status;//播放状态
        ImageView item_more;//其他按钮
        TextView item_title;//标题
        TextView item_time;//播放的时长
        TextView item_catogery;//分类
        TextView item_play_progress;//播放进度
        ImageView item_downimg;//下载成功提示图标
        TextView item_down_progress;//显示下载的进度

        public HistoryViewHolder(View view) {
            super(view);
            item_check = (ImageView) view.findViewById(R.id.item_check);
            item_thumb = (ImageView) view.findViewById(R.id.item_thumb);
            item_play_status = (ImageView) view.findViewById(R.id.item_play_status);
            item_more = (ImageView) view.findViewById(R.id.item_more);
            item_title = (TextView) view.findViewById(R.id.item_title);
            item_time = (TextView) view.findViewById(R.id.item_time);
            item_catogery = (TextView) view.findViewById(R.id.item_catogery);
            // Hidden once at creation; onBindViewHolder sets its text but never changes its
            // visibility, so the category stays hidden.
            item_catogery.setVisibility(View.GONE);
            item_play_progress = (TextView) view.findViewById(R.id.item_play_progress);

            item_downimg = (ImageView) view.findViewById(R.id.item_downimg);

            item_down_progress = (TextView) view.findViewById(R.id.item_down_progress);
        }

    }

    /**
     * Stays null until setListener is called; every forward in the popup handler checks it first.
     */
    private ListClickListener listListener;

    //设置监听
    public void setListener(ListClickListener listClickListener) {
        listListener = listClickListener;
    }

    /**
     * 条目点击的监听
     */
    public interface ListClickListener {
        void onItemDownClick(int position, View view, Audio data);//点击了条目部分下载的按钮

        void onShowContentClick(int position, View view, Audio data);//显示文稿

        void onShareClick(int position, View view, Audio data);//分享

        void onDianZanClick(int position, View view, Audio data);//点赞

        void onItemDelete(int position, View view, Audio data);//点击了删除的按钮

        void onItemChoose(int position, View view, Audio data);//选中了

        void onItemUnChoose(int position, View view, Audio data);//取消选中
    }
}
