/*
 * Shows the locally stored downloaded audios of one column in a list and lets the user play them
 * through the hosting MinPlayActivity, open their content page, like or unlike and share them, and
 * batch-select and delete them. On every resume, synDownloadedAudio first copies matching rows
 * from a separate "yzfm.db" cascade database into the LiteOrmHelper store. initData then queries
 * that store, and setDownLoadAdapter marks the current item from the activity's playAudioId and
 * player state. Selection lives in chooseAudioList, the selectAll flag and each Audio's
 * isAddChoose, which the choose callbacks, checkOprate, showManageTotal and deleteItem keep in
 * step. RxBus PlayUpdatedEvent messages re-mark which row is playing, and the code casts its
 * activity to MinPlayActivity.
 */
package com.symevex.yzfm.module.downloadedmodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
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
 * xUtils binds each ViewInject field from this layout and routes clicks on the listed view ids to
 * the methods annotated with Event.
 */
@ContentView(R.layout.fragment_downloaded)
public class DownloadedTopsFragment extends BaseFragment {
    /**
     * Passed to playListNow so the activity receives this class name along with the play list.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Made visible when manage mode starts and hidden again by showManageTotal.
     */
    @ViewInject(R.id.fragment_layout_down)//底部删除布局
    LinearLayout fragment_layout_down;
    /**
     * Shown when the query finds no downloaded audio for this column.
     */
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    /**
     * Select-all toggle, visible only in manage mode; it shows voice_select while selectAll is
     * true and my_cancel otherwise.
     */
    @ViewInject(R.id.img_check)
    ImageView img_check;
    /**
     * Shows how many items are chosen and their formatted total size, written by showDownSize.
     */
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;
    @ViewInject(R.id.text_playall)
    TextView text_playall;
    @ViewInject(R.id.text_content)
    TextView text_content;
    /**
     * Shows the manage label outside manage mode and the cancel label inside it, and the same
     * click handler serves both states.
     */
    @ViewInject(R.id.text_manage)
    TextView text_manage;
    /**
     * Clicking it runs deleteItem on the chosen audios.
     */
    @ViewInject(R.id.text_download)
    TextView text_download;
    DownBigMasterAdapter adapter;
    /**
     * Reloaded from the database on every resume and may be null or empty. Its Audio objects are
     * shared by reference with the adapter and chooseAudioList, so flag changes made here show up
     * in the list after a refresh.
     */
    List<Audio> downAudioList;
    /**
     * Index in downAudioList of the row last started or reported as current, or -1 when the last
     * PlayUpdatedEvent matched no row.
     */
    private int playIndex = -1;
    boolean selectAll = false;
    ArrayList<Audio> chooseAudioList = new ArrayList<>();
    /**
     * Defaults to 1 and is overwritten from the arguments in onActivityCreated. Both database
     * queries filter on it, and columns 2 and 5 also build the id JSON in initData.
     */
    private int cloumnId=1;
    /**
     * Stores the column id in the arguments Bundle under "cloumnId", which onActivityCreated reads
     * back, so the fragment must be created through this method.
     */
    public static DownloadedTopsFragment newInstance(int id) {
        DownloadedTopsFragment newFragment = new DownloadedTopsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cloumnId", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here, which holds when the fragment came from newInstance.
        cloumnId=getArguments().getInt("cloumnId");
        adapter = new DownBigMasterAdapter(fragmentContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setType(true);
        adapter.setListener(new DownBigMasterAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                // A tap on a row plays the list starting at that row.
                LogUtil.e("===141500===>viewModel.isListen="+viewModel.isListen);
                playAudio(position, viewModel);
            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(),viewModel.getRelationId());
            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                // Liking needs a server request, so without a connection only a dialog is shown.
                if (!Network.isConnected(x.app())) {// 无网络
                    DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                } else {
                    // isprase records the current like state and picks whether to send supportDel
                    // or supportAdd.
                    if (viewModel.isprase) {//取消点赞
                        supportDel("0", viewModel);
                    } else {//点赞
                        supportAdd("0", viewModel);
                    }
                }
            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    //分享
                    Bundle args = new Bundle();
                    // Server-provided share data wins when present. Otherwise a URL is built, e.g.
                    // audioId 7, columnId 2 and relationId "9" give HTTP_URL +
                    // "shareAudio/audioId/7?audioId=7&type=2&rid=9".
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
                // The total size is recomputed from the whole chosen list on each call. For
                // example, two chosen audios of 1048576 and 524288 bytes pass 1572864 to
                // formatAudioSizeByB. Once the chosen count reaches the list size, the select-all
                // icon and flag turn on.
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
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = false;
                // Removal relies on Audio's equals, and any unchoose that leaves fewer chosen than
                // listed turns select-all off.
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

    /**
     * Holds the JSON array of rId/audioId pairs that initData builds for columns 2 and 5, and
     * getBlackGetGoodNum sends it as the ids parameter.
     */
    StringBuilder stringBuilder=new StringBuilder();
    /**
     * Sends the status request only when the builder holds more than the opening bracket, which
     * needs a non-empty list in column 2 or 5.
     */
    private void getBlackGetGoodNum(int position,String opType) {
        if(stringBuilder.length()>1){
            LogUtil.e("=====268===stringBuilder="+stringBuilder.toString());
            blackGetGoodNum(stringBuilder.toString(),position,opType);
        }
    }

    private int clickNum=0;
    /**
     * The position alone decides what plays, since viewModel is not read. An empty list or an
     * out-of-range position returns without change.
     */
    private void playAudio(int position, Audio viewModel) {
        if (Util.isEmpty(downAudioList) || position >= downAudioList.size()) {
            return;
        }
        // Every row is reset to status 3 and not playing, and only the chosen row is then set to
        // status 1 and marked playing.
        for (int i = 0; i < downAudioList.size(); i++) {
            downAudioList.get(i).isPlay = false;
            downAudioList.get(i).playStatus = 3;
        }
        playIndex = position;
        downAudioList.get(playIndex).playStatus = 1;
        downAudioList.get(position).isPlay = true;
        adapter.notifyDataSetChanged();

        // The activity gets the whole download list plus a start index, so playback can continue
        // through the later rows.
        PlayList playList = new PlayList();
        playList.addAudio(downAudioList);
        ((MinPlayActivity) getActivity()).playListNow(playList, position, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncing must run before initData so rows moved out of the old database are included in
        // the query.
        synDownloadedAudio();
        initData();
    }

    private void initData() {
        // Selects rows whose downState equals 2 and whose columnId equals cloumnId, newest
        // downTime first.
        downAudioList = LiteOrmHelper.getInstance().query(new QueryBuilder<Audio>(Audio.class)
                .whereEquals("downState", "" + 2).whereAppendAnd().whereEquals("columnId", cloumnId).orderBy("downTime desc"));
        layout_nodata.setOnClickListener(null);
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(View.VISIBLE);
            setDownLoadAdapter();
        } else {
            // The progress dialog is shown and dismissed within this same synchronous method.
            DialogUtils.showProgressDialogWithMessage(fragmentContext, "加载中");
            layout_nodata.setVisibility(View.GONE);
            // Each pair is written with a trailing comma, and the last comma is then replaced by
            // the closing bracket. Two audios (rId 9, id 7) and (rId 4, id 3) give
            // [{"rId":9,"audioId":7},{"rId":4,"audioId":3}]. The values are inserted without
            // quotes.
            if(cloumnId==2||cloumnId==5){
                stringBuilder.append("[");
                for(Audio temp:downAudioList){
                    stringBuilder.append(String.format("{\"rId\":%s,\"audioId\":%s},",temp.getRelationId(),temp.getAudioId()));
                    LogUtil.e("=====308=======>getColumnId="+temp.getColumnId()+",getRelationId="+temp.getRelationId()+",getAudioName="+temp.getAudioName()+"getAudioLocalPath="+temp.getAudioLocalPath()+","+temp.getAudioId()+","+temp.getFileSavePath());
                }
                if(stringBuilder.length()>1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append("]");
                    LogUtil.e("stringBuilder=" + stringBuilder.toString());
                }
            }
            setDownLoadAdapter();
            DialogUtils.dismiss();
        }
    }
    private void setDownLoadAdapter(){
        // Play marks are applied only while attached and with a non-empty list, but the adapter
        // and the count header are updated in every case.
        if (getActivity() != null && Util.isNotEmpty(downAudioList)) {
            long tempId = ((MinPlayActivity) getActivity()).playAudioId;
            boolean isPlay=false;
            IPlayback mPlayer = ((MinPlayActivity) getActivity()).mPlayer;
            if(!Util.isEmpty(mPlayer)){
                isPlay = mPlayer.isPlaying();
            }
            // Each row matching the activity's playAudioId gets status 1 if the player is playing
            // or 2 if not, and every other row gets 3.
            for (int i = 0; i < downAudioList.size(); i++) {
                Audio tagAudio = downAudioList.get(i);
                tagAudio.playStatus = 3;
                if (null == tagAudio) continue;
                if (tagAudio.getAudioId() == tempId) {
                    tagAudio.playStatus = 2;
                    if(isPlay){
                        tagAudio.playStatus = 1;
                    }
                    tagAudio.isPlay = true;
                }
            }
        }
        adapter.setData(downAudioList);
        text_content.setText("共" + ((downAudioList != null ? downAudioList.size() : 0)) + "条");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        text_manage.setText("批量管理");
    }
    /**
     * The dialog's button opens BlackCardActivity.
     */
    private void showBlackCardReceiveDialog(){
        DialogUtils.showBlackCardReceiveDialog(fragmentContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlackCardActivity.goPage(fragmentContext);
            }
        }, "黑卡VIP已过期，立即续费，解锁精彩内容","续费");
    }
    private void showDownSize(int chooseSize, String totalSize) {
        // Formats the chosen count and an already formatted size string, with "M" appended after
        // the size.
        text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, totalSize));
    }

    @Event(R.id.text_playall)
    private void playAllAudio(View view) {
        playAudio(0, null);
    }

    @Event(R.id.text_manage)
    private void manageDownloaded(View view) {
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
     * Leaves manage mode by clearing chooseAudioList and every row's isAddChoose. The size summary
     * is therefore recomputed from an empty list and reads zero items.
     */
    private void showManageTotal() {
        text_manage.setText("批量管理");
        selectAll = false;
        img_check.setVisibility(View.GONE);
        text_content.setText(String.format("（共%s条）", (downAudioList != null ? downAudioList.size() : 0)));
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        chooseAudioList.clear();
        if (Util.isNotEmpty(downAudioList)) {
            for (int i = 0; i < downAudioList.size(); i++) {
                downAudioList.get(i).isAddChoose = false;
            }
        }
        adapter.setShowChoose(false);
        int chooseSize = chooseAudioList.size();
        long totalAudioSize = 0;
        for (int i = 0; i < chooseSize; i++) {
            totalAudioSize += chooseAudioList.get(i).getAudioSize();
        }
        showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
        fragment_layout_down.setVisibility(View.GONE);
    }


    @Event(R.id.img_check)
    private void checkOprate(View view) {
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

    @Event(R.id.text_download)
    private void deleteItem(View view) {
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要删除的音频");
            return;
        } else {
            for (int i = 0; i < chooseAudioList.size(); i++) {
                Audio viewModel = chooseAudioList.get(i);
                startDelete(viewModel);
            }
            ToastUtils.getInstance().showToast("删除成功");
            for (int j = 0; j < chooseAudioList.size(); j++) {
                chooseAudioList.get(j).isAddChoose = false;
            }
            showManageTotal();
            if (Util.isEmpty(downAudioList)) {
                layout_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始删除
     *
     * @param viewModel
     */
    private void startDelete(Audio viewModel) {
        // A failure while deleting the file is caught and printed, so the database cleanup below
        // still runs.
        try {
            String localPath = viewModel.getAudioLocalPath();
            if (Util.isNotEmpty(localPath)) {
                FileUtil.deleteFile(new File(localPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //服务器ID
        DeleteAudio deleteAudio = new DeleteAudio();
        // The removed Audio row is replaced by a DeleteAudio row holding the same audio id, and
        // the returned row id is logged.
        deleteAudio.setAudioId(viewModel.getAudioId());
        LiteOrmHelper.getInstance().delete(viewModel);
        long rowId = LiteOrmHelper.getInstance().save(deleteAudio);
        LogUtil.i("delete orm " + rowId);
        //移除
        downAudioList.remove(viewModel);
    }

    /**
     * 点赞
     *
     * @param audio
     */
    private void supportAdd(String logType, final Audio audio) {
        // An empty or "0" userId sends the user to login instead. On success, isprase is set true
        // so the next tap sends supportDel.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            String nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
            params.put("nickName", nickName);
            params.put("logType", logType);
            params.put("relationType", "" + audio.getColumnId());
            params.put("relationId", audio.getRelationId());
            params.put("keyId", "" + audio.getAudioId());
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
                    showToast("收藏失败");
                }
            });
        }
    }

    /**
     * 取消点赞
     *
     * @param audio
     */
    private void supportDel(String logType, final Audio audio) {
        // Mirrors supportAdd with the same parameters but the supportDel endpoint. isprase is
        // cleared only on success.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            String nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
            params.put("nickName", nickName);
            params.put("logType", logType);
            params.put("relationType", "" + audio.getColumnId());
            params.put("relationId", audio.getRelationId());
            params.put("keyId", "" + audio.getAudioId());
            new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
                @Override
                public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    audio.isprase = false;
                    showToast("取消收藏成功");
                }
            });
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are handled on the main thread, and only PlayUpdatedEvent with a non-empty list
        // is acted on. The row whose audioId equals curAudioId gets status 1 or 2 depending on
        // whether the player is playing, the others get 3, and playIndex is reset to -1 when
        // nothing matches.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PlayUpdatedEvent && !Util.isEmpty(downAudioList)) {
                    PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                    LogUtil.e("toplist updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
                    boolean isPlay=false;
                    IPlayback mPlayer = ((MinPlayActivity) getActivity()).mPlayer;
                    if(!Util.isEmpty(mPlayer)){
                        isPlay = mPlayer.isPlaying();
                    }
                    playIndex = -1;
                    for (int i = 0; i < downAudioList.size(); i++) {
                        if (downAudioList.get(i) instanceof Audio) {
                            Audio tempAudio = downAudioList.get(i);
                            tempAudio.isPlay = false;
                            if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
                                tempAudio.isPlay = true;
                                playIndex = i;
                                if(isPlay){
                                    tempAudio.playStatus = 1;
                                }else{
                                    tempAudio.playStatus = 2;
                                }
                            } else {
                                tempAudio.playStatus = 3;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }




    private void synDownloadedAudio() {
        // Opens the "yzfm.db" cascade database with the same downState, column and order filters,
        // and closes it at the end.
        LiteOrm sInstance = LiteOrm.newCascadeInstance(Injection.provideContext(), "yzfm.db");
        List<Audio> oldDownAudioList = sInstance.query(new QueryBuilder<Audio>(Audio.class)
                .whereEquals("downState", "" + 2).whereAppendAnd().whereEquals("columnId", cloumnId).orderBy("downTime desc"));
        // An old row is deleted only when saving it into the LiteOrmHelper store returns a row id
        // of at least 1, so a failed copy stays behind for the next resume.
        for (Audio temp : oldDownAudioList) {
            long save = LiteOrmHelper.getInstance().save(temp);
            if (save >= 1) {
                sInstance.delete(temp);
            }
        }
        sInstance.close();
    }



    /**
     * Requests the listen status for the ids JSON, copies each returned isListen onto the audio
     * with the same audioId, refreshes the list, and then acts on the row at position. An isListen
     * of 0 shows the renewal dialog; otherwise opType picks playing, opening the content page or
     * toggling the like.
     */
    private void blackGetGoodNum(String ids,int position,String opType) {
        Map<String, String> params = new HashMap<>();
        params.put("ids",ids);
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppBlackCard/DownloadGoodStatus", params, new DefaultHttpCallback<DownloadGoodStatusResultModel>() {
            @Override
            public void onSuccess(String content, DownloadGoodStatusResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Returns without changes when the model, its result or the result list is empty.
                if (!Util.isNotEmpty(model) || !Util.isNotEmpty(model.getResult()) || !Util.isNotEmpty(model.getResult().getList())) {
                    return;
                } else {
                    List<DownloadGoodStatusModel> list=model.getResult().getList();
                    for(Audio temp:downAudioList){
                        for(DownloadGoodStatusModel statusModel:list){
                            if(temp.getAudioId()==statusModel.getAudioId()){
                                temp.isListen=statusModel.getIsListen();
                            }
                        }
                    }
                    setDownLoadAdapter();
                    // position indexes downAudioList as it stands after the refresh.
                    Audio viewAudio=downAudioList.get(position);
                    if (viewAudio.isListen == 0){
                        showBlackCardReceiveDialog();
                    }else{
                        if(opType.equals("onTopItemClick")){
                            playAudio(position,viewAudio);
                        }else if(opType.equals("onShowContentClick")){
                            AudioContentActivity.goPageWithId(fragmentContext, "" + viewAudio.getAudioId(), "" + viewAudio.getColumnId(),viewAudio.getRelationId());
                        }else if(opType.equals("onDianZanClick")){
                            if(viewAudio.isprase){
                                supportDel("0",viewAudio);
                            }else{
                                supportAdd("0",viewAudio);
                            }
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
                DialogUtils.dismiss();
            }
        });
    }


}
