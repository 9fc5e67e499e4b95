/*
 * Lets the user pick episodes of one voice item and download them together. onCreate injects the
 * views, puts the adapter in choose mode and loads the item whose id comes in the "id" extra. Each
 * returned audio is merged with its stored database row, so earlier download state, progress and
 * paths carry over. Choosing or unchoosing rows and the select-all toggle keep chooseAudioList,
 * the selectAll flag, the check icon and the size summary in step. The download button sets chosen
 * items to state 0, starts each one after a storage permission check, and clears the selection.
 * DownloadEvent and DownloadSuccessEvent from the bus then copy state, progress and size back into
 * the list by audio id.
 */
package com.symevex.yzfm.module.voicedetailmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.voicedetailmodule.adapter.ForDownAdapter;
import com.symevex.yzfm.resultmodel.VoiceDetailResultModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.DownloadEvent;
import com.albenex.fmplayer.event.DownloadSuccessEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.base.BaseActivity;
import com.albenex.fmplayer.utils.AudioUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 批量下载
 */
@ContentView(R.layout.activity_batchdown)
public class BatchDownActivity extends BaseActivity {

    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    ForDownAdapter downAdapter;
    @ViewInject(R.id.img_check)
    ImageView img_check;
    @ViewInject(R.id.layout_chooseall)
    LinearLayout layout_chooseall;
    @ViewInject(R.id.text_download)
    TextView text_download;
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;
    /**
     * Holds the same Audio objects that are in audioList, so flags set through either list show in
     * the adapter.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>(); //已选择的集合
    /**
     * Filled once by getData and handed to the adapter. Download events later update its items in
     * place.
     */
    List<Audio> audioList = new ArrayList<>(); //整个列表数据集
    /**
     * Mirrors the check icon. It decides whether a tap on layout_chooseall clears the selection or
     * chooses every row that is not yet downloaded.
     */
    boolean selectAll = false;

