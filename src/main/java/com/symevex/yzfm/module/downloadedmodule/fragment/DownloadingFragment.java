/*
 * Shows the audio downloads that are not yet finished and lets the user pause or resume each one,
 * start or pause all of them, clear them all, share an item and toggle its isprase flag on the
 * server. The list is read once from the LiteOrm database into downAudioList and handed to a
 * ForDownAdapter. RxBus events then keep it current: progress events copy state onto the matching
 * entry, and success events remove it. isAllPause and the text_all label track whether the bulk
 * action will pause or start. On creation every download is stopped and then restarted through the
 * same bulk path.
 */
package com.symevex.yzfm.module.downloadedmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.module.voicedetailmodule.adapter.ForDownAdapter;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.DownloadEvent;
import com.albenex.fmplayer.event.DownloadSuccessEvent;
import com.albenex.fmplayer.http.GetAudioApi;

import java.io.File;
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

@ContentView(R.layout.fragment_downloading)
public class DownloadingFragment extends BaseFragment {
    @ViewInject(R.id.layout_clear_all)
    LinearLayout layout_clear_all;
    @ViewInject(R.id.layout_down_all)
    LinearLayout layout_down_all;
    @ViewInject(R.id.text_all)
    TextView text_all;
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;
    ForDownAdapter adapter;
    /**
     * Rows loaded by initData; the bulk actions and the event handler change entries in this list
     * in place and then refresh the adapter.
     */
    List<Audio> downAudioList;

    /**
     * True while the bulk action is in its started state: text_all then shows the pause label, and
     * the next click on it pauses everything. False means the next click tries to start
     * everything.
     */
    boolean isAllPause = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ForDownAdapter(fragmentContext);
        LinearLayoutManager manager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(manager);
        view_recycler.setAdapter(adapter);
        adapter.setToDown(true);
        initData();
        adapter.setListener(new ForDownAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                // A tap on an item that is downloading stops just that item; otherwise the item
                // starts through the variant that is given the activity.
                if (viewModel.isDownload()) {
                    DownloadManager.getInstance().stopDownload(viewModel);
                    adapter.notifyDataSetChanged();
                } else {
                    startDownLoadWithToast(viewModel);
                }
            }

            @Override
            public void onShowContentClick(int position, View v, Audio viewModel) {
                // Audio and column ids are passed as strings, alongside the relation id.
                AudioContentActivity.goPageWithId(fragmentContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "", viewModel.getRelationId());

            }

