/*
 * Shows the audios downloaded for the big-master columns (column ids 3 and 5) from the local
 * LiteOrm database, checks their purchase and membership status with the server, and lets the user
 * play, share, like, open or batch-delete them. Each onResume first moves this column's downloaded
 * rows out of a separate "yzfm.db" cascade database (synDownloadedAudio), then queries the list
 * (initData), then sends every relation/audio id pair to getStatus, whose onFinish binds the list.
 * downAudioList, authList, chooseAudioList and selectAll are shared state that the adapter
 * callbacks, the check box and the delete action all read and write. Playback runs through the
 * host MinPlayActivity, and RxBus PlayUpdatedEvent messages keep each row's play marker in step
 * with the player.
 */
package com.symevex.yzfm.module.downloadedmodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.DownloadGoodStatusModel;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardActivity;
import com.symevex.yzfm.module.downloadedmodule.adapter.DownBigMasterAdapter;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.DownloadGoodStatusResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.litesuits.common.utils.FileUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.albenex.fmplayer.Injection;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.DeleteAudio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.player.IPlayback;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.utils.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * xUtils inflates this layout and fills the ViewInject fields, and the Event methods below are
 * bound to clicks on the views whose ids they name.
 */
@ContentView(R.layout.fragment_downloaded)
public class DownloadedBigMasterFragment extends BaseFragment{

    private final String TAG = getClass().getSimpleName();

    /**
     * Bottom panel that is made visible when batch-manage mode starts and hidden again by
     * showManageTotal.
     */
    @ViewInject(R.id.fragment_layout_down)
    LinearLayout fragment_layout_down;
    @ViewInject(R.id.text_content)
    TextView text_content;
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;
    @ViewInject(R.id.text_manage)
    TextView text_manage;
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    @ViewInject(R.id.text_download)
    TextView text_download;
    @ViewInject(R.id.img_check)
    ImageView img_check;
    @ViewInject(R.id.text_playall)
    TextView text_playall;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    /**
     * Rows come from downAudioList, and the adapter reports taps and selection changes through the
     * ListClickListener set in onActivityCreated.
     */
    DownBigMasterAdapter adapter;
    /**
     * Every downloaded audio returned by initData, in newest-download-first order; startDelete
     * removes rows from it in place.
     */
    List<Audio> downAudioList;
    /**
     * Subset of downAudioList that the status check found playable; "play all" uses only this
     * list. It is replaced by a fresh empty list at the start of each getStatus call.
     */
    private List<Audio> authList;


    /**
     * Index in the playing list of the current audio, or -1 once a play update matches no row.
     */
    private int playIndex=-1;
    /**
     * Mirrors the look of img_check: true after every row was chosen, false once any row is
     * unchosen or the selection is reset.
     */
    boolean selectAll =false;
    /**
     * Rows currently ticked in manage mode; each is also flagged isAddChoose so the adapter can
     * draw the tick.
     */
    ArrayList<Audio> chooseAudioList =new ArrayList<>();

