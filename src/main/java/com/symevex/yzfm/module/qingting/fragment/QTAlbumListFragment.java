/*
 * Shows a paged list of a QingTing channel's on-demand programs inside QTDetailActivity,
 * converting each ChannelProgram into an Audio row. A tap on a row does one of three things: it
 * plays a free item as a trial, opens a subscription dialog that leads through QingTing login to
 * checkout, or queues the whole list in the host player. mPage is shared by refresh, loadMore,
 * showContent, showErrorContent and setLoadData. It is moved forward before a request and moved
 * back when a later page fails or comes back empty. RxBus events and setListPlayState keep each
 * row's playStatus in line with the player: 1 playing, 2 current but paused, 3 other. The host
 * activity is cast to both QTDetailActivity and MinPlayActivity, so it must be an instance of
 * each.
 */
package com.symevex.yzfm.module.qingting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.Http;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.bean.showPanelEvent;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.adapter.QTAudioListAdapter;
import com.symevex.yzfm.utils.QTLoginUtils;
import com.symevex.yzfm.view.EasyRefreshLayout;
import com.symevex.yzfm.view.SubsTipsDialog;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.ui.main.PlayActivity;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.UserToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_album_list)
public class QTAlbumListFragment extends BaseFragment {
    @ViewInject(R.id.easyrefreshlayout)
    EasyRefreshLayout easyRefreshLayout;
    @ViewInject(R.id.tv_count)
    TextView tv_count;

    /**
     * One-based page number of the last requested page. refresh resets it to 1, loadMore raises it
     * before the request, and the error and empty-page paths lower it again.
     */
    int mPage = 1;

