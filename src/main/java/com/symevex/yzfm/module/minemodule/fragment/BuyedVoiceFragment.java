/*
 * Shows the user's subscribed listen columns in a pull-to-refresh list, reloaded from the server
 * on every resume when a userId is present. Each successful load replaces subsList, hands it to
 * the adapter and then runs autoDownload. autoDownload queues downloads of recent audios, but only
 * when the stored wifi auto-download setting is on and wifi is connected. Clicking an item clears
 * its update count, opens the detail page and reports the visit to the server. A WifiAutoEvent on
 * the RxBus reruns autoDownload without a reload.
 */
package com.symevex.yzfm.module.minemodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.event.WifiAutoEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.subscribmodule.adapter.SubscribedAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.resultmodel.SubscribedResultModel;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.DeleteAudio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.http.GetAudioApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_voicelist)
public class BuyedVoiceFragment extends BaseFragment {

    @ViewInject(R.id.text_nodata)
    private TextView text_nodata;
    @ViewInject(R.id.layout_nodata)
    private LinearLayout layout_nodata;
    @ViewInject(R.id.text_find)
    private TextView text_find;
    @ViewInject(R.id.layout_net_error)
    private LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    private TextView net_retry;
    @ViewInject(R.id.voice_recycler)
    private LRecyclerView view_recycler;

