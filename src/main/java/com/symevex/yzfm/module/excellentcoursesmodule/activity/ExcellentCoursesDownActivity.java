/*
 * Shows one course's audio list so the user can pick items and download them in a batch. onCreate
 * binds the views, sets up ForDownAdapter with checkboxes, then getData fetches the course detail
 * and merges each audio with its locally stored record. Selection state lives in three shared
 * fields (audioList, chooseAudioList and selectAll), which the item callbacks and selectAll keep
 * in step with the check icon and the size label. downAudio hands the chosen items to
 * DownloadManager, and subscribeEvents applies the DownloadEvent and DownloadSuccessEvent messages
 * from RxBus to the matching rows. Selection has nothing to act on until the request has filled
 * audioList.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ExcellentCoursesDetailModel;
import com.symevex.yzfm.module.voicedetailmodule.adapter.ForDownAdapter;
import com.symevex.yzfm.resultmodel.ExcellentCoursesDetailResultModel;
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
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.activity_excellent_courses_down)
public class ExcellentCoursesDownActivity extends BaseActivity {

    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;

    @ViewInject(R.id.img_check)
    ImageView img_check;//全选/全不选

    @ViewInject(R.id.text_download)
    TextView text_download;//下载

    @ViewInject(R.id.text_downsize)
    TextView text_downsize;

    /**
     * Shows the same Audio objects held in audioList, so changes to isAddChoose, downState or
     * downProgress appear only after notifyDataSetChanged.
     */
    ForDownAdapter downAdapter;

    @ViewInject(R.id.layout_chooseall)
    LinearLayout layout_chooseall;

    /**
     * Holds references to rows of audioList; remove and contains find entries through
     * Audio.equals.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>();
    List<Audio> audioList = new ArrayList<>();
    /**
     * Mirrors the img_check icon: true shows voice_select, false shows my_cancel.
     */
    boolean selectAll = false;

    /**
     * The bundle should carry the course id under "id", which onCreate reads and passes to
     * getData.
     */
    public static void goPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ExcellentCoursesDownActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and @Event handlers; every view field is null before this
        // call, so the adapter setup must come after it.
        x.view().inject(this);
        String voiceId = getIntent().getStringExtra("id");

        downAdapter = new ForDownAdapter(mContext);
        LinearLayoutManager downLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(downLayoutManager);
        view_recycler.setAdapter(downAdapter);

        downAdapter.setShowChoose(true);
        downAdapter.setShowNewTag(false);

        downAdapter.setListener(new ForDownAdapter.ListClickListener() {
            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {
                // Only rows with a negative downState can be chosen. For example, with 5 rows of
                // which 3 have downState -1, choosing the third of those gives temp 3 and orgSize
                // 3, so the icon switches to selected.
                if (viewModel.downState < 0) {
                    viewModel.isAddChoose = true;
                    chooseAudioList.add(viewModel);
                    //计算已选专辑所占文件大小
                    int temp = chooseAudioList.size();
                    // Sizes are summed as a long so that many large files cannot overflow an int;
                    // the total is then formatted by AudioUtils.formatAudioSizeByB.
                    long tempSize = 0;
                    for (int i = 0; i < temp; i++) {
                        tempSize += chooseAudioList.get(i).getAudioSize();
                    }

                    // Counts the rows whose downState is -1, the same rows selectAll would pick.
                    int orgSize = 0;
                    for (int i = 0; i < audioList.size(); i++) {
                        if (audioList.get(i).downState == -1) {
                            orgSize++;
                        }
                    }

                    if (temp >= orgSize) {
                        img_check.setImageResource(R.mipmap.voice_select);
                        selectAll = true;
                    }

                    text_downsize.setText(String.format("已选择%s条，共%sM", temp, AudioUtils.formatAudioSizeByB(tempSize)));
                }
            }

            @Override
            public void onItemUnChoose(int position, View view, Audio viewModel) {
                // Unchoosing acts only on rows still at downState -1; once a download has changed
                // the state, the row stays in chooseAudioList.
                if (viewModel.downState == -1) {
                    viewModel.isAddChoose = false;
                    chooseAudioList.remove(viewModel);
                    //计算已选专辑所占文件大小
                    int temp = chooseAudioList.size();
                    long tempSize = 0;
                    for (int i = 0; i < temp; i++) {
                        tempSize += chooseAudioList.get(i).getAudioSize();
                    }

                    // The count is compared with the full list size, so with 5 rows and 3 chosen,
                    // removing one gives 2 < 5 and the icon returns to unselected.
                    int orgSize = audioList.size();

                    if (temp < orgSize) {
                        img_check.setImageResource(R.mipmap.my_cancel);
                        selectAll = false;
                    }

                    text_downsize.setText(String.format("已选择%s条，共%sM", temp, AudioUtils.formatAudioSizeByB(tempSize)));
                }
            }

            // The batch screen ignores the adapter's download, like, share, content and top-item
            // clicks.
            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onTopItemClick(int position, Audio viewModel) {

            }
        });

        // The request starts only after the listener is attached, so rows delivered by setData
        // already report their choices.
        getData(voiceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {//埋点统计
            String deviceid = "";
            // Records a page view with an empty device id and a fixed page title.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", deviceid, "精品课批量下载");
        }
    }

    private void getData(String id) {
        // The progress dialog opened here is closed in onFinish.
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppOutStandCourse/AppGetDetail", params, new DefaultHttpCallback<ExcellentCoursesDetailResultModel>() {

            @Override
            public void onSuccess(String content, ExcellentCoursesDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // getResult is used without a null check, so a response with no result object
                // fails at the next line.
                ExcellentCoursesDetailModel voiceModel = model.getResult();
                LogUtil.e("==========>184===>voiceModel=" + (voiceModel.getCourseList() == null ? 0 : voiceModel.getCourseList().size()));
                if (Util.isNotEmpty(voiceModel.getCourseList())) {
                    int temp = voiceModel.getCourseList().size();
                    for (int i = 0; i < temp; i++) {
                        if (voiceModel.getCourseList().get(i) != null) {
                            Audio audio = voiceModel.getCourseList().get(i);
                            // The course id becomes the relation id, linking each downloaded audio
                            // to this course.
                            audio.setRelationId(id);
                            // A stored record means the audio was queued or downloaded before, so
                            // its progress, play length, flags, tag name and file paths replace
                            // the server values.
                            Audio audioDown = LiteOrmHelper.getInstance().queryById(audio.getAudioId(), Audio.class);
                            if (audioDown != null) {
                                audio.setPlayLong(audioDown.getPlayLong());
                                audio.downProgress = audioDown.downProgress;
                                audio.setAutoRename(audioDown.isAutoRename());
                                audio.setAutoResume(audioDown.isAutoResume());
                                audio.setTagName(audioDown.getTagName());
                                // Only stored states 2 and -1 are kept. Any other stored state
                                // becomes 0.
                                if (audioDown.downState == 2 || audioDown.downState == -1) {
                                    audio.downState = audioDown.downState;
                                } else {
                                    audio.downState = 0;
                                }
                                audio.setAudioLocalPath(audioDown.getAudioLocalPath());
                                audio.setFileSavePath(audioDown.getFileSavePath());
                            } else {
                                // Without a stored record, the tag name joins all tags with two
                                // trailing spaces each, so tags "A" and "B" give "A  B  ";
                                // audio.tags must not be null.
                                String tagName = "";
                                for (int j = 0; j < audio.tags.size(); j++) {
                                    tagName += (audio.tags.get(j).tagName + "  ");
                                }
                                audio.setTagName(tagName);
                            }
                            // Rows are appended, not replaced, so each getData call adds to the
                            // list; onCreate calls it once.
                            audioList.add(audio);
                        }
                    }
                    // The adapter receives the same list instance that the selection code and
                    // event handler change.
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
                DialogUtils.dismiss();
            }
        });
    }


    @Event({R.id.img_back})
    private void onBack(View view) {
        finish();
    }

    @Event({R.id.layout_chooseall})
    private void selectAll(View view) {
        // Deselecting all clears chooseAudioList and every row's isAddChoose flag, then refreshes
        // the rows.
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

            //计算已选专辑所占文件大小
            int temp = chooseAudioList.size();
            long tempSize = 0;
            for (int i = 0; i < temp; i++) {
                tempSize += chooseAudioList.get(i).getAudioSize();
            }

            text_downsize.setText(String.format("已选择%s条，共%sM", temp, AudioUtils.formatAudioSizeByB(tempSize)));
        } else {
            selectAll = true;
            img_check.setImageResource(R.mipmap.voice_select);

            // With an empty list, the icon and flag still flip but the label is not updated.
            if (Util.isNotEmpty(audioList)) {
                chooseAudioList.clear();
                for (int i = 0; i < audioList.size(); i++) {
                    Audio audio = audioList.get(i);
                    LogUtil.i("BatchDown downState:" + audio.downState);
                    // Only rows with downState -1 are picked, which matches the orgSize count used
                    // by onItemChoose.
                    if (audio != null && audio.downState != 2 && audio.downState == -1) {
                        audio.isAddChoose = true;
                        chooseAudioList.add(audio);
                    }
                }
                downAdapter.notifyDataSetChanged();

                //计算已选专辑所占文件大小
                int temp = chooseAudioList.size();
                long tempSize = 0;
                for (int i = 0; i < temp; i++) {
                    tempSize += chooseAudioList.get(i).getAudioSize();
                }

                text_downsize.setText(String.format("已选择%s条，共%sM", temp, AudioUtils.formatAudioSizeByB(tempSize)));
            }
        }
    }

    @Event({R.id.text_download})
    private void downAudio(View view) {
        // An empty selection only shows a toast; nothing is started.
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要下载的音频");
        } else {
            int chooseAudioSize = chooseAudioList.size();
            for (int j = 0; j < chooseAudioSize; j++) {
                // Chosen rows are set to 0 before the loop below starts them.
                chooseAudioList.get(j).isAddChoose = false;
                chooseAudioList.get(j).downState = 0;
            }

            int temp = audioList.size();
            for (int i = 0; i < temp; i++) {
                Audio viewModel = audioList.get(i);
                // Column id 5 is set on every row, chosen or not.
                viewModel.setColumnId(5);
                // Only rows chosen now are started.
                if (chooseAudioList.contains(viewModel)) {
                    startDownLoad(viewModel);
                }
            }
            downAdapter.notifyDataSetChanged();
            // After starting, the selection, flag and icon are reset; the label is written
            // directly as zero, and the pattern renders the size as "0.00".
            chooseAudioList.clear();
            selectAll = false;
            img_check.setImageResource(R.mipmap.my_cancel);

            text_downsize.setText(String.format("已选择%s条，共%.02fM", 0, 0f));
        }
    }


    /**
     * The callback is built around the same Audio instance, and both onStarted and onFinished
     * report that instance through GetAudioApi.saveDownMsg.
     */
    private void startDownLoad(final Audio viewModel) {
        DownloadManager.getInstance().startDownloadWithActivity(mContext, viewModel, new DownloadCallback(viewModel) {
            @Override
            public void onStarted() {
                super.onStarted();
                LogUtil.w("down onStart");
                GetAudioApi getAudioApi = new GetAudioApi();
                getAudioApi.saveDownMsg(mContext, viewModel);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LogUtil.e("down onFinished");
                GetAudioApi getAudioApi = new GetAudioApi();
                getAudioApi.saveDownMsg(mContext, viewModel);
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because the handler changes adapter data and
        // refreshes the RecyclerView.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Events are ignored while the activity is finishing or before any rows are
                // loaded.
                if (!isFinishing()) {
                    if (Util.isNotEmpty(audioList)) {
                        if (o instanceof DownloadEvent) {
                            DownloadEvent downEvent = (DownloadEvent) o;
                            Audio downAudio = downEvent.curAudio;
                            for (int i = 0; i < audioList.size(); i++) {
                                // Rows are matched by audio id and the loop stops at the first
                                // match, so only the first row with a duplicate id is updated.
                                if (downAudio.getAudioId() == audioList.get(i).getAudioId()) {
                                    audioList.get(i).downState = downAudio.downState;
                                    audioList.get(i).downProgress = downAudio.downProgress;
                                    audioList.get(i).setAudioSize(downAudio.getAudioSize());
                                    break;
                                }
                            }
                            downAdapter.notifyDataSetChanged();
                        } else if (o instanceof DownloadSuccessEvent) {
                            DownloadSuccessEvent downEvent = (DownloadSuccessEvent) o;
                            Audio downAudio = downEvent.curAudio;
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
            }
        }).subscribe(RxBus.defaultSubscriber());
    }
}
