/*
 * Lists the downloaded audios of one column from the local LiteOrm store, and lets the user play
 * them, open their detail page, like or share them, and batch-delete them. onResume first moves
 * matching rows in from a separate database file; initData then queries the list, gives it to
 * ForDownAdapter and, for columns 2 and 5, builds the id payload for the listen-status request.
 * Taps come through the adapter listener. In columns 2 and 5 they are gated by isListen values
 * that blackGetGoodNum fetches once and then uses to replay the tapped action. downAudioList and
 * chooseAudioList are shared by the listener, the selection and delete handlers, and the RxBus
 * play-event subscriber.
 */
package com.symevex.yzfm.module.downloadedmodule.fragment;

import android.content.Context;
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
public class DownloadedExcellentFragment extends BaseFragment {

    private final String TAG = getClass().getSimpleName();

    @ViewInject(R.id.text_content)
    TextView text_content;
    @ViewInject(R.id.text_playall)
    TextView text_playall;
    @ViewInject(R.id.text_manage)
    TextView text_manage;
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    /**
     * Index in downAudioList of the audio marked as playing; -1 means none, and the play-event
     * handler resets it to -1 when no item matches.
     */
    private int playIndex = -1;
    @ViewInject(R.id.fragment_layout_down)
    LinearLayout fragment_layout_down;
    @ViewInject(R.id.img_check)
    ImageView img_check;
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;
    @ViewInject(R.id.text_download)
    TextView text_download;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    /**
     * True while the header check icon shows every item selected; onItemChoose, onItemUnChoose,
     * checkOprate and showManageTotal keep it in step with the icon.
     */
    boolean selectAll = false;
    /**
     * Items ticked in batch-manage mode. Each one also has isAddChoose set, so the adapter can
     * draw its tick and deleteItem knows what to remove.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>();
    List<Audio> downAudioList;
    ForDownAdapter adapter;
    /**
     * Defaults to 1 but is replaced in onActivityCreated by the value newInstance stored, so a
     * fragment built without that bundle cannot reach the lookup.
     */
    private int cloumnId = 1;
    /**
     * Holds the JSON id payload for the listen-status request. initData fills it only for columns
     * 2 and 5, and the click handlers skip the request while its length is 1 or less.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private int clickNum = 0;

    /**
     * Stores the column id under the key "cloumnId", which onActivityCreated reads back. Both
     * places must use the same spelling.
     */
    public static DownloadedExcellentFragment newInstance(int id) {
        DownloadedExcellentFragment newFragment = new DownloadedExcellentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cloumnId", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is only non-null when the fragment was built through newInstance; the
        // column id chosen here decides every gating branch below.
        cloumnId = getArguments().getInt("cloumnId");


        adapter = new ForDownAdapter(fragmentContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setType(true);
        // Each callback receives the adapter position together with the Audio at that position.
        // Columns 2 and 5 run every action through the listen-status check, while other columns
        // act at once.
        adapter.setListener(new ForDownAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                if (cloumnId == 2 || cloumnId ==5){
                    // Columns 2 and 5 need a connection before any tap, because their gating may
                    // have to ask the server. Without one the user gets a dialog and nothing else
                    // happens.
                    if (!Network.isConnected(x.app())) {
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                        return;
                    }
                    // In columns 2 and 5 the first tap asks the server for listen status. Later
                    // taps trust the isListen values cached on the items by that reply. clickNum
                    // counts as 1 once the request is sent, even if the reply carries no list;
                    // it returns to 0 when the list reloads or the request fails.
                    if (clickNum>0) {
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            LogUtil.e("===140===>viewModel.isListen="+viewModel.isListen);
                            playAudio(position, viewModel);
                        }
                    }else {
                        LogUtil.e("===144===>viewModel.isListen="+viewModel.isListen);
                        // The request runs only when the payload holds at least one entry. If the
                        // payload was never built, clickNum stays 0 and the tap does nothing.
                        if (stringBuilder.length()>1) {
                            getBlackGetGoodNum(position,"onTopItemClick");
                            clickNum++;
                        }
                    }
                }else{
                    LogUtil.e("===141500===>viewModel.isListen="+viewModel.isListen);
                    playAudio(position, viewModel);
                }
            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {
            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                // Same gating as onTopItemClick. After the status reply, an audio with isListen 0
                // shows the renewal dialog; otherwise the content page opens with its audio id,
                // column id and relation id.
                if (cloumnId == 2 || cloumnId ==5){
                    if (!Network.isConnected(x.app())) {
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                        return;
                    }
                    if (clickNum>0) {
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            AudioContentActivity.goPageWithId(fragmentContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "", viewModel.getRelationId());
                        }
                    }else {
                        if (stringBuilder.length()>1) {
                            getBlackGetGoodNum(position,"onShowContentClick");
                            clickNum++;
                        }
                    }
                }else {
                    AudioContentActivity.goPageWithId(fragmentContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "", viewModel.getRelationId());
                }
            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                // Unlike the other taps, the connection check here runs for every column, since
                // both outcomes post to the server.
                if (!Network.isConnected(x.app())) {
                    DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                    return;
                }
                if (cloumnId == 2 || cloumnId ==5){
                    if (clickNum>0) {
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            // isprase holds the current like state. A liked item sends supportDel
                            // and an unliked one sends supportAdd, and each request flips the flag
                            // only when it succeeds.
                            if (viewModel.isprase) {
                                supportDel("0", viewModel);
                            } else {
                                supportAdd("0", viewModel);
                            }
                        }
                    }else {
                        if (stringBuilder.length()>1) {
                            getBlackGetGoodNum(position,"onDianZanClick");
                            clickNum++;
                        }
                    }
                }else {
                    if (viewModel.isprase) {
                        supportDel("0", viewModel);
                    } else {
                        supportAdd("0", viewModel);
                    }
                }
            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                // In columns 2 and 5 this handler never opens the share dialog: it shows the
                // renewal dialog when isListen is 0, and in every case returns.
                if (cloumnId == 2 || cloumnId ==5) {
                    if (!Network.isConnected(x.app())) {
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                        return;
                    }
                    if (viewModel.isListen == 0) {
                        showBlackCardReceiveDialog();
                    }
                    return;
                }
                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle bundle = new Bundle();
                // Server-provided share data wins when present. Otherwise the link is built from
                // the audio; for audioId 12, column 3 and relation id "9" the URL ends in
                // shareAudio/audioId/12?audioId=12&type=3&rid=9.
                if (Util.isNotEmpty(viewModel.share)) {
                    bundle.putString("shareTitle", viewModel.share.title);
                    bundle.putString("shareSummary", viewModel.share.summary);
                    bundle.putString("shareImage", viewModel.share.thumb);
                    bundle.putString("shareUrl", viewModel.share.url);
                } else {
                    bundle.putString("shareTitle", viewModel.getAudioName());
                    bundle.putString("shareSummary", viewModel.getSummary());
                    bundle.putString("shareImage", viewModel.getThumbnail());
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() +
                            "&type=" + viewModel.getColumnId() + "&rid=" + viewModel.getRelationId());
                }