            @Override
            public void onShareClick(int position, View v, Audio viewModel) {

                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", viewModel.getAudioName());
                    bundle.putString("shareSummary", viewModel.getSummary());
                    bundle.putString("shareImage", viewModel.getThumbnail());
                    // The audio id appears twice, in the path and in the query; for example
                    // audioId 42, columnId 3 and relationId "r" give HTTP_URL +
                    // "shareAudio/audioId/42?audioId=42&type=3&rid=r".
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type=" + viewModel.getColumnId() + "&rid=" + viewModel.getRelationId());
                    bundle.putString("relationId", viewModel.getRelationId());
                    bundle.putString("relationType", viewModel.getColumnId() + "");
                    bundle.putString("audioId", viewModel.getAudioId() + "");


                    ShareDialog1.newInstance(bundle).show(getChildFragmentManager(), "downloading");

                }
            }

            @Override
            public void onItemChoose(int position, View v, Audio viewModel) {

            }

            @Override
            public void onItemDownClick(int position, View v, Audio viewModel) {

            }

            @Override
            public void onItemUnChoose(int position, View v, Audio viewModel) {

            }

            @Override
            public void onDianZanClick(int position, View v, Audio viewModel) {
                // The current isprase value picks the request: true sends a delete and false sends
                // an add, both with logType "0".
                if (viewModel.isprase) {
                    supportDel("0", viewModel);
                } else {
                    supportAdd("0", viewModel);
                }
            }

        });

        // Every download is stopped first and then restarted through startAllDown. On a
        // mobile-only connection the user is therefore asked again before anything resumes, and
        // with no network nothing resumes.
        DownloadManager.getInstance().stopAllDownload();
        startAllDown();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void initData() {
        // 查询未完成的下载（排除 downState 为 2 和 -1 的记录）
        downAudioList = LiteOrmHelper.getInstance().query(new QueryBuilder<Audio>(Audio.class).whereNoEquals("downState", "2")
                .whereAppendAnd().whereNoEquals("downState", "-1")
                .orderBy("downProgress desc"));

        layout_nodata.setOnClickListener(null);
        // On an empty result the adapter is not given any data and only the empty view is shown.
        if (Util.isEmpty(downAudioList)) {

            layout_nodata.setVisibility(View.VISIBLE);
        } else {
            layout_nodata.setVisibility(View.GONE);
            adapter.setData(downAudioList);
        }


    }

    @Event(R.id.text_all)
    private void onTextAllClick(View view) {
        // The flag decides the direction: true pauses everything, and false tries to start
        // everything, which may still do nothing if the network check fails.
        if (isAllPause) {
            stopAllDown();
        } else {
            startAllDown();
        }

    }

    //全部下载
    private void startAllDown() {

        // When the list is empty nothing happens, and the label and flag stay as they were.
        if (!Util.isEmpty(downAudioList)) {
            //仅移动网络时先弹窗确认，Wifi网络可以直接下载
            if (Network.isMobileConnected(fragmentContext) && !Network.isWifiConnected(fragmentContext)) {
                DialogUtils.show3Gtips(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One listener serves both dialog buttons, so it tells them apart by
                        // comparing the clicked view with each button found in the dialog's root
                        // view. The dismiss button closes the dialog without starting anything.
                        if (v == v.getRootView().findViewById(R.id.tips_allow)) {
                            DialogUtils.dismiss();
                            // The flag and label only switch after the user allows, so cancelling
                            // leaves the button in its start state.
                            isAllPause = true;
                            text_all.setText("全部暂停");
                            text_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_pause, 0, 0, 0);
                            for (int i = 0; i < downAudioList.size(); i++) {
                                startDownLoad(downAudioList.get(i));

                            }
                            adapter.notifyDataSetChanged();
                        } else if (v == v.getRootView().findViewById(R.id.tips_dismiss)) {
                            DialogUtils.dismiss();
                        }
                    }
                });

            } else {
                // Reached when the device is not mobile-only: Wi-Fi starts at once, whether or not
                // mobile is also connected, and having neither connection falls through to the
                // toast.
                if (Network.isWifiConnected(fragmentContext)) {
                    isAllPause = true;
                    text_all.setText("全部暂停");
                    text_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_pause, 0, 0, 0);
                    for (int i = 0; i < downAudioList.size(); i++) {
                        startDownLoad(downAudioList.get(i));

                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.getInstance().showToast("请检查网络后重试");
                }
            }
        }


    }

    //全部暂停
    private void stopAllDown() {
        isAllPause = false;
        text_all.setText("全部下载");
        text_all.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_download, 0, 0, 0);
        DownloadManager.getInstance().stopAllDownload();
        for (int i = 0; i < downAudioList.size(); i++) {

            // Each entry is marked as paused (state 3) locally, so the rows redraw as paused at
            // once without waiting for download events.
            downAudioList.get(i).downState = 3;
        }
        adapter.notifyDataSetChanged();

    }

    //全部清空
    @Event(R.id.layout_clear_all)
    private void onAllClearClick(View view) {
        // Downloads are stopped before their rows are deleted from the database; afterwards the
        // in-memory list is emptied and the empty view is shown.
        DownloadManager.getInstance().stopAllDownload();
        for (int i = 0; i < downAudioList.size(); i++) {
            LiteOrmHelper.getInstance().delete(downAudioList.get(i));
        }

        downAudioList.clear();
        adapter.notifyDataSetChanged();
        layout_nodata.setVisibility(View.VISIBLE);
    }

    //下载逻辑
    private void startDownLoad(final Audio viewModel) {
        // Used by the bulk start, and unlike startDownLoadWithToast it passes no activity. Each
        // override calls super first so DownloadCallback's own handling for the audio still runs,
        // then logs.
        DownloadManager.getInstance().startDownload(viewModel, new DownloadCallback(viewModel) {

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);

                LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
            }

            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                LogUtil.e("down onSuccess " + result.getAbsolutePath());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LogUtil.e("down onFinished");
                // Download info for this audio is sent through GetAudioApi both when the download
                // starts and when it finishes.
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

    //开始下载 带Toast提示
    private void startDownLoadWithToast(final Audio viewModel) {

        // The per-item start used by a row tap; the activity is passed to the manager, while the
        // callbacks mirror those in startDownLoad.
        DownloadManager.getInstance().startDownloadWithActivity(getActivity(), viewModel, new DownloadCallback(viewModel) {


            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);

                LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
            }

            @Override
            public void onSuccess(File result) {
                super.onSuccess(result);
                LogUtil.e("down onSuccess " + result.getAbsolutePath());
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

    private void supportAdd(final String logType, final Audio audio) {
        // A missing user id, or one equal to "0", counts as signed out. The user is then sent to
        // login with this fragment's name as the source, and no request is made.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadingFragment");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
            params.put("logType", logType);
            // The server identifies the item by its column id as relationType, its relation id,
            // and its audio id as keyId, all sent as strings.
            params.put("relationType", audio.getColumnId()+"");
            params.put("relationId", audio.getRelationId());
            params.put("keyId", audio.getAudioId()+"");

            new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
                @Override
                public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // The local flag only flips after the server accepts, so a failed request
                    // leaves the item unchanged and the next tap repeats the same action.
                    audio.isprase = true;
                    showToast("收藏成功");
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    // The failure toast shows the server's response content as text.
                    showToast("" + content);
                }
            });
        }

    }

    /**
     * Mirrors supportAdd against the supportDel endpoint, with the same parameters and the same
     * sign-in check.
     */
    private void supportDel(final String logType, final Audio audio) {
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadingFragment");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
            params.put("logType", logType);
            params.put("relationType", audio.getColumnId()+"");
            params.put("relationId", audio.getRelationId());
            params.put("keyId", audio.getAudioId()+"");

            new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
                @Override
                public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // Only a successful response clears the flag.
                    audio.isprase = false;
                    showToast("取消收藏成功");
                }
            });
        }

    }

    @Override
    protected Subscription subscribeEvents() {

        // Events are delivered on the main thread because the handler touches views and the
        // adapter.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // Events are dropped when the activity is gone or finishing, or when there
                        // is nothing listed to update.
                        if ((getActivity() == null) || getActivity().isFinishing() || Util.isEmpty(downAudioList)) {
                            return;
                        }

                        if (object instanceof DownloadEvent) {
                            DownloadEvent event = (DownloadEvent) object;
                            Audio curAudio = event.curAudio;
                            // Matching is by audio id and stops at the first hit. The event's
                            // state, progress and size are copied onto the listed object instead
                            // of replacing it. An event for an audio that is not in the list
                            // changes nothing but still refreshes the adapter.
                            for (int i = 0; i < downAudioList.size(); i++) {
                                if (curAudio.getAudioId() == (downAudioList.get(i).getAudioId())) {
                                    downAudioList.get(i).downState = (curAudio.downState);
                                    downAudioList.get(i).downProgress = curAudio.downProgress;
                                    downAudioList.get(i).setAudioSize(curAudio.getAudioSize());
                                    break;
                                }
                            }

                            adapter.notifyDataSetChanged();
                        } else if (object instanceof DownloadSuccessEvent) {
                            DownloadSuccessEvent event = (DownloadSuccessEvent) object;
                            Audio curAudio = event.curAudio;
                            LogUtil.i("down success " + curAudio.toString() + "  size:" + downAudioList.size());

                            // A finished download leaves this list: the first entry with the same
                            // audio id is removed. For example, in a list of ids 5, 7, 9 a success
                            // for 7 leaves 5, 9. The break stops the loop right after removal,
                            // before indices shift under it.
                            for (int i = 0; i < downAudioList.size(); i++) {
                                if (curAudio.getAudioId() == (downAudioList.get(i).getAudioId())) {
                                    downAudioList.remove(i);
                                    break;
                                }
                            }

                            adapter.notifyDataSetChanged();
                            // Once the last entry is removed, the empty view is shown.
                            if (Util.isEmpty(downAudioList)) {
                                layout_nodata.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
