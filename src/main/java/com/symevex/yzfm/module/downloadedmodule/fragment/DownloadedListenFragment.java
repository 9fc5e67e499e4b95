/*
 * Shows the downloaded audio of one column, read from the local LiteOrm database, and lets the
 * user play one item or every playable item, like or unlike an item, share it, open its content
 * page, and select items in bulk to delete their files and records. On each resume it first copies
 * matching records from the old "yzfm.db" database, then queries the current one. When that list
 * is not empty it asks the server for each item's purchase and membership status, and binds the
 * adapter in that request's onFinish, so the list appears whether the request succeeds or fails.
 * downAudioList, chooseAudioList, authList and playIndex are shared by the adapter callbacks, the
 * click handlers and the RxBus play-event subscriber. Playback goes through the host activity,
 * which is cast to MinPlayActivity.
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

@ContentView(R.layout.fragment_downloaded)
public class DownloadedListenFragment extends BaseFragment {

    /**
     * Besides logging, this name is passed to playListNow as the tag that identifies which screen
     * started playback.
     */
    private final String TAG = getClass().getSimpleName();
    @ViewInject(R.id.text_download)
    TextView text_download;
    @ViewInject(R.id.text_manage)
    TextView text_manage;
    @ViewInject(R.id.text_content)
    TextView text_content;
    @ViewInject(R.id.text_playall)
    TextView text_playall;
    @ViewInject(R.id.fragment_layout_down)
    LinearLayout fragment_layout_down;
    @ViewInject(R.id.img_check)
    ImageView img_check;
    @ViewInject(R.id.view_recycler)
    RecyclerView view_recycler;
    /**
     * downAudioList holds the current column's rows with downState "2", newest downTime first, and
     * is reloaded on every resume. Its Audio objects are changed in place (isPlay, isAddChoose,
     * the status fields), and the adapter shows those same objects.
     */
    DownBigMasterAdapter adapter;
    List<Audio> downAudioList;
    /**
     * Subset of downAudioList that the user may listen to, rebuilt by getStatus; play-all uses
     * only this list.
     */
    private List<Audio> authList;
    /**
     * -1 means no row in downAudioList is the player's current audio.
     */
    private int playIndex = -1;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;
    /**
     * Mirrors the select-all check icon; it turns true when the chosen count reaches the list size
     * and false when it drops below.
     */
    boolean selectAll = false;
    /**
     * Holds the same Audio instances as downAudioList, so removing an item by object finds the
     * entry that was added.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>();
    /**
     * Default 1, replaced by the "cloumnId" argument in onActivityCreated; it filters both
     * database queries and becomes each item's relation type after the status request.
     */
    private int cloumnId = 1;
    /**
     * Rebuilt on every non-empty load to hold the JSON array of ids sent to getStatus.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private int clickNum = 0;
    @ViewInject(R.id.text_downsize)
    TextView text_downsize;

    /**
     * The id is stored under "cloumnId", the key onActivityCreated reads. A fragment made with the
     * plain constructor has no arguments, so getArguments() returns null there and the getInt call
     * throws.
     */
    public static DownloadedListenFragment newInstance(int id) {
        DownloadedListenFragment newFragment = new DownloadedListenFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cloumnId", id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Offers the black-card page; OK opens BlackCardActivity and cancel only closes the dialog. It
     * is used for items with goodStatus 2 whose memberStatus is 0 or 2.
     */
    private void showBlackCardReceiveDialog() {
        TipsDialogUtils.showBlackCard(getActivity(), new CancelOkDialogEventInterface() {

            @Override
            public void onOk() {
                BlackCardActivity.goPage(getActivity());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * On OK, hands the item's relationType (passed twice) and its relationId to
     * ServiceLogicUtils.findGo. The relationId must be a decimal integer string, or
     * Integer.parseInt throws before the call.
     */
    private void showBuyDialog(final Audio model) {
        TipsDialogUtils.showIsBuyDialog(getActivity(), new CancelOkDialogEventInterface() {

            @Override
            public void onOk() {
                // 跳转购买
                ServiceLogicUtils.findGo(model.relationType, model.relationType, Integer.parseInt(model.getRelationId()), getActivity(), null, null, null, null, null);

            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the adapter and the listener are used, because every query and request
        // below filters on cloumnId.
        cloumnId = getArguments().getInt("cloumnId");
        adapter = new DownBigMasterAdapter(fragmentContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setType(true);

        // Adapter callbacks call back into this fragment, and the selection callbacks keep
        // chooseAudioList, selectAll and the size text in step with each row's isAddChoose flag.
        adapter.setListener(new DownBigMasterAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                playAudio(position, viewModel);
            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {

            }

            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                // The branches are tested in order, so isFree "1" opens the content page whatever
                // the other fields are. Only isFree "0" with goodStatus 0 asks to buy, and only
                // goodStatus 2 with memberStatus 0 or 2 and isFree not "1" offers the black card.
                // For example, goodStatus 2, memberStatus 0, isFree "1" takes the second branch
                // and opens the content. Every other combination reaches the final else and opens
                // the content too.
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

                // Needs a network connection; without one it shows a dialog and sends no request.
                if (!Network.isConnected(x.app())) {
                    DialogUtils.showCustomDialog(fragmentContext, "请连接网络使用");
                    return;
                }
                // isprase picks the direction: a liked item is unliked and an unliked one is
                // liked. Both calls use logType "0", and isprase changes only when a request
                // succeeds.
                if (viewModel.isprase) {
                    supportDel("0", viewModel);
                } else {
                    supportAdd("0", viewModel);
                }
            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                // Null items show a failure toast instead of a share dialog.
                if (viewModel == null) {
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle args = new Bundle();
                // Share fields from the server take priority. Otherwise they come from the audio
                // itself, with a URL built from its ids; for example, audioId 12, columnId 3 and
                // relationId "7" give HTTP_URL + "shareAudio/audioId/12?audioId=12&type=3&rid=7".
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
                // The relation and audio ids are added in both cases so the share dialog can
                // identify the item apart from the share fields.
                args.putString("relationId", viewModel.getRelationId());
                args.putString("relationType", "" + viewModel.getColumnId());
                args.putString("audioId", "" + viewModel.getAudioId());
                ShareDialog1.newInstance(args).show(getChildFragmentManager(), "downloaded");
            }

            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {

                LogUtil.i("onItemChoose id:" + viewModel.getAudioId() + " name:" + viewModel.getAudioName());
                // The total is summed again in bytes over every chosen item rather than kept as a
                // running sum. When the chosen count reaches the list size, select-all turns on;
                // for example, choosing the third row of a three-row list gives 3 >= 3.
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = true;
                chooseAudioList.add(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0L;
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
                // Removal relies on the chosen list holding the same object; once the count is
                // below the list size, the select-all icon and flag reset.
                int orgSize = downAudioList.size();
                viewModel.isAddChoose = false;
                chooseAudioList.remove(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0L;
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
     * Ignores positions past the end of the list. It clears every isPlay flag so only the tapped
     * row is highlighted, then queues the whole downAudioList (not just authList) and starts at
     * that position.
     */
    private void playAudio(int position, Audio viewModel) {
        if (Util.isEmpty(downAudioList) || position >= downAudioList.size()) {
            return;
        }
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
        // The copy from the old database must come before initData so that copied rows are
        // included in this resume's query.
        super.onResume();
        synDownloadedAudio();
        initData();
    }

    private void initData() {
        downAudioList = LiteOrmHelper.getInstance().query(
                new QueryBuilder<Audio>(Audio.class)
                        .whereEquals("downState", "2")
                        .whereAppendAnd()
                        .whereEquals("columnId", cloumnId)
                        .orderBy("downTime desc")
        );
        // Clears any click listener left on the empty-state view.
        layout_nodata.setOnClickListener(null);
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(View.VISIBLE);
            // The adapter is bound at once with the empty or null list, and no status request is
            // made.
            setDownLoadAdapter();
        } else {
            // The progress dialog opened here is dismissed in getStatus's onFinish. With an empty
            // result no request is made; the adapter and count text show the empty list.
            DialogUtils.showProgressDialogWithMessage(fragmentContext, "加载中");
            layout_nodata.setVisibility(View.GONE);
            // A fresh builder each time keeps earlier loads out of the request. Two audios with
            // rId 5/audioId 10 and rId 6/audioId 11 give
            // [{"rId":5,"audioId":10},{"rId":6,"audioId":11}] once the trailing comma is swapped
            // for "]"; values go in unquoted through %s.
            stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            for (Audio temp : downAudioList) {
                stringBuilder.append(String.format("{\"rId\":%s,\"audioId\":%s},", temp.getRelationId(), temp.getAudioId()));

                LogUtil.e("=====308=======>getColumnId=" + temp.getColumnId() + ",getRelationId=" + temp.getRelationId() + ",getAudioName=" + temp.getAudioName() + "getAudioLocalPath=" + temp.getAudioLocalPath() + "," + temp.getAudioId() + "," + temp.getFileSavePath());
            }
            // The length is over 1 only if at least one entry was added, which the non-empty
            // branch ensures; the last character removed is the trailing comma.
            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.append("]");
                LogUtil.e("stringBuilder=" + stringBuilder.toString());
            }
            getStatus(stringBuilder.toString());
        }
    }


    /**
     * Restores the normal header: item count in grey, play-all shown and the manage label reset;
     * the count reads 0 when the list is null.
     */
    private void setDownLoadAdapter() {
        adapter.setData(downAudioList);
        text_content.setText("（共" + (downAudioList != null ? downAudioList.size() : 0) + "条）");
        text_content.setTextColor(Color.parseColor("#999999"));
        text_playall.setVisibility(View.VISIBLE);
        text_manage.setText("批量管理");
    }

    /**
     * The count and the formatted total are put into the "selected N items, total XM" text; the M
     * suffix is added after whatever string formatAudioSizeByB returned.
     */
    private void showDownSize(int chooseSize, String totalSize) {
        text_downsize.setText(String.format("已选择%s条，共%sM", chooseSize, totalSize));
    }

    @Event(R.id.text_playall)
    private void playAllAudio(View view) {
        // authList is empty or not yet built until a status request succeeds with a non-empty
        // list, so before that this shows the "nothing to play" toast. Otherwise playback starts
        // at index 0 of the playable list only.
        if (!Util.isEmpty(authList) && downAudioList.size() > 0) {
            for (int i = 0; i < authList.size(); i++) {
                authList.get(i).isPlay = false;
            }
            playIndex = 0;
            authList.get(0).isPlay = true;
            PlayList playList = new PlayList();
            playList.addAudio(authList);
            ((MinPlayActivity) getActivity()).playListNow(playList, 0, TAG);
        } else {
            Log.e("devlog", "play all is empty");
            showToast("暂无可播放的音频");
        }
    }

    @Event(R.id.text_manage)
    private void manageDownloaded(View view) {
        // Acts as a toggle: in selection mode it leaves the mode through showManageTotal;
        // otherwise it enters the mode, turns the count text into a select-all label, hides
        // play-all, shows an unchecked icon and shows the bottom delete bar.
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
     * Leaves selection mode and clears every isAddChoose flag and the chosen list. Because the
     * list is cleared before the size is summed, the loop adds nothing and the text always reads
     * zero items.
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
        long totalAudioSize = 0L;
        for (int i = 0; i < chooseSize; i++) {
            totalAudioSize += chooseAudioList.get(i).getAudioSize();
        }
        showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
        fragment_layout_down.setVisibility(View.GONE);

    }

    @Event(R.id.fragment_layout_check)
    private void checkOprate(View view) {
        // When everything is selected, a tap clears all selections. Otherwise the chosen list is
        // cleared and every item is added, so there are no duplicates, and the adapter is
        // refreshed. With an empty list, only the flag and the icon change.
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
            long totalAudioSize = 0L;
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
                long totalAudioSize = 0L;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }
                showDownSize(chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize));
            }
        }
    }

    @Event(R.id.fragment_layout_delete)
    private void deleteItem(View view) {
        // Nothing chosen gives a prompt and deletes nothing.
        if (Util.isEmpty(chooseAudioList)) {
            showToast("请选择您要删除的音频");
            return;
        }

        // startDelete removes items from downAudioList but not from chooseAudioList, so this loop
        // walks a list whose size does not change.
        for (int i = 0; i < chooseAudioList.size(); i++) {
            Audio viewModel = chooseAudioList.get(i);
            startDelete(viewModel);
        }
        // The success toast is shown after the loop without checking any result from startDelete.
        ToastUtils.getInstance().showToast("删除成功");
        for (int j = 0; j < chooseAudioList.size(); j++) {
            chooseAudioList.get(j).isAddChoose = false;
        }
        // showManageTotal clears the selection and writes the header count from downAudioList,
        // which is already smaller.
        showManageTotal();
        if (Util.isEmpty(downAudioList)) {
            layout_nodata.setVisibility(View.VISIBLE);
            return;
        }
    }

    private void startDelete(Audio viewModel) {
        // A failure while deleting the file is only printed, so the database rows are still
        // removed.
        try {
            String localPath = viewModel.getAudioLocalPath();
            if (Util.isNotEmpty(localPath)) {
                File file = new File(localPath);
                FileUtil.deleteFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A DeleteAudio row holding the audio id is saved after the Audio row is deleted, keeping
        // a record of which audio was removed.
        DeleteAudio deleteAudio = new DeleteAudio();
        deleteAudio.setAudioId(viewModel.getAudioId());
        LiteOrmHelper.getInstance().delete(viewModel);
        long rowId = LiteOrmHelper.getInstance().save(deleteAudio);
        LogUtil.i("delete orm " + rowId);
        // Keeps the in-memory list the same as the database without running the query again.
        downAudioList.remove(viewModel);
    }

    private void supportAdd(final String logType, final Audio audio) {
        // An empty or "0" userId, inherited from the base fragment, counts as logged out: it opens
        // LoginActivity with "DownloadedFragment" as the source and sends no request.
        if (Util.isEmpty(userId) || userId.equals("0")) {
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


        GetApiUtil getApiUtil = new GetApiUtil();

        // Posts to the "supportAdd" endpoint; only on success does isprase become true, so the
        // next tap calls supportDel.
        getApiUtil.post(fragmentContext, "supportAdd", (params), new DefaultHttpCallback<DataStringResultModel>() {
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

    /**
     * Mirrors supportAdd with the same login check and parameters, but posts to "supportDel" and
     * clears isprase on success. There is no failure override, so the default callback handles
     * failures.
     */
    private void supportDel(final String logType, final Audio audio) {
        if (Util.isEmpty(userId) || userId.equals("0")) {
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

    @Override
    protected Subscription subscribeEvents() {
        // Events arrive on the main thread. Only PlayUpdatedEvent is handled, and nothing happens
        // while the list is empty.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PlayUpdatedEvent) {
                    if (Util.isEmpty(downAudioList))
                        return;
                    PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                    LogUtil.e("toplist updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
                    boolean isPlay = false;
                    // The host activity is cast to MinPlayActivity to read whether its player is
                    // playing; with no player, isPlay stays false.
                    IPlayback mPlayer = ((MinPlayActivity) getActivity()).mPlayer;
                    if (!Util.isEmpty(mPlayer))
                        isPlay = mPlayer.isPlaying();
                    // Reset first so that playIndex ends at -1 when no row matches the event's
                    // audio id.
                    playIndex = -1;
                    for (int i = 0; i < downAudioList.size(); i++) {
                        if (downAudioList.get(i) instanceof Audio) {
                            Audio tempAudio = downAudioList.get(i);
                            tempAudio.isPlay = false;
                            // The matching row gets playStatus 1 if the player is playing and 2 if
                            // not; every other row gets 3 and loses its isPlay flag.
                            if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
                                tempAudio.isPlay = true;
                                playIndex = i;
                                if (isPlay) {
                                    tempAudio.playStatus = 1;
                                } else {
                                    tempAudio.playStatus = 2;
                                }
                            } else
                                tempAudio.playStatus = 3;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    // Moves downloaded audio records of this column from the old "yzfm.db" database into the current one.
    private void synDownloadedAudio() {

        // Opens the old database by name on the injected context with the same filter and order as
        // initData.
        LiteOrm sInstance = LiteOrm.newCascadeInstance(Injection.provideContext(), "yzfm.db");
        List<Audio> oldDownAudioList = sInstance.query(
                new QueryBuilder<Audio>(Audio.class)
                        .whereEquals("downState", "2")
                        .whereAppendAnd()
                        .whereEquals("columnId", cloumnId)
                        .orderBy("downTime desc")
        );

        for (Audio temp : oldDownAudioList) {
            long save = LiteOrmHelper.getInstance().save(temp);
            // A row is deleted from the old database only after it has been saved into the current
            // one, so rows that fail to save stay there for the next resume.
            if (save >= 1) {
                sInstance.delete(temp);
            }
        }
        // The old database handle is opened and closed on every call.
        sInstance.close();
    }

    private void getStatus(final String ids) {
        // Reset before the request so that playable items from an earlier load do not remain.
        authList = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        Log.e("devlog", "getStatus:" + cloumnId);
        params.put("ids", ids);

        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.get(fragmentContext, Http.HTTP_URL_NET + "AppBlackCard/DownloadGoodStatusPro", params, new DefaultHttpCallback<DownloadGoodStatusResultModel>() {

            @Override
            public void onSuccess(String content, DownloadGoodStatusResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Nothing changes unless the model, its result and its list are all non-empty; in
                // that case authList stays empty and play-all shows its toast.
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().getList())) {
                    List<DownloadGoodStatusModel> list = model.getResult().getList();
                    for (Audio temp : downAudioList) {

                        for (DownloadGoodStatusModel statusModel : list) {
                            // Each local audio is matched by audioId against every server entry. A
                            // match overwrites its status fields and relation id and sets its
                            // relation type to cloumnId; an unmatched audio keeps the values it
                            // already had.
                            if (temp.getAudioId() == statusModel.getAudioId()) {
                                temp.isListen = statusModel.getIsListen();
                                temp.memberStatus = statusModel.getMemberStatus();
                                temp.goodStatus = statusModel.getGoodStatus();
                                temp.isFree = statusModel.getIsFree() + "";
                                temp.setRelationId(statusModel.getrId() + "");
                                temp.setRelationType(cloumnId);
                            }
                        }

                        Log.e("devlog", "goodStatus:" + temp.goodStatus + " isFree:" + temp.isFree + " memberstatus:" + temp.memberStatus);
                        // Only audio the user may listen to goes into the "play all" list.
                        if ((temp.goodStatus == 0 && "1".equals(temp.isFree)) ||
                                ("1".equals(temp.isFree)) ||
                                (temp.goodStatus == 1) ||
                                (temp.goodStatus == 2 && temp.memberStatus == 1)) {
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
                // Runs after success and after failure, binding whatever downAudioList holds now
                // and dismissing the progress dialog opened in initData.
                setDownLoadAdapter();
                DialogUtils.dismiss();
            }
        });
    }
}