    public static void goPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BatchDownActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The id of the voice item whose episode list getData requests.
        String voiceId = getIntent().getStringExtra("id");
        downAdapter = new ForDownAdapter(mContext);
        LinearLayoutManager downLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(downLayoutManager);
        view_recycler.setAdapter(downAdapter);
        downAdapter.setShowChoose(true);
        downAdapter.setShowNewTag(true);
        // Only the choose and unchoose callbacks do anything here; the other row actions are left
        // empty on this screen.
        downAdapter.setListener(new ForDownAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {

            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {
                // Only rows with a negative downState can be chosen, so rows already queued (0) or
                // downloaded (2) are ignored.
                if (viewModel.downState < 0) {
                    viewModel.isAddChoose = true;
                    chooseAudioList.add(viewModel);
                    int chooseSize = chooseAudioList.size();
                    long totalAudioSize = 0;
                    int orgSize = 0;
                    // The total is summed again from all chosen items on each change. For example,
                    // 2,000,000 and 3,000,000 bytes give 5,000,000 bytes, which formatAudioSizeByB
                    // turns into the number shown before "M".
                    for (int i = 0; i < chooseSize; i++) {
                        totalAudioSize += chooseAudioList.get(i).getAudioSize();
                    }
                    // Counts the rows still not downloaded (state -1). For example, 5 rows with 2
                    // downloaded give 3, and choosing the third of those turns on the check icon
                    // and selectAll.
                    for (int j = 0; j < audioList.size(); j++) {
                        if (audioList.get(j).downState == -1)
                            orgSize = orgSize + 1;
                    }
                    if (chooseSize >= orgSize) {
                        img_check.setImageResource(R.mipmap.voice_select);
                        selectAll = true;
                    }
                    text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
                }
            }

            @Override
            public void onItemUnChoose(int position, View view, Audio viewModel) {
                // Unchoosing acts only on rows still in state -1, the same rows that choosing and
                // select-all add.
                if (viewModel.downState == -1) {
                    viewModel.isAddChoose = false;
                    chooseAudioList.remove(viewModel);
                    int chooseSize = chooseAudioList.size();
                    long totalAudioSize = 0;
                    for (int i = 0; i < chooseSize; i++) {
                        totalAudioSize += chooseAudioList.get(i).getAudioSize();
                    }
                    // Here the chosen count is compared with the full list size, so any unchoose
                    // while rows remain unchosen switches the check icon off.
                    int orgSize = audioList.size();
                    if (chooseSize < orgSize) {
                        img_check.setImageResource(R.mipmap.my_cancel);
                        selectAll = false;
                    }
                    text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
                }

            }
        });
        getData(voiceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "批量下载");
        }
    }

    /**
     * Shows a progress dialog that onFinish dismisses after the request ends, whether it succeeded
     * or not.
     */
    private void getData(String id) {
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        new GetApi().getBigMaster(mContext, id, new DefaultHttpCallback<VoiceDetailResultModel>() {
            @Override
            public void onSuccess(String content, VoiceDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                ListenVoiceModel voiceModel = model.getResult();
                // When the course list is empty, audioList stays empty and the adapter is not
                // given new data.
                if (Util.isNotEmpty(voiceModel.courseList)) {
                    int audioSize = voiceModel.courseList.size();
                    for (int i = 0; i < audioSize; i++) {
                        // Null entries in the course list are skipped and never reach audioList.
                        if (voiceModel.courseList.get(i) != null) {
                            Audio tempAudio = voiceModel.courseList.get(i);
                            // Copies the parent item's anchor and relation id onto each audio,
                            // since the course entries are used on their own for download and
                            // display.
                            tempAudio.setAnchorFace(voiceModel.anchorFace);
                            tempAudio.setAnchorName(voiceModel.anchorName);
                            tempAudio.setRelationId(voiceModel.getListenOrAudioId());
                            //查询数据表中是否有此audio
                            Audio temp = LiteOrmHelper.getInstance().queryById(tempAudio.getAudioId(), Audio.class);
                            // A stored row means this audio was seen before, so its progress,
                            // flags, tags and local paths are taken from storage and not from the
                            // server.
                            if (temp != null) {
                                tempAudio.setPlayLong(temp.getPlayLong());
                                tempAudio.downProgress = temp.downProgress;
                                tempAudio.setAutoRename(temp.isAutoRename());
                                tempAudio.setAutoResume(temp.isAutoResume());
                                tempAudio.setTagName(temp.getTagName());
                                // Only the downloaded (2) and not-downloaded (-1) states are kept
                                // from storage. Any other stored state becomes 0.
                                if (temp.downState == 2 || temp.downState == -1) {// 已下载或者未下载
                                    tempAudio.downState = temp.downState;
                                } else
                                    tempAudio.downState = 0;
                                tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
                                tempAudio.setFileSavePath(temp.getFileSavePath());
                            } else {
                                // Without a stored row, the tag text is built from the server
                                // tags, each followed by two spaces, e.g. tags A and B give "A  B
                                // ".
                                String tagName = "";
                                for (int j = 0; j < tempAudio.tags.size(); j++) {
                                    tagName += tempAudio.tags.get(j).tagName + "  ";
                                }
                                tempAudio.setTagName(tagName);
                            }
                            audioList.add(tempAudio);
                        }
                    }
                    // The adapter gets the list only after the whole loop, so the rows appear in
                    // one update.
                    downAdapter.setData(audioList);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Runs after success or failure, so the loading dialog never stays on screen.
                DialogUtils.dismiss();
            }
        });

    }

    @Event(R.id.text_back)
    private void onBack(View view) {
        finish();
    }

    @Event(R.id.layout_chooseall)
    private void selectAll(View view) {
        // The first branch clears the whole selection. It resets every row's flag and recomputes
        // the summary, which comes to 0 items here.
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
            long totalAudioSize = 0;
            for (int i = 0; i < chooseSize; i++) {
                totalAudioSize += chooseAudioList.get(i).getAudioSize();
            }
            text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
        } else {
            // The flag and icon flip even when audioList is empty, but the selection and summary
            // are only rebuilt when there are rows.
            selectAll = true;
            img_check.setImageResource(R.mipmap.voice_select);
            if (Util.isNotEmpty(audioList)) {
                chooseAudioList.clear();
                for (int i = 0; i < audioList.size(); i++) {
                    Audio temp = audioList.get(i);
                    LogUtil.i("BatchDown downState:" + temp.downState);
                    // Only rows in state -1 are chosen, so downloaded rows (2) and rows already
                    // queued (0) stay out of the selection.
                    if (temp != null && temp.downState != 2 && temp.downState == -1) {
                        temp.isAddChoose = true;
                        chooseAudioList.add(temp);
                    }
                }
                downAdapter.notifyDataSetChanged();

                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }
                text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
            }
        }
    }

    @Event(R.id.text_download)
    private void downAudio(View view) {
        // With nothing chosen, a toast is shown and no state changes.
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要下载的音频");
        } else {

            // Setting downState to 0 takes these rows out of the -1 state, so they cannot be
            // chosen again while their download is pending.
            for (int j = 0; j < chooseAudioList.size(); j++) {
                chooseAudioList.get(j).isAddChoose = false; //把选择状态还原
                chooseAudioList.get(j).downState = 0; //将选中的状态改为可下载状态
            }
            // Starts only the items chosen now.
            for (int i = 0; i < audioList.size(); i++) {
                Audio viewModel = audioList.get(i);
                // Walks audioList rather than chooseAudioList, so downloads start in list order.
                if (chooseAudioList.contains(viewModel)) { //跳过已下载和未选中的音频
                    startDownLoad(viewModel);
                }
            }

            downAdapter.notifyDataSetChanged();
            // Safe to clear now, because each startDownLoad call has already captured its own
            // Audio reference.
            chooseAudioList.clear();
            selectAll = false;
            img_check.setImageResource(R.mipmap.my_cancel);
            // Resets the summary to zero. With the "%.02f" format, 0f prints as "0.00".
            text_downsize.setText(String.format("已选择%s条，共%.02fM", 0, 0f));
        }
    }

    /**
     * Asks for write-storage permission once for each audio started, so a denial shows one toast
     * per chosen item. After the permission is granted, the download is handed to DownloadManager,
     * and saveDownMsg records the audio's file details when the download starts and again when it
     * finishes.
     */
    private void startDownLoad(final Audio viewModel) {
        AndPermission.with(BatchDownActivity.this).permission("android.permission.WRITE_EXTERNAL_STORAGE").onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                showToast("请打开文件读写权限");
            }
        }).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                Log.e("dlog", "====307===>getRelationId=" + viewModel.getRelationId()+",getAudioName="+viewModel.getAudioName());
                DownloadManager.getInstance().startDownloadWithActivity(mContext, viewModel, new DownloadCallback(viewModel) {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        LogUtil.e("down onFinished");
                        //下载完成后储存更新信息
                        new GetAudioApi().saveDownMsg(mContext, viewModel);

                    }

                    @Override
                    public void onStarted() {
                        super.onStarted();
                        LogUtil.w("down onStart");
                        //开始下载时将文件路径信息更新
                        new GetAudioApi().saveDownMsg(mContext, viewModel);
                    }
                });
            }
        }).start();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Ignores bus events once the screen is finishing or before any list has loaded. Otherwise
        // each download event updates the row with the same audio id and redraws the list.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (!isFinishing() && Util.isNotEmpty(audioList)) {
                            if (o instanceof DownloadEvent) {
                                DownloadEvent event = (DownloadEvent) o;
                                Audio downAudio = event.curAudio;
                                for (int i = 0; i < audioList.size(); i++) {
                                    // Stops at the first row whose id matches, copying state,
                                    // progress and size from the event's audio.
                                    if (downAudio.getAudioId() == audioList.get(i).getAudioId()) {
                                        audioList.get(i).downState = downAudio.downState;
                                        audioList.get(i).downProgress = downAudio.downProgress;
                                        audioList.get(i).setAudioSize(downAudio.getAudioSize());
                                        break;
                                    }
                                }
                                downAdapter.notifyDataSetChanged();
                            } else if (o instanceof DownloadSuccessEvent) {
                                DownloadSuccessEvent event = (DownloadSuccessEvent) o;
                                Audio downAudio = event.curAudio;
                                for (int i = 0; i < audioList.size(); i++) {
                                    if (downAudio.getAudioId() == audioList.get(i).getAudioId()) {
                                        audioList.get(i).downState = downAudio.downState;
                                        audioList.get(i).downProgress = downAudio.downProgress;
                                        audioList.get(i).setAudioSize(downAudio.getAudioSize());
                                        break;
                                    }
                                }
                                downAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
