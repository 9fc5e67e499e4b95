/*
 * Binds Audio items into download-list rows built on ItemTopDetailViewHolder. Three flags decide
 * which sub-views each row shows: selection mode, the downloaded page and the downloading page.
 * Each item's downState and playStatus then pick the status text and icons. Clicks go to the
 * single ListClickListener. The more button opens MorePopupWindow at once on other lists, but on
 * the two download pages it first asks the server for like and share info and opens the popup when
 * that request finishes. Only setShowChoose refreshes the list, so the other setters must be
 * called before the data is bound.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.http.impl.DefaultHttpCallback;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.adapter.ItemTopDetailViewHolder;
import com.symevex.yzfm.resultmodel.ViewAudioResultModel;
import com.symevex.yzfm.view.MorePopupWindow;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import org.xutils.common.util.LogUtil;

public class ForDownAdapter extends BaseRecyclerViewAdapter<Audio>{

    /**
     * Created on the first onCreateViewHolder call from the parent's context, then reused for
     * every later row.
     */
    private LayoutInflater mInflate=null;
    /**
     * Selection mode, in which rows show a check icon and hide the more and content buttons.
     */
    private boolean isShowChoose=false;
    private boolean isFromDownPage=false;//是否是已下载页面
    private boolean isFromDowningPage=false;//是否是待下载页面
    private boolean isShowNewTag=false;//右边是否显示new 标志

    /**
     * Read only when the more button starts the server request on the download pages.
     */
    private Context mContext;

    /**
     * Does not refresh the list, so the new-tag change shows only on rows bound after this call.
     */
    public void setShowNewTag(boolean showNewTag) {
        isShowNewTag = showNewTag;
    }

    public ForDownAdapter(Context context) {
        mContext=context;
    }

    /**
     * Calls notifyDataSetChanged so every visible row rebinds at once with the check, more and
     * content visibility of the new mode.
     */
    public void setShowChoose(boolean isShow){
        this.isShowChoose=isShow;
        notifyDataSetChanged();
    }
    public boolean isShowChoose(){
        return isShowChoose;
    }
    /**
     * Sets the downloaded-page flag without a refresh, so it should be set before the data is
     * bound.
     */
    public void setType(boolean isDownPage){
        isFromDownPage=isDownPage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflate==null)
        mInflate=LayoutInflater.from(parent.getContext());
        // Passes attachToRoot as false because the RecyclerView attaches the row itself.
        View v= mInflate.inflate(R.layout.item_top_detail,parent,false);

        return new ItemTopDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final Audio viewModel, final int position) {
        final ItemTopDetailViewHolder viewHolder= (ItemTopDetailViewHolder) holder;
        // A null item keeps its slot but is hidden, and binding stops before any text or listener
        // is set.
        if (viewModel==null)
        {
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so a row hidden earlier for a null item must be shown again here.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // The top divider appears only above the first row.
        if (position==0)
        {  viewHolder.tv_lineTop.setVisibility(View.VISIBLE);}
        else
        {  viewHolder.tv_lineTop.setVisibility(View.GONE);}
        // Resets these three views to visible before the mode branches below hide some of them, so
        // a recycled holder does not keep the previous row's hidden state.
        viewHolder.item_catogery.setVisibility(View.VISIBLE);
        viewHolder.item_more.setVisibility(View.VISIBLE);
        viewHolder.item_showcontent.setVisibility(View.VISIBLE);

        if (isShowChoose)
        {
            //需要显示勾选，在非待下载列表，隐藏类别标签
            if (viewModel.downState==-1||isFromDownPage)
            {
                //需要分两种状态
                viewHolder.item_check.setImageResource(viewModel.isAddChoose?R.mipmap.voice_select:R.mipmap.my_cancel);
                viewHolder.item_check.setVisibility(View.VISIBLE);
            }else
            {
//                待下载列表，替换其他item
                viewHolder.item_check.setVisibility(View.GONE);
                viewHolder.item_catogery.setVisibility(View.GONE);
            }
            // In selection mode the date is always hidden, whatever the page.
            viewHolder.item_date.setVisibility(View.GONE);
        }else
        {
            viewHolder.item_check.setVisibility(View.GONE);
//        如果是显示未下载状态，默认都用时间
             viewHolder.item_date.setVisibility(View.VISIBLE);
            // Outside selection mode the two download pages hide the date and keep the category,
            // while every other list shows the date and hides the category.
            if (isFromDowningPage||isFromDownPage) {

                viewHolder.item_date.setVisibility(View.GONE);
            }else
            {
                viewHolder.item_catogery.setVisibility(View.GONE);
            }
        }


        // Overrides the visible state set above, so the more and content buttons are hidden in
        // selection mode and on the whole downloading page.
        if (isShowChoose||isFromDowningPage)
        {
            viewHolder.item_more.setVisibility(View.GONE);
            viewHolder.item_showcontent.setVisibility(View.GONE);
        }
        // The empty-string concatenation means a null name shows as the text null instead of
        // throwing.
        viewHolder.item_title.setText(""+viewModel.getAudioName());
        //已下载页面，不显示如下属性
        if (!isFromDownPage)
        {
            // On the downloading page this add-time text stays in place unless a downState case
            // below replaces it.
            viewHolder.item_date.setText(viewModel.showAddTime());
        }


        // The new icon needs both the adapter flag and the item's own flag, and it is cleared
        // otherwise because the holder may still carry the icon from an earlier item.
        if (isShowNewTag&&viewModel.isShowNew())
        {
            viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.sd_new,0);
        }else
        {
            viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // Forces the date view visible again after the earlier branches hid it. State 0 and state
        // 3 get fixed status texts and state 1 hides the date, while any other state, such as 2,
        // keeps the add time set above.
        if (isFromDowningPage)
        {
            viewHolder.item_date.setVisibility(View.VISIBLE);
//            待下载页面，隐藏进度显示
            if (viewModel.downState==0)
            {
                viewHolder.item_date.setText("待下载");

            }else if(viewModel.downState==1)
            {
//                正在下载页面，隐藏
                viewHolder.item_date.setVisibility(View.GONE);

            }else if(viewModel.downState==3)
            {
                viewHolder.item_date.setText("已暂停，点击继续下载");

            }
        }
        viewHolder.item_time.setVisibility(View.VISIBLE);
        viewHolder.item_time.setText(viewModel.showAudioLong());
        viewHolder.item_size.setVisibility(View.VISIBLE);

        viewHolder.item_size.setText(viewModel.showAudioSizeInMB());
        viewHolder.item_catogery.setText(viewModel.getTagName());

        // A playing item gets an orange title, and its status and progress views are hidden.
        if (viewModel.isPlay)
        {
            viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
            viewHolder.item_play_status.setVisibility(View.GONE);
            viewHolder.item_play_progress.setVisibility(View.GONE);
        }else
        {
            //最新的播放进度显示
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
        // States 1 to 3 are handled. Any other value hides item_status.
        switch (viewModel.playStatus) {
            case 1://播放状态
                viewHolder.item_status.setImageResource(R.mipmap.home_play_anim);
                viewHolder.item_status.setVisibility(View.VISIBLE);
                break;
            case 2://缓冲状态
                viewHolder.item_status.setImageResource(R.mipmap.listen_proceed);
                viewHolder.item_status.setVisibility(View.VISIBLE);
                break;
            case 3://暂停状态
                viewHolder.item_status.setImageResource(R.drawable.shape_graycicle);
                viewHolder.item_status.setVisibility(View.GONE);
                break;
            default:
                viewHolder.item_status.setVisibility(View.GONE);
                break;
        }
        // Hidden by default so a recycled holder does not keep a previous row's percentage.
        viewHolder.item_down_progress.setVisibility(View.GONE);
        // State 2 shows the downloaded icon instead of a percentage.
        if (viewModel.downState==2)
        {
            viewHolder.item_downimg.setVisibility(View.VISIBLE);

        }else
        {
            viewHolder.item_downimg.setVisibility(View.GONE);
            // The percentage shows only for a non-negative progress on items whose downState is
            // neither 2 nor -1.
            if (viewModel.downProgress>=0&&viewModel.downState!=-1)
            {
                viewHolder.item_down_progress.setVisibility(View.VISIBLE);
                // For example, a downProgress of 512 with an audio size of 2048 gives 51200 / 2048
                // = 25, shown as 25%.
                viewHolder.item_down_progress.setText((viewModel.downProgress*100/viewModel.getAudioSize())+"%");
            }
        }



        viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);


        viewHolder.item_play_status.setVisibility(View.GONE);


        // In selection mode a row click toggles selection through the listener and updates the
        // check icon at once. This method never changes isAddChoose, and each click reads it
        // again, so the toggle flips only if the listener updates that flag.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listListener!=null) {
                    if (isShowChoose) {
//                      如果在选择模式，就直接选择或取消操作
                        if (viewModel.isAddChoose){
                            listListener.onItemUnChoose(position,view,viewModel);
                            viewHolder.item_check.setImageResource(R.mipmap.my_cancel);
                        }
                        else {
                            listListener.onItemChoose(position,view,viewModel);
                            viewHolder.item_check.setImageResource(R.mipmap.voice_select);
                        }

                    } else {
//                        否则，点击播放或者暂停
                        listListener.onTopItemClick(position, viewModel);
                    }
                }
            }
        });

        // Performs the same toggle as a row click, but without checking selection mode. The icon
        // itself is visible only in selection mode.
        viewHolder.item_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listListener!=null) {

                    if (viewModel.isAddChoose){
                        listListener.onItemUnChoose(position,view,viewModel);
                        viewHolder.item_check.setImageResource(R.mipmap.my_cancel);
                    }
                    else {
                        listListener.onItemChoose(position,view,viewModel);
                        viewHolder.item_check.setImageResource(R.mipmap.voice_select);
                    }
                }
            }
        });


        // Forwards the bind-time position and item to the listener and does nothing when no
        // listener is set.
        viewHolder.item_showcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener!=null) {
                    listListener.onShowContentClick(position,v,viewModel);
                }
            }
        });
        viewHolder.item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Clicks are ignored in selection mode and when no listener is set.
                if (listListener!=null&&!isShowChoose) {
                    if (!isFromDownPage&&!isFromDowningPage) {
                        showPop(view, viewModel, position);
                    }else
                    {
                        //本地没有喜欢和分享信息，所以和服务器保持一致
                        new GetApi().getViewAudio(mContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "", viewModel.getRelationId(), new DefaultHttpCallback<ViewAudioResultModel>() {
                            @Override
                            public void onSuccess(String content, ViewAudioResultModel result, String url, boolean isCache) {
                                super.onSuccess(content, result, url, isCache);
                                if (result!=null&&result.getResult()!=null)
                                {
                                    viewModel.isprase=result.getResult().isprase;
                                    viewModel.share=result.getResult().share;
                                }
                            }

                            @Override
                            public void onFinish(String url) {
                                super.onFinish(url);
                                // Only onFinish opens the popup, so it appears once, and even if the
                                // request fails. In that case the local isprase and share are kept.
                                showPop(view, viewModel, position);
                            }
                        });
                    }

                    // Runs right after the request is started, so on the download pages it logs
                    // before the popup opens.
                    LogUtil.i("more click "+listListener);
                }
            }
        });

    }

    /**
     * Passes the item's isprase and whether the list is a download page to the popup. Each known
     * option forwards to the listener and then dismisses the popup, while any other view id does
     * nothing and leaves the popup open.
     */
    private void showPop(final View view,final Audio viewModel,final int position) {
        MorePopupWindow.showAsDropDown(position, view, viewModel.isprase,
                isFromDownPage||isFromDowningPage, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.pop_share:
                                if (listListener != null) {
                                    listListener.onShareClick(position, view, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_like:
                                if (listListener != null) {
                                    listListener.onDianZanClick(position, view, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_download:
                                if (listListener != null) {
                                    listListener.onItemDownClick(position, view, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                            case R.id.pop_showcontent://点击“简介”按钮按钮
                                if (listListener != null) {
                                    listListener.onShowContentClick(position, view, viewModel);
                                }
                                MorePopupWindow.dismissPop();
                                break;
                        }
                    }
                });
    }

    /**
     * While this is null, every click handler in this adapter does nothing.
     */
    private  ListClickListener listListener;

    public void setListener(ListClickListener listClickListener)
    {
        listListener=listClickListener;
    }

     /**
      * Sets the downloading-page flag without a refresh, so it should be set before the data is
      * bound.
      */
     public void setToDown(boolean page) {
        isFromDowningPage=page;

     }

    /**
     * Every callback receives the position captured when the row was bound, along with the same
     * Audio instance the row displays.
     */
    public interface  ListClickListener{
        void onTopItemClick(int position,Audio viewModel);

        void onItemChoose(int position, View view, Audio viewModel);

        void onItemUnChoose(int position, View view, Audio viewModel);

        void onItemDownClick(int position, View view, Audio viewModel);

        void onShowContentClick(int position, View view, Audio viewModel);

        void onShareClick(int position, View view, Audio viewModel);

        void onDianZanClick(int position, View view, Audio viewModel);
    }
}
