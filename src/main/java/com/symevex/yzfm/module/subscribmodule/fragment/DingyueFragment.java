/*
 * Shows the user's subscribed programs as a vertical list and recommended programs as a two-column
 * grid, and tapping an item in either opens its detail screen. The subscribed list loads on
 * creation, on pull-to-refresh, on retry and whenever the stored user id changes on resume. Each
 * successful response's raw JSON is cached in shared preferences and replayed when a later request
 * fails or the network errors. When the Wifi auto-download preference is on and Wifi is connected,
 * subscribed audios added on or after the stored switch-on day, and not recorded as deleted, are
 * handed to DownloadManager. An RxBus WifiAutoEvent triggers the same download pass.
 */
package com.symevex.yzfm.module.subscribmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.event.WifiAutoEvent;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.subscribmodule.activity.MoreSubsActivity;
import com.symevex.yzfm.module.subscribmodule.adapter.SubscribRecAdapter;
import com.symevex.yzfm.module.subscribmodule.adapter.SubscribedAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.resultmodel.SubscribRecListResultModel;
import com.symevex.yzfm.resultmodel.SubscribedResultModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.DeleteAudio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.http.GetAudioApi;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_subs_scroll)
@Deprecated
public class DingyueFragment extends BaseFragment {

    @ViewInject(R.id.view_recycler_sub)
    RecyclerView view_recycler_sub;
    @ViewInject(R.id.rec_update_layout)
    LinearLayout rec_update_layout;
    @ViewInject(R.id.view_recycler_rec)
    RecyclerView view_recycler_rec;
    @ViewInject(R.id.click_to_seeall)
    TextView click_to_seeall;
    @ViewInject(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    @ViewInject(R.id.layout_nosub)
    LinearLayout layout_nosub;

    /**
     * Feeds the recommendation grid, while subscribedAdapter feeds the vertical subscribed list.
     */
    SubscribRecAdapter adapter;
    SubscribedAdapter subscribedAdapter;

    /**
     * modelList is the recommendation list currently shown, so grid positions index it directly.
     * subsList keeps the full subscribed list even when only three rows are shown, and
     * autoDownload walks all of it.
     */
    List<ListenVoiceModel> modelList;
    List<ListenVoiceModel> subsList;

    /**
     * User id the current data was loaded for, compared against the stored id on each resume; the
     * stored default is "0" when no user is saved.
     */
    String initUserId = "";
    String userId = "";
    boolean initIsWifiOpen = false;//当前wifi自动下载开关状态
    /**
     * Latest read of the auto-download preference, compared with initIsWifiOpen to detect a switch
     * turned on since the baseline was taken.
     */
    boolean isWifi = false;

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Snapshots of the stored user id and switch state, taken so onResume can tell whether
        // either changed while the fragment was away.
        initUserId = MySharedPreferencesMgr.getString("sp_userid", "0");
        initIsWifiOpen = MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false);

