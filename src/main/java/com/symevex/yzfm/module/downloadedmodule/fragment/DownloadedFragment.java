/*
 * Lists the audios stored locally as fully downloaded (downState "2") for one column id, and lets
 * the user play them, open their details, favorite or share them, and multi-select and delete
 * them. On every onResume, synDownloadedAudio first moves the matching rows from a separately
 * opened "yzfm.db" LiteOrm database into the LiteOrmHelper store. initData then queries that store
 * again and binds the rows to ForDownAdapter. For column ids 2 and 5, each tap is gated: the first
 * tap sends the rId/audioId JSON built in initData to a status endpoint, copies the returned
 * isListen flags onto the rows, and then either runs the tapped action or shows a renewal dialog;
 * later taps use the cached isListen. Selection lives in chooseAudioList plus each Audio's
 * isAddChoose flag, and RxBus PlayUpdatedEvents keep the rows' isPlay flags in step with the
 * player.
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

/**
 * 专辑，声音：已下载页面
 */
@ContentView(R.layout.fragment_downloaded)
public class DownloadedFragment extends BaseFragment {

    /**
     * Passed to playListNow as the source tag, so the player can tell which screen started
     * playback.
     */
    private final String TAG = getClass().getSimpleName();
    ForDownAdapter adapter;

    /**
     * Row currently marked as playing, or -1 for none; playAudio sets it and each PlayUpdatedEvent
     * recomputes it.
     */
    private int playIndex = -1;
    /**
     * Replaced by a fresh query on each onResume, handed to the adapter through setData, and
     * shrunk in place by startDelete.
     */
    List<Audio> downAudioList;

    @ViewInject(R.id.text_content)
    TextView text_content;
    @ViewInject(R.id.text_manage) TextView text_manage;  //批量管理
    @ViewInject(R.id.view_recycler) RecyclerView view_recycler;
    @ViewInject(R.id.layout_nodata) LinearLayout layout_nodata;

    @ViewInject(R.id.text_playall) TextView text_playall;

    @ViewInject(R.id.img_check) ImageView img_check;
    @ViewInject(R.id.fragment_layout_down) LinearLayout fragment_layout_down;  //批量操作布局

    /**
     * Mirrors the all-selected icon on img_check; checkOprate flips it, and item choose/unchoose
     * sets it when the selection count reaches or drops below the list size.
     */
    boolean selectAll = false;  // 默认全不选
    /**
     * Holds the same Audio instances as downAudioList, so remove(viewModel) and
     * downAudioList.remove in startDelete find rows by these objects.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>();

    @ViewInject(R.id.text_downsize) TextView text_downsize;
    @ViewInject(R.id.text_download) TextView text_download;
    /**
     * Starts at 1 and is overwritten from the arguments in onActivityCreated; it filters the
     * database queries, and the values 2 and 5 switch on the isListen gate.
     */
    private int cloumnId = 1;

