/*
 * Shows the user's collected headline audio items and lets the user play, download, open, share
 * and un-collect them. getData fetches the list from "support" with relationType "1". It merges
 * each item with its locally stored copy so saved playback and download state reappear. audioList
 * and playIndex are shared by the item click handler, getData, supportDel and the RxBus
 * subscription. Each of them updates both, so the row flagged isPlay follows the host
 * MinPlayActivity's player. A progress dialog is opened before the first request and closed in the
 * request's onFinish.
 */
package com.symevex.yzfm.module.likemodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.adapter.TagListAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.resultmodel.CJTopResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.TagsModel;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.io.File;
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

/**
 * 我的收藏，头条
 */

@ContentView(R.layout.fragment_like)
public class LikeTopFragment extends BaseFragment {
    TagListAdapter adapter;
    /**
     * Simple class name, passed to playListNow as the source tag of the queued list.
     */
    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.text_network_error) TextView text_network_error;
    @ViewInject(R.id.text_nodata) TextView text_nodata;
    @ViewInject(R.id.view_recycler) RecyclerView view_recycler;

    /**
     * Index in audioList of the row flagged isPlay, or -1 when no row is marked.
     */
    private int playIndex = -1;
    /**
     * Starts empty so clicks or events before the first load find no rows; getData later swaps in
     * a new list.
     */
    List<Audio> audioList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new TagListAdapter(fragmentContext, getFragmentManager());
        adapter.setShowThumb(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(linearLayoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setListener(new TagListAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio audio) {
                // The hit is recorded before the duplicate check, so a repeat tap on the playing
                // row is still counted.
                new GetApi().addHits(fragmentContext, "1", audioList.get(position).getAudioId() + "");
                if (position == playIndex) {
                    showToast("请不要重复点击");
                    return;
                }
                // Clears the old row first. For example, with playIndex 1 and a tap on row 3, row
                // 1 is unflagged and redrawn, then row 3 is flagged and playIndex becomes 3.
                if (playIndex != -1) {
                    audioList.get(playIndex).isPlay = false;
                    adapter.notifyItemChanged(playIndex);
                }
                playIndex = position;
                audioList.get(playIndex).isPlay = true;
                adapter.notifyItemChanged(playIndex);
                List<Audio> list = new ArrayList<>();
                for (int i = position; i < audioList.size(); i++) {
                    list.add(audioList.get(i));
                }
                // The whole audioList is queued and the tapped position is passed along with it.
                // For example, a tap on row 2 of 5 hands all 5 items to the player with position
                // 2.
                PlayList plst = new PlayList();
                plst.addAudio(audioList);
                ((MinPlayActivity) getActivity()).playListNow(plst, position, TAG);
            }

            @Override
            public void onItemDownClick(final int position, View view, final Audio audio) {
                // Three-way toggle on one button: state 2 only reports that the audio is already
                // local, an active download is stopped, and anything else starts a download.
                if (audio.downState == 2) {
                    showToast("已存在本地音频");
                } else if (audio.isDownload() == true) {
                    showToast("暂停下载 " + audio.getAudioName());
                    DownloadManager.getInstance().stopDownload(audio);
                } else {
                    // Each progress tick redraws the whole list, so every row's progress display
                    // is refreshed from the Audio objects.
                    DownloadManager.getInstance().startDownloadWithActivity(getActivity(), audio, new DownloadCallback(audio) {
                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            LogUtil.i("down onLoading " + isUploading + " " + current + " " + total);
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
                            adapter.notifyDataSetChanged();
                            GetAudioApi getApi = new GetAudioApi();
                            // The download record is saved both when the download starts and again
                            // when it finishes, so stored state follows the download at both ends.
                            getApi.saveDownMsg(fragmentContext, audio);

                        }

                        @Override
                        public void onStarted() {
                            super.onStarted();
                            LogUtil.w("down onStart");

                            GetAudioApi getApi = new GetAudioApi();
                            getApi.saveDownMsg(fragmentContext, audio);
                        }
                    });

                }
            }

            @Override
            public void onShowContentClick(int position, View view, Audio audio) {
                // Opens the content page with the audio id, the column id and the item's topId.
                AudioContentActivity.goPageWithId(getActivity(), "" + audio.getAudioId(), "" + audio.getColumnId(), audio.topId);
            }

            @Override
            public void onDianZanClick(int position, View view, final Audio audio) {
                // On this page the like button always removes the item from the collection; it
                // never adds one.
                supportDel(audio);
            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("shareTitle", viewModel.getAudioName());
                bundle.putString("shareSummary", viewModel.getSummary());
                bundle.putString("shareImage", viewModel.getThumbnail());
                // For example, audioId 42, column 1 and relation id r give HTTP_URL +
                // "shareAudio/audioId/42?audioId=42&type=1&rid=r".
                bundle.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type=" + viewModel.getColumnId() + "&rid=" + viewModel.getRelationId());
                // Uses topId, while the URL's rid uses getRelationId; getData copies topId into
                // relationId, so both agree for loaded rows.
                bundle.putString("relationId", viewModel.topId);
                bundle.putString("relationType", "" + viewModel.getColumnId());
                bundle.putString("audioId", "" + viewModel.getAudioId());
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment.
                ShareDialog1.newInstance(bundle).show(getChildFragmentManager(),"downloading");
            }

            @Override
            public void onDeleteClick(int position, View view, Audio audio) {
            }
        });

        // Dismissed by the request's onFinish override in getData.
        DialogUtils.showProgressDialogWithMessage(getContext(), "");
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("logType", "0");
        params.put("relationType", "1");

        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.get(fragmentContext, "support", params, new DefaultHttpCallback<CJTopResultModel>() {
            @Override
            public void onFinish(String url) {
                // Overrides onFinish without calling super; its only job is to close the dialog
                // opened in onActivityCreated.
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, CJTopResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);

                text_network_error.setVisibility(View.GONE);
                if (resultModel == null || !Util.isNotEmpty(resultModel.getResult())) {
                    text_nodata.setVisibility(View.VISIBLE);
                } else {

                    // Builds a new list instead of clearing the old one; the adapter is then
                    // pointed at this new reference.
                    audioList = new ArrayList<>();
                    List<Audio> list = resultModel.getResult();
                    for (int i = 0; i < list.size(); i++) {
                        Audio tempAudio = list.get(i);
                        // A null entry ends the loop, so everything after it is dropped. For
                        // example, [a, null, b] loads only a.
                        if (tempAudio == null) break;
                        // Stays -1 when the fragment is detached, so the playing row is then not
                        // looked up.
                        long playId = -1;
                        if (getActivity() != null)
                            playId = ((MinPlayActivity) getActivity()).playAudioId;
                        // The locally stored copy supplies the play position, download progress
                        // and state, flags and file paths. The playing-row check only runs when
                        // such a copy exists.
                        Audio temp = LiteOrmHelper.getInstance().queryById(tempAudio.getAudioId(), Audio.class);
                        if (temp != null) {
                            tempAudio.setPlayLong(temp.getPlayLong());
                            tempAudio.downProgress = temp.downProgress;
                            tempAudio.setAutoRename(temp.isAutoRename());
                            tempAudio.setAutoResume(temp.isAutoResume());
                            tempAudio.isPlay = temp.isPlay;
                            tempAudio.downState = temp.downState;
                            if (playId == tempAudio.getAudioId()) {
                                tempAudio.isPlay = true;
                                // The loop stops rather than skips, so i is also this row's index
                                // in audioList.
                                playIndex = i;
                            }
                            tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
                            tempAudio.setFileSavePath(temp.getFileSavePath());
                        }
                        //设置数据适配器需要的字段
                        tempAudio.setRelationId(tempAudio.topId);
                        // Every loaded row starts as liked because the list is the user's
                        // collection; supportDel sets this to false on removal.
                        tempAudio.isprase = true;

                        // Tag names are joined with a trailing space, so tags A and B give "A B ".
                        // An empty tag list gives "", and null tags leave the tag name untouched.
                        String tagName = "";
                        if (tempAudio.tags != null) {
                            for (TagsModel t : tempAudio.tags) {
                                tagName += t.tagName + " ";
                            }
                            tempAudio.setTagName(tagName);
                        }

                        audioList.add(tempAudio);
                    }
                    adapter.setData(audioList);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);

                text_network_error.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Removes the item from the user's collection on the server; the local row is dropped only
     * after a successful response.
     */
    private void supportDel(final Audio audio) {
        Map<String, String> data = new HashMap<>();
        data.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        data.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        data.put("logType", "0");
        // The relation type comes from the item's column id, the relation id from topId, and the
        // key from the audio id.
        data.put("relationType", "" + audio.getColumnId());
        data.put("relationId", audio.topId);
        data.put("keyId", "" + audio.getAudioId());

        new GetApiUtil().post(fragmentContext, "supportDel", data, new DefaultHttpCallback<DataStringResultModel>() {

            @Override
            public void onSuccess(String content, DataStringResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                // The flag is cleared on the object even when it is no longer in audioList.
                audio.isprase = false;
                // Drops the first element equal to this audio, then moves playIndex so it keeps
                // pointing at the playing row, or -1 if that row was removed.
                int removedIndex = audioList.indexOf(audio);
                if (removedIndex != -1) {
                    audioList.remove(removedIndex);
                    if (removedIndex == playIndex) {
                        playIndex = -1;
                    } else if (removedIndex < playIndex) {
                        // For example, removing row 1 while row 3 plays moves playIndex to 2.
                        playIndex--;
                    }
                }
                // Full redraw, because the row positions after the removed one have shifted.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Receives every RxBus event on the main thread, where views can be touched; only
        // PlayUpdatedEvent is acted on.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        LogUtil.e("=====285===>PlayUpdatedEvent=" + event);
                        if (event instanceof PlayUpdatedEvent) {
                            PlayUpdatedEvent evt = (PlayUpdatedEvent) event;
                            LogUtil.e("toplist updatePlay " + playIndex + " " + evt.curAudioId);
                            // Unflags every row, then flags the one whose id equals curAudioId and
                            // moves playIndex to it. If no row matches, all rows end up unflagged
                            // but playIndex keeps its old value.
                            for (int i = 0; i < audioList.size(); i++) {
                                if (audioList.get(i) instanceof Audio) {
                                    Audio curaudio = audioList.get(i);
                                    curaudio.isPlay = false;
                                    if (evt.curAudioId == curaudio.getAudioId()) {
                                        curaudio.isPlay = true;
                                        playIndex = i;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
