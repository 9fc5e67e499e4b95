/*
 * Shows a course's audio list so the user can play items, select them in bulk and download them,
 * and keeps each row's play and download state current from RxBus events. onActivityCreated takes
 * the list from the host activity's voiceModel and orders it by the activity's shared sort flag.
 * It then wires the adapter, the order toggle and item-click playback. onClick builds
 * chooseAudioList from audioList and passes each chosen Audio to DownloadManager. subscribeEvents
 * receives download and playback events, copies their state into the matching audioList entries by
 * audioId, and asks the adapter to redraw.
 */
package com.symevex.yzfm.module.lastversion.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.event.VoiceDetailDownEvent;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.symevex.yzfm.module.lastversion.adapter.VoiceDownAdapter;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.DownloadEvent;
import com.albenex.fmplayer.event.DownloadSuccessEvent;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.utils.AudioUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_voicedetail_down)
public class ExcellentDownFragment extends BaseFragment implements View.OnClickListener {


    @ViewInject(R.id.detail_get_layout)
    LinearLayout detail_get_layout;

    @ViewInject(R.id.detail_update_recycler)
    RecyclerView detail_update_recycler;

    @ViewInject(R.id.detail_updatenum)
    TextView detail_updatenum;


    VoiceDownAdapter downAdapter;
    NewExcellentDetailActivity mActivity;
    @ViewInject(R.id.fragment_layout_down)
    LinearLayout fragment_layout_down;
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;
    @ViewInject(R.id.text_download)
    TextView text_download;

    @ViewInject(R.id.img_check)
    ImageView img_check;
    @ViewInject(R.id.iv_order)
    ImageView iv_order;
    private final String TAG = getClass().getSimpleName();

    /**
     * Audio objects chosen for download. They are the same objects held in audioList, so the
     * isAddChoose flag set here also shows in the adapter. Select-all fills it, and the download
     * click empties it.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>();

    /**
     * Replaced in onActivityCreated, reversed in place by the order toggle, and patched item by
     * item by the event handlers in subscribeEvents.
     */
    List<Audio> audioList = new ArrayList<>();
    /**
     * Mirrors the select-all check icon. It is toggled by img_check and reset to false after a
     * download starts.
     */
    boolean selectAll = false;

    boolean freeToAddCart = true;

