/*
 * Shows the detail page of one audio list, identified by the "id" intent extra. The list is
 * reloaded from the server on every resume and fills a header, a preview of the first three
 * entries and the full entry list, and the description is rendered in a WebView. Every handler
 * shares the loaded model in voiceModel, and handlers that dereference it assume a load has
 * already succeeded. Free lists offer single and batch downloads through DownloadManager, with
 * selection kept in chooseAudioList and selectAll and progress merged back from RxBus download
 * events; paid lists send the user to settlement. Praise toggles post to the server and then
 * update either the list header or a single entry, depending on the change flag.
 */
package com.symevex.yzfm.module.voicedetailmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.listener.IScrollViewListener;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.ObservableScrollView;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.adapter.ForDownAdapter;
import com.symevex.yzfm.module.voicedetailmodule.adapter.NewUpdateAdapter;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.VoiceDetailResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.DownloadEvent;
import com.albenex.fmplayer.event.DownloadSuccessEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.utils.AudioUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/*
 *听单列表详情
 * 
 */

public class VoiceDetailActivity extends MinPlayActivity implements View.OnClickListener {
    /**
     * Used as the play channel tag in playListNow and in the bus log line.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Logged-in user ID, read from preferences on each resume; the praise and price handlers treat
     * an empty value or "0" as logged out.
     */
    String userId = "";
    /**
     * List identifier taken from the launching intent and reused for every reload, including the
     * retry button.
     */
    private String voiceId = "";
    /**
     * Position in courseList last started from the entry list; -1 means none yet, so the first tap
     * always starts playback, and tapping the same position again only records a hit.
     */
    private int playIndex = -1;
    /**
     * Result of the latest successful load, null until then, and replaced on each reload.
     */
    ListenVoiceModel voiceModel = null;