    /**
     * Replaced in onActivityCreated by the id passed to newInstance; synDownloadedAudio and
     * getStatus use it.
     */
    private int cloumnId = 1;
    /**
     * Holds the JSON id array that initData builds for getStatus.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    private int clickNum = 0;


    /**
     * The id is stored under "cloumnId", the same key onActivityCreated reads, so the fragment
     * must be created here for getArguments to be non-null.
     */
    public static DownloadedBigMasterFragment newInstance(int id) {
        DownloadedBigMasterFragment newFragment = new DownloadedBigMasterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cloumnId", id);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    /**
     * OK opens BlackCardActivity; cancel just closes the dialog.
     */
    private void showBlackCardReceiveDialog() {
        TipsDialogUtils.showBlackCard(getActivity(), new CancelOkDialogEventInterface() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                BlackCardActivity.goPage(getActivity());
            }
        });
    }

    private void showBuyDialog(final Audio model) {
        TipsDialogUtils.showIsBuyDialog(getActivity(), new CancelOkDialogEventInterface() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // relationType is passed for both of the first two arguments, and relationId must
                // be decimal text or Integer.parseInt throws NumberFormatException.
                ServiceLogicUtils.findGo(model.relationType, model.relationType, Integer.parseInt(model.getRelationId()), getActivity(), null, null, null, null,null);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        cloumnId = getArguments().getInt("cloumnId");

        adapter = new DownBigMasterAdapter(fragmentContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setAdapter(adapter);

        adapter.setType(true);

        adapter.setListener(new DownBigMasterAdapter.ListClickListener() {

            @Override
            public void onTopItemClick(int position, final Audio viewModel) {
                playAudio(position, viewModel);
            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                // Only two cases are kept from the content page: goodStatus 0 with isFree "0" asks
                // the user to buy, and goodStatus 2 with memberStatus 0 or 2 offers the black
                // card. Every other combination, including unmatched values, opens
                // AudioContentActivity.
                if (viewModel.goodStatus == 0 && "1".equals(viewModel.isFree)) {
                    AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.getRelationId());
                } else if ("1".equals(viewModel.isFree)) {
                    AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.getRelationId());
                } else if (viewModel.goodStatus == 0 && "0".equals(viewModel.isFree)) {
                    showBuyDialog(viewModel);
                } else if (viewModel.goodStatus == 1) {
                    AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.getRelationId());
                } else if (viewModel.goodStatus == 2 && (viewModel.memberStatus == 0 || viewModel.memberStatus == 2)) {
                    showBlackCardReceiveDialog();
                } else if (viewModel.goodStatus == 2 && viewModel.memberStatus == 1) {
                    AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.getRelationId());
                } else {
                    AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.getRelationId());

                }

            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                // Liking needs the network, and the current isprase flag picks between adding and
                // removing the like with logType "0".
                if (!Network.isConnected(x.app())) {
                    DialogUtils.showCustomDialog(fragmentContext,"请连接网络使用");
                } else {
                    if (viewModel.isprase) {
                        supportDel("0",viewModel);
                    } else {
                        supportAdd("0", viewModel);
                    }
                }
            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle args = new Bundle();
                    // Server-supplied share data is used when present; otherwise title, summary
                    // and thumbnail come from the audio and the URL is built from its audio id,
                    // column id and relation id.
                    if (Util.isNotEmpty(viewModel.share)) {
                        args.putString("shareTitle", viewModel.share.title);
                        args.putString("shareSummary", viewModel.share.summary);
                        args.putString("shareImage", viewModel.share.thumb);
                        args.putString("shareUrl", viewModel.share.url);
                    } else {
                        args.putString("shareTitle", viewModel.getAudioName());
                        args.putString("shareSummary", viewModel.getSummary());
                        args.putString("shareImage", viewModel.getThumbnail());
                        args.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type=" + viewModel.getColumnId() + "&rid=" + viewModel.getRelationId());
                    }
                    args.putString("relationId", viewModel.getRelationId());
                    args.putString("relationType", viewModel.getColumnId() + "");
                    args.putString("audioId", viewModel.getAudioId() + "");
                    ShareDialog1.newInstance(args).show(getChildFragmentManager(), "downloaded");

                }
            }


            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {
                LogUtil.i("onItemChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                // The selection total is recomputed from scratch after each change. With 3
                // downloaded rows, choosing the third gives chooseSize 3 >= 3, so the check box
                // shows as selected and selectAll turns true.
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = true;
                chooseAudioList.add(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }
                if (chooseSize >= orgSize) {
                    img_check.setImageResource(R.mipmap.voice_select);
                    selectAll = true;
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }

            @Override
            public void onItemUnChoose(int position, View view, Audio viewModel) {
                LogUtil.i("onItemUnChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                // Removing any row brings chooseSize below the list size, so the "all" mark is
                // cleared, for example 2 < 3 after unticking one of three.
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = false;
                chooseAudioList.remove(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }
                if (chooseSize < orgSize) {
                    img_check.setImageResource(R.mipmap.my_cancel);
                    selectAll = false;
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }
        });
    }


    private void playAudio(int position, final Audio viewModel) {

        // Guards against a tap arriving before initData has filled the list or after deletions
        // have shortened it.
        if (Util.isEmpty(downAudioList) || position >= downAudioList.size()) {
            return;
        }

        // Every row is reset to not playing (playStatus 3) before the tapped row is marked as
        // playing (playStatus 1), so only one row shows the marker.
        for (int i = 0; i < downAudioList.size(); i++) {
            downAudioList.get(i).isPlay = false;
            downAudioList.get(i).playStatus = 3;
        }

        playIndex = position;
        downAudioList.get(playIndex).playStatus = 1;
        downAudioList.get(position).isPlay = true;
        adapter.notifyDataSetChanged();

        // The whole downloaded list is queued, not just the tapped row, and the player starts at
        // the tapped position. The cast requires the host activity to be a MinPlayActivity.
        PlayList playList = new PlayList();
        playList.addAudio(downAudioList);

        ((MinPlayActivity) getActivity()).playListNow(playList, position, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sync must run first so that rows moved from the old database show up in the query
        // initData makes.
        synDownloadedAudio();
        initData();

    }

    private void initData() {
        // The clause is built as: downState = 2 AND columnId IN (3, 5), with the newest download
        // first.
        downAudioList = LiteOrmHelper.getInstance().query(new QueryBuilder<>(Audio.class)
                .whereEquals("downState", "2")
                .whereAppendAnd()
                .whereIn("columnId", "3", "5")
                .orderBy("downTime desc"));

        // Clears any click listener the empty-state view may carry.
        layout_nodata.setOnClickListener(null);
        // With nothing downloaded, no status request is sent and the empty list is bound at once.
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(View.VISIBLE);
            setDownLoadAdapter();
        } else {
            // This progress dialog stays up until getStatus reaches onFinish.
            DialogUtils.showProgressDialogWithMessage(fragmentContext, "加载中");
            layout_nodata.setVisibility(View.GONE);
            stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            for (Audio temp : downAudioList) {
                // Each audio adds an object and a trailing comma. For relation id 7 and audio ids
                // 12 and 13, the text becomes [{"rId":7,"audioId":12},{"rId":7,"audioId":13}] once
                // the last comma is cut and "]" is added below.
                stringBuilder.append(String.format("{\"rId\":%s,\"audioId\":%s},", temp.getRelationId(), temp.getAudioId()));
                LogUtil.e("=====308=======>getColumnId="+temp.getColumnId()+",getRelationId="+temp.getRelationId()+",getAudioName="+temp.getAudioName()+"getAudioLocalPath="+temp.getAudioLocalPath()+","+temp.getAudioId()+","+temp.getFileSavePath());
            }
            // The check only passes when at least one object was appended, which this branch
            // guarantees because the list is non-empty.
            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.append("]");
                LogUtil.e("stringBuilder=" + stringBuilder.toString());
            }
            getStatus(stringBuilder.toString());

        }
    }

    private void setDownLoadAdapter() {

        if (getActivity() != null && Util.isNotEmpty(downAudioList)) {

            // The host activity's current audio id is compared with each row to mark which
            // downloaded audio is loaded in the player.
            long tempId = ((MinPlayActivity) getActivity()).playAudioId;

            boolean isPlay = false;
            IPlayback mPlayer = ((MinPlayActivity) getActivity()).mPlayer;
            if (!Util.isEmpty(mPlayer)) {
                isPlay = mPlayer.isPlaying();
            }
            // playStatus 1 marks the current audio while the player is playing, 2 the current
            // audio while paused, and 3 every other row; the same coding is used in
            // subscribeEvents.
            for (int i = 0; i < downAudioList.size(); i++) {
                Audio tagAudio = downAudioList.get(i);
                tagAudio.playStatus = 3;
                if (tagAudio != null) {
                    if (tagAudio.getAudioId() == tempId) {
                        tagAudio.playStatus = 2;
                        if (isPlay) {
                            tagAudio.playStatus = 1;
                        }
                        tagAudio.isPlay = true;
                    }
                }

            }

        }

        adapter.setData(downAudioList);
        // The count falls back to 0 when the query returned null.
        text_content.setText("共" + (downAudioList != null ? downAudioList.size() : 0) + "条");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        text_manage.setText("批量管理");
    }

    private void showDownSize(int chooseSize, String totalSize) {
        // Fills the chosen count and the already formatted total size into the selection label.
        text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, totalSize));
    }

    @Event(value = R.id.text_playall)
    private void playAllAudio(View view) {
        // Plays only rows the status check found playable, always starting from the first of them.
        // If the check failed or returned no list, authList is empty and the user gets a toast
        // instead.
        if (!Util.isEmpty(authList) && downAudioList.size() > 0) {

            for (int i = 0; i < authList.size(); i++) {
                authList.get(i).isPlay = false;
                authList.get(i).playStatus = 3;
            }
            playIndex = 0;
            authList.get(0).isPlay = true;
            authList.get(0).playStatus = 1;

            PlayList playList = new PlayList();
            playList.addAudio(authList);

            ((MinPlayActivity) getActivity()).playListNow(playList, 0, TAG);
        } else {
            Log.e("fmdebug", "play all is empty");
            showToast("暂无可播放的音频");
        }
    }

    @Event(value = R.id.text_manage)
    private void manageDownloaded(View view) {
        // The same button both enters manage mode and leaves it, depending on whether the adapter
        // is currently showing the tick boxes.
        if (adapter.isShowChoose()) {
            showManageTotal();
        } else {
            adapter.setShowChoose(true);
            text_manage.setText("取消");
            text_content.setText("全选");

            text_playall.setVisibility(View.GONE);
            text_content.setTextColor(Color.parseColor("#333333"));
            img_check.setVisibility(View.VISIBLE);
            img_check.setImageResource(R.mipmap.my_cancel);
            fragment_layout_down.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves manage mode: clears every selection flag and the chosen list, restores the normal
     * header, and hides the bottom panel.
     */
    private void showManageTotal() {
        text_manage.setText("批量管理");
        selectAll = false;
        img_check.setVisibility(View.GONE);
        text_content.setText("（共" + (downAudioList != null ? downAudioList.size() : 0) + "条）");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        chooseAudioList.clear();
        if (Util.isNotEmpty(downAudioList)) {
            for (int i = 0; i < downAudioList.size(); i++) {
                downAudioList.get(i).isAddChoose = false;
            }
        }
        adapter.setShowChoose(false);
        // chooseAudioList was just cleared, so this always shows zero items and the size of an
        // empty total.
        int chooseSize = chooseAudioList.size();
        long totalAudioSize = 0;
        for (int i = 0; i < chooseSize; i++) {
            totalAudioSize += chooseAudioList.get(i).getAudioSize();
        }
        showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
        fragment_layout_down.setVisibility(View.GONE);
    }


    @Event(value = R.id.img_check)
    private void checkOprate(View view) {
        // Toggles between choosing no row and choosing every row, rebuilding chooseAudioList each
        // time so it never holds duplicates.
        if (selectAll) {
            selectAll = false;
            img_check.setImageResource(R.mipmap.my_cancel);
            chooseAudioList.clear();
            if (Util.isNotEmpty(downAudioList)) {
                for (int i = 0; i < downAudioList.size(); i++) {
                    downAudioList.get(i).isAddChoose = false;
                }
            }
            adapter.notifyDataSetChanged();
            int chooseSize = chooseAudioList.size();
            long totalAudioSize = 0;
            for (int i = 0; i < chooseSize; i++) {
                totalAudioSize += chooseAudioList.get(i).getAudioSize();
            }
            showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
        } else {
            selectAll = true;
            img_check.setImageResource(R.mipmap.voice_select);
            // With an empty list the check box still turns on, but nothing is chosen and the size
            // label is left unchanged.
            if (Util.isNotEmpty(downAudioList)) {
                chooseAudioList.clear();
                for (int i = 0; i < downAudioList.size(); i++) {
                    downAudioList.get(i).isAddChoose = true;
                    chooseAudioList.add(downAudioList.get(i));
                }
                adapter.notifyDataSetChanged();
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }
        }
    }

    @Event(value = R.id.text_delete)
    private void deleteItem(View view) {
        // Delete requires at least one chosen row.
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要删除的音频");
        } else {
            // startDelete removes rows from downAudioList but never from chooseAudioList, so this
            // index loop sees every chosen row. The success toast is shown without checking the
            // result of each deletion.
            for (int i = 0; i < chooseAudioList.size(); i++) {
                Audio viewModel = chooseAudioList.get(i);
                startDelete(viewModel);
            }
            ToastUtils.getInstance().showToast("删除成功");
            for (int j = 0; j < chooseAudioList.size(); j++) {
                chooseAudioList.get(j).isAddChoose = false;
            }

            // showManageTotal clears the chosen list and reprints the count from the now shorter
            // downAudioList.
            showManageTotal();
            if (Util.isEmpty(downAudioList)) {
                layout_nodata.setVisibility(View.VISIBLE);
            }

        }
    }

    private void startDelete(Audio viewModel) {
        try {
            // A failure while deleting the file is only printed, and the database row is still
            // deleted afterwards.
            String localPath = viewModel.getAudioLocalPath();
            if (Util.isNotEmpty(localPath)) {
                FileUtil.deleteFile(new File(localPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeleteAudio deleteAudio = new DeleteAudio();
        deleteAudio.setAudioId(viewModel.getAudioId());
        // The downloaded row is removed and a DeleteAudio record with the same audio id is saved
        // in its place.
        LiteOrmHelper.getInstance().delete(viewModel);
        long rowId = LiteOrmHelper.getInstance().save(deleteAudio);
        LogUtil.i("delete orm " + rowId);
        downAudioList.remove(viewModel);

    }

    private void supportAdd(final String logType, final Audio audio) {
        // A user id that is empty or "0" counts as logged out and goes to the login page instead
        // of sending the request.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
            params.put("logType", logType);
            params.put("relationType", audio.getColumnId() + "");
            params.put("relationId", audio.getRelationId());
            params.put("keyId", audio.getAudioId() + "");
            new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
                @Override
                public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // The flag changes only after the server confirms, so a failed request leaves
                    // the next tap trying the same action again.
                    audio.isprase = true;
                    showToast("收藏成功");
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    showToast("收藏失败");
                }
            });
        }
    }

    private void supportDel(final String logType, final Audio audio) {
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
            params.put("logType", logType);
            params.put("relationType", audio.getColumnId() + "");
            params.put("relationId", audio.getRelationId());
            params.put("keyId", audio.getAudioId() + "");
            new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
                @Override
                public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // A failed removal goes only to the default callback handling, leaving isprase
                    // true.
                    audio.isprase = false;
                    showToast("取消收藏成功");
                }
            });
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread because the handler changes adapter data and
        // refreshes the list.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {


                if (o instanceof PlayUpdatedEvent && !Util.isEmpty(downAudioList)) {
                    PlayUpdatedEvent updatedEvent = (PlayUpdatedEvent) o;
                    LogUtil.e("toplist updatePlay " + playIndex + " " + updatedEvent.curAudioId);
                    boolean isPlay = false;
                    IPlayback mPlayer = ((MinPlayActivity) getActivity()).mPlayer;
                    if (!Util.isEmpty(mPlayer)) {
                        isPlay = mPlayer.isPlaying();
                    }
                    // Stays -1 when the updated audio is not among the downloaded rows, in which
                    // case every row ends up as playStatus 3.
                    playIndex = -1;

                    for (int i = 0; i < downAudioList.size(); i++) {
                        if (downAudioList.get(i) instanceof Audio) {
                            Audio tempAudio = downAudioList.get(i);
                            tempAudio.isPlay = false;
                            if (updatedEvent.curAudioId == tempAudio.getAudioId()) {

                                tempAudio.isPlay = true;
                                playIndex = i;
                                if (isPlay) {
                                    tempAudio.playStatus = 1;
                                } else {
                                    tempAudio.playStatus = 2;
                                }

                            } else {
                                tempAudio.playStatus = 3;
                            }

                        }

                    }
                    // One full refresh after all rows are updated, rather than one per changed
                    // row.
                    adapter.notifyDataSetChanged();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }


    private void synDownloadedAudio() {

        // The "yzfm.db" instance is separate from the one LiteOrmHelper returns, and it is closed
        // at the end of this method.
        LiteOrm sInstance = LiteOrm.newCascadeInstance(Injection.provideContext(), "yzfm.db");
        List<Audio> oldDownAudioList = sInstance.query(new QueryBuilder<>(Audio.class)
                .whereEquals("downState", "2")
                .whereAppendAnd()
                .whereEquals("columnId", cloumnId)
                .orderBy("downTime desc"));

        for (Audio temp : oldDownAudioList) {

            // The old row is deleted only when saving it into the LiteOrmHelper database returned
            // a row id of at least 1, so a failed copy stays behind and is tried again on the next
            // resume.
            long result = LiteOrmHelper.getInstance().save(temp);
            if (result >= 1) {
                sInstance.delete(temp);
            }

        }
        sInstance.close();

    }

    private void getStatus(String ids) {
        // A fresh empty list is created on each call, so a failed or empty response leaves nothing
        // for "play all".
        authList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        Log.e("fmdebug", "getStatus:" + cloumnId);
        params.put("ids", ids);
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppBlackCard/DownloadGoodStatusPro", params, new DefaultHttpCallback<DownloadGoodStatusResultModel>() {
            @Override
            public void onSuccess(String content, DownloadGoodStatusResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);

                // The response, its result and its list must all be non-empty before any row is
                // updated.
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().getList())) {
                    List<DownloadGoodStatusModel> list = model.getResult().getList();

                    for (Audio temp : downAudioList) {
                        for (DownloadGoodStatusModel statusModel : list) {
                            // Rows are matched to status entries by audio id in a nested loop. A
                            // matched row takes its listen, member, good and free status and its
                            // relation id from the server, and its relation type becomes this
                            // fragment's column id.
                            if (temp.getAudioId() == statusModel.getAudioId()) {
                                temp.isListen = statusModel.getIsListen();
                                temp.memberStatus = statusModel.getMemberStatus();
                                temp.goodStatus = statusModel.getGoodStatus();
                                temp.isFree = statusModel.getIsFree() + "";
                                temp.setRelationId(statusModel.getrId() + "");
                                temp.setRelationType(cloumnId);
                            }
                            Log.e("fmdebug", "goodStatus:" + temp.goodStatus + " isFree:" + temp.isFree + " memberstatus:" + temp.memberStatus);
                        }
                        // each playable audio goes into the play-all list once
                        if ((temp.goodStatus == 0 && "1".equals(temp.isFree)) || "1".equals(temp.isFree) || temp.goodStatus == 1 || (temp.goodStatus == 2 && temp.memberStatus == 1)) {
                            authList.add(temp);
                        }
                    }
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // The list is bound and the progress dialog from initData is dismissed here rather
                // than in onSuccess, after the status fields have been applied.
                setDownLoadAdapter();
                DialogUtils.dismiss();
            }
        });
    }


}