    public static ExcellentDownFragment newInstance(String... params) {
        ExcellentDownFragment newFragment = new ExcellentDownFragment();
        Bundle args = new Bundle();
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a NewExcellentDetailActivity or this cast throws. With no host or no
        // voiceModel the method returns early, leaving every listener unset and downAdapter null.
        mActivity = (NewExcellentDetailActivity) getActivity();
        if (mActivity == null || mActivity.voiceModel == null)
            return;

        // When the course list is reported empty, audioList gets a fresh list of its own.
        // Otherwise it refers to the object getCourseList returned, so the in-place reverse and
        // flag changes below act on that object.
        if (Util.isEmpty(mActivity.voiceModel.getCourseList())) {
            audioList = new ArrayList<>();
        } else {
            audioList = mActivity.voiceModel.getCourseList();
        }
        freeToAddCart = mActivity.voiceModel.isBuy();
        img_check.setOnClickListener(this);
        text_download.setOnClickListener(this);
        // The count is taken once, here, from audioList's size at creation.
        detail_updatenum.setText("已更新"+audioList.size()+"条音频");


        downAdapter = new VoiceDownAdapter(fragmentContext);
        LinearLayoutManager downLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        detail_update_recycler.setLayoutManager(downLayoutManager);
        detail_update_recycler.setAdapter(downAdapter);
        // The activity's sort flag decides the first order. "jx" shows the list as received, and
        // any other value reverses it first. For example, [A,B,C] with sort "sx" is shown as
        // [C,B,A], and the icon matches the order.
        if(mActivity.sort.equals("jx")){
            downAdapter.setData(audioList);
            iv_order.setImageResource(R.mipmap.cjtt_jx);
        }else{
            Collections.reverse(audioList);
            downAdapter.setData(audioList);
            iv_order.setImageResource(R.mipmap.cjtt_sx);
        }
        iv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the activity's flag and icon between "jx" and "sx", then always reverses
                // audioList in place and hands it to the adapter again. Two taps bring back the
                // starting order.
                if(mActivity.sort.equals("jx")){
                    mActivity.sort = "sx";
                    iv_order.setImageResource(R.mipmap.cjtt_sx);

                }else if(mActivity.sort.equals("sx")){
                    mActivity.sort = "jx";//相反
                    iv_order.setImageResource(R.mipmap.cjtt_jx);

                }
                Collections.reverse(audioList);
                downAdapter.setData(audioList);
            }
        });
        downAdapter.setListener(new VoiceDownAdapter.ListListener() {
            @Override
            public void onMainItemClick(Audio audio, int position, boolean isSt) {

                // The hit is reported for every click, before deciding whether to reopen or start
                // playback.
                new GetApi().addHits(fragmentContext, "3", audio.getAudioId() + "");
                // Clicking the audio the host is already playing, matched by audioId against
                // playAudioId, only opens the play page and does not restart playback.
                if(Util.isNotEmpty(audio) &&
                        (audio.getAudioId()== ((MinPlayActivity) getActivity()).playAudioId)
                        ){
                    ((MinPlayActivity)getActivity()).goToPlayPage();

                }else{
                    // Uses the same playStatus values as the PlayUpdatedEvent handler: 1 for the
                    // current item while playing, 3 for every other item.
                    for (int i = 0; i < audioList.size(); i++) {
                        audioList.get(i).isPlay = false;
                        audioList.get(i).playStatus = 3;
                    }
                    audioList.get(position).isPlay = true;
                    audioList.get(position).playStatus = 1;
                    downAdapter.notifyDataSetChanged();

                    List<Audio> playAudiolist = new ArrayList<>();
                    playAudiolist.add(audio);
                    // The PlayList holds all of audioList, and position is used as the start index
                    // into it. The adapter position must therefore match audioList's current,
                    // possibly reversed, order.
                    PlayList playList = new PlayList();
                    playList.addAudio(audioList);
                    ((MinPlayActivity)getActivity()).playListNow(playList, position, "ListenAnyTimeFragment");

                }
            }

        });


    }

    private void supportAdd(final boolean change, String logType, String relationId, String audioId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));

        params.put("logType", logType);
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", audioId);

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


    private void supportDel(boolean change, String relationId, String audioId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));

        params.put("logType", "0");
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", audioId);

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
     * The callback is bound to the same Audio. saveDownMsg runs both when the download starts and
     * when it finishes, and onLoading only logs. Row progress in this fragment is driven by
     * DownloadEvent in subscribeEvents.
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


    /**
     * Index in audioList of the audio named by the last PlayUpdatedEvent. It stays -1 until one
     * arrives and is used only in the log line.
     */
    private int playIndex = -1;

    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread, so the handlers below can touch views and the
        // adapter directly.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Events that arrive while the host is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // While audioList is empty every event is ignored, including VoiceToTopEvent,
                // because that check sits inside this block.
                if (Util.isNotEmpty(audioList)) {
                    if (o instanceof DownloadEvent) {
                        DownloadEvent event = (DownloadEvent) o;
                        Audio downAudio = event.curAudio;
                        int indexEvent = 0;
                        // Finds the entry with the same audioId, copies downState, downProgress
                        // and size into it, and stops at the first match. Only the row at
                        // indexEvent is redrawn.
                        for (int i = 0; i < audioList.size(); i++) {
                            if (downAudio.getAudioId() == audioList.get(i).getAudioId()) {
                                indexEvent = i;
                                audioList.get(i).downState = downAudio.downState;
                                audioList.get(i).downProgress = downAudio.downProgress;
                                audioList.get(i).setAudioSize(downAudio.getAudioSize());
                                break;
                            }
                        }
                        downAdapter.notifyItemChanged(indexEvent);
                    } else if (o instanceof DownloadSuccessEvent) {
                        DownloadSuccessEvent event = (DownloadSuccessEvent) o;
                        Audio downAudio = event.curAudio;
                        // Copies the same fields as a progress event, but redraws the whole list.
                        for (int i = 0; i < audioList.size(); i++) {
                            if (downAudio.getAudioId() == audioList.get(i).getAudioId()) {
                                audioList.get(i).downState = downAudio.downState;
                                audioList.get(i).downProgress = downAudio.downProgress;
                                audioList.get(i).setAudioSize(downAudio.getAudioSize());
                                break;
                            }
                        }
                        downAdapter.notifyDataSetChanged();
                    } else if (o instanceof VoiceDetailDownEvent) {
                        // nothing to do for this event here
                    } else if (o instanceof PlayUpdatedEvent) {
                        PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                        LogUtil.e("toplist updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
                        boolean isPlay = playUpdatedEvent.isPlay;

                        // For each entry, isPlay is cleared first. The entry whose id equals
                        // curAudioId gets isPlay true and playStatus 2, raised to 1 if the event
                        // says it is playing. Every other entry gets 3. For example, with
                        // curAudioId 7 and isPlay false, item 7 shows 2 and the rest show 3.
                        for (int i = 0; i < audioList.size(); i++) {
                            // For an Audio list this test only fails on null entries, so null
                            // slots are skipped.
                            if (audioList.get(i) instanceof Audio) {
                                Audio tempAudio = audioList.get(i);
                                tempAudio.isPlay = false;
                                if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
                                    tempAudio.playStatus = 2;
                                    tempAudio.isPlay = true;
                                    playIndex = i;
                                    if (isPlay) {
                                        tempAudio.playStatus = 1;
                                    }
                                } else {
                                    tempAudio.playStatus = 3;
                                }
                            }
                        }
                        downAdapter.notifyDataSetChanged();
                    }
                    // Checked apart from the chain above, so it scrolls the list back to its first
                    // row.
                    if(o instanceof VoiceToTopEvent){
                        detail_update_recycler.scrollToPosition(0);
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_check://全选

                // Turning selection off clears chooseAudioList and every item's isAddChoose. The
                // label is then rebuilt from the now-empty list, giving 0 items and a zero size.
                if (selectAll) {
                    selectAll = false;
                    img_check.setImageResource(R.mipmap.my_cancel);

                    chooseAudioList.clear();
                    if (Util.isNotEmpty(audioList)) {
                        for (int m = 0; m < audioList.size(); m++) {
                            audioList.get(m).isAddChoose = false;
                        }
                    }
                    downAdapter.notifyDataSetChanged();
                    int chooeCount = chooseAudioList.size();
                    long audiosize = 0;
                    for (int i = 0; i < chooeCount; i++) {
                        audiosize += chooseAudioList.get(i).getAudioSize();
                    }
                    text_downsize.setText(String.format("已选择%s条，共%sM", chooeCount, AudioUtils.formatAudioSizeByB(audiosize)));
                } else {
                    // The icon and flag switch on even when audioList is empty. In that case the
                    // selection and label are left unchanged.
                    selectAll = true;
                    img_check.setImageResource(R.mipmap.voice_select);
                    if (Util.isNotEmpty(audioList)) {
                        chooseAudioList.clear();
                        for (int m = 0; m < audioList.size(); m++) {
                            Audio temp = audioList.get(m);
                            if (temp == null) {
                                continue;
                            }
                            // Null entries and entries with downState 2 are never selected. For
                            // example, 5 items, two of them with downState 2, give 3 selected
                            // items.
                            if (temp.downState != 2) {
                                temp.isAddChoose = true;
                                chooseAudioList.add(temp);
                            }
                        }

                        downAdapter.notifyDataSetChanged();
                        // Sums getAudioSize over the selection and formats the total with
                        // AudioUtils.formatAudioSizeByB for the "selected N items, total M" label.
                        int chooeCount = chooseAudioList.size();
                        long audiosize = 0;
                        for (int i = 0; i < chooeCount; i++) {
                            audiosize += chooseAudioList.get(i).getAudioSize();
                        }
                        text_downsize.setText(String.format("已选择%s条，共%sM", chooeCount, AudioUtils.formatAudioSizeByB(audiosize)));
                    }
                }
                break;
            //下载
            case R.id.text_download:
                // With nothing selected, the user gets a prompt and no download starts.
                if (Util.isEmpty(chooseAudioList)) {
                    showToast("请选择您要下载的音频");
                    return;
                }

                // Every selected audio is handed to DownloadManager before any selection flag is
                // cleared in the next loop.
                for (int m = 0; m < chooseAudioList.size(); m++) {
                    final Audio viewModel = chooseAudioList.get(m);
                    startDownLoad(viewModel);
                }

                for (int m = 0; m < chooseAudioList.size(); m++) {
                    final Audio viewModel = chooseAudioList.get(m);
                    viewModel.isAddChoose = false;
                }

                // Resets the selection state, icon and label to zero, hides the download panel,
                // and lets the host run showDP1 if it is still attached.
                chooseAudioList.clear();
                selectAll = false;
                img_check.setImageResource(R.mipmap.my_cancel);
                text_downsize.setText(String.format("已选择%s条，共%.02fM", 0, 0f));
                fragment_layout_down.setVisibility(View.GONE);

                if(mActivity != null){
                    mActivity.showDP1();
                }

                break;
        }
    }


}
