/*
 * Shows a paged list of audio items fetched from the server, grouped under sticky header rows,
 * with pull-to-refresh, load more, playback, single and batch download, favouriting, sharing and a
 * tag popup. getData requests one page and fills viewCache, whose itemViewModels list is the
 * adapter's data; the row click callbacks and the RxBus handler then read and flag the Audio
 * objects held in those rows. The page, flag, order and hasMore fields steer getData, and its
 * response callbacks read flag when the response arrives, so callers set flag and page before
 * calling it. The hosting activity is cast to MinPlayActivity, both to start playback and to read
 * the audio currently playing. Choose mode disables refresh and load more while audios are
 * collected into chooseAudioList, and is left through the download button, a finished batch
 * download or onBackPress.
 */
package com.symevex.yzfm.module.cjtopmodule.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.base.YZMagicUtils;
import com.framework.event.SupportAddEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.activity.TagAudioActivity;
import com.symevex.yzfm.module.cjtopmodule.activity.TopColumnsActivity;
import com.symevex.yzfm.module.cjtopmodule.adapter.TopListStickyHeaderAdapter;
import com.symevex.yzfm.module.cjtopmodule.adapter.TopTagsAdapter;
import com.symevex.yzfm.module.cjtopmodule.viewcache.CJTopViewCache;
import com.symevex.yzfm.module.cjtopmodule.viewmodel.TopItemViewModel;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.TopListResultModel;
import com.symevex.yzfm.resultmodel.TopTagsResultModel;
import com.symevex.yzfm.view.FmLoadMoreView;
import com.symevex.yzfm.view.FmNomoreView;
import com.symevex.yzfm.view.ShareDialog1;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.litesuits.common.assist.Network;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.TagsModel;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.utils.AudioUtils;

import java.util.ArrayList;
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

/**
 * @ClassName: TopListFragment
 * @Description: 财经头条列表
 */
