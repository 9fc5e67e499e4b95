/*
 * Builds the "choice" home list from a server response, shows it through ChoiceMainAdapter, and
 * routes item taps to detail pages, list pages or the mini player. getData saves each successful
 * response's raw JSON in shared preferences under "choiceContent". On a network error it renders
 * that saved copy instead, or shows the error layout when there is none. Both paths go through
 * showChoiceContent, which fills ChoiceViewCache and marks the playing top item. The RxBus handler
 * keeps the top items' play marks in step with PlayUpdatedEvent, but only while
 * MinPlayActivity.playChannel equals this fragment's TAG.
 */
package com.symevex.yzfm.module.mainchoicemodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.activity.TopActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ChoiceMainAdapter;
import com.symevex.yzfm.module.mainchoicemodule.viewcache.ChoiceViewCache;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;
import com.symevex.yzfm.resultmodel.ChoiceResultModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_choice)
public class ChoiceFragment extends BaseFragment {

    /**
     * The simple class name, given to playListNow as the play channel and compared against
     * MinPlayActivity.playChannel to decide whether play updates belong to this list.
     */
    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    ChoiceMainAdapter adapter;
    /**
     * Holds the four lists from the last response plus the item models built from them; the event
     * handler reads topModels from here.
     */
    ChoiceViewCache viewCache = null;
    public int tops_count;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCache = new ChoiceViewCache();
        adapter = new ChoiceMainAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);//纵向列表
        view_recycler.setLayoutManager(linearLayoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setListener(new ChoiceMainAdapter.ListClickListener() {
            @Override
            public void onItemTitleClick(int position, int type) {
                //条目头部点击监听
                LogUtil.i("position:" + position + " type" + type);
                // Header taps map types 1, 2 and 3 to the top, listen and voice list pages; any
                // other type does nothing.
                switch (type) {
                    case 1:
                        TopActivity.goPage(getActivity());
                        break;
                    case 2:
                        ListenListActivity.goPage(getActivity());
                        break;
                    case 3:
                        VoiceListActivity.goPage(getActivity());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTopItemClick(int position, List<Audio> audioList, Audio viewModel) {
                // An empty viewModel skips both the hit count and playback.
                if (!Util.isEmpty(viewModel)) {
                    new GetApi().addHits(fragmentContext, "1", "" + viewModel.getAudioId());
                    //每次重置播放列表
                    List<Audio> playAudiolist = new ArrayList<>();
                    // The queue runs from the tapped item to the end of the list. With five items
                    // and position 2, items 2, 3 and 4 are queued, and index 0 of the new list is
                    // the tapped one.
                    for (int i = position; i < audioList.size(); i++) {
                        Audio audio = audioList.get(i);
                        playAudiolist.add(audio);
                        LogUtil.i("choice audioLong:"+audio.getAudioLong());
                    }

                    //加入到播放
                    PlayList playList = new PlayList();
                    playList.addAudio(playAudiolist);

                    //播放
                    MinPlayActivity minPlayActivity = (MinPlayActivity) getActivity();
                    // The host activity must be a MinPlayActivity for this cast. Passing TAG makes
                    // this fragment the play channel, so later PlayUpdatedEvents are applied here.
                    minPlayActivity.playListNow(playList, 0, TAG);
                }
            }

            @Override
            public void onVoiceItemClick(int position, ListenVoiceModel viewModel) {
                //声音条目点击监听
                LogUtil.i("position:" + position + " title:" + viewModel.getShowTitle());
                // addHits gets "3" here, "2" for listen items and "1" for top audio.
                new GetApi().addHits(fragmentContext, "3", viewModel.getListenOrAudioId());
                VoiceDetailActivity.goPage(getActivity(), viewModel.getListenOrAudioId());
            }

            @Override
            public void onZhuangjiItemClick(int position, ListenVoiceModel viewModel) {
                //壮举条目点击监听
            }

            @Override
            public void onListenItemClick(int position, ListenVoiceModel viewModel) {
                new GetApi().addHits(fragmentContext, "2", viewModel.getListenOrAudioId());
                ListenDetailActivity.goPage(getActivity(), viewModel.getListenOrAudioId());
            }

            @Override
            public void onSecretItmeClick(ListenVoiceModel viewModel) {
                //声音详情页面
                VoiceDetailActivity.goPage(getActivity(), viewModel.getListenOrAudioId());
            }
        });

        getData();
    }


    private void getData() {
        // The dialog opened here is closed in onFinish.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        new GetApi().getChoiceData(fragmentContext, new DefaultHttpCallback<ChoiceResultModel>() {
            @Override
            public void onSuccess(String content, final ChoiceResultModel model, String url,
                                  boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The raw response text is saved before rendering, so a later network error can
                // replay it.
                MySharedPreferencesMgr.setString("choiceContent", content);
                showChoiceContent(model);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                String choice = MySharedPreferencesMgr.getString("choiceContent", "");
                // With no saved copy the error layout is shown. Otherwise a toast appears and the
                // saved JSON is parsed back into a ChoiceResultModel and rendered like a fresh
                // response.
                if (Util.isEmpty(choice)) {
                    //无本地缓存
                    layout_net_error.setVisibility(View.VISIBLE);
                } else {
                    showToast("网络异常，请检查后重试");
                    //取本地缓存
                    ChoiceResultModel resultModel = new Gson().fromJson(choice, ChoiceResultModel.class);
                    showChoiceContent(resultModel);
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Copies the four result lists into viewCache, builds the item models, marks the playing top
     * item, hands the list to the adapter and hides the error layout.
     */
    private void showChoiceContent(ChoiceResultModel model) {
        viewCache.topModels = model.getResult().tops;
        viewCache.voiceModels = model.getResult().voice;
        viewCache.listenModels = model.getResult().listen;
        viewCache.voiceStockSecret = model.getResult().voiceStockSecret;
        viewCache.convertItemViewModels();
        LogUtil.i("onSuccess:" + viewCache.itemViewModels.size());

        //找到当前播放的
        if (MinPlayActivity.playChannel.equals(TAG)) {
            for (int i = 0; i < viewCache.topModels.size(); i++) {
                Audio tagAudio = viewCache.topModels.get(i);
                if (tagAudio.getAudioId() == ((MinPlayActivity) getActivity()).playAudioId) {
                    tagAudio.isPlay = true;
                    break;
                }
            }
        }

        adapter.setData(viewCache.itemViewModels);
        layout_net_error.setVisibility(View.GONE);
    }


    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        LogUtil.i("Choice play " + MinPlayActivity.playChannel + " TAG:" + TAG);
                        if (MinPlayActivity.playChannel.equals(TAG)) {
                            if (event instanceof PlayUpdatedEvent) {
                                PlayUpdatedEvent playEvent = (PlayUpdatedEvent) event;
                                LogUtil.e("choice updatePlay " + playEvent.curAudioId);
                                List<Audio> tops = viewCache.topModels;
                                if (!Util.isEmpty(tops)) {
                                    for (Audio viewMode : tops) {
                                        if (playEvent.curAudioId == viewMode.getAudioId()) {
                                            viewMode.isPlay = true;
                                        } else {
                                            viewMode.isPlay = false;
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