    /**
     * Stores the id under "cloumnId", the key onActivityCreated reads back through getArguments(),
     * so the fragment has to be created with that argument.
     */
    public static DownloadedFragment newInstance(int id) {
        DownloadedFragment newFragment = new DownloadedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cloumnId", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Holds a JSON array of the loaded rows for columns 2 and 5, rebuilt in initData; the length >
     * 1 checks treat an empty buffer or a bare "[" as having no entries.
     */
    private StringBuilder stringBuilder = new StringBuilder();// 黑卡用到

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cloumnId = getArguments().getInt("cloumnId");
        adapter = new ForDownAdapter(fragmentContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayout.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setType(true);
        // Each callback below receives the tapped position and its Audio; for columns 2 and 5 they
        // share the same network, clickNum and isListen checks.
        adapter.setListener(new ForDownAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                // Gated columns need a connection; otherwise only a dialog is shown and nothing
                // else happens.
                if (cloumnId == 2 || cloumnId == 5) {// 做置灰  黑卡用
                    if (!Network.isConnected(x.app())) {// 没有网络不处理
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                        return;
                    }
                    // clickNum > 0 means a status request has already been sent, so the cached
                    // isListen decides: 0 shows the renewal dialog, anything else plays.
                    if (clickNum > 0) {// 告诉你是黑卡 显示续费对话框
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            LogUtil.e("===140===>viewModel.isListen=" + viewModel.isListen);
                            playAudio(position, viewModel);
                        }
                    } else {// 请求黑卡 根据返回数据做对应处理
                        LogUtil.e("===144===>viewModel.isListen=" + viewModel.isListen);
                        // The play happens later in blackGetGoodNum, chosen by the
                        // "onTopItemClick" tag; clickNum is counted when the request is sent, not
                        // when it answers.
                        if (stringBuilder.length() > 1) {
                            getBlackGetGoodNum(position, "onTopItemClick");
                            clickNum++;
                        }
                    }
                } else {
                    LogUtil.e("===141500===>viewModel.isListen=" + viewModel.isListen);

                    playAudio(position, viewModel);
                }
            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {

            }

            // Opening the detail page follows the same gate as playing, with its own tag for the
            // deferred path.
            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                if (cloumnId == 2 || cloumnId == 5) {// 做置灰  黑卡用
                    if (!Network.isConnected(x.app())) {// 没有网络不处理
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                        return;
                    }
                    if (clickNum > 0) {// 告诉你是黑卡 显示续费对话框
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            // The detail page takes the audio id and column id as strings, plus
                            // the relation id.
                            AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.getRelationId());
                        }
                    } else {// 请求黑卡 根据返回数据做对应处理
                        if (stringBuilder.length() > 1) {
                            getBlackGetGoodNum(position, "onShowContentClick");
                            clickNum++;
                        }
                    }
                } else {
                    AudioContentActivity.goPageWithId(fragmentContext, "" + viewModel.getAudioId(), "" + viewModel.getColumnId(), viewModel.getRelationId());
                }



            }

            // Here the network check comes before the column check, so favoriting needs a
            // connection on every column, not only the gated ones.
            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                if (!Network.isConnected(x.app())) {
                    DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                    return;
                }
                if (cloumnId == 2 || cloumnId == 5) {// 做置灰  黑卡用

                    if (clickNum > 0) {// 告诉你是黑卡 显示续费对话框
                        if (viewModel.isListen == 0) {
                            showBlackCardReceiveDialog();
                        } else {
                            // isprase says whether the audio is already favorited, so a tap
                            // toggles it; both calls send logType "0".
                            if (viewModel.isprase) {
                                supportDel("0", viewModel);
                            } else {
                                supportAdd("0", viewModel);
                            }
                        }
                    } else {// 请求黑卡 根据返回数据做对应处理
                        if (stringBuilder.length() > 1) {
                            getBlackGetGoodNum(position, "onDianZanClick");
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
            public void onShareClick(int position, View view, Audio viewModel) {
                // On gated columns the share dialog is never opened: the callback shows the
                // renewal dialog when isListen is 0 and returns in every case.
                if (cloumnId == 2 || cloumnId == 5) {// 做置灰  黑卡用
                    if (!Network.isConnected(x.app())) {// 没有网络不处理
                        DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                        return;
                    }
                    if (viewModel.isListen == 0) {
                        showBlackCardReceiveDialog();
                    }
                    return;
                }
                if (viewModel == null){
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle args = new Bundle();

                    // Share fields come from the server-provided share object when it is present;
                    // otherwise they are built from the audio itself.
                    if (Util.isNotEmpty(viewModel.share)) {
                        args.putString("shareTitle", viewModel.share.title);
                        args.putString("shareSummary", viewModel.share.summary);
                        args.putString("shareImage", viewModel.share.thumb);
                        args.putString("shareUrl", viewModel.share.url);
                    } else {
                        args.putString("shareTitle", viewModel.getAudioName());
                        args.putString("shareSummary", viewModel.getSummary());
                        args.putString("shareImage", viewModel.getThumbnail());
                        // Example: audioId 12, columnId 3 and relationId "7" append
                        // "shareAudio/audioId/12?audioId=12&type=3&rid=7" to Http.HTTP_URL.
                        args.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type=" + viewModel.getColumnId() + "&rid=" + viewModel.getRelationId());
                    }

                    // The relation fields are added on both paths, so the dialog can always
                    // identify what is shared.
                    args.putString("relationId", viewModel.getRelationId());
                    args.putString("relationType", "" + viewModel.getColumnId());
                    args.putString("audioId", "" + viewModel.getAudioId());
                    // The child fragment manager ties the dialog's lifecycle to this fragment.
                    ShareDialog1.newInstance(args).show(getChildFragmentManager(), "downloaded");
                }
            }

            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {
                // Adds the row to the selection and sums getAudioSize over the whole selection
                // again; sizes of 1,000,000 and 2,500,000 give 3,500,000 bytes, which are then
                // formatted for display.
                LogUtil.i("onItemChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = true;
                chooseAudioList.add(viewModel);
                //选中
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0l;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }
                // When the count reaches the list size, for example 3 of 3, the all-selected icon
                // and flag are switched on.
                if (chooseSize >= orgSize) {
                    img_check.setImageResource(R.mipmap.voice_select);
                    selectAll = true;
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }

            @Override
            public void onItemUnChoose(int position, View view, Audio viewModel) {
                LogUtil.i("onItemUnChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                //不选中
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = false;
                // Removes the first list entry equal to this Audio; the total is then summed again
                // from what remains.
                chooseAudioList.remove(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0l;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }

                // Any unselect leaves fewer rows than the list, so the all-selected state is
                // dropped.
                if (chooseSize < orgSize) {
                    img_check.setImageResource(R.mipmap.my_cancel);
                    selectAll = false;
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }
        });
    }

    /**
     * Counts the status requests sent by this fragment instance, and only > 0 is tested; onResume
     * does not reset it, so later gated taps read isListen from whatever objects the latest
     * initData loaded or the latest response updated.
     */
    private int clickNum = 0;  // 点击黑卡用

    // 黑卡用
    private void getBlackGetGoodNum(final int position, String opType) {
        //长度小于等于1时这个列表显示为空
        if (stringBuilder.length() > 1) {
            // Logs the JSON payload before it is sent.
            LogUtil.e("=====268===stringBuilder=" + stringBuilder.toString());
            blackGetGoodNum(stringBuilder.toString(), position, opType);
        }
    }

    /**
     * Works from position alone, since viewModel is not read; an empty list or an out-of-range
     * position does nothing.
     */
    private void playAudio(int position, Audio viewModel) {
        if (!Util.isEmpty(downAudioList) && position < downAudioList.size()) {
            // Clears every isPlay flag first, so exactly one row is highlighted after the refresh.
            for (int i = 0; i < downAudioList.size(); i++) {
                downAudioList.get(i).isPlay = false;
            }
            playIndex = position;
            downAudioList.get(position).isPlay = true;
            adapter.notifyDataSetChanged();

            // The whole downloaded list becomes the playlist, starting at position, so playback
            // can move on through the other rows; the cast needs the host activity to be a
            // MinPlayActivity.
            PlayList playList = new PlayList();
            playList.addAudio(downAudioList);
            ((MinPlayActivity) getActivity()).playListNow(playList, position, TAG);
        }
    }

    /**
     * Runs the sync before initData so that rows moved from the old database show up in the same
     * query.
     */
    @Override
    public void onResume() {
        super.onResume();
        synDownloadedAudio();
        initData();
    }

    private void initData() {
        // Fully downloaded rows of this column, newest downTime first.
        downAudioList = LiteOrmHelper.getInstance().query(new QueryBuilder(Audio.class)
                .whereEquals("downState", "2").whereAppendAnd().whereEquals("columnId", cloumnId)
                .orderBy("downTime desc")
        );
        // Removes any click listener from the empty-state view.
        layout_nodata.setOnClickListener(null);
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(LinearLayout.VISIBLE);
            // Binding is still done when the list is empty, so the adapter drops the old rows and
            // the header reads a count of 0.
            setDownLoadAdapter();
        } else {  // 还需要初始化控件
            // The progress dialog is shown and dismissed within this method; blackGetGoodNum also
            // dismisses it in onFinish.
            DialogUtils.showProgressDialogWithMessage(fragmentContext, "加载中");
            layout_nodata.setVisibility(LinearLayout.GONE);

            // 黑卡用
            if (cloumnId == 2 || cloumnId == 5) {
                // 每次重新生成，避免多次 onResume 后拼接出无效的 JSON
                stringBuilder.setLength(0);
                // The buffer is cleared just above, so each rebuild starts with an empty "[".
                stringBuilder.append("[");
                for (Audio temp : downAudioList) {
                    // relationId "7" and audioId 12 give {"rId":7,"audioId":12}, with a trailing
                    // comma; %s puts both values in without quotes.
                    stringBuilder.append(String.format("{\"rId\":%s,\"audioId\":%s},", temp.getRelationId(), temp.getAudioId()));
                    LogUtil.e("=====308=======>getColumnId=" + temp.getColumnId() + ",getRelationId=" + temp.getRelationId() + ",getAudioName=" + //
                            temp.getAudioName() + "getAudioLocalPath=" + temp.getAudioLocalPath() + "," + temp.getAudioId() + "," + temp.getFileSavePath());
                }
                // Drops the last comma and closes the array; two rows give
                // [{"rId":7,"audioId":12},{"rId":8,"audioId":15}].
                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    stringBuilder.append("]");
                    LogUtil.e("stringBuilder=" + stringBuilder.toString());
                }
            }

            setDownLoadAdapter();
            DialogUtils.dismiss();
        }


    }

    /**
     * Binds the list and resets the header to the count text, the play-all button and the manage
     * label; it is used after loading and again after a status reply, and a null list shows a
     * count of 0.
     */
    private void setDownLoadAdapter() {
        adapter.setData(downAudioList);
        text_content.setText("（共" + (downAudioList != null ? downAudioList.size() : 0) + "条）");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        text_manage.setText("批量管理");
    }

    // 黑卡需要
    private void showBlackCardReceiveDialog() {
        // The dialog's button opens BlackCardActivity for renewal.
        DialogUtils.showBlackCardReceiveDialog(fragmentContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlackCardActivity.goPage(fragmentContext);
            }
        }, "黑卡VIP已过期，立即续费，解锁精彩内容", "续费");
    }

    /**
     * totalSize arrives already formatted, and the pattern appends "M" after it.
     */
    private void showDownSize(int chooseSize, String totalSize) {
        text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, totalSize));
    }

    /**
     * Always starts at row 0; the null viewModel has no effect because playAudio does not read it.
     */
    @Event(R.id.text_playall)
    private void playAllAudio(View view) {
        playAudio(0, null);
    }

    /**
     * The label doubles as a toggle: in choose mode a tap leaves through showManageTotal,
     * otherwise choose mode is entered with nothing selected.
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
            fragment_layout_down.setVisibility(LinearLayout.VISIBLE);
        }
    }


    /**
     * Leaves choose mode: restores the header, clears the selection and every isAddChoose flag,
     * and hides the bottom bar; deleteItem also calls it after removing rows.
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
            for (int i = 0, len = downAudioList.size(); i < len; i++) {
                downAudioList.get(i).isAddChoose = false;
            }
        }
        adapter.setShowChoose(false);
        // The selection was cleared above, so this sum is always 0 and the footer shows zero
        // items.
        int chooseSize = chooseAudioList.size();
        long totalAudioSize = 0l;
        for (int i = 0; i < chooseSize; i++) {
            totalAudioSize += chooseAudioList.get(i).getAudioSize();
        }
        showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));

        fragment_layout_down.setVisibility(LinearLayout.GONE);
    }

    //全选
    @Event(R.id.img_check)
    private void checkOprate(View view) {
        // Toggles between selecting none and selecting every loaded row.
        if (selectAll) {//全不选
            selectAll = false;
            img_check.setImageResource(R.mipmap.my_cancel);
            chooseAudioList.clear();
            if (Util.isNotEmpty(downAudioList)) {
                for (int i = 0, len = downAudioList.size(); i < len; i++) {
                    downAudioList.get(i).isAddChoose = false;
                }
            }
            adapter.notifyDataSetChanged();

            int chooseSize = chooseAudioList.size();
            long totalAudioSize = 0l;
            for (int i = 0; i < chooseSize; i++) {
                totalAudioSize += chooseAudioList.get(i).getAudioSize();
            }
            showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));

        } else {//全选
            // With an empty list only the flag and icon change; the footer text is left as it was.
            selectAll = true;
            img_check.setImageResource(R.mipmap.voice_select);
            if (Util.isNotEmpty(downAudioList)) {
                // Clearing first prevents duplicate entries when some rows were already picked one
                // by one.
                chooseAudioList.clear();
                for (int i = 0, len = downAudioList.size(); i < len; i++) {
                    downAudioList.get(i).isAddChoose = true;
                    chooseAudioList.add(downAudioList.get(i));
                }
                adapter.notifyDataSetChanged();

                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0l;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }
        }
    }


    //点击删除
    @Event(R.id.text_download)
    private void deleteItem(View view) {
        // With nothing selected, only a prompt is shown.
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要删除的音频");
        } else {
            // startDelete removes each row from downAudioList, not from chooseAudioList, so
            // indexing this list stays stable during the loop.
            for (int i = 0; i < chooseAudioList.size(); i++) {
                Audio viewModel = chooseAudioList.get(i);
                startDelete(viewModel);
            }
            // The success toast is shown whatever happened to each file, since startDelete only
            // prints file errors.
            ToastUtils.getInstance().showToast("删除成功");
            for (int j = 0; j < chooseAudioList.size(); j++) {
                chooseAudioList.get(j).isAddChoose = false;
            }
            // Resets choose mode, and its count text now reflects the shrunk downAudioList.
            showManageTotal();
            if (Util.isEmpty(downAudioList)) {
                layout_nodata.setVisibility(LinearLayout.VISIBLE);
            }
        }
    }

    /**
     * Deletes the local file if a path exists (errors are only printed), deletes the database row,
     * records a DeleteAudio holding the id in the same store, and removes the row from memory.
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

        DeleteAudio deleteAudio = new DeleteAudio();
        deleteAudio.setAudioId(viewModel.getAudioId());
        LiteOrmHelper.getInstance().delete(viewModel);
        // save returns a row id, which is only logged here.
        long rowId = LiteOrmHelper.getInstance().save(deleteAudio);
        LogUtil.i("delete orm " + rowId);
        downAudioList.remove(viewModel);
    }


    /**
     * Fetches one audio's details, marks the row as isDownpage and copies its favorite flag; the
     * position check guards against the list shrinking before the reply arrives.
     */
    private void getViewAudio(final int position, String _audioId, String _type, String _relationId) {
        new GetApi().getViewAudio(fragmentContext, _audioId, _type, _relationId, new DefaultHttpCallback<ViewAudioResultModel>() {
            @Override
            public void onSuccess(String content, ViewAudioResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (position < downAudioList.size()) {
                    downAudioList.get(position).isDownpage = true;

                    if (model != null && model.getResult() != null) {
                        final Audio tempAudio = model.getResult();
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


    //收藏加一
    private void supportAdd(final String logType, final Audio audio) {
        // An empty userId or "0" counts as logged out: the login page opens and no request is
        // sent.
        if (Util.isEmpty(userId) || userId.equals("0")) {// 做登录处理
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        // The relation type is the column id, and keyId is the audio id.
        params.put("relationType", "" + audio.getColumnId());
        params.put("relationId", audio.getRelationId());
        params.put("keyId", "" + audio.getAudioId());

        new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Only the local flag changes on success; the adapter is not refreshed here.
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

    //取消收藏减一
    private void supportDel(final String logType, final Audio audio) {
        // Uses the same login rule as supportAdd; there is no onFailure override, so a failed
        // removal gets only the default callback handling.
        if (Util.isEmpty(userId) || userId.equals("0")) {// 做登录处理
            LoginActivity.goPage(fragmentContext, "DownloadedFragment");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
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

    /**
     * Bus events are observed on the main thread, because the handler changes adapter data.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                // for thread control
                .observeOn(AndroidSchedulers.mainThread())
                // event logic handle
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Reacts only to PlayUpdatedEvent, and only while rows are loaded.
                        if (o instanceof PlayUpdatedEvent
                                && !Util.isEmpty(downAudioList)) {
                            PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                            LogUtil.e("toplist updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
                            // Reset before the scan, so playIndex stays -1 when the playing audio
                            // is not in this list.
                            playIndex = -1;
                            for (int i = 0; i < downAudioList.size(); i++) {
                                if (downAudioList.get(i) instanceof Audio) {
                                    Audio tempAudio = downAudioList.get(i);
                                    tempAudio.isPlay = false;
                                    // Every row whose id equals curAudioId is marked, and
                                    // playIndex ends at the last match.
                                    if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
                                        tempAudio.isPlay = true;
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
     * Opens a cascade LiteOrm on "yzfm.db" and copies each matching row into the LiteOrmHelper
     * store.
     */
    private void synDownloadedAudio() {
        LiteOrm sInstance = LiteOrm.newCascadeInstance(Injection.provideContext(), "yzfm.db");
        List<Audio> oldDownAudioList = sInstance.query(new QueryBuilder(Audio.class).whereEquals("downState", "2")
                .whereAppendAnd().whereEquals("columnId", cloumnId).orderBy("downTime desc"));
        for (Audio temp : oldDownAudioList) {
            long saveTag = LiteOrmHelper.getInstance().save(temp);
            // The old row is deleted only when save returns 1 or more, so a failed copy stays
            // behind and is tried again on the next resume.
            if (saveTag >= 1)
                sInstance.delete(temp);
        }
        // The database opened above is closed once per sync.
        sInstance.close();
    }


    /**
     * Sends the JSON array as the "ids" parameter of a GET to the status endpoint under
     * Http.HTTP_URL_NET.
     */
    private void blackGetGoodNum(final String ids, final int position, final String opType) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppBlackCard/DownloadGoodStatus", params
                , new DefaultHttpCallback<DownloadGoodStatusResultModel>() {
                    @Override
                    public void onSuccess(String content, DownloadGoodStatusResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        // The model, its result and its list must all be non-empty; otherwise the
                        // tapped action is dropped and only onFinish runs.
                        if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().getList())) {
                            List<DownloadGoodStatusModel> list = model.getResult().getList();
                            // Copies isListen by matching audio ids; rows missing from the
                            // response keep their previous value.
                            for (Audio temp : downAudioList) {
                                for (DownloadGoodStatusModel statusModel : list) {
                                    if (temp.getAudioId() == statusModel.getAudioId())
                                        temp.isListen = statusModel.getIsListen();
                                }
                            }

                            // Rebinds so the new isListen values show; this also resets the header
                            // text.
                            setDownLoadAdapter();

                            // position is the index from tap time, read against the current
                            // downAudioList.
                            Audio viewAudio = downAudioList.get(position);
                            if (viewAudio.isListen == 0) {
                                showBlackCardReceiveDialog();
                            } else {
                                // These tags must match the strings the listener passes to
                                // getBlackGetGoodNum; an unknown tag does nothing.
                                if (opType.equals("onTopItemClick")) {
                                    playAudio(position, viewAudio);
                                } else if (opType.equals("onShowContentClick")) {
                                    AudioContentActivity.goPageWithId(fragmentContext, "" + viewAudio.getAudioId(), "" + viewAudio.getColumnId(), viewAudio.getRelationId());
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
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                    }

                    @Override
                    public void onFinish(String url) {
                        super.onFinish(url);
                        // Dismisses any progress dialog once the request ends, whatever the
                        // outcome.
                        DialogUtils.dismiss();
                    }
                });
    }


}