@ContentView(R.layout.fragment_cjtoplist)
public class TopListFragment extends BaseFragment {
    /**
     * Simple class name passed as an origin tag to LoginActivity.goPage and to playListNow,
     * besides being used in log text.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Serves both as the list adapter and as the header source for the sticky header decoration,
     * so it is created before the decoration is added.
     */
    TopListStickyHeaderAdapter adapter;
    /**
     * Holds topModels, the audio list of the latest page received, and itemViewModels, the
     * flattened rows (header rows and audio rows) the adapter shows; row positions from the
     * adapter callbacks index into itemViewModels.
     */
    CJTopViewCache viewCache;
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.top_topview)
    View top_topview;
    @ViewInject(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    @ViewInject(R.id.top_category)
    TextView top_category;//分类筛选
    @ViewInject(R.id.top_download)
    TextView top_download;//下载
    @ViewInject(R.id.voice_recycler)
    RecyclerView voice_recycler;
    @ViewInject(R.id.layout_play_all)
    LinearLayout layout_play_all;//播放全部layout
    @ViewInject(R.id.text_playall)
    TextView text_playall;//播放全部按钮
    @ViewInject(R.id.text_num)
    TextView text_num;//更新头条。。
    @ViewInject(R.id.iv_px)
    ImageView iv_px;//排序
    @ViewInject(R.id.top_rootlayout)
    LinearLayout top_rootlayout;
    @ViewInject(R.id.fragment_layout_down)
    LinearLayout fragment_layout_down;//选择下载layout
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;//选择下载大小
    @ViewInject(R.id.text_download)
    TextView text_download;//开始下载

    /**
     * Next page to request; onSuccess increments it only when a non-empty page arrives, so after
     * the first successful load it is 2.
     */
    int page = 1;
    int pagesize = 20;
    PopupWindow tagsWindow;
    TopTagsAdapter tagsAdapter;
    String order = "0";//排序类型:0倒序；1正序
    boolean desc;
    /**
     * Set false when a page comes back empty; onLoadMore then only closes the footer instead of
     * requesting again, and getData resets it to true whenever page 1 is loaded.
     */
    boolean hasMore = true;
    /**
     * Read inside getData's callbacks at response time: 1 makes onSuccess clear the lists and end
     * the refresh spinner, -1 ends the load-more spinner, 0 does neither.
     */
    int flag = 0;//加载类型：0首次加载，1下拉刷新，-1上拉加载
    /**
     * Index into itemViewModels (header rows included) of the row marked as playing; set by
     * playAudio, by getData and by the PlayUpdatedEvent handler.
     */
    private int playIndex = -1;//当前播放index
    /**
     * Audios ticked in choose mode; each one listed has isAddChoose set true, and every exit from
     * choose mode clears the flags before clearing the list.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>();

    /**
     * User id seen at the last load; onResume compares it with userId and reloads when they
     * differ, so a login or logout refreshes the list.
     */
    private String initUserId = "";
    /**
     * Server-side count from the last response, shown in text_num only when greater than zero.
     */
    int topCount = 0;//头条count
    int tempCount = 0;
    /**
     * Tag rows for the popup: a leading entry added by getTags followed by the server tags;
     * showTagsPop clears it before each fetch so entries are not appended twice.
     */
    List<TagsModel> tagsModelList = new ArrayList<>();

    /**
     * Sets up the list and the refresh callbacks, loads page 1 with a progress dialog, and wires
     * every row action of the adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A stored id of "0" is treated as no user and normalized to an empty string before later
        // comparison with userId.
        initUserId = MySharedPreferencesMgr.getString("sp_userid", "0");
        if ("0".equals(initUserId)) {
            initUserId = "";
        }
        // Starts the selection label at zero items and "0.00" before anything is chosen.
        showDownSize(0, "0.00");
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        voice_recycler.setLayoutManager(layoutManager);
        adapter = new TopListStickyHeaderAdapter();
        voice_recycler.setAdapter(adapter);
        voice_recycler.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setAutoLoadMore(true);
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "");
        viewCache = new CJTopViewCache();
        // Initial load uses flag 0, so the response neither clears the lists a second time nor
        // calls finishRefreshing.
        flag = 0;
        page = 1;
        order = "0";
        playIndex = -1;
        getData(page, true);
        // Pull-to-refresh swaps in a fresh cache and reloads page 1 with flag 1; load more keeps
        // the cache and requests the page already advanced by the previous response.
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                viewCache = new CJTopViewCache();
                flag = 1;
                page = 1;
                playIndex = -1;
                getData(page, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                flag = -1;
                // When the last page was empty, finishing the footer is enough; no request is
                // sent.
                if (hasMore)
                    getData(page, false);
                else
                    refreshlayout.finishLoadmore();
            }
        });

        adapter.setListener(new TopListStickyHeaderAdapter.ListClickListener() {
            @Override
            public void onItemTitleClick(int position, String headerId) {
            }

            // Records a hit with type "1" for the audio, then hands the row position and audio to
            // playAudio.
            @Override
            public void onTopItemClick(int playset, Audio viewModel) {
                new GetApi().addHits(fragmentContext, "1", viewModel.getAudioId() + "");
                playAudio(playset, viewModel);
            }

            // Downloads or stops one audio from its row; downState 2 means the file is already
            // local and only a toast is shown.
            @Override
            public void onItemDownClick(final int postion, View downView, final Audio viewModel) {
                LogUtil.w("down postion:" + postion + " name: " + viewModel.getAudioName()
                        + " id:" + viewModel.getAudioId() + " " + viewModel.downState);

                // downState 2: already downloaded
                if (viewModel.downState == 2)
                    showToast("已存在本地音频");
                else {
                    // Storage write permission is requested first; the download logic runs only in
                    // onGranted, and a denial does nothing.
                    AndPermission.with(getActivity())
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // A second tap on an audio that is downloading stops it
                                    // instead of starting it again.
                                    if (viewModel.isDownload()) {
                                        DownloadManager.getInstance().stopDownload(viewModel);
                                    } else {
                                        // On a mobile connection without Wi-Fi a confirmation
                                        // dialog is shown, and the download is queued only when
                                        // its allow button is pressed.
                                        if (Network.isMobileConnected(fragmentContext) && !Network.isWifiConnected(fragmentContext)) {
                                            DialogUtils.show3Gtips(getActivity(), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The dialog routes both buttons to one listener, so
                                                    // the clicked view is compared with the views found
                                                    // by id in the same root to tell them apart.
                                                    if (v == v.getRootView().findViewById(R.id.tips_allow)) {
                                                        DialogUtils.dismiss();
                                                        ToastUtils.getInstance().showToast("加入下载队列");
                                                        downAudio(viewModel, postion);
                                                    } else if (v == v.getRootView().findViewById(R.id.tips_dismiss)) {
                                                        DialogUtils.dismiss();
                                                    }
                                                }
                                            });
                                        } else {
                                            // With Wi-Fi the download starts at once; with neither
                                            // mobile nor Wi-Fi a network toast is shown instead.
                                            if (Network.isWifiConnected(fragmentContext)) {
                                                ToastUtils.getInstance().showToast("加入下载队列");
                                                downAudio(viewModel, postion);
                                            } else {
                                                ToastUtils.getInstance().showToast("请检查网络后重试");
                                            }
                                        }
                                    }
                                }
                            }).onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                        }
                    }).start();
                }
            }

            // Opens the audio detail page with the audio id, column id and topId.
            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                AudioContentActivity.goPageWithId(getActivity(), viewModel.getAudioId() + "", viewModel.getColumnId() + "",viewModel.topId);
            }

            // Toggles favourite state: a user id that is empty or "0" sends the user to login
            // instead; isprase true means already favourited, so it calls supportDel, otherwise
            // supportAdd with log type "0".
            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                if (!Util.isEmpty(userId) && !userId.equals("0")) {
                    if (viewModel.isprase) {
                        supportDel(viewModel);
                    } else {
                        supportAdd("0", viewModel);
                    }
                } else {
                    LoginActivity.goPage(fragmentContext, TAG);
                }
            }

            // Builds a share bundle for one audio and shows ShareDialog1 through the child
            // fragment manager.
            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle extras = new Bundle();// 数据
                    extras.putString("shareTitle", (viewModel.getAudioName()));
                    extras.putString("shareSummary", viewModel.getSummary());
                    extras.putString("shareImage", viewModel.getThumbnail_self());
                    // Audio id goes both in the path and in the query, column id as type, relation
                    // id as rid; for audio 5 in column 3 with relation "r" the tail is
                    // shareAudio/audioId/5?audioId=5&type=3&rid=r&state=2.
                    extras.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type=" + viewModel.getColumnId() + "&rid=" + viewModel.getRelationId() + "&state=2");
                    extras.putString("relationId", viewModel.getRelationId());
                    extras.putString("relationType", viewModel.getColumnId() + "");
                    extras.putString("audioId", viewModel.getAudioId() + "");
                    ShareDialog1 dialog = ShareDialog1.newInstance(extras);
                    dialog.show(getChildFragmentManager(), "TopList");
                }
            }

            // Adds the row at position to the selection; the Audio is taken from itemViewModels by
            // position, not from the viewModel argument, and header rows are ignored.
            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {
                Object object = viewCache.itemViewModels.get(position).viewModelData;
                if (object instanceof Audio) {
                    ((Audio) object).isAddChoose = true;
                    chooseAudioList.add(((Audio) object));
                }
                // Total size is recomputed from the whole selection each time by summing
                // getAudioSize into an int; two audios of 1048576 and 524288 give 1572864 before
                // formatting.
                int chooseSize = chooseAudioList.size();
                int chooseAllSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    chooseAllSize += chooseAudioList.get(i).getAudioSize();
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(chooseAllSize));
            }

            // Reverse of onItemChoose: clears the flag, removes the Audio from the selection and
            // recomputes the count and total.
            @Override
            public void onItemUnChoose(int position, View view, Audio viewModel) {
                Object object = viewCache.itemViewModels.get(position).viewModelData;
                if (object instanceof Audio) {
                    ((Audio) object).isAddChoose = false;
                    // ArrayList.remove(Object) removes only the first element equal to the audio.
                    chooseAudioList.remove(((Audio) object));
                }
                int chooseSize = chooseAudioList.size();
                int chooseAllSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    chooseAllSize += chooseAudioList.get(i).getAudioSize();
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(chooseAllSize));
            }
        });
    }
    /**
     * Starts playback from a list row: builds a playlist of every Audio row, skipping header rows,
     * and starts it at the index matching viewModel. playset is a row index in itemViewModels,
     * while pos is an index in the playlist; for rows [header, A, B, header, C] with playset 4 and
     * viewModel C the playlist is [A, B, C] and pos is 2. A null viewModel leaves pos at 0.
     */
    private void playAudio(int playset, Audio viewModel) {
        LogUtil.e("top position " + playset);

        // Nothing happens when there are no rows or playset lies beyond the last row.
        if (!Util.isEmpty(viewCache.itemViewModels) && playset < viewCache.itemViewModels.size()) {
            List<Audio> playAudiolist = new ArrayList<>();
            for (int i = 0; i < viewCache.itemViewModels.size(); i++) {
                TopItemViewModel tempModel = viewCache.itemViewModels.get(i);
                // Every Audio added to the playlist has isPlay cleared first so only the row at
                // playset stays marked.
                if (tempModel.type != TopItemViewModel.TYPE_ITEM_TITLE) {
                    if (tempModel.viewModelData instanceof Audio) {
                        Audio tempAudio = (Audio) tempModel.viewModelData;
                        tempAudio.isPlay = false;
                        playAudiolist.add(tempAudio);
                    }
                }
            }
            // The row at playset is cast to Audio, so callers pass the index of an audio row, not
            // a header row.
            playIndex = playset;
            ((Audio) viewCache.itemViewModels.get(playIndex).viewModelData).isPlay = true;
            adapter.notifyDataSetChanged();
            // Matching is by reference, so viewModel must be the same object stored in the rows
            // for pos to be found.
            int pos = 0;
            if (viewModel != null) {
                for (int i = 0; i < playAudiolist.size(); i++) {
                    if (viewModel == playAudiolist.get(i)) {
                        pos = i;
                        break;
                    }
                }
            }
            // Hands the playlist to the host, which is cast to MinPlayActivity; TAG marks this
            // list as the source.
            PlayList playList = new PlayList();
            playList.addAudio(playAudiolist);
            ((MinPlayActivity) getActivity()).playListNow(playList, pos, TAG);
        }
    }

    /**
     * Writes the selection summary, chooseSize as the count and chooseAllSize as the already
     * formatted size.
     */
    private void showDownSize(int chooseSize, String chooseAllSize) {
        text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, chooseAllSize));
    }

    /**
     * Reloads page 1 with a dialog when the logged-in user changed since the last load, so
     * favourite state matches the new user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!initUserId.equals(userId)) {
            initUserId = userId == null ? "" : userId;
            flag = 1;
            page = 1;
            refreshlayout.finishLoadmore();
            getData(page, true);
        }
    }

    /**
     * Shares the list as a whole; nothing happens until at least one page has filled topModels,
     * whose first item supplies the image.
     */
    public void share() {
        if (adapter != null && viewCache != null && Util.isNotEmpty(viewCache.topModels)) {
            Bundle extras = new Bundle();// 数据
            extras.putString("shareTitle", ("可听知识头条，你的贴身小秘书"));
            extras.putString("shareSummary", "每天10分钟，帮你认知升级");
            extras.putString("shareImage", viewCache.topModels.get(0).getThumbnail());
            extras.putString("shareUrl", Http.HTTP_URL + "shareTop");
            extras.putString("preType", ServiceLogicUtils.getPreType(getActivity(), ServiceLogicUtils.TYPE_TOP) + "");
            extras.putString("relationId", "");
            extras.putString("relationType", "1");
            extras.putString("audioId", "");

            ShareDialog1 dialog = ShareDialog1.newInstance(extras);
            dialog.show(getFragmentManager(), "TopActivity");
        }

    }

    /**
     * Retry button of the network error view: reloads page 1 with flag 1 and a progress dialog.
     */
    @Event(value = R.id.net_retry)
    private void retryNet(View v) {
        flag = 1;
        page = 1;
        refreshlayout.finishLoadmore();
        getData(page, true);
    }

    /**
     * 收藏
     */
    private void supportAdd(String logType, final Audio audio) {
        // Builds the favourite request from stored preferences rather than the userId field; on
        // success the audio is marked isprase and the favourite is also reported through
        // YZMagicUtils.collect.
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", "" + audio.getColumnId());
        params.put("relationId", audio.getRelationId());
        params.put("keyId", audio.getAudioId() + "");

        // Failure shows the server content as a toast; the isprase flag is changed only on
        // success.
        new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                audio.isprase = true;
                showToast("收藏成功");
                YZMagicUtils.collect(getContext(), "11", audio.getRelationId());
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("" + content);
            }
        });
    }

    /**
     * Removes a favourite with a fixed log type "0"; only success is handled here, clearing
     * isprase and reporting through YZMagicUtils.cancelCollect.
     */
    private void supportDel(final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", "0");
        params.put("relationType", audio.getColumnId() + "");
        params.put("relationId", audio.getRelationId());
        params.put("keyId", audio.getAudioId() + "");

        new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                YZMagicUtils.cancelCollect(getContext(), "11", audio.getRelationId());
                super.onSuccess(content, model, url, isCache);
                audio.isprase = false;
                showToast("取消收藏成功");

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Handles the header buttons, the play-all button and the batch download button by view id.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.top_category, R.id.top_download, R.id.text_playall, R.id.iv_px, R.id.text_download})
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.top_category: //筛选
                TopColumnsActivity.goPage(fragmentContext);
                break;
            case R.id.top_download://下载
                // Toggles choose mode; leaving it restores refresh, load more and the play-all
                // bar, unflags and clears the selection, and resets the label and the download
                // button.
                if (adapter.isShowChoose()) {
                    refreshlayout.setEnableRefresh(true);
                    refreshlayout.setEnableLoadmore(true);
                    refreshlayout.setAutoLoadMore(true);
                    layout_play_all.setVisibility(View.VISIBLE);
                    for (int i = 0; i < chooseAudioList.size(); i++) {
                        chooseAudioList.get(i).isAddChoose = false;
                    }
                    chooseAudioList.clear();
                    adapter.setShowChoose(false);
                    showDownSize(0, "0.00");
                    fragment_layout_down.setVisibility(View.GONE);
                    top_download.setText("下载");
                    top_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_download, 0, 0, 0);
                } else {
                    // Entering choose mode disables refresh and load more so the rows are not
                    // reloaded while they are being chosen.
                    refreshlayout.setEnableRefresh(false);
                    refreshlayout.setEnableLoadmore(false);
                    refreshlayout.setAutoLoadMore(false);
                    layout_play_all.setVisibility(View.GONE);
                    adapter.setShowChoose(true);
                    fragment_layout_down.setVisibility(View.VISIBLE);
                    top_download.setText("取消下载");
                    top_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_close, 0, 0, 0);
                }
                break;
            case R.id.iv_px://排序
                // Flips order between "0" and "1" with the matching icon, then reloads from page 1
                // with flag 0 under the new order.
                if (order.equals("0")) {
                    order = "1";
                    iv_px.setImageResource(R.mipmap.cjtt_sx);
                } else {
                    order = "0";
                    iv_px.setImageResource(R.mipmap.cjtt_jx);
                }
                page = 1;
                flag = 0;
                refreshlayout.finishLoadmore();
                getData(page, true);

                break;
            case R.id.text_playall: //播放全部

                // Plays the whole list: row 1 is marked playing and, with a null viewModel,
                // playback starts at the first audio of the playlist.
                playAudio(1, null);

                break;
            case R.id.text_download://选择下载开始下载
                // An empty selection only shows a toast; otherwise the same mobile, Wi-Fi and
                // no-network checks as a single download decide whether downChooseList runs.
                if (Util.isEmpty(chooseAudioList)) {
                    showToast("请选择您要下载的音频");
                    return;
                } else {
                    layout_play_all.setVisibility(View.VISIBLE);
                    if (Network.isMobileConnected(fragmentContext) && !Network.isWifiConnected(fragmentContext)) {
                        DialogUtils.show3Gtips(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v == v.getRootView().findViewById(R.id.tips_allow)) {
                                    DialogUtils.dismiss();
                                    downChooseList();
                                } else if (v == v.getRootView().findViewById(R.id.tips_dismiss)) {
                                    DialogUtils.dismiss();
                                }
                            }
                        });
                    } else {
                        if (Network.isWifiConnected(fragmentContext)) {
                            downChooseList();
                        } else {
                            ToastUtils.getInstance().showToast("请检查网络后重试");
                        }
                    }
                }
                break;
        }
    }

    /**
    * 加入下载队列并取消显示下载布局
    */
    private void downChooseList() {
        // Starts a download for every chosen audio, then leaves choose mode the same way the
        // download toggle does.
        ToastUtils.getInstance().showToast("加入下载队列");
        for (int i = 0; i < chooseAudioList.size(); i++) {
            Audio tempAudio = chooseAudioList.get(i);
            downAudio(tempAudio);
        }
        // Flags are cleared in a second pass, after all downloads have been started, and before
        // the list itself is cleared.
        for (int i = 0; i < chooseAudioList.size(); i++) {
            chooseAudioList.get(i).isAddChoose = false;
        }
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setAutoLoadMore(true);
        adapter.setShowChoose(false);
        chooseAudioList.clear();
        showDownSize(0, "0.00");
        fragment_layout_down.setVisibility(View.GONE);
        top_download.setText("下载");
        top_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_download, 0, 0, 0);
    }
    /**
     * 下载
     *
     * @param viewModel
     */
    private void downAudio(final Audio viewModel) {
        // Downloads without a known row position, so progress redraws the whole list.
        DownloadManager.getInstance().startDownload(viewModel, new DownloadCallback(viewModel) {
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
                // Each progress callback triggers a full redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LogUtil.e("down onFinished >" + viewModel.downProgress);
                adapter.notifyDataSetChanged();
                // The download record is saved both when the download starts and when it finishes.
                saveDownMsg(viewModel);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                LogUtil.w("down onStart" + viewModel.downProgress);
                saveDownMsg(viewModel);
            }
        });
    }

    /**
     * 下载
     *
     * @param viewModel
     */
    private void downAudio(final Audio viewModel, final int pos) {
        // Row-based variant: progress redraws only the row at pos, while finishing redraws the
        // whole list.
        DownloadManager.getInstance().startDownload(viewModel, new DownloadCallback(viewModel) {
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
                adapter.notifyItemChanged(pos);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LogUtil.e("down onFinished >" + viewModel.downProgress);
                adapter.notifyDataSetChanged();
                saveDownMsg(viewModel);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                LogUtil.w("down onStart" + viewModel.downProgress);
                saveDownMsg(viewModel);
            }
        });
    }

    /**
     * Saves the download record for the audio through GetAudioApi.
     */
    private void saveDownMsg(Audio viewModel) {
        new GetAudioApi().saveDownMsg(fragmentContext, viewModel);
    }

    /**
     * Requests one page of the list. For page 1 the cached lists are cleared (or a cache is
     * created), hasMore and the load-more footer are reset and the adapter is rebound before the
     * request, so the list empties at once; isLoading only controls the progress dialog.
     */
    private void getData(final int _page, boolean isLoading) {
        if (isLoading)
            DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");

        if (_page == 1) {
            if (viewCache != null) {
                viewCache.topModels.clear();
                viewCache.itemViewModels.clear();
            } else {
                viewCache = new CJTopViewCache();
            }
            hasMore = true;
            // A fresh load-more footer replaces the no-more footer that an earlier empty page may
            // have set.
            refreshlayout.setBottomView(new FmLoadMoreView(getContext()));
            adapter.setData(viewCache.itemViewModels);
            adapter.notifyDataSetChanged();
        }

        // Page and page size go out as strings, together with the current order.
        new GetApi().getTopListV2(fragmentContext, _page + "", pagesize + "", order, new DefaultHttpCallback<TopListResultModel>() {
            @Override
            public void onSuccess(String content, TopListResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Response handling depends on flag, read now rather than when the request was
                // sent.
                switch (flag) {
                    case 0://首次加载
                        break;
                    case 1://下拉刷新
                        refreshlayout.finishRefreshing();
                        // A refresh discards whatever rows were present before this response
                        // arrived.
                        viewCache.topModels.clear();
                        viewCache.itemViewModels.clear();
                        break;
                    case -1://上拉加载
                        refreshlayout.finishLoadmore();
                        break;
                }

                layout_net_error.setVisibility(View.GONE);
                // The count label is left unchanged when the count is zero or the result is
                // missing.
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())) {
                    topCount = model.getResult().getCount();
                    if (topCount > 0) {
                        text_num.setText("（已更新" + topCount + "条）");
                    }
                }
                // A non-empty page advances page and stores the page's list in topModels, then
                // rows are rebuilt by convertItemViewModels; an empty or missing list ends paging
                // and shows the no-more footer.
                if (model != null && model.getResult() != null && Util.isNotEmpty(model.getResult().getList())) {
                    hasMore = true;
                    page++;
                    viewCache.topModels = model.getResult().getList();
                    tempCount += model.getResult().getList().size();
                    viewCache.convertItemViewModels();
                    if (getActivity() != null) {
                        // Marks the audio the host is playing: audio rows before the match get
                        // playStatus 3, the match gets 1 when MinPlayActivity.isPlay is set and 2
                        // otherwise, and the loop stops there, so rows after it keep their earlier
                        // status.
                        long currentPlayAudioId = ((MinPlayActivity) getActivity()).playAudioId;
                        boolean isPlay = MinPlayActivity.isPlay;
                        // A play audio id of zero or less means nothing is playing and no row is
                        // marked.
                        if (currentPlayAudioId > 0) {
                            for (int i = 0; i < viewCache.itemViewModels.size(); i++) {
                                if (viewCache.itemViewModels.get(i).viewModelData instanceof Audio) {
                                    Audio tempAudio = (Audio) viewCache.itemViewModels.get(i).viewModelData;
                                    tempAudio.playStatus = 3;
                                    if (currentPlayAudioId == tempAudio.getAudioId()) {
                                        tempAudio.playStatus = 2;
                                        if (isPlay)
                                            tempAudio.playStatus = 1;
                                        tempAudio.isPlay = true;
                                        playIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    adapter.setData(viewCache.itemViewModels);
                } else {
                    hasMore = false;
                    refreshlayout.setBottomView(new FmNomoreView(getContext()));
                }
                // After a refresh the load-more footer is also closed, one second later.
                if (flag == 1) {
                    refreshlayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.finishLoadmore();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            // A network error on page 1 shows the error view with its retry button; on later pages
            // only a toast is shown.
            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                if (_page == 1) {
                    layout_net_error.setVisibility(View.VISIBLE);
                } else {
                    showToast("网络异常");
                }
            }

            // Closes the progress dialog and the spinner that matches flag.
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
                if (flag == 1) {
                    refreshlayout.finishRefreshing();
                } else if (flag == -1) {
                    refreshlayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Fetches tags into tagsModelList and passes the list to tagsAdapter, which showTagsPop
     * creates before calling this.
     */
    private void getTags() {
        new GetApi().getTopTags(fragmentContext, new DefaultHttpCallback<TopTagsResultModel>() {

            @Override
            public void onSuccess(String content, TopTagsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The first entry is a local "all" tag, pre-selected, with an empty count.
                TagsModel tag = new TagsModel();
                tag.tagName = "全部";
                tag.useCount = "";
                tag.isSelected = true;
                tagsModelList.add(tag);
                List<TagsModel> resultlist = model.getResult();
                if (resultlist != null) {
                    // Server tags are reformatted in place: tagName "x" with useCount "12" becomes
                    // "# x" and "(12)", and all start unselected.
                    for (int i = 0; i < resultlist.size(); i++) {
                        TagsModel item = resultlist.get(i);
                        item.tagName = "# " + item.tagName;
                        item.useCount = "(" + item.useCount + ")";
                        item.isSelected = false;
                        tagsModelList.add(item);
                    }
                }
                tagsAdapter.setData(tagsModelList);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }
        });
    }

    /**
     * Builds and shows the full-screen tag popup below top_topview; the list is cleared first,
     * then refilled by getTags.
     */
    private void showTagsPop() {
        if (tagsModelList != null) {
            tagsModelList.clear();
        }
        View popView = View.inflate(fragmentContext, R.layout.pop_top_tags, null);
        ImageView pop_close = (ImageView) popView.findViewById(R.id.pop_close);
        RecyclerView pop_recycler = (RecyclerView) popView.findViewById(R.id.pop_recycler);
        pop_close.setVisibility(View.GONE);
        tagsAdapter = new TopTagsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        pop_recycler.setAdapter(tagsAdapter);
        pop_recycler.setLayoutManager(layoutManager);
        // Selection is single: every tag is unselected before the tapped one is marked.
        tagsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                for (int i = 0; i < tagsModelList.size(); i++) {
                    tagsModelList.get(i).isSelected = false;
                }
                tagsModelList.get(position).isSelected = true;
                tagsAdapter.notifyDataSetChanged();
                // Position 0 is the local "all" entry, which only changes the selection; any other
                // tag opens TagAudioActivity with that tag.
                if (position != 0) {
                    Intent intent = new Intent(getActivity(), TagAudioActivity.class);
                    intent.putExtra("selectTag", tagsModelList.get(position));
                    intent.putExtra("topName", "财经头条");
                    getActivity().startActivity(intent);
                }
            }
        });
        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagsWindow != null && tagsWindow.isShowing()) {
                    tagsWindow.dismiss();
                }
            }
        });
        // The fetch starts before the window is created; its callback fills tagsAdapter, which
        // already exists at this point.
        getTags();
        tagsWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tagsWindow.setOutsideTouchable(true);
        tagsWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Below Android N the window is anchored with showAsDropDown; from N on the anchor's
        // window position is measured and used as the y offset for showAtLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            tagsWindow.showAsDropDown(top_topview);
        } else {
            int[] location = new int[2];
            top_topview.getLocationInWindow(location);
            tagsWindow.showAtLocation(top_topview, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }

    /**
     * Returns false when back was consumed, either by closing the tag popup or by leaving choose
     * mode, and true when the caller should handle it.
     */
    public boolean onBackPress() {
        boolean res = true;
        if (tagsWindow != null && tagsWindow.isShowing()) {
            tagsWindow.dismiss();
            res = false;
        } else {
            // Leaving choose mode here repeats the reset done by the download toggle.
            if (adapter.isShowChoose()) {
                refreshlayout.setEnableRefresh(true);
                refreshlayout.setEnableLoadmore(true);
                refreshlayout.setAutoLoadMore(true);
                layout_play_all.setVisibility(View.VISIBLE);
                for (int i = 0; i < chooseAudioList.size(); i++) {
                    chooseAudioList.get(i).isAddChoose = false;
                }
                chooseAudioList.clear();
                adapter.setShowChoose(false);
                showDownSize(0, "0.00");
                fragment_layout_down.setVisibility(View.GONE);
                top_download.setText("下载");
                top_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_download, 0, 0, 0);
                res = false;
            }
        }
        return res;
    }

    /**
     * Subscribes to RxBus events on the main thread to keep row play state and favourite state in
     * step with other screens.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object curEvent) {
                        LogUtil.e("--TopListFragment>>>>>>>>>>>>>>795====>subscribeEvents=" + curEvent);
                        // PlayUpdatedEvent: every audio row is checked, unlike the loop in
                        // getData; the row whose id matches gets playStatus 1 when
                        // MinPlayActivity.isPlay is set, otherwise 2, and becomes playIndex, while
                        // all other audio rows get 3 and isPlay false.
                        if (curEvent instanceof PlayUpdatedEvent) {
                            PlayUpdatedEvent event = (PlayUpdatedEvent) curEvent;
                            LogUtil.e("toplist updatePlay " + playIndex + " audioId: " + event.curAudioId);
                            boolean isPlay = MinPlayActivity.isPlay;
                            for (int i = 0; i < viewCache.itemViewModels.size(); i++) {
                                if (viewCache.itemViewModels.get(i).viewModelData instanceof Audio) {
                                    Audio tempAudio = (Audio) viewCache.itemViewModels.get(i).viewModelData;
                                    tempAudio.isPlay = false;
                                    if (event.curAudioId == tempAudio.getAudioId()) {
                                        tempAudio.playStatus = 2;
                                        tempAudio.isPlay = true;
                                        playIndex = i;
                                        if (isPlay)
                                            tempAudio.playStatus = 1;
                                    } else {
                                        tempAudio.playStatus = 3;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (curEvent instanceof SupportAddEvent) {
                            SupportAddEvent event = (SupportAddEvent) curEvent;
                            for (int i = 0; i < viewCache.itemViewModels.size(); i++) {
                                if (viewCache.itemViewModels.get(i).viewModelData instanceof Audio) {
                                    Audio tempAudio = (Audio) viewCache.itemViewModels.get(i).viewModelData;
                                    if (event.audioId == tempAudio.getAudioId()) {
                                        tempAudio.isprase = event.isPrase;
                                        break;
                                    }
                                }
                            }
                            adapter.notifyItemChanged(playIndex);
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