    QTDetailActivity mActivity;
    QTAudioListAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before initRecyclerView and refresh, because requestData and channelProgram
        // read the channel and album id from mActivity.
        mActivity = (QTDetailActivity) getActivity();
        initRecyclerView();
        refresh();
    }

    private void initRecyclerView() {
        mAdapter = new QTAudioListAdapter(getContext());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        easyRefreshLayout.setAdapter(lRecyclerViewAdapter);
        easyRefreshLayout.disableRefresh();
        easyRefreshLayout.setRefreshLoadListener(new EasyRefreshLayout.RefreshLoadListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                Log.e("gacmy", "onLoadMore");
                loadMore();
            }

            @Override
            public void onError() {
                // Retries with mPage as it stands, which showErrorContent may already have
                // lowered.
                requestData(mPage);
            }

            @Override
            public void onItemClickListener(int pos) {
                long time1 = System.currentTimeMillis();
                // isFree "0" marks a free program (see channelProgram), so a user who has not
                // bought the channel can still hear that one item alone.
                if (!mActivity.isBuy && mAdapter.getDatas().get(pos).isFree.equals("0")) {//试听
                    PlayList playList = new PlayList();
                    playList.addAudio(mAdapter.getDatas().get(pos));
                    RxBus.getInstance().post(new showPanelEvent());
                    ((MinPlayActivity) getActivity()).playListNow(playList, 0, "ListenAnyTimeFragment");
                } else if (!mActivity.isBuy) {//订阅
                    // Shows the first purchase item's price, formatted and prefixed with ¥; when
                    // the channel has no purchase items the dialog shows "0".
                    String s = Util.isEmpty(mActivity.mChannel.getPurchaseItem()) ? "0" : "¥" + ServiceLogicUtils.doubleForm(mActivity.mChannel.getPurchaseItem().get(0).getPrice().doubleValue());
                    SubsTipsDialog.showSubsTip(fragmentContext, "" + s, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.btn_close) {
                                SubsTipsDialog.dismiss();
                            } else if (v.getId() == R.id.btn_buy) {
                                // The app login must succeed first; qtLogin(true) then logs in to
                                // QingTing and opens checkout when that login completes.
                                if (ServiceLogicUtils.isLogin(getActivity())) {
                                    qtLogin(true);
                                }
                            }
                        }
                    });
                } else {//正常播放
                    RxBus.getInstance().post(new showPanelEvent());
                    Log.e("gacmy", "qtId:" + mAdapter.getDatas().get(pos).qtItemId + " playAudioId:" + ((MinPlayActivity) getActivity()).playAudioId);
                    // Tapping the item the player already holds only opens the player page, so
                    // playback is not restarted.
                    if (Util.isNotEmpty(mAdapter.getDatas().get(pos)) && mAdapter.getDatas().get(pos).qtItemId == ((MinPlayActivity) getActivity()).playAudioId) {
                        ((MinPlayActivity) getActivity()).goToPlayPage();
                    } else {
                        // Every row is reset to not playing (status 3) before the tapped row is
                        // marked as playing (status 1). This leaves only one row highlighted
                        // before the adapter is redrawn.
                        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                            mAdapter.getDatas().get(i).isPlay = false;
                            mAdapter.getDatas().get(i).playStatus = 3;
                        }
                        mAdapter.getDatas().get(pos).isPlay = true;
                        mAdapter.getDatas().get(pos).playStatus = 1;
                        PlayList playList = new PlayList();
                        // The whole list is queued and started at pos, so playback can continue
                        // through the following programs.
                        playList.addAudio(mAdapter.getDatas());
                        long time3 = System.currentTimeMillis();
                        Log.e("gacmy", "------------time2:" + (time3 - time1));
                        ((MinPlayActivity) getActivity()).playListNow(playList, pos, "ListenAnyTimeFragment");
                        mAdapter.notifyDataSetChanged();
                        long time2 = System.currentTimeMillis();

                        Log.e("gacmy", "test time1:" + (time2 - time3) + " total time:" + (time2 - time1));
                    }
                }
            }
        });
    }


    // RxBus 事件：更新播放状态、登录成功、回到顶部
    @Override
    protected Subscription subscribeEvents() {
        // Events are handled on the main thread, and only while the activity is alive and the list
        // is non-empty. That means login and back-to-top events are also ignored while the list is
        // empty.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Log.e("gacmy", "toplist updatePlay ");
                            if (Util.isNotEmpty(mAdapter.getDatas())) {
                                if (o instanceof PlayUpdatedEvent) {
                                    PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                                    List<Audio> audioList = mAdapter.getDatas();
                                    boolean isPlay = PlayActivity.isPlay;
                                    for (int i = 0; i < audioList.size(); i++) {
                                        if (audioList.get(i) instanceof Audio) {
                                            Audio tempAudio = audioList.get(i);
                                            tempAudio.isPlay = false;
                                            tempAudio.playStatus = 3;
                                            // For example, if curAudioId is 42, the row with
                                            // qtItemId 42 gets status 2, which becomes 1 when the
                                            // event reports playing. Every other row gets 3 and
                                            // isPlay false.
                                            if (playUpdatedEvent.curAudioId == tempAudio.qtItemId) {//正常播放
                                                tempAudio.playStatus = 2;
                                                tempAudio.isPlay = true;
                                                if (playUpdatedEvent.isPlay) {
                                                    tempAudio.playStatus = 1;
                                                }
                                            } else {
                                                tempAudio.playStatus = 3;
                                            }
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                } else if (o instanceof LoginSuccessEvent) {
                                    // After an app login, QingTing is logged in without going on
                                    // to checkout.
                                    qtLogin(false);
                                } else if (o instanceof VoiceToTopEvent) {
                                    if (easyRefreshLayout != null) {
                                        easyRefreshLayout.goHead();
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * isGo decides whether checkout opens after QingTing login completes; cancel and error do
     * nothing.
     */
    public void qtLogin(final boolean isGo) {
        new QTLoginUtils(new QTLoginUtils.QTLoginListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete(UserToken result) {
                if (isGo)
                    operateBuy();
            }
        }).login();
    }

    private void operateBuy() {
        Bundle bundle = new Bundle();
        List<GoodMessageModel> modelList = new ArrayList<>();
        // The single goods entry carries the channel id and type "300", the same value
        // channelProgram stores as the relation type.
        GoodMessageModel goodMessageModel = new GoodMessageModel(mActivity.mChannel.getId() + "", "300");
        modelList.add(goodMessageModel);
        String goodlist = new Gson().toJson(modelList);
        bundle.putString("goodlist", goodlist);
        // Reads the first purchase item for both the QingTing item id and the amount to pay.
        bundle.putString("qtId", mActivity.mChannel.getPurchaseItem().get(0).getItemId());
        bundle.putFloat("paymoney", mActivity.mChannel.getPurchaseItem().get(0).getPrice().floatValue());
        bundle.putString("actFrom", "1");
        bundle.putString("fromTag", "111");
        bundle.putString("bookName", "专辑：" + mActivity.mChannel.getTitle());
        SettlementActivity.goPage(fragmentContext, bundle);
        // Dismisses the subscription dialog once checkout has been opened.
        SubsTipsDialog.dismiss();
    }

    public List<Audio> getAllData() {
        // Returns null until initRecyclerView has created the adapter.
        return mAdapter == null ? null : mAdapter.getDatas();
    }

    public void playAll() {
        if (mAdapter == null || Util.isEmpty(mAdapter.getDatas()))
            return;
        int pos = 0;
        // Looks for the row the player currently holds. If none matches, pos stays 0.
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            if (mAdapter.getDatas().get(i).qtItemId == ((MinPlayActivity) getActivity()).playAudioId) {
                pos = i;
                break;
            }
        }

        // When the current item is in the list, this only opens the player page. Otherwise it
        // starts the whole list from row 0, even when pos was found earlier.
        if (Util.isNotEmpty(mAdapter.getDatas().get(pos)) && mAdapter.getDatas().get(pos).qtItemId == ((MinPlayActivity) getActivity()).playAudioId) {
            PlayList playList = new PlayList();
            playList.addAudio(mAdapter.getDatas());
            playList.setPlayingIndex(pos);
            ((MinPlayActivity) getActivity()).goToPlayPage();
        } else {
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                mAdapter.getDatas().get(i).isPlay = false;
                mAdapter.getDatas().get(i).playStatus = 3;
            }
            mAdapter.getDatas().get(0).isPlay = true;
            mAdapter.getDatas().get(0).playStatus = 1;
            PlayList playList = new PlayList();
            playList.addAudio(mAdapter.getDatas());
            ((MinPlayActivity) getActivity()).playListNow(playList, 0, "ListenAnyTimeFragment");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches row state to the player after data loads, using the host's playAudioId and
     * mPlayer.isPlaying(). It stops at the first matching row, so rows after that match keep their
     * previous status.
     */
    private void setListPlayState() {
        if (getActivity() == null)
            return;
        long currentPlayAudioId = ((MinPlayActivity) getActivity()).playAudioId;
        boolean isPlay = false;
        if (((MinPlayActivity) getActivity()).mPlayer != null)
            isPlay = ((MinPlayActivity) getActivity()).mPlayer.isPlaying();

        // When no audio is current (id 0 or below), rows are left unchanged but the adapter is
        // still redrawn.
        if (currentPlayAudioId > 0)
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i) instanceof Audio) {
                    Audio tempAudio = mAdapter.getDatas().get(i);
                    tempAudio.playStatus = 3;
                    if (currentPlayAudioId == tempAudio.qtItemId) {//正常播放
                        tempAudio.playStatus = 2;
                        if (isPlay) {
                            tempAudio.playStatus = 1;
                        }
                        tempAudio.isPlay = true;
                        break;
                    }
                }
            }
        mAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        mPage = 1;
        requestData(mPage);
    }

    private void loadMore() {
        mPage++;
        requestData(mPage);
    }

    private void requestData(final int page) {
        // Returns without requesting anything while the channel or its id is not yet loaded, so
        // the list stays empty until refresh is called again.
        if (mActivity == null || mActivity.mChannel == null || mActivity.mChannel.getId() == null) {
            return;
        }
        QTSDK.requestChannelOnDemandProgramList(mActivity.mChannel.getId(), page, new QTCallback<QTListEntity<ChannelProgram>>() {
            @Override
            public void done(QTListEntity<ChannelProgram> entity, QTException e) {
                Log.e("gacmy", new Gson().toJson(entity));
                if (entity != null) {
                    // Shows the channel's total program count, or 0 when no entity came back.
                    tv_count.setText("已更新" + entity.getTotal() + "条音频");
                } else {
                    tv_count.setText("已更新" + 0 + "条音频");
                }
                // showContent branches on the field mPage, not on the page argument.
                showContent(entity);
            }
        });
    }

    private void showErrorContent(final int page) {
        // Lowers mPage so the next loadMore asks for the failed page again; mPage never drops
        // below 1.
        if (mPage > 1) {
            mPage--;
        }
        // A first-page failure switches the whole layout to its network-error state. A later-page
        // failure only reports a load error.
        if (page == 1) {
            easyRefreshLayout.refreshComplete(0);
            easyRefreshLayout.setNetWorkError();
        } else {
            Log.e("gacmy", "loadNetError");
            easyRefreshLayout.loadNetError();
        }
    }

    private void showContent(QTListEntity<ChannelProgram> model) {
        // Three cases. First, a null or empty first page shows the no-data state. Second, a null
        // later page counts as an error. Third, anything else is converted row by row, replacing
        // the list on page 1 and appending on later pages.
        if (mPage == 1 && (model == null || model.getData() == null || Util.isEmpty(model.getData()))) {
            easyRefreshLayout.refreshComplete(0);
            easyRefreshLayout.setNoData();
        } else if (mPage > 1 && model == null) {
            showErrorContent(mPage);
        } else {
            if (mPage == 1) {
                Log.e("gacmy", "refresh showContent");
                easyRefreshLayout.setContent();
                List<Audio> list = new ArrayList<>();
                // For example, a first page with 20 programs becomes 20 Audio rows, and
                // refreshComplete receives 20.
                for (int i = 0; i < model.getData().size(); i++) {
                    list.add(channelProgram(model.getData().get(i)));
                }
                setRefreshData(list);
            } else {
                List<Audio> list = new ArrayList<>();
                for (int i = 0; i < model.getData().size(); i++) {
                    list.add(channelProgram(model.getData().get(i)));
                }
                Log.e("gacmy", "setLoadData");
                setLoadData(list);
            }
        }
    }

    /**
     * The title, duration, id, free flag and update time come from the program. Anchor name,
     * images, description and share link come from the host's channel, so every row of one channel
     * shares them.
     */
    private Audio channelProgram(ChannelProgram program) {
        Audio tempAudio = new Audio();
        tempAudio.setAudioName(program.getTitle());
        tempAudio.setAnchorName(mActivity.mChannel.getTitle());
        tempAudio.setThumbnail(mActivity.mChannel.getThumbs().getLargeThumb());
        tempAudio.setImgRectangle(mActivity.mChannel.getThumbs().getLargeThumb());
        tempAudio.setAudioLong(program.getDuration());
        tempAudio.setAudioContent(mActivity.mChannel.getDescription());
        // The share link is built from Http.HTTP_URL, the album id and the channel id.
        tempAudio.setAudioSource(Http.HTTP_URL + "shareAlbum/albumId/" + mActivity.zhuanjiId + "/qtId/" + mActivity.mChannel.getId());
        tempAudio.setRelationId(mActivity.zhuanjiId + "");
        tempAudio.setRelationType(300);
        tempAudio.qtItemId = program.getId();
        tempAudio.channelId = mActivity.mChannel.getId();
        long addTime;
        try {
            // Parses updateTime as "yyyy-MM-dd HH:mm:ss" in the device's default time zone. Any
            // parse failure or null value gives 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            addTime = (sdf.parse(program.getUpdateTime())).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            addTime = 0;
        }
        tempAudio.isFree = program.isFree() ? "0" : "1";
        // Stored in seconds. For example, 1500000000000 ms becomes 1500000000.
        tempAudio.setAddTime(addTime / 1000);
        return tempAudio;
    }

    private void setRefreshData(List<Audio> list) {
        // The adapter's data is replaced, then play state is reapplied, because the new Audio
        // objects start without it.
        easyRefreshLayout.refreshComplete(list.size());
        mAdapter.setData(list);
        setListPlayState();
    }

    private void setLoadData(List<Audio> list) {
        // An empty later page lowers mPage, so a page 3 with no items leaves mPage at 2, and
        // loadComplete receives true. Non-empty pages pass false and are appended.
        if (Util.isEmpty(list)) {
            if (mPage > 1) {
                mPage--;
            }
            easyRefreshLayout.loadComplete(true);
        } else {
            easyRefreshLayout.loadComplete(false);
            mAdapter.addDatas(list);
            setListPlayState();
        }
    }

}