        subscribedAdapter = new SubscribedAdapter(fragmentContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler_sub.setLayoutManager(linearLayoutManager);
        view_recycler_sub.setAdapter(subscribedAdapter);

        adapter = new SubscribRecAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(fragmentContext, 2);
        view_recycler_rec.setLayoutManager(layoutManager);
        view_recycler_rec.setAdapter(adapter);

        // Grid positions line up with modelList because showRecContent gives the adapter that same
        // list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int itemPosition) {
                if (Util.isNotEmpty(modelList)
                        && Util.isNotEmpty(modelList.get(itemPosition))) {
                    VoiceDetailActivity.goPage(getActivity(), modelList.get(itemPosition).getListenOrAudioId());
                }
            }
        });

        // At most the first three subscribed items are displayed, so positions 0 to 2 map onto the
        // same indexes in subsList.
        subscribedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int itemPosition) {
                if (Util.isNotEmpty(subsList)
                        && Util.isNotEmpty(subsList.get(itemPosition))) {
                    VoiceDetailActivity.goPage(getActivity(), subsList.get(itemPosition).getListenOrAudioId());
                }
            }
        });

        // Both requests start together and render independently in their own callbacks.
        getSubsData();
        getRecData();

        refreshlayout.setEnableRefresh(true);
        // Load-more is off, and a pull-to-refresh reloads only the subscribed list, leaving
        // recommendations as they are.
        refreshlayout.setEnableLoadmore(false);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getSubsData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        // A login or account switch changes the stored id, for example from "0" to "123", which
        // reloads both lists for the new user.
        if (!userId.equals(initUserId)) {
            initUserId = userId;
            getSubsData();
            getRecData();
        }
        isWifi = MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false);

        // Runs only when the switch is now on and differs from the creation-time value. Because
        // initIsWifiOpen is not updated here, every later resume with the switch still on repeats
        // the download pass.
        if (Util.isNotEmpty(subsList) && isWifi && isWifi != initIsWifiOpen) {
            autoDownload();
        }
    }

    @Event(R.id.rec_update_layout)
    private void updateRec(View view) {
        // The progress dialog is closed in getRecData's onFinish.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        getRecData();
    }

    @Event(R.id.click_to_seeall)
    private void toSeeAll(View view) {
        MoreSubsActivity.goPage(fragmentContext);
    }

    //已订阅
    private void getSubsData() {
        // On success the raw JSON is cached under "subsContent" before rendering, so a later
        // failure can replay it.
        new GetApi().getSubscribed(fragmentContext, "10", new DefaultHttpCallback<SubscribedResultModel>() {
            @Override
            public void onSuccess(String result, SubscribedResultModel model, String url, boolean isCache) {
                super.onSuccess(result, model, url, isCache);
                MySharedPreferencesMgr.setString("subsContent", result);
                showSubsContent(model);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Ends the pull-to-refresh animation so the layout leaves its refreshing state.
                refreshlayout.finishRefreshing();
            }

            @Override
            public void onFailure(Throwable ex, String result, String url) {
                super.onFailure(ex, result, url);
                // Falls back to the last cached response. A toast with the exception message
                // appears only when nothing was ever cached.
                String subs = MySharedPreferencesMgr.getString("subsContent", "");
                if (Util.isEmpty(subs)) {
                    showToast(ex.getMessage());
                } else {
                    SubscribedResultModel resultModel = new Gson().fromJson(subs, SubscribedResultModel.class);
                    showSubsContent(resultModel);

                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // With no cache the error layout and its retry button appear. With a cache it is
                // rendered instead, and showSubsContent hides the error layout again.
                String subs = MySharedPreferencesMgr.getString("subsContent", "");

                if (Util.isEmpty(subs)) {
                    layout_net_error.setVisibility(View.VISIBLE);

                } else {
                    SubscribedResultModel resultModel = new Gson().fromJson(subs, SubscribedResultModel.class);
                    showSubsContent(resultModel);
                }
            }
        });
    }

    //展示订阅更新内容
    private void showSubsContent(SubscribedResultModel model) {
        // Hidden first so a successful or cached render clears an error shown earlier.
        layout_net_error.setVisibility(View.GONE);
        // A null model, a null result or an empty list all lead to the "no subscriptions" layout.
        if (model != null && model.getResult() != null &&
                Util.isNotEmpty((model.getResult()).list)) {
            layout_nosub.setVisibility(View.GONE);
            view_recycler_sub.setVisibility(View.VISIBLE);

            subsList = (model.getResult()).list;

            // With 5 items, subList(0, 3) shows items 0 to 2 and the see-all link is shown. With 3
            // or fewer items, all are shown and the link is hidden.
            if (Util.isNotEmpty(subsList) && subsList.size() > 3) {
                subscribedAdapter.setData(subsList.subList(0, 3));
                click_to_seeall.setVisibility(View.VISIBLE);
            } else {
                click_to_seeall.setVisibility(View.GONE);
                subscribedAdapter.setData(subsList);
            }

            //开启wifi下载时，开始后台下载订阅内容
            autoDownload();
        } else {
            click_to_seeall.setVisibility(View.GONE);
            layout_nosub.setVisibility(View.VISIBLE);
            view_recycler_sub.setVisibility(View.GONE);
        }
    }

    //wifi自动下载
    private void autoDownload() {
        // Needs both the preference and an actual Wifi connection, otherwise nothing is queued.
        if (MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false) && Network.isWifiConnected(fragmentContext)) {
            //最后一次开启Wifi下载的时间
            long autoTime = MySharedPreferencesMgr.getLong("sp_time_swa");
            // Walks every subscribed item, not only the three displayed, and skips empty entries
            // or items without courses.
            for (int a = 0; a < subsList.size(); a++) {
                if (Util.isNotEmpty(subsList.get(a))
                        && Util.isNotEmpty(subsList.get(a).courseList)) {
                    List<Audio> audioList = subsList.get(a).courseList;
                    for (int i = 0; i < audioList.size(); i++) {
                        Audio audio = audioList.get(i);
                        // The relation id is set to the column id as text before download, so
                        // column 42 becomes "42".
                        audio.setRelationId("" + audio.getColumnId());
                        //音频时间
                        long addTime = audio.getAddTime() * 1000L;

                        // The add time is scaled by 1000 to milliseconds for comparison with the
                        // stored switch-on time. The date strings let an audio added earlier on
                        // the same calendar day qualify. For example, with the switch turned on at
                        // 15:00, an audio added at 09:00 that day has equal dates and is
                        // downloaded.
                        String formatAuto = Util.getFormatTime(autoTime, "yyyy-MM-dd");
                        String formatAdd = Util.getFormatTime(addTime, "yyyy-MM-dd");

                        //订阅更新时间在Wifi自动下载开关开启后
                        if (addTime > autoTime || formatAuto.equals(formatAdd)) {
                            // A DeleteAudio row stored under this audio id means the audio is
                            // skipped.
                            DeleteAudio deleteAudio = LiteOrmHelper.getInstance().queryById(audio.getAudioId(),
                                    DeleteAudio.class);
                            //不是被用户删除的
                            if (Util.isEmpty(deleteAudio)) {
                                startDownLoad(audio);
                            }
                        }
                    }
                }
            }
        }
    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // The reloads are asynchronous, so the check below still sees the subsList from the
        // previous load.
        getSubsData();
        getRecData();
        isWifi = MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false);

        if (Util.isNotEmpty(subsList) && isWifi && isWifi != initIsWifiOpen) {
            autoDownload();
        }
    }

    //推荐订阅
    private void getRecData() {
        // Uses the same caching pattern under "recContent". Unlike the subscribed list, a failure
        // with no cache changes nothing on screen.
        new GetApi().getSubscribeRec(fragmentContext, new DefaultHttpCallback<SubscribRecListResultModel>() {
            @Override
            public void onSuccess(String result, SubscribRecListResultModel model, String url, boolean isCache) {
                super.onSuccess(result, model, url, isCache);
                MySharedPreferencesMgr.setString("recContent", result);
                showRecContent(model);
            }

            @Override
            public void onFailure(Throwable ex, String result, String url) {
                super.onFailure(ex, result, url);
                String recContent = MySharedPreferencesMgr.getString("recContent", "");
                if (!Util.isEmpty(recContent)) {
                    SubscribRecListResultModel resultModel = new Gson().fromJson(recContent, SubscribRecListResultModel.class);
                    showRecContent(resultModel);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                String recContent = MySharedPreferencesMgr.getString("recContent", "");
                if (Util.isEmpty(recContent)) {
                    layout_net_error.setVisibility(View.VISIBLE);
                } else {
                    SubscribRecListResultModel resultModel = new Gson().fromJson(recContent, SubscribRecListResultModel.class);
                    showRecContent(resultModel);
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closes the progress dialog opened by updateRec.
                DialogUtils.dismiss();
            }
        });
    }

    private void showRecContent(SubscribRecListResultModel model) {
        // Replacing modelList keeps grid click positions matched to the newly shown data.
        modelList = model.getResult();
        adapter.setData(modelList);
        layout_net_error.setVisibility(View.GONE);
    }

    private void startDownLoad(final Audio viewModel) {
        // Progress callbacks only log. Both the start and the finish report the same audio through
        // saveDownMsg.
        DownloadManager.getInstance().startDownload(viewModel, new DownloadCallback(viewModel) {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                LogUtil.i("down onLoading " + isUploading + " " + current + " " + total);
            }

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

    @Override
    protected Subscription subscribeEvents() {
        // Bus events are handled on the main thread and ignored once the hosting activity is gone
        // or finishing.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (!(getActivity() == null || getActivity().isFinishing())) {

                            if (o instanceof WifiAutoEvent) {
                                isWifi = MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false);
                                if (Util.isNotEmpty(subsList) && isWifi) {
                                    // Recording the switch state as the new baseline keeps the
                                    // next onResume from repeating the download pass while the
                                    // value is unchanged.
                                    initIsWifiOpen = isWifi;
                                    autoDownload();
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
