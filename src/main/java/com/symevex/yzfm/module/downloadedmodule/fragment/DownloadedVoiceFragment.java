/*
 * Lists the downloaded audio of one column and lets the user play, favourite, share, view or
 * batch-delete items. On each resume, records in the older "yzfm.db" database move into the
 * current LiteOrm store, then the rows with downState 2 for cloumnId are reloaded newest first
 * into downAudioList, which the adapter, the selection handlers and the RxBus play listener all
 * share. For columns 2 and 5, each action is gated by network and by a per-audio isListen flag.
 * That flag is fetched from the DownloadGoodStatus endpoint on the first click and then replays
 * the pending action. Batch management builds chooseAudioList from adapter callbacks, and deletion
 * removes the file, the row and the list entry together.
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
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.module.voicedetailmodule.adapter.ForDownAdapter;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.DownloadGoodStatusResultModel;
import com.symevex.yzfm.resultmodel.ViewAudioResultModel;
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

@ContentView(R.layout.fragment_downloaded)
public class DownloadedVoiceFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @ViewInject(R.id.fragment_layout_down)
    LinearLayout fragment_layout_down;
    @ViewInject(R.id.text_content)
    TextView text_content;
    @ViewInject(R.id.text_download)
    TextView text_download;
    @ViewInject(R.id.text_manage)
    TextView text_manage;
    @ViewInject(R.id.text_playall)
    TextView text_playall;

    /**
     * Index in downAudioList of the item marked as playing, or -1 when the last PlayUpdatedEvent
     * matched no item.
     */
    private int playIndex = -1;
    /**
     * Mirrors the select-all checkbox icon; checkOprate reads it to decide whether a tap selects
     * or clears everything.
     */
    boolean selectAll = false;
    @ViewInject(R.id.img_check)
    ImageView img_check;
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;
    /**
     * Audios currently ticked in batch-manage mode; the same objects as in downAudioList, so
     * isAddChoose flags and this list must be changed together.
     */
    ArrayList<Audio> chooseAudioList=new ArrayList<>();
    ForDownAdapter adapter;
    /**
     * Rows loaded from the current LiteOrm store by initData; it is replaced on every resume and
     * shrunk in place by startDelete.
     */
    List<Audio> downAudioList ;
    /**
     * Column filter for both database queries; only the values 2 and 5 switch on the network and
     * isListen gating, and it is only read in the shown code, so with 3 the ungated branches run.
     */
    private int cloumnId = 3;
    /**
     * JSON array of {"rId":…,"audioId":…} pairs sent as the ids parameter of the status request; a
     * length above 1 means at least one pair was written after "[".
     */
    private StringBuilder stringBuilder=new StringBuilder();
    /**
     * Counts status requests started; once above 0, clicks use the cached isListen values instead
     * of asking the server again.
     */
    private int clickNum=0;

    /**
     * Creates the fragment with an empty argument bundle, so no state is passed in through
     * arguments.
     */
    public static DownloadedVoiceFragment newInstance() {
        DownloadedVoiceFragment newFragment = new DownloadedVoiceFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Builds the vertical list and its adapter before onResume fills it; the listener below routes
     * row taps, detail, favourite, share and selection events.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ForDownAdapter(fragmentContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setType(true);
        adapter.setListener(new ForDownAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                // Gated columns: with no network a dialog is shown; after the first status
                // request, isListen 0 offers the black-card renewal dialog; on the first click the
                // status is fetched and blackGetGoodNum replays the play with opType
                // "onTopItemClick".
                if (cloumnId == 2 || cloumnId == 5) {
                    if(!Network.isConnected(x.app())) {
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                    }else if(clickNum>0){
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            LogUtil.e("===140===>viewModel.isListen="+viewModel.isListen);
                            playAudio(position, viewModel);
                        }
                    }else{
                        LogUtil.e("===144===>viewModel.isListen="+viewModel.isListen);
                        // The click is only counted when a request is actually sent, so an empty
                        // id array leaves clickNum at 0 and the tap does nothing.
                        if(stringBuilder.length()>1){
                            getBlackGetGoodNum(position,"onTopItemClick");
                            clickNum++;
                        }

                    }
                } else {
                    // Ungated columns play straight away from the tapped position.
                    LogUtil.e("===141500===>viewModel.isListen="+viewModel.isListen);
                    playAudio(position, viewModel);
                }
            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {
            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                // Same gating as a row tap, but the allowed action opens the audio content page
                // with audio id, column id and relation id.
                if (cloumnId == 2 || cloumnId == 5) {
                    if(!Network.isConnected(x.app())) {
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                    }else if(clickNum>0){
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            AudioContentActivity.goPageWithId(fragmentContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "", viewModel.getRelationId());
                        }
                    }else{
                        if(stringBuilder.length()>1){
                            getBlackGetGoodNum(position,"onShowContentClick");
                            clickNum++;
                        }

                    }
                } else {
                    AudioContentActivity.goPageWithId(fragmentContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "", viewModel.getRelationId());
                }
            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                // Unlike the other actions, the network check here applies to every column;
                // supportDel or supportAdd is picked from the current isprase flag, so the tap
                // toggles the favourite.
                if(!Network.isConnected(x.app())){
                    DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                }else if (cloumnId == 2 || cloumnId == 5) {
                    if(clickNum>0){
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            if (viewModel.isprase) {
                                supportDel("0", viewModel);
                            } else {
                                supportAdd("0", viewModel);
                            }
                        }
                    }else{
                        if(stringBuilder.length()>1){
                            getBlackGetGoodNum(position,"onDianZanClick");
                            clickNum++;
                        }
                    }
                } else {
                    if (viewModel.isprase) {
                        supportDel("0", viewModel);
                    } else {
                        supportAdd("0", viewModel);
                    }
                }
            }

            @Override
            public void onShareClick(int postion, View view, Audio viewModelDownloadedAudio) {
                // For gated columns this branch only reports missing network or an expired listen
                // right; no share dialog is opened from it.
                if (cloumnId == 2 || cloumnId == 5) {
                    if(!Network.isConnected(x.app())) {
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                    }else if (viewModelDownloadedAudio.isListen == 0) {
                        showBlackCardReceiveDialog();
                    }
                } else {
                    if (viewModelDownloadedAudio == null) {
                        showToast("分享失败:无分享内容");
                    } else {
                        Bundle bundle = new Bundle();
                        // Uses the server-provided share block when present; otherwise a title,
                        // summary, thumbnail and a shareAudio link built from audio id, column id
                        // and relation id are used instead.
                        if (Util.isNotEmpty(viewModelDownloadedAudio.share)) {
                            bundle.putString("shareTitle", viewModelDownloadedAudio.share.title);
                            bundle.putString("shareSummary", viewModelDownloadedAudio.share.summary);
                            bundle.putString("shareImage", viewModelDownloadedAudio.share.thumb);
                            bundle.putString("shareUrl", viewModelDownloadedAudio.share.url);
                        } else {
                            bundle.putString("shareTitle", viewModelDownloadedAudio.getAudioName());
                            bundle.putString("shareSummary", viewModelDownloadedAudio.getSummary());
                            bundle.putString("shareImage", viewModelDownloadedAudio.getThumbnail());
                            bundle.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModelDownloadedAudio.getAudioId() + "?audioId=" + viewModelDownloadedAudio.getAudioId() + "&type=" + viewModelDownloadedAudio.getColumnId() + "&rid=" + viewModelDownloadedAudio.getRelationId());
                        }
                        // Relation and audio ids are always added so the share dialog can identify
                        // the item whichever text source was used.
                        bundle.putString("relationId", viewModelDownloadedAudio.getRelationId());
                        bundle.putString("relationType", viewModelDownloadedAudio.getColumnId() + "");
                        bundle.putString("audioId", viewModelDownloadedAudio.getAudioId() + "");
                        ShareDialog1.newInstance(bundle).show(getChildFragmentManager(), "downloaded");
                    }
                }

            }

            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {
                LogUtil.i("onItemChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                // Recounts the full selection on each tick, summing getAudioSize over
                // chooseAudioList and formatting the byte total for showDownSize.
                int orgSize=downAudioList.size();
                viewModel.isAddChoose = true;
                chooseAudioList.add(viewModel);
                int chooseSize=chooseAudioList.size();
                long totalAudioSize=0;
                for(int k=0;k<chooseSize;k++){
                    totalAudioSize+=chooseAudioList.get(k).getAudioSize();
                }
                // When every loaded row is ticked (for example 3 of 3), the header switches to the
                // select-all icon so the next checkbox tap clears everything.
                if(chooseSize>=orgSize){
                    //选满了
                    img_check.setImageResource(R.mipmap.voice_select);
                    selectAll = true;
                }
                showDownSize(chooseSize,AudioUtils.formatAudioSizeByB(totalAudioSize));
            }

            @Override
            public void onItemUnChoose(int position, View view, Audio viewModel) {
                LogUtil.i("onItemUnChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                int orgSize=downAudioList.size();
                viewModel.isAddChoose = false;
                // Removes by object identity, the same instance added in onItemChoose, then
                // recomputes count and size from what remains.
                chooseAudioList.remove(viewModel);
                int chooseSize=chooseAudioList.size();
                long totalAudioSize=0;
                for(int k=0;k<chooseSize;k++){
                    totalAudioSize+=chooseAudioList.get(k).getAudioSize();
                }
                // Any unticked row leaves the selection partial, so the select-all icon and flag
                // are reset.
                if(chooseSize<orgSize){
                    //取消选择
                    img_check.setImageResource(R.mipmap.my_cancel);
                    selectAll = false;
                }
                showDownSize(chooseSize,AudioUtils.formatAudioSizeByB(totalAudioSize));
            }
        });
    }

    /**
     * Starts the status request only when initData has written at least one id pair; position and
     * opType are carried through so the callback can finish the tapped action.
     */
    private void getBlackGetGoodNum(int position,String opType) {
            if(stringBuilder.length()>1){
                LogUtil.e("=====268===stringBuilder="+stringBuilder.toString());
                blackGetGoodNum(stringBuilder.toString(),position,opType);
            }
    }

    /**
     * 开始播放音频指定位置
     *
     * @param position
     */
    private void playAudio(int position, Audio viewModel) {
        // Does nothing for an empty list or an out-of-range position; the viewModel argument is
        // not read, so playAllAudio can pass null.
        if (!Util.isEmpty(downAudioList)) {
            if (position < downAudioList.size()) {
                for (int i = 0; i < downAudioList.size(); i++) {
                    downAudioList.get(i).isPlay = false;
                }
                // Only one row keeps isPlay true; the flags are cleared first so the adapter
                // highlights just the chosen item.
                playIndex = position;
                downAudioList.get(playIndex).isPlay = true;
                adapter.notifyDataSetChanged();
                // The whole downloaded list becomes the play queue starting at position; the host
                // activity must be a MinPlayActivity for the cast that follows.
                PlayList list = new PlayList();
                list.addAudio(downAudioList);
                ((MinPlayActivity) getActivity()).playListNow(list, position, TAG);
            }
        }
    }
    /**
     * Runs the migration before the query so records moved from the old database show up in the
     * same load.
     */
    @Override
    public void onResume() {
        super.onResume();
        synDownloadedAudio();
        initData();
    }
    /**
     * Reads rows with downState "2" and the current column, newest downTime first; an empty result
     * shows the no-data layout, which gets no click handler.
     */
    private void initData() {
        //查询已下载
        downAudioList = LiteOrmHelper.getInstance().query(
                new QueryBuilder(Audio.class).whereEquals("downState", "2").
                        whereAppendAnd().
                        whereEquals("columnId", cloumnId).orderBy("downTime desc"));
        layout_nodata.setOnClickListener(null);
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(View.VISIBLE);
            setDownLoadAdapter();
        } else {
            DialogUtils.showProgressDialogWithMessage(fragmentContext, "加载中");
            layout_nodata.setVisibility(View.GONE);
            // For gated columns, the id array is prepared here for the first status request. With
            // two rows (rId 7, audioId 11) and (rId 8, audioId 12) it becomes
            // [{"rId":7,"audioId":11},{"rId":8,"audioId":12}].
            if(cloumnId==2||cloumnId==5) {
                stringBuilder.append("[");
                for (Audio temp : downAudioList) {
                    stringBuilder.append(String.format("{\"rId\":%s,\"audioId\":%s},", temp.getRelationId(), temp.getAudioId()));
                    LogUtil.e("=====308=======>getColumnId="+temp.getColumnId()+",getRelationId="+temp.getRelationId()+",getAudioName="+temp.getAudioName()
                    +"getAudioLocalPath="+temp.getAudioLocalPath()+","+temp.getAudioId()+","+temp.getFileSavePath());
                }
                // Drops the trailing comma left by the loop before closing the array.
                if(stringBuilder.length()>1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append("]");
                    LogUtil.e("stringBuilder="+stringBuilder.toString());
                }
            }
            setDownLoadAdapter();
            DialogUtils.dismiss();

        }
    }

    /**
     * Resets the header to the normal count view; a null list shows a count of 0.
     */
    private void setDownLoadAdapter() {
        adapter.setData(downAudioList);
        text_content.setText("（共" + (downAudioList != null ? downAudioList.size() : 0) + "条）");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        text_manage.setText("批量管理");
    }

    /**
     * Shown when isListen is 0; the confirm button opens BlackCardActivity.
     */
    private void showBlackCardReceiveDialog() {
        DialogUtils.showBlackCardReceiveDialog(fragmentContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackCardActivity.goPage(fragmentContext);
            }
        }, "黑卡VIP已过期，立即续费，解锁精彩内容", "续费");
    }

    /**
     * Fills "selected N items, total X M" with the count and a size string already formatted from
     * bytes.
     */
    private void showDownSize(int chooseSize,String totalSize) {
        text_downsize.setText(String.format("已选择%s条，共%sM",chooseSize,totalSize));
    }

    /**
     * Plays the whole downloaded list from its first item.
     */
    @Event(R.id.text_playall)
    private void playAllAudio(View view) {
        //全部播放
        playAudio(0, null);
    }

    /**
     * Toggles batch mode: when choice boxes are showing it leaves through showManageTotal,
     * otherwise it shows the checkbox, the "select all" label and the delete bar, and hides
     * play-all.
     */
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
     * 显示批量管理
     */
    private void showManageTotal() {
        // Leaves batch mode and clears every selection flag on the shared audio objects, so
        // re-entering starts with nothing ticked.
        text_manage.setText("批量管理");
        selectAll = false;
        img_check.setVisibility(View.GONE);
        text_content.setText("（共" + (downAudioList != null ? downAudioList.size() : 0) + "条）");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        chooseAudioList.clear();
        if(Util.isNotEmpty(downAudioList)) {
            for (int i = 0; i < downAudioList.size(); i++) {
                downAudioList.get(i).isAddChoose = false;
            }
        }
        adapter.setShowChoose(false);
        // chooseAudioList was just cleared, so this always shows 0 items and a formatted size of
        // zero bytes.
        int chooseSize=chooseAudioList.size();
        long totalAudioSize=0;
        for(int j=0;j<chooseSize;j++){
            totalAudioSize+=chooseAudioList.get(j).getAudioSize();
        }
        showDownSize(chooseSize,AudioUtils.formatAudioSizeByB(totalAudioSize));
        fragment_layout_down.setVisibility(View.GONE);
    }

    /**
     * Toggles between ticking every loaded row and clearing the selection, then refreshes the rows
     * and the size summary from chooseAudioList.
     */
    @Event(R.id.img_check)
    private void checkOprate(View view) {
        if (selectAll) {
            selectAll = false;
            //选中状态下点击则取消所有
            img_check.setImageResource(R.mipmap.my_cancel);
            chooseAudioList.clear();
            if (Util.isNotEmpty(downAudioList)) {
                for (int i = 0; i < downAudioList.size(); i++) {
                    downAudioList.get(i).isAddChoose = false;
                }
            }
            adapter.notifyDataSetChanged();
            int chooseSize=chooseAudioList.size();
            long totalAudioSize=0;
            for(int k=0;k<chooseSize;k++){
                totalAudioSize+=chooseAudioList.get(k).getAudioSize();
            }
            showDownSize(chooseSize,AudioUtils.formatAudioSizeByB(totalAudioSize));
        } else {
            selectAll = true;
            //未选中状态下则全选
            img_check.setImageResource(R.mipmap.voice_select);
            // Rebuilds the selection from scratch so no audio is added twice; with an empty list
            // it returns before refreshing the adapter or the summary.
            if (Util.isNotEmpty(downAudioList)) {
                chooseAudioList.clear();
                for (int i = 0; i < downAudioList.size(); i++) {
                    downAudioList.get(i).isAddChoose = true;
                    chooseAudioList.add(downAudioList.get(i));
                }
            } else {
                return;
            }

            adapter.notifyDataSetChanged();
            int chooseSize=chooseAudioList.size();
            long totalAudioSize=0;
            for(int k=0;k<chooseSize;k++){
                totalAudioSize+=chooseAudioList.get(k).getAudioSize();
            }
            showDownSize(chooseSize,AudioUtils.formatAudioSizeByB(totalAudioSize));
        }
    }

    /**
     * Needs at least one ticked audio; each one is deleted, then batch mode is left and the
     * no-data layout shown if nothing remains.
     */
    @Event(R.id.text_download)
    private void deleteItem(View view) {
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要删除的音频");
        } else {
            for (int i = 0; i < chooseAudioList.size(); i++) {
                Audio viewModel = chooseAudioList.get(i);
                startDelete(viewModel);
            }
            ToastUtils.getInstance().showToast("删除成功");
            // After deletion the chosen objects are no longer in downAudioList, so their flags are
            // cleared here before showManageTotal empties chooseAudioList.
            for(int i=0;i<chooseAudioList.size();i++){
                chooseAudioList.get(i).isAddChoose = false;
            }
            showManageTotal();
            if (Util.isEmpty(downAudioList)) {
                layout_nodata.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed file deletion is only logged, so the database row and list entry are still removed.
     */
    private void startDelete(Audio viewModel) {
        try {
            String localPath = viewModel.getAudioLocalPath();
            if (Util.isNotEmpty(localPath)) {
                FileUtil.deleteFile(new File(localPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A DeleteAudio row with the audio id is saved after the Audio row is deleted; the
        // returned count is only logged.
        DeleteAudio deleteAudio = new DeleteAudio();
        deleteAudio.setAudioId(viewModel.getAudioId());
        LiteOrmHelper.getInstance().delete(viewModel);
        long n = LiteOrmHelper.getInstance().save(deleteAudio);
        LogUtil.i("delete orm " + n);
        // Removes the entry from the shared list, which also shortens the count shown afterwards
        // by showManageTotal.
        downAudioList.remove(viewModel);
    }

    /**
     * 查看音频
     *
     * @param audioId
     */
    private void getViewAudio(int position, String audioId,String type,String rid) {
        // Fetches audio details; on success the item at position is marked isDownpage and takes
        // the server's isprase value, but only while position is still inside the list, which
        // deletions may have shrunk.
        new GetApi().getViewAudio(fragmentContext, audioId, type,rid, new DefaultHttpCallback<ViewAudioResultModel>() {
            @Override
            public void onSuccess(String content, ViewAudioResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (position < downAudioList.size()) {
                    downAudioList.get(position).isDownpage = true;
                    if (model != null && model.getResult() != null) {
                        Audio tempAudio = model.getResult();
                        downAudioList.get(position).isprase = tempAudio.isprase;
                    }
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }

        });

    }


    /**
     * 收藏音频
     *
     * @param audio
     */
    private void supportAdd(String logType, Audio audio) {
        // A missing user id or "0" sends the user to login instead of posting.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
        } else {
            // The same parameter set is posted to supportAdd and supportDel: user, nickname from
            // preferences, logType, column id as relationType, relation id and audio id as keyId.
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname",""));
            params.put("logType", logType);
            params.put("relationType", "" + audio.getColumnId());
            params.put("relationId", audio.getRelationId());
            params.put("keyId", "" + audio.getAudioId());
            new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
                @Override
                public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // isprase is only set after the server succeeds, so the next favourite tap on
                    // this audio calls supportDel.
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
     * 取消收藏音频
     *
     * @param audio
     */
    private void supportDel(String logType, Audio audio) {
        // Same login check as supportAdd; this request has no failure callback of its own.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname",""));
            params.put("logType", logType);
            params.put("relationType", "" + audio.getColumnId());
            params.put("relationId", audio.getRelationId());
            params.put("keyId", "" + audio.getAudioId());
            new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
                @Override
                public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // Clearing isprase makes the next favourite tap call supportAdd again.
                    audio.isprase = false;
                    showToast("取消收藏成功");
                }
            });
        }
    }

    /**
     * Keeps the play highlight in sync with the player: events are handled on the main thread and
     * only PlayUpdatedEvent is acted on.
     */
    @Override
    protected Subscription subscribeEvents() {
        Subscription subscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayUpdatedEvent) {
                            if (Util.isEmpty(downAudioList)) {
                                return;
                            }
                            PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                            LogUtil.e("toplist updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
                            // Starts at -1 and is set only if an item's audio id equals
                            // curAudioId, so a track from another list leaves every row
                            // unhighlighted.
                            playIndex = -1;
                            Audio tempAudio;
                            for (int i = 0; i < downAudioList.size(); i++) {
                                // The instanceof test is false for null entries, so these are
                                // skipped rather than dereferenced.
                                if (!(downAudioList.get(i) instanceof Audio)) {
                                    continue;
                                }
                                tempAudio = downAudioList.get(i);
                                tempAudio.isPlay = false;
                                if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
                                    tempAudio.isPlay = true;
                                    playIndex = i;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
        return subscription;
    }

    /**
     * Moves downloaded rows for this column from the cascade "yzfm.db" instance into the
     * LiteOrmHelper store.
     */
    private void synDownloadedAudio() {
        //将旧库中的下载记录转存到当前db中
        LiteOrm sInstance = LiteOrm.newCascadeInstance(Injection.provideContext(), "yzfm.db");
        List<Audio> oldDownAudioList = sInstance.query(
                new QueryBuilder(Audio.class).whereEquals("downState", "2").
                        whereAppendAnd().
                        whereEquals("columnId", cloumnId).orderBy("downTime desc"));
        for (Audio temp : oldDownAudioList) {
            // An old row is deleted only when the save reports at least one row written, so a
            // failed copy stays in the old database for the next resume.
            if (LiteOrmHelper.getInstance().save(temp) >= 1) {
                sInstance.delete(temp);
            }
        }
        // The old database handle is opened on every call and closed here once the copy loop ends.
        sInstance.close();
    }

    /**
     * Sends the id array to DownloadGoodStatus, copies each returned isListen onto the downloaded
     * audio with the same audio id, refreshes the list, then finishes the action named by opType
     * on the item at position.
     */
    private void blackGetGoodNum(String ids, int position, String opType) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppBlackCard/DownloadGoodStatus", params, new DefaultHttpCallback<DownloadGoodStatusResultModel>() {
            @Override
            public void onSuccess(String content, DownloadGoodStatusResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // If the response, its result or its list is empty, no flags change and the tapped
                // action is not carried out.
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())
                        && Util.isNotEmpty(model.getResult().getList())) {
                    List<DownloadGoodStatusModel> list = model.getResult().getList();
                    // Each downloaded audio is compared with every status entry; audios with no
                    // matching entry keep their previous isListen value.
                    for (Audio temp : downAudioList) {
                        for (DownloadGoodStatusModel statusModel : list) {
                            if (temp.getAudioId() == statusModel.getAudioId()) {
                                temp.isListen = statusModel.getIsListen();
                            }
                        }
                    }
                    setDownLoadAdapter();
                    //更新过数据才做跳转操作
                    Audio viewAudio=downAudioList.get(position);
                    if (viewAudio.isListen == 0) {
                        showBlackCardReceiveDialog();
                    } else {
                        // opType must be one of the three strings passed by the click handlers;
                        // any other value leaves the allowed action undone.
                        if (opType.equals("onTopItemClick")) {
                            playAudio(position, viewAudio);
                        } else if (opType.equals("onShowContentClick")) {
                            AudioContentActivity.goPageWithId(fragmentContext, viewAudio.getAudioId() + "", viewAudio.getColumnId() + "", viewAudio.getRelationId());
                        } else if (opType.equals("onDianZanClick")) {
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
                // Closes the progress dialog whether the request succeeded or failed.
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }


}
