/*
 * Shows a course's audio list in a vertical recycler inside NewExcellentDetailActivity, built in
 * two orders ("jx" and the reversed one) from the activity's voiceModel and audition list. Taps on
 * audition or free items start playback through the host's MinPlayActivity methods. Taps on other
 * items open a purchase tip that leads to login or settlement. A bus subscription keeps each
 * audio's isPlay/playStatus in step with PlayUpdatedEvent. onActivityCreated must run before any
 * click or bus update can reach the adapter, and userId, refreshed in onResume, is what the buy
 * button checks.
 */
package com.symevex.yzfm.module.lastversion.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.framework.base.BaseFragment;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.symevex.yzfm.module.lastversion.adapter.ExcellentNBDownAdapter;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.VoiceDownItemViewModel;
import com.symevex.yzfm.module.voicedetailmodule.viewcache.VoiceDownViewCache;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.view.SubsTipsDialog;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.ui.main.PlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_notbuydown)
public class ExcellentNotBuyFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    ExcellentNBDownAdapter adapter;
    VoiceDownViewCache viewCache;
    /**
     * Host activity cast in onActivityCreated; its voiceModel, auditionListAudition and sort feed
     * the list, and its playback methods are reached by casting it to MinPlayActivity.
     */
    NewExcellentDetailActivity mActivity;

    /**
     * Holds the activity's course list itself when that list is non-empty, so the play flags set
     * here also change the activity's model objects; it stays an empty list until
     * onActivityCreated runs.
     */
    List<Audio> audioList = new ArrayList<>();
    boolean selectAll = false;
    boolean freeToAddCart = true;


    /**
     * Arguments are attached only when extras is non-null, so a null bundle leaves getArguments()
     * null.
     */
    public static ExcellentNotBuyFragment newInstance(Bundle extras) {
        ExcellentNotBuyFragment newFragment = new ExcellentNotBuyFragment();
        if (extras != null) {
            newFragment.setArguments(extras);
        }
        return newFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // "0" is the stored default when no user is logged in; an empty string is treated the same
        // way.
        userId = MySharedPreferencesMgr.getString("sp_userid","0");
        if(!"0".equals(userId)&&!"".equals(userId)){
            // Returning logged in, for example from the login page the buy button opens, closes
            // any purchase tip still showing.
            SubsTipsDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be NewExcellentDetailActivity or this cast throws; the click handler also
        // casts it to MinPlayActivity.
        mActivity = (NewExcellentDetailActivity) getActivity();
        if (mActivity != null && mActivity.voiceModel != null) {
            // A missing or empty course list is replaced with a fresh list so size() and the view
            // cache always get a non-null list.
            if (Util.isEmpty(mActivity.voiceModel.getCourseList())) {
                audioList = new ArrayList<>();
            } else {
                audioList = mActivity.voiceModel.getCourseList();
            }
            freeToAddCart = mActivity.voiceModel.isBuy();

            // With 12 audios this reads "已更新12条音频".
            updateCount = "已更新" + audioList.size() + "条音频";

            viewCache = new VoiceDownViewCache();
            viewCache.stModels = mActivity.auditionListAudition;
            viewCache.audioModels = audioList;
            viewCache.updateCount = updateCount;

            List<VoiceDownItemViewModel> jxList = new ArrayList<>();
            // Each convert call fills viewCache.itemViewModels, so each result is copied out
            // before the next call; without the copies both orders could end up as the same list.
            viewCache.convertItemViewModels();
            jxList.addAll(viewCache.itemViewModels);

            viewCache.convertItemReverseViewModels();
            List<VoiceDownItemViewModel> sxList = new ArrayList<>();
            sxList.addAll(viewCache.itemViewModels);

            adapter = new ExcellentNBDownAdapter(jxList, sxList, mActivity);
            LinearLayoutManager downLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
            view_recycler.setLayoutManager(downLayoutManager);
            view_recycler.setAdapter(adapter);

            // Any sort value other than "jx" shows the reversed list; sort must not be null.
            if (mActivity.sort.equals("jx")) {
                adapter.setData(jxList);
            } else {
                adapter.setData(sxList);
            }

            adapter.setListener(new ExcellentNBDownAdapter.ListListener() {
                @Override
                public void onMainItemClick(Audio model, int pos, boolean shiting) {
                    LogUtil.i("postion:" + pos + " shiting:" + shiting + " audioName:" + model.getAudioName() + " index:" + model.voiceIndex);

                    if (shiting) {
                        // The hit is recorded before checking whether the audio is already loaded,
                        // so reopening the current audio is counted too.
                        new GetApi().addHits(fragmentContext, "3", "" + model.getAudioId());
                        // Tapping the audio the player already holds only opens the play page
                        // instead of restarting it.
                        if (Util.isNotEmpty(model) && model.getAudioId() == ((MinPlayActivity) getActivity()).playAudioId) {
                            ((MinPlayActivity) getActivity()).goToPlayPage();
                        } else {
                            // Clears every audition to idle (3) and marks the tapped one playing
                            // (1), the same codes the bus handler uses, then refreshes the list at
                            // once instead of waiting for a play event.
                            for (int i = 0; i < mActivity.auditionListAudition.size(); i++) {
                                mActivity.auditionListAudition.get(i).isPlay = false;
                                mActivity.auditionListAudition.get(i).playStatus = 3;
                            }
                            mActivity.auditionListAudition.get(pos - 1).isPlay = true;
                            mActivity.auditionListAudition.get(pos - 1).playStatus = 1;
                            adapter.notifyDataSetChanged();
                            // The whole audition list is queued, starting at the tapped one, so
                            // the player can move on to the other auditions.
                            PlayList playList = new PlayList();
                            playList.addAudio(mActivity.auditionListAudition);

                            ((MinPlayActivity) getActivity()).playListNow(playList, pos - 1, "ListenAnyTimeFragment");
                        }
                    } else {
                        // Only items whose isFree is "1" play without purchase.
                        if ("1".equals(model.isFree)) {

                            // voiceIndex indexes audioList, so it must lie in 0..size-1 of the
                            // course list.
                            Audio audio = audioList.get(model.voiceIndex);

                            new GetApi().addHits(fragmentContext, "3", "" + audio.getAudioId());
                            if (Util.isNotEmpty(audio) && audio.getAudioId() == ((MinPlayActivity) getActivity()).playAudioId) {
                                ((MinPlayActivity) getActivity()).goToPlayPage();
                            } else {
                                for (int i = 0; i < audioList.size(); i++) {
                                    audioList.get(i).isPlay = false;
                                    audioList.get(i).playStatus = 3;
                                }
                                audioList.get(model.voiceIndex).isPlay = true;
                                audioList.get(model.voiceIndex).playStatus = 1;
                                adapter.notifyDataSetChanged();
                                // A free course item is played as a one-item playlist starting at
                                // index 0, so playback does not continue into the other course
                                // audios.
                                List<Audio> playAudiolist = new ArrayList<>();
                                playAudiolist.add(audio);
                                PlayList playList = new PlayList();
                                playList.addAudio(playAudiolist);
                                ((MinPlayActivity) getActivity()).playListNow(playList, 0, "ListenAnyTimeFragment");
                            }


                        } else {
                            // Any other item opens the purchase tip showing the course's show
                            // price; the close button only dismisses it.
                            SubsTipsDialog.showSubsTip(fragmentContext, "" + mActivity.voiceModel.getShowPrice(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.btn_close) {
                                        SubsTipsDialog.dismiss();
                                    } else if (v.getId() == R.id.btn_buy) {

                                        // Uses the userId read in the latest onResume; an empty or
                                        // "0" id sends the user to login rather than checkout.
                                        if (Util.isEmpty(userId) || userId.equals("0")) {
                                            LoginActivity.goPage(fragmentContext, "VoiceDetail");
                                        } else {
                                            Bundle bundle = new Bundle();
                                            List<GoodMessageModel> modelList = new ArrayList<>();
                                            // The cart holds exactly one entry: this course's id
                                            // with type "3".
                                            GoodMessageModel goodMessageModel = new GoodMessageModel(mActivity.voiceModel.getId(), "3");
                                            modelList.add(goodMessageModel);
                                            // The one-element list becomes a JSON array string
                                            // that SettlementActivity reads from "goodlist",
                                            // alongside the cart price, thumbnail and a title
                                            // prefixed with "可听声度：".
                                            String goodlist = new Gson().toJson(modelList);
                                            bundle.putString("goodlist", goodlist);
                                            bundle.putFloat("paymoney", mActivity.voiceModel.getPriceInCart());
                                            bundle.putString("actFrom", "1");
                                            bundle.putString("icon", mActivity.voiceModel.getThumb());
                                            bundle.putString("fromTag", "voice");
                                            bundle.putString("bookName", "可听声度：" + mActivity.voiceModel.getTitle());
                                            SettlementActivity.goPage(fragmentContext, bundle);
                                            // The tip is dismissed only after settlement is
                                            // launched; on the login path it stays open until
                                            // onResume sees a logged-in user.
                                            SubsTipsDialog.dismiss();

                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }


    String updateCount = "";

    /**
     * Posts a favourite for the audio, with user id and nickname read fresh from preferences and
     * logType taken from id. Only on success is course.isprase set true and a toast shown; on
     * failure the server's response text is shown as a toast.
     */
    private void supportAdd(boolean isPlay, String id, String relationid, String keyid, Audio course) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", id);
        params.put("relationType", "3");
        params.put("relationId", relationid);
        params.put("keyId", keyid);

        new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean resultIsCache) {
                super.onSuccess(content, model, url, resultIsCache);
                course.isprase = true;
                showToast("收藏成功");
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("" + content);

            }
        });


    }


    /**
     * Same request shape as supportAdd but to "supportDel" with logType fixed to "0"; success
     * clears course.isprase, and failures get only the default callback handling.
     */
    private void supportDel(boolean isPlay, String relationid, String keyid, Audio course) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", "0");
        params.put("relationType", "3");
        params.put("relationId", relationid);
        params.put("keyId", keyid);

        new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean resultIsCache) {
                super.onSuccess(content, model, url, resultIsCache);
                course.isprase = false;
                showToast("取消收藏成功");
            }
        });

    }

    /**
     * Starts a download of the audio tied to this fragment's context. The download record is saved
     * when the download starts and saved again when it finishes; progress is only logged.
     */
    private void startDownLoad(Audio audio) {
        DownloadManager.getInstance().startDownloadWithActivity(fragmentContext, audio, new DownloadCallback(audio) {

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
            }

            @Override
            public void onFinished() {
                super.onFinished();

                LogUtil.e("down onFinished");
                new GetAudioApi().saveDownMsg(fragmentContext, audio);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                LogUtil.w("down onStart");
                new GetAudioApi().saveDownMsg(fragmentContext, audio);

            }
        });
    }

    /**
     * Index in audioList of the audio named by the latest PlayUpdatedEvent; stays -1 until one
     * matches and keeps its old value when none does.
     */
    private int playIndex = -1;

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread so the adapter is only changed on the UI thread.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Events that arrive after the host is gone or finishing are dropped.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;

                        }
                        Log.e("debuglog", "toplist updatePlay ");
                        // audioList is non-empty only after onActivityCreated has also created the
                        // adapter, so this check also keeps the notify call below from running
                        // with a null adapter.
                        if (Util.isNotEmpty(audioList)) {
                            if (event instanceof PlayUpdatedEvent) {//当播放内容发生变化时
                                PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) event;
                                boolean isPlay0 = PlayActivity.isPlay;
                                // For an event with curAudioId 42: every audio is reset to idle
                                // (3), and the one with id 42 is marked isPlay with status 2
                                // (paused), or status 1 if the event says it is playing. Only the
                                // course list is updated here, not the audition list.
                                for (int i = 0; i < audioList.size(); i++) {
                                    if (audioList.get(i) instanceof Audio) {
                                        Audio tempAudio = audioList.get(i);
                                        tempAudio.isPlay = false;
                                        tempAudio.playStatus = 3;
                                        if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
                                            tempAudio.playStatus = 2;
                                            tempAudio.isPlay = true;
                                            playIndex = i;
                                            if (playUpdatedEvent.isPlay) {
                                                tempAudio.playStatus = 1;
                                            }
                                        } else {
                                            tempAudio.playStatus = 3;
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else if (event instanceof VoiceToTopEvent) {
                            }
                        }


                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The tip is shown through static calls, so it is dismissed here to keep it from outliving
        // this view.
        SubsTipsDialog.dismiss();
    }
}
