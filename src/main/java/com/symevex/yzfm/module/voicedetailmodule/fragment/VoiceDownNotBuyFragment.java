/*
 * Shows the audio list of a course the user has not bought, inside a host activity that must be
 * both a NewVoiceDetailActivity and a MinPlayActivity, since the code casts it to each. When the
 * activity is created, the fragment reads the course and audition lists from the host and builds
 * two item lists through VoiceDownViewCache. It shows the list that matches the host's sort value.
 * A tap plays an audition track as part of the whole audition playlist, plays a free main track
 * alone, or opens a purchase dialog that leads to login or settlement. A bus subscription keeps
 * the play flags in audioList in step with the player.
 */
package com.symevex.yzfm.module.voicedetailmodule.fragment;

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
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.VoiceDownItemViewModel;
import com.symevex.yzfm.module.voicedetailmodule.adapter.VoiceNBDownAdapter;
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
public class VoiceDownNotBuyFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Arguments are attached only for a non-null bundle, so newInstance(null) leaves
     * getArguments() returning null.
     */
    public static VoiceDownNotBuyFragment newInstance(Bundle bundle) {
        VoiceDownNotBuyFragment fragment = new VoiceDownNotBuyFragment();
        if (bundle!=null)
            fragment.setArguments(bundle);

        return fragment;
    }

    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;

    NewVoiceDetailActivity mActivity;
    VoiceNBDownAdapter adapter;
    VoiceDownViewCache viewCache;
    /**
     * Replaced in onActivityCreated by the host's own course list object, so play flags set on its
     * items also change the entries in voiceModel.courseList.
     */
    List<Audio> audioList = new ArrayList<>();
    boolean selectAll = false;
    boolean freeToAddCart = true;
    /**
     * Stays -1 until a PlayUpdatedEvent matches an audio in audioList. A later event with no match
     * keeps the previous index.
     */
    private int playIndex = -1;
    /**
     * Built in onActivityCreated from the list size, e.g. 12 courses give "已更新12条音频".
     */
    String updateCount="";
    @Override
    public void onResume() {
        super.onResume();
        // The user id is read again on every resume, with "0" meaning no login. Any other stored
        // value closes the purchase dialog, for example when the user returns from the login page
        // opened by the buy button.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        if (!("0".equals(userId) ) || "".equals(userId)) {
            SubsTipsDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = ((NewVoiceDetailActivity) getActivity());
        // Without a host activity or voiceModel, the recycler never gets an adapter or a click
        // listener.
        if (mActivity != null && mActivity.voiceModel != null) {

            // An empty course list is swapped for a fresh empty list, so the size() call and the
            // view cache get a list to work with.
            if(Util.isEmpty(mActivity.voiceModel.courseList)){
                audioList = new ArrayList<>();
            }else{
                audioList = mActivity.voiceModel.courseList;
            }
            freeToAddCart = mActivity.voiceModel.freeToAddCart();
            updateCount="已更新"+audioList.size()+"条音频";
            viewCache = new VoiceDownViewCache();

            viewCache.stModels = mActivity.auditionList;
            viewCache.audioModels = audioList;
            viewCache.updateCount=updateCount;
            viewCache.isShowAll = mActivity.isShowAll;
            // Each conversion's result is copied out of viewCache.itemViewModels right after it
            // runs. The second conversion therefore cannot change the first list, even if it
            // refills that field.
            List<VoiceDownItemViewModel> jxList = new ArrayList<>();
            viewCache.convertItemViewModels();
            jxList.addAll(viewCache.itemViewModels);
            viewCache.convertItemReverseViewModels();
            List<VoiceDownItemViewModel> sxList = new ArrayList<>();
            sxList.addAll(viewCache.itemViewModels);
            adapter = new VoiceNBDownAdapter(jxList,sxList, mActivity);
            LinearLayoutManager downLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
            view_recycler.setLayoutManager(downLayoutManager);
            view_recycler.setAdapter(adapter);
            // "jx" selects the list from convertItemViewModels. Any other sort value selects the
            // reversed conversion.
            if(mActivity.sort.equals("jx")){
                adapter.setData(jxList);
            }else{
                adapter.setData(sxList);
            }
            adapter.setListener(new VoiceNBDownAdapter.ListListener() {
                @Override
                public void onMainItemClick(final Audio model, int position, boolean isSt) {

                    LogUtil.i("postion:"+position+" shiting:"+isSt+" audioName:"+model.getAudioName()+" index:"+model.voiceIndex);
                    // isSt marks an audition entry. Those entries index into
                    // mActivity.auditionList, while main entries index into audioList through
                    // voiceIndex.
                    if (isSt){//试听内容
                        new GetApi().addHits(fragmentContext, "3", "" + model.getAudioId());
                        // Tapping the track the player already holds only opens the play page, so
                        // playback is not restarted.
                        if (Util.isNotEmpty(model) && model.getAudioId() == ((MinPlayActivity) getActivity()).playAudioId) {
                            ((MinPlayActivity) getActivity()).goToPlayPage();
                        } else {
                            // playStatus follows the bus handler's convention: 3 not current, 2
                            // current but paused, 1 current and playing. Only the tapped entry is
                            // set to playing here.
                            for (int i = 0; i < mActivity.auditionList.size(); i++) {
                                mActivity.auditionList.get(i).isPlay = false;
                                mActivity.auditionList.get(i).playStatus = 3;
                            }
                            // The adapter position is one past the auditionList index, so position
                            // 1 selects auditionList[0].
                            mActivity.auditionList.get(position - 1).isPlay = true;
                            mActivity.auditionList.get(position - 1).playStatus = 1;
                            adapter.notifyDataSetChanged();

                            PlayList playList = new PlayList();

                            // The whole audition list is queued and playback starts at the tapped
                            // entry, so the other audition tracks follow it in the same playlist.
                            playList.addAudio(mActivity.auditionList);

                            ((MinPlayActivity) getActivity()).playListNow(playList, position - 1, "ListenAnyTimeFragment");
                        }
                    }else{
                        // Only entries whose isFree is "1" can be played. Any other value shows
                        // the purchase dialog instead.
                        if ("1".equals(model.isFree)) {//主音频
                            final Audio audio = audioList.get(model.voiceIndex);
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
                                // A free main track is queued alone and starts at index 0, unlike
                                // audition tracks, which keep their whole list.
                                List<Audio> playAudiolist = new ArrayList<>();
                                playAudiolist.add(audio);
                                PlayList playList = new PlayList();

                                playList.addAudio(playAudiolist);

                                ((MinPlayActivity) getActivity()).playListNow(playList, 0, "ListenAnyTimeFragment");

                            }
                        } else {
                            // The dialog shows the course's display price. Its close button
                            // dismisses it, and its buy button goes on to the login check.
                            SubsTipsDialog.showSubsTip(fragmentContext,"" + mActivity.voiceModel.getShowPrice(), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.btn_close) {
                                        SubsTipsDialog.dismiss();
                                    } else if (v.getId() == R.id.btn_buy) {
                                        // An empty or "0" user id sends the user to login and
                                        // leaves the dialog open. onResume closes it once a real
                                        // id is stored.
                                        if (Util.isEmpty(userId) || userId.equals("0")) {
                                            LoginActivity.goPage(fragmentContext, "VoiceDetail");
                                        } else {

                                            Bundle bundle = new Bundle();
                                            List<GoodMessageModel> modelList = new ArrayList<>();
                                            // The course is sent as a single good of type "3",
                                            // serialized by Gson into a JSON array string under
                                            // "goodlist", with the cart price as "paymoney".
                                            GoodMessageModel goodMessageModel = new GoodMessageModel(mActivity.voiceModel.getListenOrAudioId(), "3");
                                            modelList.add(goodMessageModel);
                                            String goodlist = new Gson().toJson(modelList);

                                            bundle.putString("goodlist", goodlist);
                                            bundle.putFloat("paymoney", mActivity.voiceModel.getPriceInCart());
                                            bundle.putString("actFrom", "1");
                                            bundle.putString("icon", mActivity.voiceModel.getThumb());
                                            bundle.putString("fromTag", "voice");
                                            bundle.putString("bookName","可听声度："+mActivity.voiceModel.getShowTitle());
                                            SettlementActivity.goPage(fragmentContext, bundle);

                                            // The dialog is closed only after the settlement page
                                            // has been launched.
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

    /**
     * Posts a "supportAdd" request with the stored user id and nickname, relationType "3", and the
     * given log type and ids. On success it marks the audio as favourited and shows a toast. On
     * failure it shows the server's response text.
     */
    private void supportAdd(boolean change, String logType, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                audio.isprase = true;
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
     * Mirrors supportAdd with logType "0" against "supportDel". Only success is handled, where it
     * clears the audio's favourite flag; a failure shows nothing from this callback.
     */
    private void supportDel(boolean change, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", "0");
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                audio.isprase = false;
                showToast("取消收藏成功");
            }

        });
    }

    /**
     * Starts a download through the DownloadManager singleton and saves the download record with
     * GetAudioApi twice, once when the download starts and again when it finishes.
     */
    private void startDownLoad(final Audio viewModel) {
        DownloadManager.getInstance().startDownloadWithActivity(fragmentContext, viewModel, new DownloadCallback(viewModel) {
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);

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
        // Bus events are handled on the main thread. They are ignored once the activity is gone or
        // finishing, and while audioList is empty.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Log.e("devtag", "toplist updatePlay ");

                            if (Util.isNotEmpty(audioList)) {
                                if (o instanceof PlayUpdatedEvent) {
                                    PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                                    boolean isPlay = PlayActivity.isPlay;
                                    // Every audio is reset to not current (3). The one whose id
                                    // equals the event's curAudioId gets 2, or 1 if the event
                                    // reports playing, and its index is stored. For example, with
                                    // curAudioId matching index 5 and isPlay true, audioList[5]
                                    // gets status 1, the others get 3, and playIndex becomes 5.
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

                                    // One redraw follows the whole pass, so the adapter never
                                    // shows a state with two current items.
                                    adapter.notifyDataSetChanged();
                                }

                                if (o instanceof VoiceToTopEvent) {
                                }
                            }

                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the purchase dialog with the view, so it does not stay on screen after the
        // fragment's layout is gone.
        SubsTipsDialog.dismiss();
    }
}
