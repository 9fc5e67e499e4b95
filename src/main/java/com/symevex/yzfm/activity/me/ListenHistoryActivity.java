/*
 * Shows a listening history fetched from the server in a refreshable list, with a mini player bar
 * tied to the shared PlayService. onResume resets the list state and posts to queryHandler, which
 * reads the locally stored tracks into freeList and then calls getTingShuList. Each successful
 * fetch refills dataBeanArrayList and builds a new row adapter. Row actions for delete, share,
 * like, download and draft either go through handler messages or make server calls, and these
 * usually end by reloading the list. Tapping a row copies every row into PlayService.mMusicList
 * through toPlayInfo and plays it by index, and player events come back through the
 * OnPlayerEventListener methods to update the bar.
 */
package com.symevex.yzfm.activity.me;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.DraftActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AddCartBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.ListenHistory;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.fragment.PlayListFragment;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.interf.DownLoadMusicCallBackValue;
import com.symevex.yzfm.service.DownLoadMusiceService;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.PDRefreshLayout;
import com.symevex.yzfm.view.PDRefreshListener;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 * 听曲
 * */
@ContentView(R.layout.activity_listen_history)
public class ListenHistoryActivity extends BaseActivity implements OnPlayerEventListener, DownLoadMusicCallBackValue {
    /**
     * Last non-null track handed to onPlay, which is the one shown in the bottom bar.
     */
    PlayInfo playInfo;
    @ViewInject(R.id.tips)
    RelativeLayout tips;
    @ViewInject(R.id.top_layout)
    LinearLayout top_layout;
    @ViewInject(R.id.refresh)
    PDRefreshLayout refresh;
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;
    @ViewInject(R.id.pb_play_bar)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.album_img)
    ImageView album_img;
    @ViewInject(R.id.album_name)
    TextView album_name;
    @ViewInject(R.id.album_play_pause)
    ImageView album_play_pause;
    @ViewInject(R.id.play_bottom_layout)
    RelativeLayout play_bottom_layout;
    /**
     * Replaced by a new adapter on every successful fetch. onTouchEvent, onItemPlay and the
     * row-click listener all act on whichever adapter is current.
     */
    SingleItemTypeAdapter<ListenHistory.DataBean> singleItemTypeAdapter;
    @ViewInject(R.id.history_listen)
    RecyclerView history_listen;
    @ViewInject(R.id.loaded_finish_txt)
    LinearLayout loaded_finish_txt;
    Transformation transformation;
    /**
     * True while a row's more menu is open. It is shared by all rows, so an open menu changes what
     * the next more-icon click or row click does. Only a more-icon click in a bound row sets it,
     * so whenever it is true an adapter already exists.
     */
    boolean isShow = false;
    /**
     * Created anew in each online onResume. Each fetch clears and refills this same list object,
     * which the adapter, addPlayList and the play-all button all read.
     */
    ArrayList<ListenHistory.DataBean> dataBeanArrayList;
    /**
     * pageIndex stays at 1. Load-more raises pageSize instead, so every request asks for the first
     * page at a growing size, and the reply replaces the whole list.
     */
    int pageIndex = 1;
    int pageSize = 10;
    List<PlayInfo> list;
    /**
     * Message 1 rebuilds the local-track knowledge and then refetches the history. It is posted on
     * resume and after like, unlike and download-record calls.
     */
    Handler queryHandler = new Handler() {
        public void handleMessage(Message m) {
            super.handleMessage(m);
            if (m.what == 1) {
                try {
                    // Reads every stored PlayInfo row through the db selector. A DbException skips
                    // the fetch below.
                    list = db.selector(PlayInfo.class).findAll();
                    if (list != null) {
                        for (PlayInfo plInfo : list) {
                            if (plInfo.getType().equalsIgnoreCase("local")) {
                                // Appends to freeList without clearing it. Only onResume replaces
                                // the list, so a repeated message can list a track twice, and the
                                // row check below still just marks it local.
                                freeList.add(plInfo);
                            }
                        }
                    }
                    // Fetched after freeList is filled, because row binding checks each entry
                    // against freeList to decide whether it is already stored locally.
                    getTingShuList();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    LinearLayoutManager ms;
    /**
     * Every more-icon click adds its row's menu, repeats included, and nothing removes entries.
     * The close paths hide every menu collected here.
     */
    ArrayList<LinearLayout> moreList = new ArrayList<>();
    /**
     * Message 2 carries a history id string and deletes that entry on the server. Message 1
     * carries a row's DataBean and opens the share dialog for it.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message m) {
            super.handleMessage(m);
            if (m.what == 2) {
                // The false flag together with an id is the single-entry form of listenDel;
                // clear_history uses true with an empty id. A result code of 100 counts as success
                // and triggers a refetch.
                YzfmHttpNetWork.listenDel(ListenHistoryActivity.this, false, (String) m.obj, new MyBaseProgressCallbackImpl<AddCartBean>() {
                    @Override
                    public void onSuccess(AddCartBean result) {
                        super.onSuccess(result);
                        if (result != null && result.getCode() == 100) {
                            getTingShuList();
                            ToastUtil.makeText(ListenHistoryActivity.this, "删除成功");
                        } else {
                            ToastUtil.makeText(ListenHistoryActivity.this, "删除失败");
                        }
                    }
                });
            }

            if (m.what == 1) {
                final ListenHistory.DataBean dataBean = (ListenHistory.DataBean) m.obj;
                // Only sendShare does anything. The other CallBackValue methods are left empty for
                // this dialog.
                ShareFragment newFragment = new ShareFragment();
                newFragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    @Override
                    public void sendShare(int type) {
                        // Maps the dialog's choice to a platform: 1 WeChat, 2 WeChat Moments, 3
                        // QQ, 4 Sina Weibo. Any other value shares nothing.
                        if (type == 1) {
                            share(SHARE_MEDIA.WEIXIN, dataBean);
                        }
                        if (type == 2) {
                            share(SHARE_MEDIA.WEIXIN_CIRCLE, dataBean);
                        }
                        if (type == 3) {
                            share(SHARE_MEDIA.QQ, dataBean);
                        }
                        if (type == 4) {
                            share(SHARE_MEDIA.SINA, dataBean);
                        }
                    }
                });
                newFragment.show(getSupportFragmentManager(), "MyDialogment");
            }
        }
    };
    private PermissionsChecker mPermissionsChecker;
    /**
     * Storage read and write permissions, checked in share on API 23 and above before anything is
     * sent.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request code passed to PermissionsActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 4;
    private PlayDetailActivity mPlayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Oval crop applied to the cover image in the bottom bar by onPlay.
        transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(30)
                .oval(true)
                .build();

        mPermissionsChecker = new PermissionsChecker(this);
        // Added once here, while onResume runs on every return to the screen, so the divider is
        // not stacked.
        history_listen.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
    }

    /**
     * Stays null until the first onResume that finds a network. Row binding calls size() on it.
     */
    ArrayList<PlayInfo> freeList;

    @Override
    protected void onResume() {
        super.onResume();
        // With no network, only the offline layout is shown and nothing is loaded. The play bar is
        // still synced below.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            no_wifi_layout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
            top_layout.setVisibility(View.GONE);
        } else {
            // A fresh freeList and dataBeanArrayList on every online resume drop the previous rows
            // and local tracks before queryHandler fills them again.
            freeList = new ArrayList<>();
            no_wifi_layout.setVisibility(View.GONE);
            dataBeanArrayList = new ArrayList<>();
            ms = new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.VERTICAL);
            history_listen.setLayoutManager(ms);
            top_layout.setVisibility(View.VISIBLE);
            refresh.setHeadHeight(300);
            refresh.setFootHeight(150);
            refresh.setRefreshListener(new PDRefreshListener() {
                @Override
                public void onRefresh() {
                    super.onRefresh();
                    // Turns off bottom anchoring set by a finished load-more, so a refreshed list
                    // starts at its top.
                    ms.setStackFromEnd(false);
                    getTingShuList();
                }

                @Override
                public void onLoadMore() {
                    super.onLoadMore();
                    // For example, two load-mores after the first fetch request page 1 with 30
                    // rows.
                    pageSize += 10;
                    getTingShuList();
                }

                @Override
                public void onFinishRefresh() {
                    super.onFinishRefresh();
                    ms.setStackFromEnd(false);
                }

                @Override
                public void onFinishLoadMore() {
                    super.onFinishLoadMore();
                    // Anchors the list to its end after a load-more, so the newly added rows at
                    // the bottom stay in view.
                    ms.setStackFromEnd(true);
                }
            });
            // Starts the chain queryHandler, then freeList, then getTingShuList.
            queryHandler.sendEmptyMessage(1);
        }

        // Syncs the bar with the current track first, then registers for events, so later changes
        // arrive through onChange and the other listener methods.
        onChange(getPlayService().getPlayingMusic());
        getPlayService().setOnPlayEventListener(this);

    }

    public void getTingShuList() {
        // Page index and size are sent as strings. The callback runs on success only, and the
        // other outcomes are left to MyBaseProgressCallbackImpl.
        YzfmHttpNetWork.history(this, "" + pageIndex, "" + pageSize, new MyBaseProgressCallbackImpl<ListenHistory>(this, "") {
            @Override
            public void onSuccess(ListenHistory result) {
                super.onSuccess(result);
                // Stops the refresh spinner on any successful reply, including one with no data.
                refresh.setRefreshing(false);
                if (result != null && result.getData() != null) {
                    top_layout.setVisibility(View.VISIBLE);
                    tips.setVisibility(View.GONE);
                    if (dataBeanArrayList != null) {
                        // Clears and refills the same list instead of replacing it, so references
                        // to dataBeanArrayList keep seeing the current rows.
                        dataBeanArrayList.clear();
                    }
                    dataBeanArrayList.addAll(result.getData());

                    // A new adapter over dataBeanArrayList is built and set on every fetch. Each
                    // row binds its click handlers here with its own DataBean captured.
                    singleItemTypeAdapter = new SingleItemTypeAdapter<ListenHistory.DataBean>(ListenHistoryActivity.this, R.layout.item_caijing_do_good, dataBeanArrayList) {
                        @Override
                        protected void convert(BaseViewHolder holder, final ListenHistory.DataBean dataBean, final int position) {
                            final TextView item_name_txt = holder.getView(R.id.item_name_txt);
                            TextView item_time_txt = holder.getView(R.id.item_time_txt);
                            TextView item_cat_txt = holder.getView(R.id.item_cat_txt);
                            ImageView author_icon = holder.getView(R.id.author_icon);
                            TextView view = holder.getView(R.id.item_type_txt);
                            TextView percent_txt = holder.getView(R.id.percent_txt);
                            percent_txt.setVisibility(View.VISIBLE);

                            final LinearLayout more_layout = holder.getView(R.id.more_layout);
                            ImageView voice_download = holder.getView(R.id.voice_download);
                            ImageView voice_draft = holder.getView(R.id.voice_draft);
                            ImageView voice_like = holder.getView(R.id.voice_like);
                            ImageView voice_share = holder.getView(R.id.voice_share);

                            ImageView more_icon = holder.getView(R.id.more_icon);
                            final ImageView finish_icon = holder.getView(R.id.finish_icon);
                            ImageView my_delete = holder.getView(R.id.my_delete);
                            my_delete.setVisibility(View.VISIBLE);
                            my_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Sends the entry's id, not its audioId, as a string. handler
                                    // deletes it and then refetches.
                                    handler.sendMessage(handler.obtainMessage(2, "" + dataBean.getId()));
                                }
                            });

                            if (dataBean.getAudioName() != null) {
                                item_name_txt.setText(dataBean.getAudioName());
                            } else {
                                item_name_txt.setText("暂无标题");
                            }
                            item_cat_txt.setText("");
                            // Tag names are appended, each followed by a space, so the tags a and
                            // b show as "a b ".
                            if (dataBean.getTags() != null) {
                                for (PlayInfo.Tags tg : dataBean.getTags()) {
                                    item_cat_txt.append(tg.getTagName() + " ");
                                }
                            }
                            // The title colour changes only while isPlaying is set and a current
                            // track exists. Otherwise the row keeps whatever colour it already
                            // had.
                            if (isPlaying) {
                                PlayInfo playInfo = getPlayService().getPlayingMusic();
                                if (playInfo != null) {
                                    // Highlights the row whose audioId matches the playing track's
                                    // relationId, ignoring case, and whose name matches its title.
                                    // Two null titles count as a match.
                                    if (playInfo.getRelationId() != null && playInfo.getRelationId().equalsIgnoreCase(dataBean.getAudioId()) && (playInfo.getTitle() == null ? dataBean.getAudioName() == null : playInfo.getTitle().equalsIgnoreCase(dataBean.getAudioName()))) {
                                        item_name_txt.setTextColor(Color.parseColor("#d8b66c"));
                                    } else {
                                        item_name_txt.setTextColor(Color.parseColor("#777777"));
                                    }
                                }
                            }
                            // The row click reads this tag back to pass the audioId to
                            // PlayDetailActivity.
                            item_name_txt.setTag(dataBean.getAudioId());
                            item_cat_txt.setVisibility(View.VISIBLE);
                            // playLong and audioLong arrive as numeric strings, and a non-numeric
                            // value throws. The label is shown only when the percentage is above
                            // zero.
                            String percent = percent(Integer.parseInt(dataBean.getPlayLong()), Integer.parseInt(dataBean.getAudioLong()));
                            // For example, playLong 45 of audioLong 180 shows "已播 25%". A very
                            // small share such as 1 of 100000 formats to "0%" and hides the label.
                            if (!percent.equalsIgnoreCase("0%")) {
                                percent_txt.setText("已播 " + percent);
                                percent_txt.setVisibility(View.VISIBLE);
                            } else {
                                percent_txt.setVisibility(View.GONE);
                            }
                            // The audio length is treated as seconds and shown as mm:ss.
                            item_time_txt.setText(duration2Time(Integer.parseInt(dataBean.getAudioLong())));
                            Picasso.with(ListenHistoryActivity.this).load(dataBean.getThumbnail()).error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(author_icon);

                            // The first click anywhere opens this row's menu. While any menu is
                            // open, the next click on any row's more icon hides every collected
                            // menu and closes, rather than opening a second one.
                            more_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    moreList.add(more_layout);
                                    if (!isShow) {
                                        isShow = true;
                                        more_layout.setVisibility(View.VISIBLE);
                                    } else {
                                        if (moreList.size() > 0) {
                                            for (LinearLayout layout : moreList) {
                                                layout.setVisibility(View.GONE);
                                            }
                                        }
                                        notifyDataSetChanged();
                                        isShow = false;
                                        more_layout.setVisibility(View.GONE);
                                    }
                                }
                            });


                            // A row counts as local when any local entry in freeList has a
                            // relationId equal to its audioId, ignoring case. The finished icon is
                            // shown only then.
                            String type = "online";
                            finish_icon.setVisibility(View.GONE);
                            if (freeList.size() > 0) {
                                for (PlayInfo pl : freeList) {
                                    if (pl.getType().equalsIgnoreCase("local")) {
                                        if (pl.getRelationId().equalsIgnoreCase(dataBean.getAudioId())) {
                                            type = "local";
                                            finish_icon.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            final String finalType = type;
                            voice_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // finalType fixes the local or online decision made at binding
                                    // time. A track stored after binding still shows as online
                                    // until the list is rebound.
                                    if (finalType.equalsIgnoreCase("local")) {
                                        ToastUtil.makeText(ListenHistoryActivity.this, "本地音频，无需下载");
                                    } else {
                                        // Only this row's entry is converted, so the player's
                                        // queue is left as it is. Tags are joined as "#a#b" for the
                                        // local tag; the loop sets it on each pass, and the last
                                        // pass holds all tags.
                                        PlayInfo playInfo = toPlayInfo(dataBean);
                                        StringBuffer sb = new StringBuffer();
                                        if (dataBean.getTags() != null) {
                                            for (int i = 0; i < dataBean.getTags().size(); i++) {
                                                sb.append("#" + dataBean.getTags().get(i).getTagName());
                                                playInfo.setLacalTag(sb.toString());
                                            }
                                        }
                                        playInfo.setTags(dataBean.getTags());
                                        playInfo.setAnchorId(dataBean.getRelationId());
                                        // Starts the background download. Completion comes back
                                        // through sendDownLoadFinish, which records it on the
                                        // server.
                                        download(playInfo);
                                    }
                                    more_layout.setVisibility(View.GONE);
                                }
                            });

                            voice_draft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ListenHistoryActivity.this, DraftActivity.class);
                                    // The draft screen receives the audio id with its relation
                                    // type and id, matching the three ids used by the share link
                                    // and the like calls.
                                    intent.putExtra("audioId", dataBean.getAudioId());
                                    intent.putExtra("relationType", dataBean.getRelationType());
                                    intent.putExtra("relationId", dataBean.getRelationId());
                                    startActivity(intent);
                                    more_layout.setVisibility(View.GONE);
                                }
                            });

                            voice_like.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // getIsprase is a string, and only "true" in any letter case
                                    // counts as liked, so null or any other value sends a like
                                    // instead of a cancel.
                                    if (!Boolean.parseBoolean(dataBean.getIsprase())) {
                                        doGood(dataBean.getRelationType(), dataBean.getRelationId(), dataBean.getAudioId());
                                    } else {
                                        cancelGood(dataBean.getRelationType(), dataBean.getRelationId(), dataBean.getAudioId());
                                    }
                                    more_layout.setVisibility(View.GONE);
                                }
                            });

                            voice_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    more_layout.setVisibility(View.GONE);
                                    // Shares through handler message 1, so the dialog is shown
                                    // from the handler with this row's DataBean.
                                    handler.sendMessage(handler.obtainMessage(1, dataBean));
                                }
                            });
                        }
                    };
                    history_listen.setAdapter(singleItemTypeAdapter);
                    // A row click plays only when no menu is open. Otherwise it just closes the
                    // menus.
                    singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            if (!isShow) {
                                try {
                                    // The queue is rebuilt from all rows in their list order, so
                                    // the clicked position indexes the same entry in
                                    // PlayService.mMusicList.
                                    addPlayList(dataBeanArrayList);
                                    String audioId = ((TextView) view.findViewById(R.id.item_name_txt)).getTag().toString();
                                    getPlayService().play(position);
                                    // Marks the queue entry at the service's playing position as
                                    // playing after play(position).
                                    PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                                    onItemPlay();
                                    Intent intent = new Intent(ListenHistoryActivity.this, PlayDetailActivity.class);
                                    intent.putExtra("audioId", audioId);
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
                                // Rebinding redraws the rows after their menus are hidden.
                                singleItemTypeAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            return false;
                        }
                    });
                } else {
                    tips.setVisibility(View.VISIBLE);
                    top_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (isShow) {
                    for (LinearLayout layout : moreList) {
                        layout.setVisibility(View.GONE);
                    }
                    isShow = false;
                    singleItemTypeAdapter.notifyDataSetChanged();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }

        // Returns true for every action, so the activity consumes all touches that reach it.
        return true;
    }


    public void onItemPlay() {
        // Tells the adapter the service's playing position, redraws, and scrolls that row into
        // view.
        singleItemTypeAdapter.updatePlayingPosition(getPlayService());
        singleItemTypeAdapter.notifyDataSetChanged();
        history_listen.smoothScrollToPosition(getPlayService().getPlayingPosition());
    }


    private void download(final PlayInfo playInfo) {
        // The activity is passed in, and as the DownLoadMusicCallBackValue it receives
        // sendDownLoadFinish.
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
                ToastUtil.makeText(ListenHistoryActivity.this, "已加入下载队列");
                download(playInfo.getPath(), playInfo);
                onExecuteSuccess(null);
            }
        }.execute();
    }

    public void addPlayList(ArrayList<ListenHistory.DataBean> dataBeanArrayList) {
        // Converts every row in order, so index i of the new queue is row i of the list.
        ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
        for (ListenHistory.DataBean topsBean : dataBeanArrayList) {
            playInfoArrayList.add(toPlayInfo(topsBean));
        }
        if (PlayService.mMusicList != null) {
            // Clears the old queue object before swapping in the new one, so any other holder of
            // the old list sees it empty.
            PlayService.mMusicList.clear();
        }
        PlayService.mMusicList = playInfoArrayList;
    }

    private PlayInfo toPlayInfo(ListenHistory.DataBean topsBean) {
        // Remaps fields: relationId holds the audioId, catId the relationType, and anchorId the
        // relationId. sendDownLoadFinish reads them back in that sense.
        PlayInfo playInfo = new PlayInfo();
        playInfo.setRelationId(topsBean.getAudioId());
        playInfo.setCatId(topsBean.getRelationType());
        playInfo.setAnchorId(topsBean.getRelationId());
        playInfo.setContent("");
        playInfo.setTitle(topsBean.getAudioName());
        playInfo.setCoverPath(topsBean.getThumbnail());
        // A new PlayInfo is marked online unless its type was already set.
        if (playInfo.getType() == null) {
            playInfo.setType("online");
        }
        playInfo.setArtist("");
        playInfo.setAlbum(topsBean.getThumbnail());
        playInfo.setPath(topsBean.getAudioSource());
        playInfo.setAddTime(topsBean.getAddTime());
        playInfo.setEditTime(topsBean.getEditTime());
        playInfo.setAudioSize(topsBean.getAudioSize());
        // audioLong is in seconds and the player works in milliseconds, so "180" becomes 180000.
        // The progress bar max and next() use the same unit.
        playInfo.setDuration(Integer.parseInt(topsBean.getAudioLong()) * 1000);
        return playInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request is handled here. A denial closes this screen.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // result code 1: permissions denied
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finish();
                }
                break;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /*
       * share
       * */
    public void share(SHARE_MEDIA shareMedia, ListenHistory.DataBean dataBean) {
        // From API 23, missing storage permissions open the permission screen and nothing is
        // shared, so the user has to pick a platform again after granting. Older versions share
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // The shared web link is built from the audio id, relation type and relation id.
                // The thumbnail is attached only when present.
                UMWeb web = new UMWeb("http://share.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getRelationType() + "/rid/" + dataBean.getRelationId());
                web.setDescription(dataBean.getSummary());
                if (dataBean.getThumbnail() != null) {
                    web.setThumb(new UMImage(ListenHistoryActivity.this, dataBean.getThumbnail()));
                }
                web.setTitle(dataBean.getAudioName());
                new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {
            UMWeb web = new UMWeb("http://share.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getRelationType() + "/rid/" + dataBean.getRelationId());
            web.setDescription(dataBean.getSummary());
            if (dataBean.getThumbnail() != null) {
                web.setThumb(new UMImage(ListenHistoryActivity.this, dataBean.getThumbnail()));
            }
            web.setTitle(dataBean.getAudioName());
            new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }

    }

    /**
     * Reports the share outcome with a toast for success, failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ListenHistoryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ListenHistoryActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                // Logs only the throwable's message.
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ListenHistoryActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /*
    * 点赞
    * */
    public void doGood(String relationType, String relationId, String keyId) {
        // Sends a like for the three ids, using the user id and the stored nickname.
        YzfmHttpNetWork.supportAdd(this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", relationType, relationId, keyId, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // Code 100 shows the success toast. Any other code shows the server's message,
                    // and a null result shows nothing.
                    if (result.getCode() == 100) {
                        ToastUtil.makeText(ListenHistoryActivity.this, "点赞成功");
                    } else {
                        ToastUtil.makeText(ListenHistoryActivity.this, result.getMsg());
                    }
                }
                // Reloads the local tracks and the history whatever the outcome, so the rows pick
                // up the new liked state.
                queryHandler.sendEmptyMessage(1);
            }
        });
    }

    /*
* 取消点赞
* */
    public void cancelGood(String relationType, String relationId, String keyId) {
        // Mirrors doGood for removing a like, with the same code handling and reload.
        YzfmHttpNetWork.supportDel(this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", relationType, relationId, keyId, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        ToastUtil.makeText(ListenHistoryActivity.this, "取消成功");
                    } else {
                        ToastUtil.makeText(ListenHistoryActivity.this, result.getMsg());
                    }
                }
                queryHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public String percent(int progress, int totalProgress) {
        String str;
        float percentage = progress * 100.0F / totalProgress;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        str = nf.format(percentage);
        return str + "%";
    }

    /**
     * Splits seconds into zero-padded minutes and seconds without wrapping into hours. For
     * example, 125 gives "02:05" and 3725 gives "62:05".
     */
    private String duration2Time(int duration) {
        String minute = duration / 60 < 10 ? "0" + (duration / 60) : (duration / 60) + "";
        String second = duration - (duration / 60) * 60 < 10 ? "0" + (duration - (duration / 60) * 60) : (duration - (duration / 60) * 60) + "";
        return minute + ":" + second;
    }


    /**
     * 事件处理及绑定
     *
     * @param view
     */
    @Event(value = {R.id.top_left_img, R.id.play_layout, R.id.clear_history, R.id.play_bottom_layout, R.id.album_next, R.id.album_play_pause, R.id.album_menu})
    private void Click(View view) {
        // Handles the header back button, the play-all button, clear history and the mini player
        // bar controls.
        switch (view.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.play_layout:
                // Play-all rebuilds the queue from every row and starts its first entry, then
                // opens the detail screen.
                addPlayList(dataBeanArrayList);
                getPlayService().play(PlayService.mMusicList.get(0));
                PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                Intent intent = new Intent(this, PlayDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_history:
                // Clears the whole history on the server only when rows are shown. Success
                // refetches the now-empty list.
                if (dataBeanArrayList.size() > 0) {
                    YzfmHttpNetWork.listenDel(this, true, "", new MyBaseProgressCallbackImpl<AddCartBean>() {
                        @Override
                        public void onSuccess(AddCartBean result) {
                            super.onSuccess(result);
                            if (result != null && result.getCode() == 100) {
                                getTingShuList();
                                ToastUtil.makeText(ListenHistoryActivity.this, "清空成功");
                            } else {
                                ToastUtil.makeText(ListenHistoryActivity.this, "清空失败");
                            }
                        }
                    });
                }
                break;
            case R.id.play_bottom_layout:
                Intent intents = new Intent(this, PlayDetailActivity.class);
                startActivity(intents);
                break;
            case R.id.album_play_pause:

                play();
                break;
            case R.id.album_next:
                next();
                break;
            case R.id.album_menu:
                PlayListFragment albumFragment = new PlayListFragment();
                Bundle listBundle = new Bundle();
                // The play-list dialog is opened with type 1 in its arguments.
                listBundle.putInt("type", 1);
                albumFragment.setArguments(listBundle);
                albumFragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
        }
    }

    /**
     * 更新进度
     *
     * @param progress
     */
    @Override
    public void onPublish(int progress) {
        // Progress arrives in the same unit as the bar's max, which onPlay sets from the track's
        // duration in milliseconds.
        mProgressBar.setProgress(progress);
        // mPlayFragment is forwarded to only when it is non-null and initialized. The same check
        // guards onChange, onPlayerPause and onPlayerResume.
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPublish(progress);
        }
    }


    public void onPlay(PlayInfo music) {
        // A null track, such as when nothing is playing, leaves the bar unchanged.
        if (music == null) {
            return;
        }

        playInfo = music;
        Picasso.with(this)
                .load(music.getCoverPath())
                .fit()
                .transform(transformation)
                .error(R.mipmap.default_icon)
                .placeholder(R.mipmap.default_icon)
                .into(album_img);
        album_name.setText(music.getTitle());
        // The play/pause button shows as playing both while the service plays and while it is
        // still preparing.
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
            album_play_pause.setSelected(true);
        } else {
            album_play_pause.setSelected(false);
        }
        // Resets the bar for the new track, with max equal to its duration in milliseconds.
        mProgressBar.setMax((int) music.getDuration());
        mProgressBar.setProgress(0);
        // The whole bottom bar is shown only while isPlaying is set.
        if (isPlaying) {
            play_bottom_layout.setVisibility(View.VISIBLE);
        } else {
            play_bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换歌曲
     *
     * @param music
     */
    @Override
    public void onChange(PlayInfo music) {
        // Redraws the bar for the new track, then passes the change on to mPlayFragment when it is
        // ready.
        onPlay(music);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onChange(music);
        }
    }

    /**
     * 同步暂停状态
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerPause() {
        // Only the button's selected state changes, while the progress bar keeps its value.
        album_play_pause.setSelected(false);

        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPlayerPause();
        }
    }

    /**
     * 同步播放状态
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerResume() {
        album_play_pause.setSelected(true);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPlayerResume();
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onList(boolean isOver) {
        // When the list is reported as over, the button is set back to its paused look.
        if (isOver) {
            album_play_pause.setSelected(false);
        }
    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

    private void play() {
        getPlayService().playPause();
    }

    private void next() {
        // Passes the current position in whole seconds as a string. For example, progress 93500 is
        // sent as "93".
        getPlayService().next(String.valueOf(mProgressBar.getProgress() / 1000));
    }

    @Override
    public void sendDownLoadFinish(boolean success, PlayInfo playInfo) {
        // Reads back the remapping made in toPlayInfo. catId, anchorId and relationId carry the
        // entry's relationType, relationId and audioId, which match addDown's type, relationId and
        // keyId.
        if (success) {
            addDown(playInfo.getCatId(), playInfo.getAnchorId(), playInfo.getRelationId(), "100%");
        }
    }

    /**
     * Records a finished download for the three ids, with the given percentage and the stored
     * nickname.
     */
    public void addDown(String type, String relationId, String keyId, String perCent) {
        YzfmHttpNetWork.downAdd(getApplicationContext(), SPUtils.getString("nickname"), type, relationId, keyId, perCent, new MyBaseProgressCallbackImpl<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ToastUtil.makeText(ListenHistoryActivity.this, "下载成功");
                // Reloads the local tracks and the history, so the downloaded row is rebound with
                // its finished icon.
                queryHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }

}
