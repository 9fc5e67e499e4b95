/*
 * Lists a course's audios so the user can pick and download them, play one from the list, flip the
 * list order, and see download and playback state change live. onActivityCreated takes the list
 * from the host activity's voiceModel, wires the adapter and the click listeners, and applies the
 * activity's sort flag. Tapping an item hands the whole list to the player. The select-all icon
 * and download button fill and drain chooseAudioList, which holds the same Audio objects as
 * audioList. subscribeEvents copies download progress and play state from RxBus events into those
 * shared objects and refreshes the adapter.
 */
package com.symevex.yzfm.module.voicedetailmodule.fragment;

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
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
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

/**
 详情-下载
 */
@ContentView(R.layout.fragment_voicedetail_down)
public class VoiceDownFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Filled in by xUtils view injection, matched by id against fragment_voicedetail_down.
     */
    @ViewInject(R.id.detail_update_recycler)
    RecyclerView detail_update_recycler;
    @ViewInject(R.id.fragment_layout_down)
    LinearLayout fragment_layout_down;
    @ViewInject(R.id.img_check)
    ImageView img_check;

    @ViewInject(R.id.text_downsize)
    TextView text_downsize;
    @ViewInject(R.id.text_download)
    TextView text_download;
    @ViewInject(R.id.detail_get_layout)
    LinearLayout detail_get_layout;
    @ViewInject(R.id.detail_updatenum)
    TextView detail_updatenum;
    @ViewInject(R.id.iv_order)
    ImageView iv_order;
    /**
     * Despite the name this is an ImageView; it is shown only when the host activity's isShowAll
     * is true.
     */
    @ViewInject(R.id.tv_all)
    ImageView tv_all;

    VoiceDownAdapter downAdapter;
    /**
     * Holds references to entries of audioList picked for download, so setting isAddChoose here
     * also changes what the adapter shows.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<Audio>();
    List<Audio> audioList = new ArrayList<>();
    /**
     * Mirrors the select-all icon: true after the select branch in onClick, reset by deselect or
     * by starting a download.
     */
    boolean selectAll = false;
    boolean freeToAddCart = true;//相否免费加入购物车
    NewVoiceDetailActivity mActivity;

    /**
     * The varargs are not read; the fragment gets an empty argument bundle and takes all its data
     * from the host activity in onActivityCreated.
     */
    public static VoiceDownFragment newInstance(String... str) {
        VoiceDownFragment newFragment = new VoiceDownFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = (NewVoiceDetailActivity) getActivity();
        // On this early return no listener or adapter is set and audioList stays the empty list
        // from its initializer, so the event handler exits at its isEmpty guard.
        if (mActivity == null || mActivity.voiceModel == null) {
            return;
        }

        if (Util.isEmpty(mActivity.voiceModel.courseList)) {
            audioList = new ArrayList<>();
        } else {
            // This shares the activity's courseList object rather than copying it, so every
            // Collections.reverse below also reorders the activity's list in place.
            audioList = mActivity.voiceModel.courseList;
        }
        freeToAddCart = mActivity.voiceModel.freeToAddCart();
        img_check.setOnClickListener(this);
        text_download.setOnClickListener(this);
        if (mActivity.isShowAll) {
            tv_all.setVisibility(View.VISIBLE);
        } else {
            tv_all.setVisibility(View.GONE);
        }
        detail_updatenum.setText("已更新" + audioList.size() + "条音频");
        downAdapter = new VoiceDownAdapter(fragmentContext);
        LinearLayoutManager downLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        detail_update_recycler.setLayoutManager(downLayoutManager);
        detail_update_recycler.setAdapter(downAdapter);
        // "jx" shows the list in its stored order; any other value shows it reversed once, with
        // the matching icon.
        if (mActivity.sort.equals("jx")) {
            downAdapter.setData(audioList);
            iv_order.setImageResource(R.mipmap.cjtt_jx);
        } else {
            Collections.reverse(audioList);
            downAdapter.setData(audioList);
            iv_order.setImageResource(R.mipmap.cjtt_sx);
        }

        // Each tap reverses the shared list and flips sort between "jx" and "sx"; if sort holds
        // some other value, the list is still reversed but sort and the icon stay as they are.
        iv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity.sort.equals("jx")) {
                    mActivity.sort = "sx";
                    iv_order.setImageResource(R.mipmap.cjtt_sx);
                } else if (mActivity.sort.equals("sx")) {
                    mActivity.sort = "jx";
                    iv_order.setImageResource(R.mipmap.cjtt_jx);
                }
                Collections.reverse(audioList);
                downAdapter.setData(audioList);
            }
        });
        downAdapter.setListener(new VoiceDownAdapter.ListListener() {
            @Override
            public void onMainItemClick(Audio audio, int position, boolean isSt) {
                // Reports a hit with type "3" for the tapped audio before deciding whether to
                // play.
                new GetApi().addHits(fragmentContext, "3", "" + audio.getAudioId());
                // The host activity is cast here to MinPlayActivity as well as to
                // NewVoiceDetailActivity above, so it must be of both types. If the tapped audio
                // is already the one playing, only the play page is opened.
                if (Util.isNotEmpty(audio) && audio.getAudioId() == ((MinPlayActivity) getActivity()).playAudioId) {
                    ((MinPlayActivity) getActivity()).goToPlayPage();
                } else {
                    // Sets every row to not playing (playStatus 3) and then the tapped row to
                    // playing (playStatus 1), so at most one row shows as active before the player
                    // confirms through PlayUpdatedEvent.
                    for (int i = 0; i < audioList.size(); i++) {

                        audioList.get(i).isPlay = false;
                        audioList.get(i).playStatus = 3;

                    }
                    audioList.get(position).isPlay = true;
                    audioList.get(position).playStatus = 1;
                    downAdapter.notifyDataSetChanged();
                    List<Audio> playAudiolist = new ArrayList<>();
                    playAudiolist.add(audio);
                    // The player gets the whole list in its current display order and starts at
                    // the tapped position, so after a reverse the position still points at the
                    // same audio.
                    PlayList playList = new PlayList();
                    playList.addAudio(audioList);
                    ((MinPlayActivity) getActivity()).playListNow(playList, position, "ListenAnyTimeFragment");
                }
            }

        });
    }

    /**
     * Posts a "supportAdd" request with the stored user id (default "0"), nickname, the given
     * logType, relation type "3", relationId and keyId; on success marks the audio with isprase
     * true and shows a toast, on failure shows the server's error text.
     */
    private void supportAdd(boolean change, String logType, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<String, String>();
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
            public void onFailure(Throwable ex, String errorMsg, String requestUrl) {
                super.onFailure(ex, errorMsg, requestUrl);
                showToast("" + errorMsg);
            }
        });
    }

    /**
     * Mirror of supportAdd against "supportDel" with logType fixed at "0"; only success is
     * handled, clearing isprase.
     */
    private void supportDel(boolean change, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<String, String>();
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
     * Starts one download through the shared DownloadManager. Download details are saved through
     * saveDownMsg both when the download starts and when it finishes; progress is only logged
     * here, since the UI follows DownloadEvent on the bus.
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
        // Events are handled on the main thread because each branch changes adapter data and
        // views.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Stops here once the activity is gone, and whenever the list is empty, so
                        // no branch runs without rows to update.
                        if (getActivity() == null || getActivity().isFinishing() || Util.isEmpty(audioList)) {
                            return;
                        }
                        if (o instanceof DownloadEvent) {
                            DownloadEvent event = (DownloadEvent) o;
                            Audio downAudio = event.curAudio;
                            int index = 0;
                            // Matches the event's audio to a row by audio id and copies its
                            // download state, progress and size into the shared Audio.
                            for (int i = 0; i < audioList.size(); i++) {
                                if (downAudio.getAudioId() == audioList.get(i).getAudioId()) {
                                    index = i;
                                    audioList.get(i).downState = downAudio.downState;
                                    audioList.get(i).downProgress = downAudio.downProgress;
                                    audioList.get(i).setAudioSize(downAudio.getAudioSize());
                                    break;
                                }
                            }
                            // If no row matches, index keeps its starting value 0, so row 0 is
                            // refreshed; a match at row 4 refreshes only row 4.
                            downAdapter.notifyItemChanged(index);
                        } else if (o instanceof DownloadSuccessEvent) {
                            DownloadSuccessEvent event = (DownloadSuccessEvent) o;
                            Audio downAudio = event.curAudio;
                            // Same copy as for DownloadEvent, but the whole list is redrawn
                            // afterwards.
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

                        } else if (o instanceof PlayUpdatedEvent) {
                            //播放过程中播放状态的变化: 播放/停止
                            PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                            LogUtil.e("toplist updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
                            boolean isPlay = playUpdatedEvent.isPlay;
                            // Rebuilds play state for all rows from the event. For example, if
                            // curAudioId matches row 2 and isPlay is false, row 2 gets playStatus
                            // 2 (current but paused) and every other row 3; with isPlay true row 2
                            // gets 1.
                            for (int i = 0; i < audioList.size(); i++) {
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
                        // Checked apart from the else-if chain above, so a VoiceToTopEvent always
                        // scrolls back to the first row.
                        if (o instanceof VoiceToTopEvent) {
                            detail_update_recycler.scrollToPosition(0);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Starts at -1 and holds the row last matched by a PlayUpdatedEvent; it is assigned and logged
     * but not read elsewhere in this class.
     */
    private int playIndex = -1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_check:
                // Deselect branch: clears every choice flag and the chosen list, so the size sum
                // below comes out as 0 items and 0 bytes.
                if (selectAll) {
                    selectAll = false;
                    img_check.setImageResource(R.mipmap.my_cancel);
                    chooseAudioList.clear();
                    if (Util.isNotEmpty(audioList)) {
                        for (int i = 0; i < audioList.size(); i++) {
                            audioList.get(i).isAddChoose = false;
                        }
                    }
                    downAdapter.notifyDataSetChanged();
                    int chooseSize = chooseAudioList.size();
                    long size = 0;
                    for (int i = 0; i < chooseSize; i++) {
                        size += chooseAudioList.get(i).getAudioSize();
                    }
                    text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, AudioUtils.formatAudioSizeByB(size)));
                } else {
                    // Select branch: the chosen list is rebuilt from scratch so that repeated
                    // select-all taps never add duplicates.
                    selectAll = true;
                    img_check.setImageResource(R.mipmap.voice_select);
                    // With an empty list the icon and selectAll still change, but the label keeps
                    // its previous text.
                    if (Util.isNotEmpty(audioList)) {
                        chooseAudioList.clear();
                        for (int i = 0; i < audioList.size(); i++) {
                            Audio temp = audioList.get(i);
                            // skip audios that are already downloaded (downState 2)
                            if (temp != null && temp.downState != 2) {
                                temp.isAddChoose = true;
                                chooseAudioList.add(temp);
                            }
                        }
                        downAdapter.notifyDataSetChanged();
                        int chooseSize = chooseAudioList.size();
                        // Sizes are summed in bytes before formatting; two chosen audios of
                        // 3,000,000 and 2,000,000 bytes pass 5,000,000 to formatAudioSizeByB.
                        long size = 0;
                        for (int i = 0; i < chooseSize; i++) {
                            size += chooseAudioList.get(i).getAudioSize();
                        }
                        text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, AudioUtils.formatAudioSizeByB(size)));
                    }
                }
                break;
            case R.id.text_download:
                // The download button only acts on the current choice; with nothing chosen the
                // user is just told to pick audios.
                if (Util.isEmpty(chooseAudioList)) {
                    showToast("请选择您要下载的音频");
                } else {
                    // Each chosen audio gets its own download started before the choice is
                    // cleared; clearing first would leave nothing to download.
                    for (int i = 0; i < chooseAudioList.size(); i++) {
                        Audio viewModel = chooseAudioList.get(i);
                        startDownLoad(viewModel);
                    }
                    // The flags are cleared on the same Audio objects the adapter shows, so the
                    // checkmarks disappear on the next redraw.
                    for (int j = 0; j < chooseAudioList.size(); j++) {
                        chooseAudioList.get(j).isAddChoose = false;
                    }
                    chooseAudioList.clear();
                    selectAll = false;
                    img_check.setImageResource(R.mipmap.my_cancel);
                    // Resets the label to "0" items and "0.00". selectAll is reset here, so
                    // the next tap on img_check takes the select branch.
                    text_downsize.setText(String.format("已选择%s条，共%.02fM", 0, 0.00f));
                    // The download bar is hidden and the host activity is told through showDP1,
                    // which the null check skips if the activity reference was never set.
                    fragment_layout_down.setVisibility(View.GONE);
                    if (mActivity != null) {
                        mActivity.showDP1();
                    }
                }
                break;
        }
    }

}