    /**
     * Replaced as a whole by each successful load and null until the first one, which is why the
     * click handler and autoDownload check it with isNotEmpty first.
     */
    List<ListenVoiceModel> subsList;
    SubscribedAdapter subscribedAdapter;
    private LRecyclerViewAdapter mLAdapter = null;
    /**
     * Copy of the auto-download preference, reread at the start of every autoDownload call rather
     * than kept up to date.
     */
    boolean isWifi = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        text_nodata.setText("您还没有订阅过声度");
        text_find.setText("查看声度专栏");
        text_find.setVisibility(View.VISIBLE);
        subscribedAdapter = new SubscribedAdapter(fragmentContext);
        subscribedAdapter.setShowFinish(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(linearLayoutManager);
        // The LRecyclerViewAdapter wraps subscribedAdapter so LRecyclerView can add its refresh
        // header and footer, while row data is still set on subscribedAdapter.
        mLAdapter = new LRecyclerViewAdapter(subscribedAdapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        // Pull-to-refresh reloads the whole list; no load-more listener is set, so the list is a
        // single request.
        view_recycler.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSubsData();
            }
        });
        subscribedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // A click can arrive before the first load fills subsList, or for a null entry;
                // both are ignored.
                if (Util.isNotEmpty(subsList) && Util.isNotEmpty(subsList.get(position))) {
                    //刷新
                    subsList.get(position).updateCount = 0;
                    subscribedAdapter.notifyDataSetChanged();
                    VoiceDetailActivity.goPage(fragmentContext, subsList.get(position).getListenOrAudioId());
                    insertVoiceTip(userId, subsList.get(position).getListenOrAudioId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no userId no request is made and only the empty view is shown; otherwise the data
        // is fetched again on each resume, for example after returning from the detail page.
        if (Util.isEmpty(userId)) {
            layout_nodata.setVisibility(View.VISIBLE);
        } else {
            layout_nodata.setVisibility(View.GONE);
            getSubsData();
        }
    }

    private void getSubsData() {
        new GetApi().getSubscribed(fragmentContext, "", new DefaultHttpCallback<SubscribedResultModel>() {
            @Override
            public void onSuccess(String content, SubscribedResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                layout_net_error.setVisibility(View.GONE);
                // A null model, a null result or an empty list all count as no data: the recycler
                // is hidden and the empty view shown.
                if (model != null && model.getResult() != null && Util.isNotEmpty(model.getResult().list)) {
                    view_recycler.setVisibility(View.VISIBLE);
                    subsList = model.getResult().list;
                    subscribedAdapter.setData(subsList);
                    // Runs after every successful load, so each refresh or resume may queue the
                    // same audios again.
                    autoDownload();

                    // With 10 or more columns the footer is shown in its no-more state; with fewer
                    // the footer is left as it was.
                    if (subsList.size() >= 10) {
                        view_recycler.setNoMore(true);
                        view_recycler.showFooter(true);
                    }
                } else {
                    view_recycler.setVisibility(View.GONE);
                    layout_nodata.setVisibility(View.VISIBLE);
                }
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Also closing the refresh header here covers requests that end without reaching
                // onSuccess.
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Only the error view is shown; the recycler keeps whatever it last displayed.
                layout_net_error.setVisibility(View.VISIBLE);
            }
        });
    }

    int pagesize = 20;

    /**
     * Downloads qualify only if they are newer than the stored cutoff or fall on the same calendar
     * day. For example, with a cutoff at 15:00 and an audio added at 09:00 of that day, the two
     * yyyy-MM-dd strings match and the audio is still queued.
     */
    private void autoDownload() {
        isWifi = MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false);
        if (Util.isNotEmpty(subsList) && isWifi && Network.isWifiConnected(fragmentContext)) {
            // Cutoff time in milliseconds, compared with each audio's add time below.
            long swa_time = MySharedPreferencesMgr.getLong("sp_time_swa");
            for (int subsIndex = 0; subsIndex < subsList.size(); subsIndex++) {
                if (Util.isNotEmpty(subsList.get(subsIndex)) && Util.isNotEmpty(subsList.get(subsIndex).courseList)) {
                    List<Audio> audioList = subsList.get(subsIndex).courseList;
                    for (int i = 0; i < audioList.size(); i++) {
                        Audio audio = audioList.get(i);
                        // Each audio is stamped with its column id as a string before it is handed
                        // to the downloader.
                        audio.setRelationId("" + audio.getColumnId());
                        // addTime is in seconds; multiplying by 1000 puts it in the same
                        // milliseconds as swa_time.
                        long audio_time = audio.getAddTime() * 1000L;
                        String s_swa_time = Util.getFormatTime(swa_time, "yyyy-MM-dd");
                        String s_audio_time = Util.getFormatTime(audio_time, "yyyy-MM-dd");
                        if ((audio_time > swa_time) || s_swa_time.equals(s_audio_time)) {
                            // Any audio that has a DeleteAudio row under its id in the local
                            // LiteOrm store is skipped.
                            DeleteAudio deleteAudio = LiteOrmHelper.getInstance().queryById(audio.getAudioId(), DeleteAudio.class);
                            if (Util.isEmpty(deleteAudio)) {
                                startDownLoad(audio);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * saveDownMsg is sent with the same audio both when the download starts and when it finishes.
     */
    private void startDownLoad(Audio viewModel) {
        DownloadManager.getInstance().startDownload(viewModel, new DownloadCallback(viewModel) {
            @Override
            public void onFinished() {
                super.onFinished();
                LogUtil.e("down onFinished");
                new GetAudioApi().saveDownMsg(fragmentContext, viewModel);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                LogUtil.w("down onStart");
                new GetAudioApi().saveDownMsg(fragmentContext, viewModel);
            }
        });
    }

    @Event(R.id.text_find)
    private void clickToVoiceList(View view) {
        VoiceListActivity.goPage(fragmentContext);
    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // Reruns the full load; the error view is hidden again only when a later request succeeds.
        getSubsData();
    }

    /**
     * Posts the user id and listen id to Subscribe/InsertVoiceTipRealtion; the response is passed
     * to the default callback and not otherwise used.
     */
    private void insertVoiceTip(String uId, String lId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", uId);
        params.put("listenId", lId);
        new GetApiUtil().post(fragmentContext, Http.HTTP_URL_NET + "Subscribe/InsertVoiceTipRealtion", params, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread and ignored while the activity is gone or
        // finishing, so autoDownload never runs against a dead context.
        return RxBus.getInstance().toObservable().
                observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (o instanceof WifiAutoEvent) {
                                autoDownload();
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