    ObservableScrollView scrollView;
    ImageView img_back, detail_expand, detail_img, img_share, img_check;
    /**
     * fragment_layout_down is the batch download bar shown only in choose mode;
     * detail_subs_layout2 is the sticky copy of the subscription bar.
     */
    LinearLayout detail_subs_layout, detail_subs_layout2, detail_content_layout, detail_get_layout, fragment_layout_down;
    LinearLayout layout_net_error;
    TextView net_retry, text_download, text_downsize;
    RelativeLayout detail_set_layout;
    TextView detail_price, detail_hits, detail_price2, detail_hits2, detail_subs_num, detail_title, detail_updatenum;
    LinearLayout detail_layout_price, detail_layout_hits, detail_layout_price2, detail_layout_hits2;
    RecyclerView view_recycler, detail_update_recycler;
    NewUpdateAdapter updateAdapter;
    ForDownAdapter downAdapter;
    /**
     * True while the header is expanded; the scroll listener only manages the sticky bar while
     * this is true.
     */
    boolean isExpand = true;
    /**
     * Whether the select-all icon is in its checked state; the choose callbacks and the check
     * button set it, and opening choose mode clears it.
     */
    boolean selectAll = false;
    /**
     * Entries picked for batch download; they are the same Audio objects as in courseList, so each
     * entry's isAddChoose flag is toggled alongside its membership here.
     */
    ArrayList<Audio> chooseAudioList = new ArrayList<>();
    WebView detail_showcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the ID is read here; the request is made in onResume, so it also runs after
        // returning from login or settlement.
        voiceId = getIntent().getStringExtra("id");
        initView();
    }

    /**
     * Looks up both subscription bars, the two lists, the WebView and the batch download controls,
     * then wires two list adapters, the scroll listener and all click handlers; data arrives later
     * through getData.
     */
    private void initView() {
        //添加内容
        View childView = setPageView(R.layout.activity_shengdu_detail);
        scrollView = (ObservableScrollView) childView.findViewById(R.id.detail_scrollview);
        // Hidden until the first successful load so empty placeholders never show; a failed first
        // load leaves it hidden behind the error layout.
        scrollView.setVisibility(View.INVISIBLE);

        detail_title = (TextView) childView.findViewById(R.id.detail_title);
        detail_showcontent = (WebView) childView.findViewById(R.id.detail_showcontent);
        view_recycler = (RecyclerView) childView.findViewById(R.id.view_recycler);
        img_back = (ImageView) childView.findViewById(R.id.img_back);
        detail_expand = (ImageView) childView.findViewById(R.id.detail_expand);
        detail_img = (ImageView) childView.findViewById(R.id.detail_img);
        img_share = (ImageView) childView.findViewById(R.id.img_share);
        detail_set_layout = (RelativeLayout) childView.findViewById(R.id.detail_set_layout);
        detail_subs_num = (TextView) childView.findViewById(R.id.detail_subs_num);
        detail_updatenum = (TextView) childView.findViewById(R.id.detail_updatenum);
        detail_update_recycler = (RecyclerView) childView.findViewById(R.id.detail_update_recycler);
        detail_subs_layout = (LinearLayout) childView.findViewById(R.id.detail_subs_layout);
        detail_subs_layout2 = (LinearLayout) childView.findViewById(R.id.detail_subs_layout2);
        detail_content_layout = (LinearLayout) childView.findViewById(R.id.detail_content_layout);
        detail_get_layout = (LinearLayout) childView.findViewById(R.id.detail_get_layout);
        fragment_layout_down = (LinearLayout) childView.findViewById(R.id.fragment_layout_down);
        text_download = (TextView) childView.findViewById(R.id.text_download);
        text_downsize = (TextView) childView.findViewById(R.id.text_downsize);
        img_check = (ImageView) childView.findViewById(R.id.img_check);

        // The two subscription bars contain children with the same IDs, so each child is looked up
        // inside its own parent to get both copies.
        detail_price = (TextView) detail_subs_layout.findViewById(R.id.detail_price);
        detail_hits = (TextView) detail_subs_layout.findViewById(R.id.detail_hits);

        detail_price2 = (TextView) detail_subs_layout2.findViewById(R.id.detail_price);
        detail_hits2 = (TextView) detail_subs_layout2.findViewById(R.id.detail_hits);

        detail_layout_price = (LinearLayout) detail_subs_layout.findViewById(R.id.detail_layout_price);
        detail_layout_hits = (LinearLayout) detail_subs_layout.findViewById(R.id.detail_layout_hits);

        detail_layout_price2 = (LinearLayout) detail_subs_layout2.findViewById(R.id.detail_layout_price);
        detail_layout_hits2 = (LinearLayout) detail_subs_layout2.findViewById(R.id.detail_layout_hits);

        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);

        // updateAdapter backs the three-item preview; downAdapter backs the full list with its
        // choose and download controls.
        updateAdapter = new NewUpdateAdapter();
        downAdapter = new ForDownAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(linearLayoutManager);
        view_recycler.setAdapter(updateAdapter);

        LinearLayoutManager downLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        detail_update_recycler.setLayoutManager(downLayoutManager);
        detail_update_recycler.setAdapter(downAdapter);

        // Height of the top bar in pixels; subtracting it makes the sticky bar appear when the
        // original bar slides under the top bar rather than off the screen edge.
        final float topDimen = getResources().getDimension(R.dimen.top_padding);
        scrollView.setScrollViewListener(new IScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                LogUtil.i("y:" + y + " oldy:" + oldy + " " + scrollView.getId() + " " + detail_subs_layout.getTop() + " " + detail_subs_layout.getPivotY());
                // Example: bar top 600 px and top padding 50 give subTop 550; with a 120 px set
                // layout, the set layout hides once y reaches 430 and, when expanded, the sticky
                // bar shows from y 550.
                int subTop = detail_subs_layout.getTop() - (int) topDimen;
                int setHeight = detail_set_layout.getHeight();
                // While collapsed, the sticky bar keeps whatever visibility it had last.
                if (isExpand) {//收起不合并，展开合并
                    if (y >= subTop) {
                        detail_subs_layout2.setVisibility(View.VISIBLE);
                    } else {
                        detail_subs_layout2.setVisibility(View.GONE);
                    }
                }

                if (y >= subTop - setHeight) {
                    detail_set_layout.setVisibility(View.GONE);
                } else {
                    detail_set_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Both bars are registered; their children share IDs, so onClick handles either copy
        // through the same case.
        detail_layout_price.setOnClickListener(this);
        detail_layout_price2.setOnClickListener(this);
        detail_layout_hits.setOnClickListener(this);
        detail_layout_hits2.setOnClickListener(this);

        img_back.setOnClickListener(this);
        detail_expand.setOnClickListener(this);
        text_download.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_check.setOnClickListener(this);
        net_retry.setOnClickListener(this);

        // Row callbacks from the full entry list; each one dereferences voiceModel, which is set
        // before the adapter receives any rows.
        downAdapter.setListener(new ForDownAdapter.ListClickListener() {
            @Override
            public void onTopItemClick(int position, Audio audio) {
                // The hit is recorded on every tap, including repeat taps on the entry already
                // playing.
                new GetApi().addHits(mContext, "3", "" + audio.getAudioId());
                if (playIndex != position) {//两次不同的播放，不是一直播放
                    // Only one entry carries isPlay at a time, and the adapter uses it to mark the
                    // playing row.
                    for (int i = 0; i < voiceModel.courseList.size(); i++) {
                        voiceModel.courseList.get(i).isPlay = false;
                    }
                    playIndex = position;
                    voiceModel.courseList.get(position).isPlay = true;
                    downAdapter.notifyDataSetChanged();
                    List<Audio> playAudiolist = new ArrayList<>();
                    playAudiolist.add(audio);
                    // The whole list is queued and playback starts at the tapped position, so the
                    // player can continue to the entries that follow.
                    PlayList playList = new PlayList();
                    playList.addAudio(voiceModel.courseList);
                    playListNow(playList, position, TAG);
                }
            }

            @Override
            public void onItemDownClick(int position, View view, Audio viewModel) {
                // Paid lists ignore the download button entirely; downState 2 marks a finished
                // download.
                if (voiceModel.freeToAddCart()) {//免费音频才可下载
                    if (viewModel.downState == 2) {//已经下载完成，不执行操作
                        showToast("\u5df2\u5b58\u5728\u672c\u5730\u97f3\u9891");
                    } else {
                        // A second tap on an entry in progress stops it; a later tap calls
                        // startDownLoad again.
                        if (viewModel.isDownload()) {//下载中，暂停下载，
                            DownloadManager.getInstance().stopDownload(viewModel);
                        } else {//未下载，开始下载
                            startDownLoad(viewModel);
                        }
                    }
                }
            }

            // Opens the entry's content page with type "3" and the entry's relation ID.
            @Override
            public void onShowContentClick(int position, View view, Audio viewModel) {
                AudioContentActivity.goPageWithId(mContext, "" + viewModel.getAudioId(), "3", "" + viewModel.getRelationId());
            }

            @Override
            public void onDianZanClick(int position, View view, Audio viewModel) {
                // Logged-out users get a toast and the login screen, and nothing is posted.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    showToast("\u8bf7\u767b\u5f55\u540e\u91cd\u8bd5");
                    LoginActivity.goPage(mContext, "VoiceDetail");
                } else {
                    // change is false, so on success only this entry's isprase flag flips; the
                    // header count is untouched.
                    if (viewModel.isprase) {
                        //取消点赞
                        supportDel(false, viewModel.getRelationId(), viewModel.getAudioId() + "", viewModel);
                    } else {
                        //点赞
                        supportAdd(false, "0", viewModel.getRelationId(), viewModel.getAudioId() + "", viewModel);
                    }
                }
            }

            @Override
            public void onShareClick(int position, View view, Audio viewModel) {
                // With no audio for the row, only a toast is shown and no dialog opens.
                if (viewModel == null) {
                    showToast("\u5206\u4eab\u5931\u8d25:\u65e0\u5206\u4eab\u5185\u5bb9");
                } else {
                    Bundle args = new Bundle();
                    args.putString("shareTitle", viewModel.getAudioName());
                    args.putString("shareSummary", viewModel.getSummary());
                    args.putString("shareImage", viewModel.getThumbnail());
                    // The share link repeats the audio ID as a path segment and a query parameter,
                    // and adds type 3, the entry's relation ID and state 2.
                    args.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type=3&rid=" + viewModel.getRelationId() + "&state=2");
                    args.putString("relationId", voiceModel.getListenOrAudioId());
                    args.putString("relationType", viewModel.getColumnId() + "");
                    args.putString("audioId", viewModel.getAudioId() + "");
                    ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "voiceAudio");
                }
            }

            @Override
            public void onItemChoose(int position, View view, Audio viewModel) {//自定义选中，判断是否全选
                // Each choose call appends without checking for duplicates, so the count relies on
                // the adapter calling this once per selection.
                viewModel.isAddChoose = true;
                chooseAudioList.add(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }

                // Counts entries still downloadable, which are the ones select-all would pick.
                int orgSize = 0;
                for (int i = 0; i < voiceModel.courseList.size(); i++) {
                    if (voiceModel.courseList.get(i).downState != 2) {
                        orgSize += 1;
                    }
                }
                // Example: 5 entries with 2 downloaded give orgSize 3, so the third choice
                // switches the icon to checked and sets selectAll.
                if (chooseSize >= orgSize) {
                    img_check.setImageResource(R.mipmap.voice_select);
                    selectAll = true;
                }

                // The label shows how many entries are chosen and their summed byte size as
                // formatted by AudioUtils.
                text_downsize.setText(String.format("\u5df2\u9009\u62e9%s\u6761\uff0c\u5171%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
            }

            @Override
            public void onItemUnChoose(int position, View view, Audio viewModel) {//判断是否全选取消
                viewModel.isAddChoose = false;
                // remove(Object) drops the first entry equal to this one; the flag is cleared
                // first so the row redraws unchecked.
                chooseAudioList.remove(viewModel);
                int chooseSize = chooseAudioList.size();
                long totalAudioSize = 0;
                for (int i = 0; i < chooseSize; i++) {
                    totalAudioSize += chooseAudioList.get(i).getAudioSize();
                }

                // Compared against the full list size, downloaded entries included: with 5
                // entries, any count below 5 clears selectAll and resets the icon.
                int orgSize = voiceModel.courseList.size();
                if (chooseSize < orgSize) {
                    img_check.setImageResource(R.mipmap.my_cancel);
                    selectAll = false;
                }

                text_downsize.setText(String.format("\u5df2\u9009\u62e9%s\u6761\uff0c\u5171%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
            }
        });
    }

    /**
     * Starts NewVoiceDetailActivity rather than this class, passing the ID under the same "id"
     * extra that onCreate reads.
     */
    public static void goPage(Context context, String id) {
        Intent intent = new Intent(context, NewVoiceDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so a login finished on another screen takes effect on return.
        userId = MySharedPreferencesMgr.getString("sp_userid", "");
        getData(voiceId);
    }

    /**
     * The progress dialog shown here is dismissed in the onFinish callback below.
     */
    private void getData(String id) {
        DialogUtils.showProgressDialogWithMessage(mContext, "\u6570\u636e\u52a0\u8f7d\u4e2d");
        new GetApi().getViewVoice(mContext, id, new DefaultHttpCallback<VoiceDetailResultModel>() {
            @Override
            public void onSuccess(String content, VoiceDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The translucent status bar is only used while content is shown; onNetWorkError
                // clears it again.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                scrollView.setVisibility(View.VISIBLE);
                layout_net_error.setVisibility(View.GONE);
                voiceModel = model.getResult();
                LogUtil.i("voiceDetail " + model.getResult().courseList.size());
                detail_hits.setText(voiceModel.getShowPraseNum());
                detail_hits2.setText(voiceModel.getShowPraseNum());

                // The free branch also resets the header to expanded, so a reload after collapsing
                // returns to the expanded layout.
                if (voiceModel.freeToAddCart()) {//免费收听，不能加入购物车
                    detail_price.setText("\u6279\u91cf\u4e0b\u8f7d");
                    detail_price.setTextColor(getResources().getColor(R.color.color_browndb6));
                    detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
                    detail_layout_price.setBackgroundResource(R.drawable.shape_white_brown);
                    detail_layout_price2.setBackgroundResource(R.drawable.shape_white_brown);
                    detail_price2.setText("\u6279\u91cf\u4e0b\u8f7d");
                    detail_price2.setTextColor(getResources().getColor(R.color.color_browndb6));
                    detail_price2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
                    detail_content_layout.setVisibility(View.GONE);
                    detail_get_layout.setVisibility(View.VISIBLE);
                    detail_expand.setVisibility(View.VISIBLE);
                    isExpand = true;
                    detail_expand.setImageResource(R.mipmap.voice_down);
                    detail_subs_layout.setVisibility(View.VISIBLE);
                } else {
                    // For paid lists, the price text replaces the batch download label in both
                    // bars.
                    detail_price.setText(voiceModel.showPriceInVoice());
                    detail_price2.setText(voiceModel.showPriceInVoice());
                }
                detail_hits.setCompoundDrawablesWithIntrinsicBounds(voiceModel.isprase ? R.mipmap.praise_selected : R.mipmap.praise_default, 0, 0, 0);
                detail_hits2.setCompoundDrawablesWithIntrinsicBounds(voiceModel.isprase ? R.mipmap.praise_selected : R.mipmap.praise_default, 0, 0, 0);

                //判断是否存在下载记录
                if (Util.isNotEmpty(voiceModel.courseList)) {
                    detail_updatenum.setText("\u5df2\u66f4\u65b0" + voiceModel.courseList.size() + "\u6761\u97f3\u9891");
                    // Each entry gets the list's anchor data and relation ID; if a local record
                    // exists under its audio ID, that record overrides download state, progress,
                    // play position and file paths so rows show earlier downloads.
                    for (int i = 0; i < voiceModel.courseList.size(); i++) {
                        if (voiceModel.courseList.get(i) != null) {
                            Audio tempAudio = voiceModel.courseList.get(i);
                            tempAudio.setAnchorFace(voiceModel.anchorFace);
                            tempAudio.setAnchorName(voiceModel.anchorName);
                            tempAudio.setRelationId(voiceModel.getListenOrAudioId());
                            Audio temp = LiteOrmHelper.getInstance().queryById(tempAudio.getAudioId(), Audio.class);
                            if (temp != null) {//查询数据库
                                tempAudio.setPlayLong(temp.getPlayLong());
                                tempAudio.downProgress = temp.downProgress;
                                tempAudio.setAutoRename(temp.isAutoRename());
                                tempAudio.setAutoResume(temp.isAutoResume());
                                tempAudio.setTagName(temp.getTagName());
                                tempAudio.downState = temp.downState;
                                tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
                                tempAudio.setFileSavePath(temp.getFileSavePath());
                            } else {
                                // Without a local record, the tag label is built by joining tag
                                // names, each followed by two spaces; tags "A" and "B" give "A  B
                                // ".
                                String tagName = "";
                                for (int j = 0; j < tempAudio.tags.size(); j++) {
                                    tagName = tagName + tempAudio.tags.get(j).tagName + "  ";
                                }
                                tempAudio.setTagName(tagName);
                            }
                        }
                    }
                }

                detail_subs_num.setText((voiceModel.getShowSubNum()));
                detail_title.setText(voiceModel.getShowTitle());
                x.image().bind(detail_img, voiceModel.getThumb());

                //适配器数据
                List<Audio> updateList = new ArrayList<>();
                // Example: 5 entries give items 0 to 2, 2 entries give both, and an empty list
                // leaves the preview empty.
                if (Util.isNotEmpty(voiceModel.courseList)) {
                    for (int i = 0; i < 3; i++) {//最多添加三条数据
                        if (i < voiceModel.courseList.size()) {//不存在最近电台数据，不显示
                            updateList.add(voiceModel.courseList.get(i));
                        }
                    }
                }
                updateAdapter.setData(updateList);
                // The download adapter gets the same list object, so later edits to entries show
                // up after notifyDataSetChanged.
                downAdapter.setData(voiceModel.courseList);

                String webFormat = Util.getHtml(mContext);
                // The local HTML template's "ReplaceContent" marker is swapped for the description
                // after escaped angle brackets are turned back into real ones, so the markup
                // renders instead of showing as text.
                String webContent = webFormat.replace("ReplaceContent", voiceModel.getShowDescription().replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
                LogUtil.i("webContent " + webContent);
                // Empty base and history URLs; the content is passed in as a complete HTML string.
                detail_showcontent.loadDataWithBaseURL("", webContent, "text/html", "UTF-8", "");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // The retry button in this layout calls getData again with the same ID.
                layout_net_error.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Returns true as soon as any entry is not yet downloaded, and false when nothing is loaded or
     * the list is empty.
     */
    private boolean hasItemToDown() {
        boolean hasDownItem = false;
        if (Util.isNotEmpty(voiceModel) && Util.isNotEmpty(voiceModel.courseList)) {
            for (int i = 0; i < voiceModel.courseList.size(); i++) {
                if (voiceModel.courseList.get(i).downState != 2) {//存在可下载的音频
                    hasDownItem = true;
                    break;
                }
            }
        }
        return hasDownItem;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_expand:
                // Collapsing shows the content layout and hides the download area and the in-page
                // bar; expanding reverses that.
                if (isExpand) {//展开-》点击收起
                    isExpand = false;
                    detail_expand.setImageResource(R.mipmap.voice_up);
                    detail_content_layout.setVisibility(View.VISIBLE);
                    detail_get_layout.setVisibility(View.GONE);
                    detail_subs_layout.setVisibility(View.GONE);
                } else {
                    isExpand = true;
                    detail_expand.setImageResource(R.mipmap.voice_down);
                    detail_content_layout.setVisibility(View.GONE);
                    detail_get_layout.setVisibility(View.VISIBLE);
                    detail_subs_layout.setVisibility(View.VISIBLE);
                }
                // Returns to the top because the layout height changes, and the scroll listener's
                // thresholds come from the bar's position.
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.detail_layout_hits:
                // Header praise: change is true, so on success the icon, isprase and count in both
                // bars are updated; logged-out users go to login without a toast.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, "VoiceDetail");
                } else {
                    //点赞
                    if (voiceModel.isprase) {
                        //取消点赞
                        supportDel(true, voiceModel.getListenOrAudioId(), "0", null);
                    } else {
                        //点赞
                        supportAdd(true, "0", voiceModel.getListenOrAudioId(), "0", null);
                    }
                }
                break;
            case R.id.detail_layout_price:
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, "VoiceDetail");
                } else {
                    // Free lists toggle choose mode; paid lists go to checkout.
                    if (voiceModel.freeToAddCart()) {//免费
                        if (!hasItemToDown()) {//询问是否存在可下载音频
                            showToast("\u5f53\u524d\u65e0\u53ef\u4e0b\u8f7d\u97f3\u9891");
                        } else {
                            // Leaving choose mode clears each chosen entry's flag before emptying
                            // the list so no row stays checked, then resets the bar and the label
                            // to zero.
                            if (downAdapter.isShowChoose()) {//点击取消上面布局
                                for (int i = 0; i < chooseAudioList.size(); i++) {//清除选中状态
                                    chooseAudioList.get(i).isAddChoose = false;
                                }
                                chooseAudioList.clear();
                                downAdapter.setShowChoose(false);
                                // This reset uses a fixed two-decimal format for zero rather than
                                // AudioUtils.
                                text_downsize.setText(String.format("\u5df2\u9009\u62e9%s\u6761\uff0c\u5171%.02fM", 0, 0f));
                                fragment_layout_down.setVisibility(View.GONE);
                                detail_price.setText("\u6279\u91cf\u4e0b\u8f7d");
                                detail_price2.setText("\u6279\u91cf\u4e0b\u8f7d");
                                detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
                                detail_price2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
                            } else {
                                // Entering choose mode always starts with nothing selected and the
                                // unchecked icon.
                                selectAll = false;
                                img_check.setImageResource(R.mipmap.my_cancel);
                                downAdapter.setShowChoose(true);
                                fragment_layout_down.setVisibility(View.VISIBLE);
                                detail_price.setText("\u53d6\u6d88\u4e0b\u8f7d");
                                detail_price2.setText("\u53d6\u6d88\u4e0b\u8f7d");
                                detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_close, 0, 0, 0);
                                detail_price2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_close, 0, 0, 0);
                            }
                        }
                    } else {//收费
                        // Checkout payload: a one-item JSON goods list with type "3", the cart
                        // price and the list title for display.
                        Bundle bundle = new Bundle();
                        List<GoodMessageModel> modelList = new ArrayList<>();
                        GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getListenOrAudioId(), "3");
                        modelList.add(goodMessageModel);
                        String goodlist = new Gson().toJson(modelList);//商品列表
                        bundle.putString("goodlist", goodlist);
                        bundle.putFloat("paymoney", voiceModel.getPriceInCart());
                        bundle.putString("actFrom", "1");//默认值为1（1代表从 购物车结算  2 代表直接购买
                        bundle.putString("fromTag", "voice");
                        bundle.putString("bookName", "\u53ef\u542c\u58f0\u5ea6\uff1a" + voiceModel.getShowTitle());
                        SettlementActivity.goPage(mContext, bundle);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_check:
                // After clearing, chooseSize is 0, so the loop adds nothing and the label shows a
                // zero count and zero bytes.
                if (selectAll) {//已经全选，取消全选
                    selectAll = false;
                    img_check.setImageResource(R.mipmap.my_cancel);
                    chooseAudioList.clear();
                    if (Util.isNotEmpty(voiceModel.courseList)) {
                        for (int i = 0; i < voiceModel.courseList.size(); i++) {
                            voiceModel.courseList.get(i).isAddChoose = false;
                        }
                    }
                    downAdapter.notifyDataSetChanged();
                    int chooseSize = chooseAudioList.size();
                    long totalAudioSize = 0;
                    for (int i = 0; i < chooseSize; i++) {
                        totalAudioSize += chooseAudioList.get(i).getAudioSize();
                    }
                    text_downsize.setText(String.format("\u5df2\u9009\u62e9%s\u6761\uff0c\u5171%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
                } else {//执行全选
                    selectAll = true;
                    img_check.setImageResource(R.mipmap.voice_select);
                    // Select-all rebuilds chooseAudioList from scratch with every non-null entry
                    // not yet downloaded; with no entries, only the flag and icon change.
                    if (Util.isNotEmpty(voiceModel.courseList)) {
                        chooseAudioList.clear();
                        for (int i = 0; i < voiceModel.courseList.size(); i++) {
                            Audio temp = voiceModel.courseList.get(i);
                            if (temp != null) {
                                if (temp.downState != 2) {//未下载完成
                                    temp.isAddChoose = true;
                                    chooseAudioList.add(temp);
                                }
                            }
                        }
                        downAdapter.notifyDataSetChanged();
                        int chooseSize = chooseAudioList.size();
                        long totalAudioSize = 0;
                        for (int i = 0; i < chooseSize; i++) {
                            totalAudioSize += chooseAudioList.get(i).getAudioSize();
                        }
                        text_downsize.setText(String.format("\u5df2\u9009\u62e9%s\u6761\uff0c\u5171%sM", chooseSize, AudioUtils.formatAudioSizeByB(totalAudioSize)));
                    }
                }
                break;
            case R.id.img_share:
                if (voiceModel == null) {
                    showToast("\u5206\u4eab\u5931\u8d25:\u65e0\u5206\u4eab\u5185\u5bb9");
                } else {
                    Bundle args = new Bundle();
                    // The list share uses type "3", the list ID as relation and an empty audio ID,
                    // unlike the per-entry share.
                    args.putString("shareTitle", "\u53ef\u542c\u58f0\u5ea6\uff1a" + voiceModel.getShowTitle());
                    args.putString("shareSummary", voiceModel.getShowSummary());
                    args.putString("shareImage", voiceModel.getThumb());
                    args.putString("shareUrl", Http.HTTP_URL + "shareVoice/voiceId/" + voiceModel.getListenOrAudioId() + "?state=2");
                    args.putString("relationId", voiceModel.getListenOrAudioId());
                    args.putString("relationType", "3");
                    args.putString("audioId", "");
                    ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "VoiceDetail");
                }
                break;
            case R.id.net_retry:
                getData(voiceId);
                break;
            case R.id.text_download:
                // Each chosen entry starts downloading, then the selection and the bar are reset
                // the same way as when choose mode is cancelled.
                if (Util.isEmpty(chooseAudioList)) {
                    showToast("\u8bf7\u9009\u62e9\u60a8\u8981\u4e0b\u8f7d\u7684\u97f3\u9891");
                } else {
                    for (int i = 0; i < chooseAudioList.size(); i++) {
                        Audio viewModel = chooseAudioList.get(i);
                        startDownLoad(viewModel);
                    }
                    // Flags are cleared in a second pass over the same list, after all downloads
                    // have been started.
                    for (int i = 0; i < chooseAudioList.size(); i++) {
                        chooseAudioList.get(i).isAddChoose = false;
                    }
                    downAdapter.setShowChoose(false);
                    chooseAudioList.clear();
                    text_downsize.setText(String.format("\u5df2\u9009\u62e9%s\u6761\uff0c\u5171%.02fM", 0, 0f));
                    fragment_layout_down.setVisibility(View.GONE);
                    detail_price.setText("\u6279\u91cf\u4e0b\u8f7d");
                    detail_price2.setText("\u6279\u91cf\u4e0b\u8f7d");
                    detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
                    detail_price2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
                }
                break;
        }
    }

    /**
     * The start and finish callbacks both report the entry through saveDownMsg; progress reaches
     * the list only through the RxBus events handled in subscribeEvents.
     */
    private void startDownLoad(final Audio viewModel) {
        DownloadManager.getInstance().startDownloadWithActivity(mContext, viewModel, new DownloadCallback(viewModel) {
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                super.onLoading(total, current, isDownloading);
                LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LogUtil.e("down onFinished");
                new GetAudioApi().saveDownMsg(mContext, viewModel);
            }

            @Override
            public void onStarted() {
                super.onStarted();
                LogUtil.w("down onStart");
                new GetAudioApi().saveDownMsg(mContext, viewModel);
            }
        });

    }

    /**
     * Posts a praise entry. When change is true it updates the list header; when false it updates
     * only the given audio, which is why callers pass null audio with change true.
     */
    private void supportAdd(final boolean change, String logType, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);//0 点赞 1收藏
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        new GetApiUtil().post(mContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {

            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("\u6536\u85cf\u6210\u529f");
                // Example: praseNum 12 becomes 13, and both bars show the new count through
                // getShowPraseNum.
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_selected, 0, 0, 0);
                    detail_hits2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_selected, 0, 0, 0);
                    voiceModel.isprase = true;
                    voiceModel.praseNum += 1;
                    detail_hits.setText(voiceModel.getShowPraseNum());
                    detail_hits2.setText(voiceModel.getShowPraseNum());
                } else {
                    audio.isprase = true;
                }
            }
        });
    }

    /**
     * Mirror of supportAdd with logType fixed at "0"; on success the header count drops by one or
     * the audio's flag clears.
     */
    private void supportDel(final boolean change, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", "0");//0 点赞 1收藏
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        new GetApiUtil().post(mContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {

            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_default, 0, 0, 0);
                    detail_hits2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_default, 0, 0, 0);
                    voiceModel.isprase = false;
                    voiceModel.praseNum -= 1;
                    detail_hits.setText(voiceModel.getShowPraseNum());
                    detail_hits2.setText(voiceModel.getShowPraseNum());
                } else {
                    audio.isprase = false;
                }
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        super.subscribeEvents();
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                LogUtil.i("TopList play " + playChannel + " TAG:" + TAG);
                // Events that arrive before a load, with an empty list, or while the activity is
                // finishing are ignored.
                if (!isFinishing() && Util.isNotEmpty(voiceModel) && Util.isNotEmpty(voiceModel.courseList)) {
                    if (o instanceof DownloadEvent) {//下载事件
                        DownloadEvent event = (DownloadEvent) o;
                        Audio downAudio = event.curAudio;
                        for (int i = 0; i < voiceModel.courseList.size(); i++) {
                            // Only the first entry with the same audio ID is updated, then the
                            // loop stops.
                            if (downAudio.getAudioId() == (voiceModel.courseList.get(i).getAudioId())) {
                                voiceModel.courseList.get(i).downState = downAudio.downState;
                                voiceModel.courseList.get(i).downProgress = downAudio.downProgress;
                                voiceModel.courseList.get(i).setAudioSize(downAudio.getAudioSize());
                                break;
                            }
                        }
                        downAdapter.notifyDataSetChanged();
                    } else if (o instanceof DownloadSuccessEvent) {//下载成功事件
                        DownloadSuccessEvent event = (DownloadSuccessEvent) o;
                        Audio downAudio = event.curAudio;
                        //更新本地数据
                        for (int i = 0; i < voiceModel.courseList.size(); i++) {
                            if (downAudio.getAudioId() == voiceModel.courseList.get(i).getAudioId()) {
                                voiceModel.courseList.get(i).downState = downAudio.downState;
                                voiceModel.courseList.get(i).downProgress = downAudio.downProgress;
                                voiceModel.courseList.get(i).setAudioSize(downAudio.getAudioSize());
                                break;
                            }
                        }
                        downAdapter.notifyDataSetChanged();
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }
}