                // The relation and audio ids are added in both branches, so the dialog always gets
                // them alongside the share text.
                bundle.putString("relationId", viewModel.getRelationId());
                bundle.putString("relationType", viewModel.getColumnId() + "");
                bundle.putString("audioId", viewModel.getAudioId() + "");
                ShareDialog1.newInstance(bundle).show(getChildFragmentManager(), "downloaded");

            }

            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {
                LogUtil.i("onItemChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                // The total size is summed again over the whole selection each time, rather than
                // updated step by step.
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = true;
                chooseAudioList.add(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    Audio audio = chooseAudioList.get(i);
                    totalAudioSize = totalAudioSize + audio.getAudioSize();
                }
                // Selecting the last unchecked item turns on select-all. For example, with 3
                // downloaded items, the third selection makes chooseSize 3 >= 3, so the check icon
                // switches and selectAll becomes true.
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
                // Removes by equals, so the same Audio instance held in the list is taken out. Any
                // count below the list size clears select-all.
                chooseAudioList.remove(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    Audio audio = chooseAudioList.get(i);
                    totalAudioSize = totalAudioSize + audio.getAudioSize();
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
     * Thin guard around blackGetGoodNum. It passes the payload built in initData, plus the tapped
     * position and the action name that the reply will replay.
     */
    private void getBlackGetGoodNum(int position,String opType) {
        if(stringBuilder.length()>1) {
            LogUtil.e("=====268===stringBuilder=" + stringBuilder.toString());
            blackGetGoodNum(stringBuilder.toString(), position,opType);
        }
    }

    /**
     * Clears every isPlay flag, then marks only the chosen row, so at most one row shows as
     * playing. The whole downloaded list becomes the play queue, starting at position. viewModel
     * is not read, which is why playAllAudio can pass null. The host activity must be a
     * MinPlayActivity, because the cast has no check.
     */
    private void playAudio(int position, Audio viewModel) {
        // Returns quietly when the list is empty or the position is past its end, for example when
        // a stale position arrives after a delete.
        if (Util.isEmpty(downAudioList) || position >= downAudioList.size()) return;
        for (int i = 0; i < downAudioList.size(); i++) {
            downAudioList.get(i).isPlay = false;
        }
        playIndex = position;
        downAudioList.get(position).isPlay = true;
        adapter.notifyDataSetChanged();
        PlayList playList = new PlayList();
        playList.addAudio(downAudioList);
        ((MinPlayActivity) getActivity()).playListNow(playList, position, TAG);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The migration must run before initData, because initData only reads the LiteOrmHelper
        // store; moved rows then show up in the same resume.
        synDownloadedAudio();

        initData();
    }


    /**
     * Reloads from the database on every resume. Only rows with downState "2" in this column are
     * read, newest downTime first, so the list and the adapter always follow the stored state.
     */
    private void initData() {
        downAudioList = LiteOrmHelper.getInstance().query(new QueryBuilder<Audio>(Audio.class).whereEquals("downState", "2").whereAppendAnd()
                .whereEquals("columnId", cloumnId).orderBy("downTime desc"));

        // Removes any click listener on the empty-state view, so tapping it does nothing.
        layout_nodata.setOnClickListener(null);
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(View.VISIBLE);
            setDownLoadAdapter();
        } else {
            DialogUtils.showProgressDialogWithMessage(fragmentContext,"加载中");
            layout_nodata.setVisibility(View.GONE);
            // Only columns 2 and 5 need the payload. Resetting clickNum here makes the first tap
            // after each reload ask the server again.
            if (cloumnId == 2 || cloumnId == 5) {
                // JSON array of relation/audio ids, rebuilt on every load
                stringBuilder.setLength(0);
                clickNum = 0;
                stringBuilder.append("[");
                for (Audio temp : downAudioList) {
                    // rId and audioId go in without quotes. For rows (rId 7, audio 3) and (rId 8,
                    // audio 4), the result after the next step is
                    // [{"rId":7,"audioId":3},{"rId":8,"audioId":4}].
                    stringBuilder.append(String.format("{\"rId\":%s,\"audioId\":%s},", temp.getRelationId(), temp.getAudioId()));
                    LogUtil.e("=====308=======>getColumnId="+temp.getColumnId()+",getRelationId="+temp.getRelationId()+",getAudioName="+temp.getAudioName()+"getAudioLocalPath="+temp.getAudioLocalPath()+","+temp.getAudioId()+","+temp.getFileSavePath());
                }
                // The list is non-empty in this branch, so at least one entry was added; the check
                // removes the trailing comma before closing the array.
                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append("]");
                    LogUtil.e("stringBuilder="+stringBuilder.toString());
                }
            }
            setDownLoadAdapter();
            // The progress dialog opens and closes in the same synchronous pass, around a local
            // query and an adapter update.
            DialogUtils.dismiss();
        }
    }

    /**
     * Resets the header to normal mode: the "（共N条）" count, grey text, play-all shown. A null list
     * counts as 0. The same method also refreshes the adapter after listen-status updates.
     */
    private void setDownLoadAdapter() {
        adapter.setData(downAudioList);
        text_content.setText("（共" + (downAudioList != null ? downAudioList.size() : 0) + "条）");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        text_manage.setText("批量管理");
    }


    /**
     * The dialog's button opens BlackCardActivity. The fragment does nothing else after it is
     * shown.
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
     * totalSize is an already formatted string from AudioUtils.formatAudioSizeByB, placed into the
     * template with "M" after it.
     */
    private void showDownSize(int chooseSize, String totalSize) {
        text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, totalSize));
    }

    @Event(value = {R.id.text_playall})
    private void playAllAudio(View view) {
        // Always starts at the first item; an empty list makes playAudio return.
        playAudio(0, null);
    }

    @Event(value = {R.id.text_manage})
    private void manageDownloaded(View view) {
        // The manage button toggles. In choose mode it leaves through showManageTotal; otherwise
        // it enters choose mode with an empty selection, shows the unchecked icon and the bottom
        // delete bar, and hides play-all.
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
     * Leaves batch-manage mode. It clears the selection and every isAddChoose flag, then turns off
     * the adapter's choose mode and hides the delete bar. The summing loop runs over the list just
     * cleared, so the size shown is 0 items at 0 bytes.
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
        int chooseSize = chooseAudioList.size();
        long totalAudioSize = 0;
        for (int i = 0; i < chooseSize; i++) {
            Audio audio = chooseAudioList.get(i);
            totalAudioSize = totalAudioSize + audio.getAudioSize();
        }
        showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
        fragment_layout_down.setVisibility(View.GONE);
    }

    @Event(value = {R.id.img_check})
    private void checkOprate(View view) {
        // Toggles between selecting nothing and selecting every item. chooseAudioList is rebuilt
        // from downAudioList, so it never keeps stale entries or duplicates.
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
                Audio audio = chooseAudioList.get(i);
                totalAudioSize = totalAudioSize + audio.getAudioSize();
            }
            showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
        } else {
            selectAll = true;
            img_check.setImageResource(R.mipmap.voice_select);
            // On an empty list, selectAll and the icon still turn on, but the selection and the
            // size text stay unchanged.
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
                    Audio audio = chooseAudioList.get(i);
                    totalAudioSize = totalAudioSize + audio.getAudioSize();
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }
        }
    }

    @Event(value = {R.id.text_download})
    private void deleteItem(View view) {
        // Without a selection, only the toast is shown and nothing is deleted.
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要删除的音频");
            return;
        }
        // Each startDelete call also removes the item from downAudioList, which is why the
        // empty-state check comes after the loop.
        for (int i = 0; i < chooseAudioList.size(); i++) {
            Audio viewModel = chooseAudioList.get(i);
            startDelete(viewModel);
        }
        ToastUtils.getInstance().showToast("删除成功");
        // Clears the flags on the deleted objects before showManageTotal empties chooseAudioList;
        // the later reset loop only reaches items still in downAudioList.
        for (int i = 0; i < chooseAudioList.size(); i++) {
            chooseAudioList.get(i).isAddChoose = false;
        }
        showManageTotal();
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes one download in three steps: the local file, the Audio row, and a saved DeleteAudio
     * record holding the audio id. A failed file delete is caught and logged, so the database
     * steps still run.
     */
    private void startDelete(Audio viewModel) {

        try {
            String localPath = viewModel.getAudioLocalPath();
            if (Util.isNotEmpty(localPath)) {
                FileUtil.deleteFile(new File(localPath));                    //删除本地文件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeleteAudio deleteAudio = new DeleteAudio();
        deleteAudio.setAudioId(viewModel.getAudioId());
        LiteOrmHelper.getInstance().delete(viewModel);  //删除数据库中记录
        long rowId = LiteOrmHelper.getInstance().save(deleteAudio);
        LogUtil.i("delete orm " + rowId);

        // Keeps the in-memory list the adapter shows in line with the database without a new
        // query.
        downAudioList.remove(viewModel);
    }

    /**
     * Requests one audio's detail. On success it marks the item at position as having its page
     * loaded and copies the server's like state. The position is checked against the current list
     * size, since the list can shrink before the reply arrives.
     */
    private void getViewAudio(int position, String _audioId, String _type, String _relationId) {
        GetApi getApi = new GetApi();
        getApi.getViewAudio(fragmentContext, _audioId, _type, _relationId, new DefaultHttpCallback<ViewAudioResultModel>() {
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

    private void supportAdd(String logType, Audio audio) {
        // A missing userId or "0" means no user is logged in, so the login page opens and nothing
        // is posted.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
            return;
        }
        // The same parameter set goes to supportAdd and supportDel: user, nickname from
        // preferences, log type, column as relationType, relation id, and audio id as keyId.
        Map<String, String> params = new HashMap();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", audio.getColumnId() + "");
        params.put("relationId", audio.getRelationId());
        params.put("keyId", audio.getAudioId() + "");

        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The local like flag changes only after the server accepts, so a failed post
                // leaves the next tap sending supportAdd again.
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

    /**
     * Mirror of supportAdd on the "supportDel" action. No failure handler is attached, so on
     * failure isprase stays true and no toast is shown.
     */
    private void supportDel(String logType, Audio audio) {
        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
            return;
        }
        Map<String, String> params = new HashMap();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", audio.getColumnId() + "");
        params.put("relationId", audio.getRelationId());
        params.put("keyId", audio.getAudioId() + "");

        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                audio.isprase = false;
                showToast("取消收藏成功");
            }
        });
    }



    /**
     * rx事件监听
     */
    @Override
    protected Subscription subscribeEvents() {
        // Results are delivered on the main thread, so the handler can change adapter data and
        // call notifyDataSetChanged directly.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayUpdatedEvent) {
                            if (Util.isEmpty(downAudioList)) return;
                            PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                            LogUtil.e("toplist updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
                            // Remaps the playing marker to whichever item carries the event's
                            // current audio id. If the playing audio is not in this list, every
                            // row is cleared and playIndex stays -1.
                            playIndex = -1;
                            for (int i = 0; i < downAudioList.size(); i++) {
                                if (downAudioList.get(i) instanceof Audio) {
                                    Audio audio = downAudioList.get(i);
                                    audio.isPlay = false;
                                    if (playUpdatedEvent.curAudioId == audio.getAudioId()) {
                                        audio.isPlay = true;
                                        playIndex = i;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Moves this column's finished downloads from the "yzfm.db" cascade database into the
     * LiteOrmHelper store. A row is deleted from the old file only when saving it returns a row id
     * of at least 1, so a failed save leaves it for the next resume. The temporary instance is
     * closed each time.
     */
    private void synDownloadedAudio() {
        Context applicationContext = Injection.provideContext();
        LiteOrm sInstance = LiteOrm.newCascadeInstance(applicationContext, "yzfm.db");
        List<Audio> oldDownAudioList = sInstance.query(new QueryBuilder<Audio>(Audio.class).whereEquals("downState", "2").whereAppendAnd()
                .whereEquals("columnId", cloumnId).orderBy("downTime desc"));
        for (Audio temp : oldDownAudioList) {
            if (LiteOrmHelper.getInstance().save(temp) >= 1) {
                sInstance.delete(temp);
            }
        }
        sInstance.close();
    }

    /**
     * Sends the JSON id payload to the listen-status endpoint. The reply sets isListen on each
     * downloaded audio whose audio id matches, and then the tapped action opType is run again for
     * position.
     */
    private void blackGetGoodNum(String ids,final int position, String opType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", ids);
        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.get(fragmentContext, Http.HTTP_URL_NET + "AppBlackCard/DownloadGoodStatus", params, new DefaultHttpCallback<DownloadGoodStatusResultModel>() {
            @Override
            public void onSuccess(String content, DownloadGoodStatusResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // If the reply is empty or has no list, nothing is updated and the tap is not
                // replayed; clickNum stays at 1, so later taps trust the isListen values the items
                // already have.
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().getList())) {
                    List<DownloadGoodStatusModel> list = model.getResult().getList();
                    for (Audio temp : downAudioList) {
                        for (DownloadGoodStatusModel statusModel : list) {
                            if (temp.getAudioId() == statusModel.getAudioId()) {
                                temp.isListen = statusModel.getIsListen();
                            }
                        }
                    }
                    // Redraws the list with the new isListen values before the replay.
                    // downAudioList.get(position) assumes the list has not shrunk below position
                    // since the tap.
                    setDownLoadAdapter();
                    Audio viewAudio = downAudioList.get(position);
                    if (viewAudio.isListen == 0) {
                        showBlackCardReceiveDialog();
                    } else {
                        // opType must be one of the three strings the click handlers pass; any
                        // other value updates the list without running an action.
                        if (opType.equals("onTopItemClick")) {
                            playAudio(position, viewAudio);
                        } else if (opType.equals("onShowContentClick")) {
                            AudioContentActivity.goPageWithId(fragmentContext, viewAudio.getAudioId() + "", viewAudio.getColumnId() + "", viewAudio.getRelationId());
                        } else if (opType.equals("onDianZanClick")) {
                            if (viewAudio.isprase) {
                                supportDel("0", viewAudio);
                            } else {
                                supportAdd("0", viewAudio);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Clearing clickNum on a network error or failure means the next gated tap sends
                // the status request again rather than trusting values that were never fetched.
                clickNum = 0;
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                clickNum = 0;
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Runs after success or failure alike, so any open progress dialog is always
                // closed when the request ends.
                DialogUtils.dismiss();
            }
        });
    }
}
