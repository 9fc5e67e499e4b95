/*
 * Shows the user's listening history as a paged list, 20 entries per request. Users can play,
 * download, like, share or delete entries, or clear the whole history. Each load goes through
 * getHistoryData, which turns each server HistoryModel into an Audio and merges in the download
 * state kept in the local database. It appends the result to audioList, the list the adapter
 * shows, and adds the same objects to audioListauthority, which feeds "play all". page and hasMore
 * carry the paging state between load-more calls, and every onResume goes back to page 1. Item
 * clicks from TagListAdapter reach the listener set in initView, which calls the player, the
 * download manager or the server and then updates the shared lists and refreshes the adapter.
 */
package com.symevex.yzfm.module.historymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.HistoryModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.adapter.TagListAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.resultmodel.DataNullResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.NewHistoryResultModel;
import com.symevex.yzfm.view.MorePopupWindow;
import com.symevex.yzfm.view.ShareDialog1;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * Uses inherited helpers such as mContext, showToast, setPageView and playListNow, and is its own
 * click listener for the three fixed buttons.
 */
public class HistoryActivity extends MinPlayActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private LinearLayout layout_play_all, layout_clear_all, layout_hasdata;
    private TextView text_nodata;
    private LRecyclerView view_recycler;

    TagListAdapter adapter;

    /**
     * The next page number to request. It starts at 1 and grows only after a response that
     * contained items.
     */
    private int page;
    int flag = 0;
    /**
     * Load-more asks for another page only while this is true. Otherwise it just shows the no-more
     * footer.
     */
    boolean hasMore = true;

    /**
     * This list is replaced by a new object on each page-1 load rather than cleared.
     * getHistoryData compares references against it to drop responses from an earlier load.
     */
    List<Audio> audioList = new ArrayList<>();
    /**
     * Holds the same Audio objects as audioList, in the same order. Removals here must mirror
     * removals there so that "play all" never plays a deleted entry.
     */
    List<Audio> audioListauthority = new ArrayList<>();

    private LRecyclerViewAdapter mLAdapter = null;

    LinearLayout layout_net_error;
    TextView net_retry;

    /**
     * Starts this screen. The isListen flag is read back in initView and passed to TagListAdapter.
     */
    public static void goPage(Context context, boolean isListen) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("isListen", isListen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("学习历史");
        initView();

        flag = 0;
        page = 1;
        audioList = new ArrayList<>();
        audioListauthority = new ArrayList<>();
        // onResume, which follows at once, loads the first page; a second load here would list it twice.
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
    }

    private boolean isListen = true;

    private void initView() {
        View view = setPageView(R.layout.activity_history);
        layout_hasdata = (LinearLayout) view.findViewById(R.id.layout_hasdata);
        layout_clear_all = (LinearLayout) view.findViewById(R.id.layout_clear_all);
        layout_play_all = (LinearLayout) view.findViewById(R.id.layout_play_all);
        view_recycler = (LRecyclerView) view.findViewById(R.id.view_recycler);
        text_nodata = (TextView) view.findViewById(R.id.text_nodata);
        layout_net_error = (LinearLayout) view.findViewById(R.id.layout_net_error);
        net_retry = (TextView) view.findViewById(R.id.net_retry);
        layout_play_all.setOnClickListener(this);
        layout_clear_all.setOnClickListener(this);
        net_retry.setOnClickListener(this);

        if (getIntent() != null) {
            // Without the extra, isListen keeps its default of true.
            isListen = getIntent().getBooleanExtra("isListen", true);
        }

        LogUtil.e("=====97==>isListen=" + isListen);

        // The adapter is built before any data arrives. getHistoryData later hands it audioList
        // through setData.
        adapter = new TagListAdapter(mContext, true, isListen, getSupportFragmentManager());
        adapter.setShowThumb(true);
        adapter.setFromHistory(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so a fresh first page comes only from onResume or the retry
        // button. Later pages come from load-more.
        view_recycler.setPullRefreshEnabled(false);
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    getHistoryData();
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");

        adapter.setListener(new TagListAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                List<Audio> playAudiolist = new ArrayList<>();
                playAudiolist.add(audioList.get(position));
                PlayList playList = new PlayList();
                playList.addAudio(playAudiolist);
                playListNow(playList, 0, TAG);
            }

            @Override
            public void onItemDownClick(final int position, View view, final Audio viewModel) {
                // With a downState of 2 this only shows a toast. An audio that is currently
                // downloading is stopped, and anything else starts a new download.
                if (viewModel.downState == 2) {
                    showToast("已存在本地音频");
                } else if (viewModel.isDownload()) {
                    showToast("暂停下载 " + viewModel.getAudioName());
                    DownloadManager.getInstance().stopDownload(viewModel);
                } else {
                    DownloadManager.getInstance().startDownloadWithActivity(mContext, viewModel, new DownloadCallback(viewModel) {
                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            super.onLoading(total, current, isDownloading);
                            LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
                            // Every progress tick redraws the whole list so the item's progress
                            // display stays current.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSuccess(File result) {
                            super.onSuccess(result);
                            showToast("下载成功");
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            LogUtil.e("down onFinished");
                            // Copies the final downState onto each list entry with the same audio
                            // id, so every row for that audio shows it. The state is then saved
                            // through saveDownMsg.
                            for (int i = 0; i < audioList.size(); i++) {
                                if (viewModel.getAudioId() == audioList.get(i).getAudioId()) {
                                    audioList.get(i).downState = viewModel.downState;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            new GetAudioApi().saveDownMsg(mContext, viewModel);
                        }

                        @Override
                        public void onStarted() {
                            super.onStarted();
                            LogUtil.w("down onStart");
                            // Same copy as in onFinished but without a redraw. The next onLoading
                            // tick refreshes the list.
                            for (int i = 0; i < audioList.size(); i++) {
                                if (viewModel.getAudioId() == audioList.get(i).getAudioId()) {
                                    audioList.get(i).downState = viewModel.downState;
                                }
                            }
                            new GetAudioApi().saveDownMsg(mContext, viewModel);
                        }
                    });
                }
            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                // Opens the detail page. The column id and audio id are passed as strings, and
                // topId was set from relationId when the entry was built.
                AudioContentActivity.goPageWithId(mContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.topId);
            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                // The current isprase value picks the call: a liked entry is unliked, otherwise it
                // is liked with logType "0".
                if (viewModel.isprase) {
                    supportDel(viewModel);
                } else {
                    supportAdd("0", viewModel);
                }
            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle args = new Bundle();
                    // Server-supplied share data wins when present. Otherwise title, summary and
                    // image come from the audio itself, and the link is built from its ids.
                    if (Util.isNotEmpty(viewModel.share)) {
                        args.putString("shareTitle", viewModel.share.title);
                        args.putString("shareSummary", viewModel.share.summary);
                        args.putString("shareImage", viewModel.share.thumb);
                        args.putString("shareUrl", viewModel.share.url);
                    } else {
                        args.putString("shareTitle", viewModel.getAudioName());
                        args.putString("shareSummary", viewModel.getSummary());
                        args.putString("shareImage", viewModel.getThumbnail());
                        // For audioId 5, columnId 3 and relationId "r" this gives HTTP_URL +
                        // "shareAudio/audioId/5?audioId=5&type=3&rid=r".
                        args.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type=" + viewModel.getColumnId() + "&rid=" + viewModel.getRelationId());
                    }
                    args.putString("relationId", viewModel.getRelationId());
                    args.putString("relationType", "" + viewModel.getColumnId());
                    args.putString("audioId", "" + viewModel.getAudioId());
                    ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "history");
                }
            }

            @Override
            public void onDeleteClick(int position, View view, Audio viewModel) {
                // A single delete passes "-" as clearIds plus this entry's own ids. clearHistory
                // then removes just this entry.
                clearHistory(viewModel, "-", viewModel.getRelationId(), "" + viewModel.getColumnId(), "" + viewModel.getAudioId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed through a static call, so it is closed even if another component
        // opened it.
        MorePopupWindow.dismissPop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "学习历史");
        }
        // Every return to this screen reloads from page 1. This discards earlier pages along with
        // any like or download changes made only in memory.
        flag = 0;
        page = 1;
        getHistoryData();
    }

    private void getHistoryData() {
        // A first-page load swaps in new lists and hands the empty one to the adapter at once, so
        // the old rows disappear before the response arrives.
        if (page == 1) {
            audioList = new ArrayList<>();
            audioListauthority = new ArrayList<>();
            hasMore = true;
            adapter.setData(audioList);
        }
        // Records which list this request belongs to, for the check in onSuccess.
        final List<Audio> requestList = audioList;
        new GetApi().getNewHistory(mContext, page, "20", new DefaultHttpCallback<NewHistoryResultModel>() {

            @Override
            public void onSuccess(String content, NewHistoryResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // If a later page-1 load has replaced audioList since this request went out, the
                // response belongs to an old load and is dropped. For example, a page-2 load-more
                // still running when onResume starts a new load would otherwise add old page-2
                // entries to the new list.
                if (requestList != audioList) {
                    return;
                }
                if (model != null && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().getList())) {
                    layout_hasdata.setVisibility(View.VISIBLE);
                    text_nodata.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.GONE);
                    // page advances only here, so an empty or failed response repeats the same
                    // page on the next load-more.
                    page++;
                    hasMore = true;
                    List<HistoryModel> historyModels = model.getResult().getList();
                    for (int i = 0; i < historyModels.size(); i++) {
                        HistoryModel historyModel = historyModels.get(i);
                        Audio tempAudio = new Audio();
                        tempAudio.id = historyModel.id;
                        tempAudio.setRelationId(historyModel.relationId);
                        tempAudio.setColumnId(historyModel.relationType);
                        tempAudio.setAudioName(historyModel.audioName);
                        tempAudio.goodStatus = historyModel.goodStatus;
                        tempAudio.memberStatus = historyModel.memberStatus;
                        tempAudio.isFree = historyModel.isFree + "";
                        tempAudio.setThumbnail(historyModel.thumbnail);
                        tempAudio.setImgRectangle(historyModel.thumbnail);
                        tempAudio.isprase = historyModel.getParise();
                        tempAudio.tags = historyModel.tags;
                        // The server value is scaled by 1000 and cast to long, so 12 becomes
                        // 12000.
                        tempAudio.setPlayLong((long) (historyModel.playLong * 1000));
                        tempAudio.setAudioLong(historyModel.audioLong);
                        tempAudio.setTagName(historyModel.getTags());
                        tempAudio.topId = historyModel.relationId;
                        tempAudio.setAudioSource(historyModel.audioSource);
                        tempAudio.setSummary(historyModel.summary);
                        tempAudio.setAudioId(historyModel.audioId);
                        tempAudio.setAudioSize(historyModel.audioSize);
                        tempAudio.setAddTime(historyModel.addTime);
                        tempAudio.setRelationType(historyModel.relationType);
                        tempAudio.setRelationId(historyModel.relationId);
                        tempAudio.authSource = historyModel.authSource;

                        // take over the local download state, if the audio is known to the database
                        Audio temp = LiteOrmHelper.getInstance().queryById(historyModel.audioId, Audio.class);
                        if (temp != null) {
                            tempAudio.downProgress = temp.downProgress;
                            tempAudio.setAutoRename(temp.isAutoRename());
                            tempAudio.setAutoResume(temp.isAutoResume());

                            tempAudio.downState = temp.downState;
                            tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
                            tempAudio.setFileSavePath(temp.getFileSavePath());
                        }
                        audioList.add(tempAudio);
                        audioListauthority.add(tempAudio);
                    }
                    // The test is on the accumulated list, not on this page. A first page of 8
                    // entries ends paging, but once a list holds 10 or more, only an empty later
                    // page sets hasMore to false.
                    if (audioList.size() < 10) hasMore = false;
                    adapter.setData(audioList);
                } else
                    hasMore = false;
                // Ends the footer's loading state whether or not entries were added.
                view_recycler.refreshComplete(20);
                if (Util.isEmpty(audioList)) {
                    layout_hasdata.setVisibility(View.GONE);
                    text_nodata.setVisibility(View.VISIBLE);
                } else if (!hasMore) {
                    view_recycler.setNoMore(true);
                    // The footer with the no-more hint is shown only when more than 10 entries are
                    // listed.
                    if (audioList.size() > 10) {
                        view_recycler.showFooter(true);
                    }
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Only the error panel is made visible here. The data and empty-state views are
                // left unchanged.
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                view_recycler.refreshComplete(20);

                // On failure with nothing listed, the plain empty state is shown and the network
                // error panel is hidden. With entries already listed, the screen is left as it
                // was.
                if (Util.isEmpty(audioList)) {
                    layout_hasdata.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.GONE);
                    text_nodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Dismisses both the dialog opened in onCreate and any other progress dialog that
                // is still open.
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clear_all:
                // With nothing listed, no request is sent and the empty state is shown directly.
                if (Util.isEmpty(audioList)) {
                    layout_hasdata.setVisibility(View.GONE);
                    text_nodata.setVisibility(View.VISIBLE);
                } else {
                    DialogUtils.showBlackCardReceiveDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing everything passes null as the audio, an empty clearIds and
                            // "0" for each id. The success handler then takes its clear-all
                            // branch.
                            clearHistory(null, "", "0", "0", "0");
                        }
                    }, "你确定要清空收听历史吗？", "确定");
                }
                break;
            case R.id.layout_play_all:
                // Plays every loaded entry from audioListauthority, copied into a new list,
                // starting at index 0.
                if (isEmpty(audioListauthority)) {
                    showToast("暂无可播放的音频");
                } else {
                    List<Audio> playAudiolist = new ArrayList<>();
                    for (int i = 0; i < audioListauthority.size(); i++) {
                        playAudiolist.add(audioListauthority.get(i));
                    }
                    PlayList playList = new PlayList();
                    playList.addAudio(playAudiolist);
                    playListNow(playList, 0, TAG);
                }
                break;
            case R.id.net_retry:
                // Retry starts over from page 1, which replaces the lists in getHistoryData.
                flag = 0;
                page = 1;
                getHistoryData();
                break;
            default:
                break;
        }
    }


    /**
     * Sends the delete request with a progress dialog. On success it updates the local lists
     * itself without reloading, and which update it makes depends on clearIds.
     */
    private void clearHistory(final Audio clearAudio, String clearIds, String relationId, String relationType, String audioId) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在清空");
        new GetApi().clearHistory(mContext, clearIds, relationId, relationType, audioId, new DefaultHttpCallback<DataNullResultModel>() {
            @Override
            public void onSuccess(String content, DataNullResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("删除成功");
                if (Util.isNotEmpty(audioList)) {
                    // The branch depends on Util.isEmpty(clearIds): one branch empties both lists
                    // and shows the empty state, the other removes only clearAudio.
                    if (Util.isEmpty(clearIds)) {
                        audioList.clear();
                        audioListauthority.clear();
                        adapter.setData(audioList);
                        layout_hasdata.setVisibility(View.GONE);
                        text_nodata.setVisibility(View.VISIBLE);
                    } else {
                        // Removal relies on the list's remove, which matches by equals. clearAudio
                        // is the object the adapter passed, taken from the shown list.
                        audioList.remove(clearAudio);
                        audioListauthority.remove(clearAudio);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    layout_hasdata.setVisibility(View.GONE);
                    text_nodata.setVisibility(View.VISIBLE);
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
     * Sends a like for the given audio, with user id and nickname read from shared preferences.
     * The defaults are "0" and an empty name.
     */
    private void supportAdd(String logType, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", "" + audio.getColumnId());
        params.put("relationId", audio.getRelationId());
        params.put("keyId", audio.getAudioId() + "");
        new GetApiUtil().post(mContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("收藏成功");
                // On success, marks every listed entry with the same audio id as liked, since one
                // audio can appear more than once in the history.
                for (int i = 0; i < audioList.size(); i++) {
                    if (audioList.get(i).getAudioId() == audio.getAudioId()) {
                        audioList.get(i).isprase = true;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("" + content);
            }
        });
    }

    /**
     * Sends an unlike with the same parameters as supportAdd. There is no failure handler here, so
     * a failed unlike changes nothing on screen.
     */
    private void supportDel(final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        // logType is fixed to "0", the value onDianZanClick also passes when liking.
        params.put("logType", "0");
        params.put("relationType", "" + audio.getColumnId());
        params.put("relationId", audio.getRelationId());
        params.put("keyId", audio.getAudioId() + "");
        new GetApiUtil().post(mContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("取消收藏成功");
                for (int i = 0; i < audioList.size(); i++) {
                    if (audioList.get(i).getAudioId() == audio.getAudioId()) {
                        audioList.get(i).isprase = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

}
