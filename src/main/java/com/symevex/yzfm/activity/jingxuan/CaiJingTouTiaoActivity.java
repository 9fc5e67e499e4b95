/*
 * Shows a list of audio headline items fetched from the server, lets the user play an item, open a
 * per-row menu (download, draft, like, share), and switch into a multi-select download mode. On
 * each resume the screen rebuilds its state and posts message 1 to queryHandler; that reads stored
 * PlayInfo rows, keeps the "local" ones in freeList, and only then calls getTopList, so rows can
 * be marked as already downloaded when they are bound. Rows talk back to the activity through
 * handler messages: 5 and 6 add or remove a selection, and 1 opens the share dialog. isDownload,
 * isShow and moreList are shared by the touch listeners, the adapter rows and the click handler.
 * After a download succeeds, addDown reports it to the server and leaves download mode.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.DraftActivity;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.DownLoadAdapter;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CaiJingTouTiaoBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.ListenHistory;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.TouTiaoTagsBean;
import com.symevex.yzfm.bean.table.TableIco;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.interf.DownLoadMusicCallBackValue;
import com.symevex.yzfm.service.DownLoadMusiceService;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.service.PlayTouTiaoService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.PDRefreshLayout;
import com.symevex.yzfm.view.PDRefreshListener;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_caijingtt_layout)
public class CaiJingTouTiaoActivity extends BaseActivity implements OnPlayerEventListener, DownLoadMusicCallBackValue {
    @ViewInject(R.id.caijingtt_recycle_view)
    RecyclerView caijingtt_recycle_view;
    View view;
    /**
     * Stays at 1 in all the code here; load-more widens pageSize instead of moving to the next
     * page.
     */
    int page = 1;
    /**
     * Grows by 10 on each load-more and is never reset, so a later pull-to-refresh fetches the
     * same widened range.
     */
    int pageSize = 10;
    /**
     * Read from preferences in onResume; the like button sends a logged-out user to LoginActivity
     * instead of calling the server.
     */
    boolean isLogin;
    @ViewInject(R.id.main_layout)
    LinearLayout main_layout;
    @ViewInject(R.id.finance_download)
    ImageView finance_download;
    /**
     * Listening history used to show the played percentage on each row; it is filled
     * asynchronously, so rows bound before the history arrives show no percentage.
     */
    ArrayList<ListenHistory.DataBean> listenList;
    @ViewInject(R.id.downlaod_txt)
    TextView downlaod_txt;
    int downLoadCount;
    @ViewInject(R.id.tips_layout)
    RelativeLayout tips_layout;
    @ViewInject(R.id.tips)
    TextView tips;
    /**
     * Every stored PlayInfo row from the last local query; it is cleared whenever download mode is
     * toggled, before the query runs again.
     */
    List<PlayInfo> list;
    @ViewInject(R.id.refresh)
    PDRefreshLayout refresh;
    /**
     * True while rows show checkboxes instead of the more button; it is copied into
     * downLoadAdapter.isDownload whenever it changes, because the adapter keeps its own copy.
     */
    boolean isDownload = false;
    /**
     * Stored records of type "local"; a list row whose audio id matches one of them gets the
     * finished icon and is treated as already downloaded. The queryHandler appends to it, and
     * onResume replaces it with a new empty list.
     */
    ArrayList<PlayInfo> freeList;
    ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
    /**
     * Created anew in each onResume; the refresh callbacks toggle its stackFromEnd flag.
     */
    LinearLayoutManager ms;
    /**
     * Keeps the divider from being added again on each onResume, which would stack one more
     * decoration per resume.
     */
    boolean dividerAdded = false;
    /**
     * Items picked in download mode: message 5 adds one, message 6 removes one, and the
     * to_download button starts a download for each.
     */
    ArrayList<PlayInfo> downloadList;
    /**
     * Two fixed decimals for the megabyte total, e.g. 7.5 is shown as "7.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Recreated after every successful list fetch and null until the first one. The touch handlers
     * reach it only while isShow is true, and isShow can be set only from a row that this adapter
     * has bound.
     */
    DownLoadAdapter<TableIco> downLoadAdapter;
    /**
     * Backing list of the adapter. It is cleared and refilled on each fetch and passed to
     * addPlayList, so a row's position equals its index in the play list.
     */
    ArrayList<TableIco> dataBeanArrayList;
    ArrayList<TouTiaoTagsBean.DataBean> tagList;
    DownloadManager downloadManager;
    /**
     * True while a row's more menu is open; the next tap on a row, on the list or on the screen
     * closes every menu instead of acting.
     */
    boolean isShow = false;
    /**
     * Each tap on a row's more button appends that row's menu layout, so the same view can be
     * listed more than once; closing hides every entry.
     */
    ArrayList<LinearLayout> moreList = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Matched in onActivityResult, where a denied result finishes this screen.
     */
    private static final int REQUEST_PERMISSION = 4; //系统权限管理页面的参数
    //需要申请的运行时权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(CaiJingTouTiaoActivity.this, R.layout.item_caijing_list_view, null);
    }

    /**
     * Message 1 loads the local records first and then fetches the list, so the local set is
     * already known when rows are bound.
     */
    Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    list = db.selector(PlayInfo.class).findAll();
                    if (list != null) {
                        for (PlayInfo tableIco : list) {
                            if (tableIco.getType().equalsIgnoreCase("local")) {
                                freeList.add(tableIco);
                            }
                        }
                    }
                    // Runs even when the table returned nothing, so the list still loads with no
                    // rows marked as local.
                    getTopList();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Running total in megabytes for the current selection, built from the byte counts. For a
     * 5,242,880-byte file 5.0 is added; removing the item subtracts the same amount.
     */
    double size = 0;
    /**
     * Receives messages posted by adapter rows: 5 and 6 carry a PlayInfo for selecting or
     * unselecting it in download mode, and 1 carries the TableIco to share.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                PlayInfo tableIco = (PlayInfo) msg.obj;
                tableIco.setTags(tableIco.getTags());
                tableIco.setAnchorId(tableIco.getAnchorId());
                downloadList.add(tableIco);
                // Long.parseLong throws NumberFormatException on a non-numeric audioSize, and the
                // exception leaves handleMessage before the list or the label changes.
                size += Long.parseLong(tableIco.getAudioSize()) / 1048576.0;
                // For two selected items totalling 7.5 MB the label shows a count of 2 and
                // "7.50M".
                tips.setText("已选" + "择" + downloadList.size() + "条，共" + decimalFormat.format(size) + "M");
            } else if (msg.what == 6) {
                PlayInfo tableIco = (PlayInfo) msg.obj;
                downloadList.remove(tableIco);
                size -= Long.parseLong(tableIco.getAudioSize()) / 1048576.0;
                tips.setText("已选" + "择" + downloadList.size() + "条，共" + decimalFormat.format(size) + "M");
            }
            // Opens the share dialog for the row's item; of the dialog callbacks only sendShare
            // does anything here.
            if (msg.what == 1) {
                final TableIco dataBean = (TableIco) msg.obj;
                ShareFragment fragment = new ShareFragment();
                fragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    @Override
                    public void sendShare(int type) {
                        // Types 1 to 4 pick WeChat, WeChat Moments, QQ and Sina Weibo; any other
                        // type shares nothing.
                        switch (type) {
                            case 1:
                                share(SHARE_MEDIA.WEIXIN, dataBean);
                                break;
                            case 2:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE, dataBean);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QQ, dataBean);
                                break;
                            case 4:
                                share(SHARE_MEDIA.SINA, dataBean);
                                break;
                        }
                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }
                });
                fragment.show(getSupportFragmentManager(), "MyDialogment");
            }
        }
    };
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SHARE_MEDIA shareMedia = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                ToastUtil.makeText(CaiJingTouTiaoActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                ToastUtil.makeText(CaiJingTouTiaoActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                ToastUtil.makeText(CaiJingTouTiaoActivity.this, "分享取消");
            }
        }
    };

    /**
     * Rebuilds all lists, the layout manager, the permission checker and the listeners on every
     * resume, so returning from another screen reloads history, the local set and the list, and
     * empties the current selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tagList = new ArrayList<>();
        downloadManager = DownloadManager.getInstance(CaiJingTouTiaoActivity.this);
        isLogin = SPUtils.getBoolean("login", false);
        // Registers this activity for player events such as onPublish and onChange.
        getPlayService().setOnPlayEventListener(this);
        dataBeanArrayList = new ArrayList<>();
        downloadList = new ArrayList<>();
        mPermissionsChecker = new PermissionsChecker(this);
        // Vertical scrolling is switched off on the list itself; the refresh callbacks below
        // toggle stackFromEnd on this manager.
        ms = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        refresh.setHeadHeight(300);
        refresh.setFootHeight(150);
        freeList = new ArrayList<>();
        // History is requested separately and in parallel with the list, so the two responses can
        // arrive in either order.
        getTingShuList();
        refresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                ms.setStackFromEnd(false);
                // Refetches with the current pageSize, so after load-mores the refresh reloads all
                // rows shown so far.
                getTopList();
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // With page fixed at 1, the first load-more changes the request from 10 items to
                // 20 and the next to 30, each time refetching from the top.
                pageSize += 10;
                getTopList();
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
                // After a refresh the list lays out from the top again.
                ms.setStackFromEnd(false);
            }

            @Override
            public void onFinishLoadMore() {
                super.onFinishLoadMore();
                // After a load-more the list stacks from its end, so the newly appended rows are
                // the ones in view.
                ms.setStackFromEnd(true);
            }
        });
        caijingtt_recycle_view.setLayoutManager(ms);
        // Starts the local-record query, which in turn calls getTopList.
        queryHandler.sendEmptyMessage(1);
        if (!dividerAdded) {
            dividerAdded = true;
            caijingtt_recycle_view.addItemDecoration(new RecyclerViewDivider(CaiJingTouTiaoActivity.this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
        }
        // Lifting a finger on the main layout closes any open row menus; returning true consumes
        // every touch here, so nothing beneath receives it.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isShow) {
                        isShow = false;
                        if (moreList.size() > 0) {
                            for (LinearLayout layout : moreList) {
                                layout.setVisibility(View.GONE);
                            }
                        }
                        downLoadAdapter.notifyDataSetChanged();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                return true;
            }
        });
        // Same closing rule as for the main layout, for touches that land on the list.
        caijingtt_recycle_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isShow) {
                        isShow = false;
                        if (moreList.size() > 0) {
                            for (LinearLayout layout : moreList) {
                                layout.setVisibility(View.GONE);
                            }
                        }
                        downLoadAdapter.notifyDataSetChanged();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                return true;
            }
        });
    }

    /**
     * Converts each list item with toPlayInfo and makes the result the player's shared static
     * list, keeping the same order as the adapter so a tapped position plays that row.
     */
    public void addPlayList(ArrayList<TableIco> dataBeanArrayList) {
        ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
        for (TableIco topsBean : dataBeanArrayList) {
            playInfoArrayList.add(toPlayInfo(topsBean));
        }
        // The old list is emptied before the field is replaced, so code still holding the old
        // reference sees it empty instead of stale.
        if (PlayService.mMusicList != null)
            PlayService.mMusicList.clear();
        PlayService.mMusicList = playInfoArrayList;
    }

    /**
     * Maps a server item onto a player entry: audioId becomes relationId, columnId becomes catId,
     * topId becomes anchorId, and the thumbnail is used both as cover and as album.
     */
    private PlayInfo toPlayInfo(TableIco topsBean) {
        PlayInfo playInfo = new PlayInfo();
        playInfo.setRelationId(topsBean.getAudioId());
        playInfo.setCatId(topsBean.getColumnId());
        playInfo.setAnchorId(topsBean.getTopId());
        playInfo.setContent(topsBean.getAudioContent());
        playInfo.setTitle(topsBean.getAudioName());
        playInfo.setCoverPath(topsBean.getThumbnail());
        // A fresh entry with no type is marked "online"; only stored records carry "local".
        if (playInfo.getType() == null) {
            playInfo.setType("online");
        }
        playInfo.setArtist("");
        playInfo.setAlbum(topsBean.getThumbnail());
        playInfo.setPath(topsBean.getAudioSource());
        playInfo.setAddTime(topsBean.getAddTime());
        playInfo.setEditTime(topsBean.getEditTime());
        playInfo.setAudioSize(topsBean.getAudioSize());
        // audioLong is in seconds and duration in milliseconds, e.g. "125" becomes 125000; a
        // non-numeric audioLong throws NumberFormatException.
        playInfo.setDuration(Integer.parseInt(topsBean.getAudioLong()) * 1000);
        return playInfo;
    }

    /**
     * 获取历史播放
     */
    public void getTingShuList() {
        // The list is replaced before the request, so until the response arrives rows show no
        // played percentage.
        listenList = new ArrayList<ListenHistory.DataBean>();
        // Sends page and pageSize as strings, using the same page range that the list fetch uses.
        YzfmHttpNetWork.history(CaiJingTouTiaoActivity.this, page + "", pageSize + "", new MyBaseProgressCallbackImpl<ListenHistory>() {
            @Override
            public void onSuccess(ListenHistory result) {
                super.onSuccess(result);
                // A null result or null data leaves the history empty, and no percentage is shown.
                if (result != null) {
                    if (result.getData() != null) {
                        if (listenList != null)
                            listenList.clear();
                        listenList.addAll(result.getData());
                    }
                }
            }
        });
    }

    /**
     * 获取头条列表信息
     */
    public void getTopList() {
        // Empties this field's list at the start of each fetch; it is not filled again here.
        if (playInfoArrayList != null)
            playInfoArrayList.clear();
        // Passes pageSize before page, the reverse of the history call.
        YzfmHttpNetWork.getTopList(CaiJingTouTiaoActivity.this, pageSize, page,
                new MyBaseProgressCallbackImpl<CaiJingTouTiaoBean>() {
                    @Override
                    public void onSuccess(CaiJingTouTiaoBean result) {
                        super.onSuccess(result);
                        // Stops the pull-to-refresh spinner on success only, since this is the
                        // only callback overridden here.
                        refresh.setRefreshing(false);
                        // An empty result keeps the previous rows and adapter on screen.
                        if (result != null && result.getData().size() > 0) {
                            if (dataBeanArrayList != null)
                                dataBeanArrayList.clear();
                            dataBeanArrayList.addAll(result.getData());
                            // A new adapter is built on every fetch with the current isDownload
                            // value and the handler that rows post their messages to.
                            downLoadAdapter = new DownLoadAdapter<TableIco>(CaiJingTouTiaoActivity.this,
                                    R.layout.item_caijing_list_view, dataBeanArrayList, handler, isDownload) {
                                @Override
                                protected void convert(BaseViewHolder holder, final TableIco dataBean, final int position) {
                                    TextView toutiao_name = holder.getView(R.id.toutiao_name);
                                    TextView toutiao_column = holder.getView(R.id.toutiao_column);
                                    TextView toutiao_time = holder.getView(R.id.toutiao_time);
                                    TextView toutiao_type = holder.getView(R.id.toutiao_type);
                                    final TextView tv_progress = holder.getView(R.id.tv_progress);
                                    ImageView finish_icon = holder.getView(R.id.finish_icon);
                                    ImageView toutiao_more = holder.getView(R.id.toutiao_more);
                                    final LinearLayout more_layout = holder.getView(R.id.more_layout);
                                    ImageView voice_download = holder.getView(R.id.voice_download);
                                    ImageView voice_draft = holder.getView(R.id.voice_draft);
                                    ImageView voice_like = holder.getView(R.id.voice_like);
                                    ImageView voice_share = holder.getView(R.id.voice_share);
                                    TextView percent_txt = holder.getView(R.id.percent_txt);
                                    RelativeLayout item_layout = holder.getView(R.id.item_layout);
                                    ImageView item_check = holder.getView(R.id.item_check);
                                    toutiao_time.setTag(dataBean.getAudioId());
                                    String type = "online";
                                    // Rows are recycled, so the icon is reset here and shown again
                                    // only when a local record matches.
                                    finish_icon.setVisibility(View.GONE);
                                    // The type becomes "local" once any local record has the same
                                    // audio id; the tag written here is read by the download-mode
                                    // check further down in this same bind, before it is replaced
                                    // with the audio id.
                                    if (freeList.size() > 0) {
                                        for (PlayInfo tableIco : freeList) {
                                            if (tableIco.getType().equalsIgnoreCase("local")) {
                                                if (tableIco.getRelationId().equalsIgnoreCase(dataBean.getAudioId())) {
                                                    finish_icon.setVisibility(View.VISIBLE);
                                                    type = "local";
                                                    toutiao_name.setTag(type);
                                                } else {
                                                    toutiao_name.setTag(type);
                                                }
                                            } else {
                                                toutiao_name.setTag(type);
                                            }
                                        }
                                    }
                                    percent_txt.setVisibility(View.GONE);
                                    // Percentage is playLong over audioLong, e.g. 30 of 120
                                    // seconds gives "25%". A result of "0%" is left hidden.
                                    for (ListenHistory.DataBean history : listenList) {
                                        if (history.getAudioId().equalsIgnoreCase(dataBean.getAudioId())) {
                                            String percent = percent(Integer.parseInt(history.getPlayLong()), Integer.parseInt(history.getAudioLong()));
                                            if (!percent.equalsIgnoreCase("0%")) {
                                                percent_txt.setText("已播" + percent);
                                                percent_txt.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    // The listener below needs a final copy of the local-or-online
                                    // decision made for this row.
                                    final String finalType = type;
                                    voice_download.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (finalType.equalsIgnoreCase("local")) {
                                                ToastUtil.makeText(CaiJingTouTiaoActivity.this, "本地音频，无需下载");
                                            } else {
                                                // Only this row's item is converted, so the shared
                                                // play list is left as it is.
                                                PlayInfo playInfo = toPlayInfo(dataBean);
                                                // Tags are joined with a leading "#" each, e.g. tags
                                                // A and B give "#A#B". With no tags the local tag is
                                                // never set.
                                                StringBuffer localTag = new StringBuffer();
                                                if (dataBean.getTags() != null) {
                                                    for (int i = 0; i < dataBean.getTags().size(); i++) {
                                                        localTag.append("#" + dataBean.getTags().get(i).getTagName());
                                                        playInfo.setLacalTag(localTag.toString());
                                                    }
                                                }
                                                playInfo.setTags(dataBean.getTags());
                                                playInfo.setAnchorId(dataBean.getTopId());
                                                // Each request gets its own DownLoadMusiceService
                                                // task.
                                                download(playInfo);
                                            }
                                            more_layout.setVisibility(View.GONE);
                                        }
                                    });
                                    // Opens the draft screen with the audio id, the column id as
                                    // relation type and topId as relation id.
                                    voice_draft.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(CaiJingTouTiaoActivity.this, DraftActivity.class);
                                            intent.putExtra("audioId", dataBean.getAudioId());
                                            intent.putExtra("relationType", dataBean.getColumnId());
                                            intent.putExtra("relationId", dataBean.getTopId());
                                            startActivity(intent);
                                            more_layout.setVisibility(View.GONE);
                                        }
                                    });
                                    // Like toggles on the server by the item's isprase flag; both
                                    // calls refetch the whole list afterwards, which redraws the
                                    // row with its new state.
                                    voice_like.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isLogin == false) {
                                                startActivity(new Intent(CaiJingTouTiaoActivity.this, LoginActivity.class));
                                            } else {
                                                if (!dataBean.getIsprase().equalsIgnoreCase("true")) {
                                                    doGood(dataBean.getTopId(), dataBean.getAudioId());
                                                } else {
                                                    cancelGood(dataBean.getTopId(), dataBean.getAudioId());
                                                }
                                                more_layout.setVisibility(View.GONE);
                                            }

                                        }
                                    });
                                    // The share dialog is opened through the handler, with this
                                    // row's item as the message object.
                                    voice_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            more_layout.setVisibility(View.GONE);
                                            handler.sendMessage(handler.obtainMessage(1, dataBean));
                                        }
                                    });
                                    // In download mode, rows already stored locally lose their
                                    // checkbox and are disabled; the rest show an unselected
                                    // checkbox.
                                    if (isDownload) {
                                        if (freeList.size() > 0) {
                                            try {
                                                // The LIKE pattern matches any stored relationId
                                                // that contains this audio id; any error is printed
                                                // and the row keeps whatever checkbox state it had.
                                                PlayInfo playInfo = db.selector(PlayInfo.class).where("relationId", "like", "%" + dataBean.getAudioId() + "%").findFirst();
                                                if (playInfo != null && toutiao_name.getTag().equals("local")) {
                                                    item_check.setVisibility(View.GONE);
                                                    item_layout.setEnabled(false);
                                                } else {
                                                    item_check.setImageResource(R.mipmap.radio_unselect_icon);
                                                    item_check.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            item_check.setImageResource(R.mipmap.radio_unselect_icon);
                                            item_check.setVisibility(View.VISIBLE);
                                        }
                                        // Selection state is kept in item_check's tag: "0" means
                                        // unselected and selecting posts message 5; any other
                                        // value unselects and posts message 6. Each post carries a
                                        // freshly converted PlayInfo.
                                        item_layout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PlayInfo playInfo = toPlayInfo(dataBean);
                                                StringBuffer localTag = new StringBuffer();
                                                if (dataBean.getTags() != null) {
                                                    for (int i = 0; i < dataBean.getTags().size(); i++) {
                                                        localTag.append("#" + dataBean.getTags().get(i).getTagName());
                                                        playInfo.setLacalTag(localTag.toString());
                                                    }
                                                }
                                                playInfo.setTags(dataBean.getTags());
                                                playInfo.setAnchorId(dataBean.getTopId());
                                                if (item_check.getTag().equals("0")) {
                                                    item_check.setTag("1");
                                                    item_check.setImageResource(R.mipmap.radio_select_icon);
                                                    handler.sendMessage(handler.obtainMessage(5, playInfo));
                                                } else {
                                                    item_check.setTag("0");
                                                    item_check.setImageResource(R.mipmap.radio_unselect_icon);
                                                    handler.sendMessage(handler.obtainMessage(6, playInfo));

                                                }
                                            }
                                        });
                                        // The more menu is hidden in download mode, so only
                                        // selection is possible there.
                                        toutiao_more.setVisibility(View.GONE);
                                    } else {
                                        item_check.setVisibility(View.GONE);
                                    }
                                    // If no menu is open, this row's menu opens; otherwise the tap
                                    // closes every menu, including this one, so it takes a second
                                    // tap to open a different row's menu.
                                    toutiao_more.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            moreList.add(more_layout);
                                            if (!isShow) {
                                                isShow = true;
                                                more_layout.setVisibility(View.VISIBLE);
                                            } else {
                                                if (moreList.size() > 0) {
                                                    for (LinearLayout linearLayout : moreList) {
                                                        linearLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                                notifyDataSetChanged();
                                                isShow = false;
                                                more_layout.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    // The playing item matches on relationId and on title,
                                    // ignoring case; it is drawn gold and other rows grey. When
                                    // nothing is playing the text colour is left as it was.
                                    if (isPlaying == true) {
                                        PlayInfo playInfo = getPlayService().getPlayingMusic();
                                        if (playInfo != null) {
                                            if (TextUtils.equals(playInfo.getRelationId(), dataBean.getAudioId()) && playInfo.getTitle().equalsIgnoreCase(dataBean.getAudioName())) {
                                                toutiao_name.setTextColor(Color.parseColor("#d8b66c"));
                                            } else {
                                                toutiao_name.setTextColor(Color.parseColor("#777777"));
                                            }
                                        }
                                    }
                                    tv_progress.setTag("0");
                                    // Replaces the local/online tag used above with the audio id
                                    // once the checks are done.
                                    toutiao_name.setTag(dataBean.getAudioId());
                                    toutiao_name.setText(dataBean.getAudioName());
                                    toutiao_column.setText(dataBean.getColumnId());
                                    toutiao_time.setText(dataBean.getAudioLong());
                                    toutiao_type.setText("");
                                    if (dataBean.getTags() != null) {
                                        for (PlayInfo.Tags tags : dataBean.getTags()) {
                                            toutiao_type.append(tags.getTagName() + " ");
                                        }
                                    }
                                    toutiao_name.setText(dataBean.getAudioName());
                                    // Column codes 0 to 3 get fixed labels; any other code keeps
                                    // the raw id set above.
                                    if (dataBean.getColumnId().equalsIgnoreCase("0")) {
                                        toutiao_column.setText("音频");
                                    }
                                    if (dataBean.getColumnId().equalsIgnoreCase("1")) {
                                        toutiao_column.setText("头条");
                                    }
                                    if (dataBean.getColumnId().equalsIgnoreCase("2")) {
                                        toutiao_column.setText("听书");
                                    }
                                    if (dataBean.getColumnId().equalsIgnoreCase("3")) {
                                        toutiao_column.setText("声度");
                                    }
                                    // Replaces the raw seconds with minutes and seconds, e.g.
                                    // "125" is shown as "02:05".
                                    toutiao_time.setText(duration2Time(Integer.parseInt(dataBean.getAudioLong())));
                                }
                            };
                            caijingtt_recycle_view.setAdapter(downLoadAdapter);
                            // Taps play only outside download mode; when a menu is open, the tap
                            // closes menus instead of playing.
                            downLoadAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, final int position) {
                                    if (!isDownload) {
                                        if (!isShow) {
                                            try {
                                                // Order matters: the play list must be replaced
                                                // before play(position) so the position indexes this
                                                // screen's rows. The entry is then marked as
                                                // playing, the highlight redrawn and the detail
                                                // screen opened. Any exception is printed and the
                                                // remaining steps are skipped.
                                                addPlayList(dataBeanArrayList);
                                                SPUtils.put("isPlay", true);
                                                BaseActivity.getPlayService().play(position);
                                                PlayService.mMusicList.get(BaseActivity.getPlayService().getPlayingPosition()).setPlay(true);
                                                onItemPlay();
                                                Intent intent = new Intent(CaiJingTouTiaoActivity.this, PlayDetailActivity.class);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            isShow = false;
                                            if (moreList.size() > 0) {
                                                for (LinearLayout layout : moreList) {
                                                    layout.setVisibility(View.GONE);
                                                }
                                            }
                                            downLoadAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    return false;
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Touches that reach the activity itself close open row menus by the same rule as the two
     * touch listeners; every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isShow) {
                isShow = false;
                if (moreList.size() > 0) {
                    for (LinearLayout layout : moreList) {
                        layout.setVisibility(View.GONE);
                    }
                }
                downLoadAdapter.notifyDataSetChanged();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        }
        return true;
    }

    /**
     * Adds a like with the user id and nickname, and relationId and key as the item identifiers.
     * Code 100 shows success; any other code shows the server's message. The list is refetched
     * even when the result is null.
     */
    public void doGood(String relationId, String key) {
        YzfmHttpNetWork.supportAdd(CaiJingTouTiaoActivity.this, AppUtils.getUserId(), SPUtils.getString("nickname"),
                "0", "1", relationId, key, new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {
                            if (result.getCode() == 100) {
                                ToastUtil.makeText(CaiJingTouTiaoActivity.this, "点赞成功");
                            } else {
                                ToastUtil.makeText(CaiJingTouTiaoActivity.this, result.getMsg());
                            }
                        }
                        getTopList();
                    }
                });
    }

    /**
     * Mirror of doGood that removes the like, with the same result handling and refetch.
     */
    public void cancelGood(String relationId, String key) {
        YzfmHttpNetWork.supportDel(CaiJingTouTiaoActivity.this, AppUtils.getUserId(), SPUtils.getString("nickname"),
                "0", "1", relationId, key, new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {
                            if (result.getCode() == 100) {
                                ToastUtil.makeText(CaiJingTouTiaoActivity.this, "取消成功");
                            } else {
                                ToastUtil.makeText(CaiJingTouTiaoActivity.this, result.getMsg());
                            }
                        }
                        getTopList();
                    }
                });
    }

    /**
     * Passes the playing position to the adapter, redraws the rows and scrolls to that row.
     */
    public void onItemPlay() {
        downLoadAdapter.updatePlayingPosition(getPlayService());
        downLoadAdapter.notifyDataSetChanged();
        caijingtt_recycle_view.smoothScrollToPosition(getPlayService().getPlayingPosition());
    }

    private void play(final PlayInfo onlineMusic) {
        new PlayTouTiaoService(CaiJingTouTiaoActivity.this, onlineMusic) {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onExecuteSuccess(PlayInfo music) {
                getPlayService().play(music);
            }

            @Override
            public void onExecuteFail(Exception e) {
            }
        }.execute();
    }

    /**
     * 音频时长(秒)转化为 分:秒
     *
     * @param duration
     * @return
     */
    private String duration2Time(int duration) {
        int min = duration / 60;
        int sec = duration - (min * 60);
        return (min < 10 ? "0" + min : "" + min) + ":" +
                (sec < 10 ? "0" + sec : "" + sec);
    }

    /**
     * Negative sizes count as 0. Below 1024 the raw number is returned with no decimals, e.g. 512
     * gives "512". Below 1 MiB the value is in KB, e.g. 1536 gives "1.50". Below 1 GiB it is in
     * MB, e.g. 1572864 gives "1.50". Below 1 TiB it is in GB. Anything larger returns "size: error".
     */
    public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "";
        } else if (size < 1048576) {
            float kbsize = size / 1024f;
            return formater.format(kbsize);
        } else if (size < 1073741824) {
            float mbsize = size / 1024f / 1024f;
            return formater.format(mbsize);
        } else if (size < 1099511627776L) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return formater.format(gbsize);
        } else {
            return "size: error";
        }
    }

    /**
     * This activity, as the DownLoadMusicCallBackValue, is handed to the service along with the
     * item; the overridden download step shows the queued toast, starts the transfer of the item's
     * path, then calls the empty success hook.
     */
    private void download(final PlayInfo playInfo) {
        new DownLoadMusiceService(this, playInfo, this) {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onExecuteSuccess(Void aVoid) {

            }

            @Override
            public void onExecuteFail(Exception e) {
            }

            @Override
            protected void download() {
                ToastUtil.makeText(CaiJingTouTiaoActivity.this, "已加入下载队列");
                download(playInfo.getPath(), playInfo);
                onExecuteSuccess(null);
            }
        }.execute();
    }

    @Override
    public String percent(int progress, int totalProgress) {
        String result = "";// 接受百分比的值
        NumberFormat numberFormat = NumberFormat.getInstance();// 数字格式化对象
        numberFormat.setMaximumFractionDigits(2);// 设置精确到小数点后2位
        result = numberFormat.format((float) progress / (float) totalProgress * 100);// 相除并乘以100再把结果转换为包含%的百分比形式
        return result + "%";
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.top_left_img, R.id.downlaod_layout, R.id.category_txt, R.id.to_download}
    )
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img://返回
                XActivityUtils.getInstance().popActivity(CaiJingTouTiaoActivity.this);
                break;
            case R.id.downlaod_layout://选择下载
                // Leaving download mode restores the label and icon, re-enables refresh and
                // load-more, hides the tips bar and re-runs the local query, so newly downloaded
                // rows get their icon.
                if (isDownload) {
                    downlaod_txt.setText("下载");
                    finance_download.setImageResource(R.mipmap.finance_download);
                    isDownload = false;
                    downLoadAdapter.isDownload = isDownload;
                    downLoadAdapter.notifyDataSetChanged();
                    refresh.setRefreshState(true);
                    refresh.setLoadMoreState(true);
                    tips_layout.setVisibility(View.GONE);
                    if (list != null) {
                        list.clear();
                    }
                    queryHandler.sendEmptyMessage(1);
                } else {
                    // Entering download mode turns off refresh and load-more so the list is not
                    // refetched while items are being picked, then resets the selection and its
                    // size total.
                    downlaod_txt.setText("取消下载");
                    refresh.setRefreshState(false);
                    refresh.setLoadMoreState(false);
                    finance_download.setImageResource(R.mipmap.finance_close);
                    isDownload = true;
                    if (list != null) {
                        list.clear();
                    }
                    downLoadAdapter.isDownload = isDownload;
                    tips.setText("已选择0条，共0M");
                    downLoadAdapter.notifyDataSetChanged();
                    tips_layout.setVisibility(View.VISIBLE);
                    queryHandler.sendEmptyMessage(1);
                    // Clearing here still comes before the re-query, because the posted message
                    // runs only after this click handler returns.
                    downloadList.clear();
                    size = 0;
                }
                break;
            case R.id.category_txt://分类
                // The category screen's static tag filter is emptied before opening it.
                TouTiaoCategoryActivity.tagId = "";
                startActivity(new Intent(CaiJingTouTiaoActivity.this, TouTiaoCategoryActivity.class));
                break;
            case R.id.to_download:
                // One queued toast is shown for the batch, and then one download task is started
                // per selected item.
                if (downloadList.size() > 0) {
                    ToastUtil.makeText(CaiJingTouTiaoActivity.this, "已加入下载队列");
                    for (PlayInfo playInfo : downloadList) {
                        download(playInfo);
                    }
                } else {
                    ToastUtil.makeText(CaiJingTouTiaoActivity.this, "请选择你要下载的文件");
                }
                break;
        }
    }

    /**
     * 权限管理回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the permission request code is handled; a denied result closes this screen.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finish();
                }
                break;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * On Android M and later, shares only when both storage permissions are granted; otherwise it
     * opens the permission screen and this share is dropped, so the user has to choose it again.
     * Older versions share at once.
     */
    public void share(SHARE_MEDIA shareMedia, TableIco tableIco) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // The link carries the audio id, column id and topId; a thumbnail is attached only
                // when the item has one.
                UMWeb web = new UMWeb("http://fm.example/shareAudio/audioId/" + tableIco.getAudioId() + "/type/" + tableIco.getColumnId() + "/rid/" + tableIco.getTopId());
                web.setDescription(tableIco.getSummary());
                if (tableIco.getThumbnail() != null) {
                    web.setThumb(new UMImage(this, tableIco.getThumbnail()));
                }
                web.setTitle(tableIco.getAudioName());//标题
                new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {
            UMWeb web = new UMWeb("http://fm.example/shareAudio/audioId/" + tableIco.getAudioId() + "/type/" + tableIco.getColumnId() + "/rid/" + tableIco.getTopId());
            web.setDescription(tableIco.getSummary());
            if (tableIco.getThumbnail() != null) {
                web.setThumb(new UMImage(this, tableIco.getThumbnail()));
            }
            web.setTitle(tableIco.getAudioName());//标题
            new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }
    }

    /**
     * Outcome of a share: success, failure and cancel each show a short toast, and failures also
     * log the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CaiJingTouTiaoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CaiJingTouTiaoActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CaiJingTouTiaoActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onTimer(long remain) {
    }

    @Override
    public void onList(boolean isOver) {

    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

    private PlayDetailActivity mPlayFragment;

    /**
     * 播放进度更新
     */
    @Override
    public void onPublish(int progress) {
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPublish(progress);
        }
    }

    /**
     * 歌曲改变
     */
    @Override
    public void onChange(final PlayInfo music) {
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onChange(music);
        }
    }

    @Override
    public void sendDownLoadFinish(boolean success, final PlayInfo playInfo) {
        if (!success)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addDown(playInfo.getCatId(), playInfo.getAnchorId(),
                        playInfo.getRelationId(), "100");
            }
        });
    }

    /**
     * Reports a finished download. The success callback clears the selection and, once it is
     * empty, leaves download mode just as the toggle does and reloads the local set. Errors are
     * only logged, and the mode stays as it is.
     */
    public void addDown(String type, String relationId, String keyId, String perCent) {
        YzfmHttpNetWork.downAdd(getApplicationContext(), SPUtils.getString("nickname"), type, relationId, keyId, perCent,
                new MyBaseProgressCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.w("cc", "onSuccess>>>" + result);
                        // Holds the list's lock while it is emptied and checked.
                        synchronized (downloadList) {
                            try {
                                Iterator<PlayInfo> sListIterator = downloadList.iterator();
                                while (sListIterator.hasNext()) {
                                    PlayInfo info = sListIterator.next();
                                    sListIterator.remove();
                                }
                                if (downloadList.size() == 0) {
                                    ToastUtil.makeText(CaiJingTouTiaoActivity.this, "下载成功");
                                    downlaod_txt.setText("下载");
                                    finance_download.setImageResource(R.mipmap.finance_download);
                                    isDownload = false;
                                    downLoadAdapter.isDownload = isDownload;
                                    downLoadAdapter.notifyDataSetChanged();
                                    refresh.setRefreshState(true);
                                    refresh.setLoadMoreState(true);
                                    tips_layout.setVisibility(View.GONE);
                                    list.clear();
                                    queryHandler.sendEmptyMessage(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        Log.w("cc", "onError>>>");
                    }
                });
    }
}
