/*
 * Shows the audio items of one tag as a non-scrolling list, marks the items already stored
 * locally, and lets each row be played, downloaded, annotated, liked or shared. At startup
 * queryHandler rebuilds freeList from stored PlayInfo records and then fetches the tag's items
 * from the server, building a new adapter on every successful fetch. Likes, unlikes and finished
 * downloads post the same message, so one path refreshes both the local marks and the server data.
 * Each row has a hidden action panel toggled by its more button; isShow and moreList track open
 * panels, and while one is open a tap only closes panels. Playing a row replaces
 * PlayService.mMusicList with the whole tag list so that adapter positions equal play positions,
 * and sharing goes from handler to a share dialog and then to the share library's callbacks.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.TagListBean;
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
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity is its own player-event listener and download callback; most player events are
 * ignored, and download completion triggers a refresh.
 */
@ContentView(R.layout.activity_caijingtt_category_layout)
public class TouTiaoCategoryListActivity extends BaseActivity implements OnPlayerEventListener, DownLoadMusicCallBackValue {



    @ViewInject(R.id.top_layout)
    RelativeLayout top_layout;    //顶部布局

    @ViewInject(R.id.category_name)
    TextView category_name;

    @ViewInject(R.id.caijingtt_recycle_view)
    RecyclerView caijingtt_recycle_view;
    /**
     * Cached login flag from SPUtils; the like button reads it again on each tap, so this value
     * only reflects the state at creation.
     */
    boolean isLogin = false;
    /**
     * Count text passed in by the caller and shown only in the header as "#tag (count)".
     */
    String userCount;
    String tagName;
    String tagId;
    /**
     * Backing list of the adapter; it is cleared and refilled in place on each successful fetch,
     * so row positions always index into it.
     */
    ArrayList<TagListBean.DataBean> tagList;
    /**
     * Stored PlayInfo records whose type is "local"; convert() checks rows against it to decide
     * whether an item is already downloaded.
     */
    ArrayList<PlayInfo> freeList;

    DownLoadAdapter<TagListBean.DataBean> tagsAdapter;
    List<PlayInfo> list;
    /**
     * True while a row's action panel is open; while it is true, row clicks and touch-ups close
     * panels instead of playing.
     */
    boolean isShow = false;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final int REQUEST_PERMISSION = 4;
    /**
     * Storage permissions required before sharing on API 23 and above, checked by
     * mPermissionsChecker in share().
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    int downLoadCount;

    DownloadManager downloadManager;

    /**
     * Message 1 reloads local state and then the server list, in that order, so convert() already
     * sees the local records when the new adapter binds rows.
     */
    Handler queryHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    // The findAll result may be null, which the next check handles; a DbException
                    // skips the server fetch as well, because it is thrown before getTopsTag.
                    list = db.selector(PlayInfo.class).findAll();
                    if (list != null) {
                        for (PlayInfo playInfo : list) {
                            // Records are appended without clearing freeList first, and only
                            // "local" ones are kept; an item counts as downloaded if any appended
                            // record matches it.
                            if (playInfo.getType().equalsIgnoreCase("local")) {
                                freeList.add(playInfo);
                            }
                        }
                    }
                    // Fetching here rather than in onCreate ties every server reload to a local
                    // reload first.
                    getTopsTag(tagId);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Every panel whose more button was tapped is added here, one entry per tap; closing hides all
     * of them, and hiding the same layout twice has no extra effect.
     */
    ArrayList<LinearLayout> moreList = new ArrayList<>();
    /**
     * Message 1 carries the row's TagListBean.DataBean from the share button and opens
     * ShareFragment; the dialog reports a platform choice back through sendShare.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                {
                    // The bean is final so the anonymous callback below can pass it on to share().
                    final TagListBean.DataBean dataBean = (TagListBean.DataBean) msg.obj;
                    ShareFragment myDialogment = new ShareFragment();
                    myDialogment.setCallBackValue(new CallBackValue() {
                        @Override
                        public void SendMessageValue(String strValue) {
                        }

                        @Override
                        public void SendBirthdayValue(String year, String month, String day) {
                        }

                        @Override
                        public void sendIcon(Bitmap bitmap) {

                        }

                        @Override
                        public void SendTouzi(String strValue) {

                        }

                        @Override
                        public void sendShare(int type) {
                            // Types 1 to 4 map to the four SHARE_MEDIA targets; any other value is
                            // ignored, so nothing is shared.
                            switch (type) {
                                case 1:
                                    //分享微信好友
                                    share(SHARE_MEDIA.WEIXIN, dataBean);
                                    break;
                                case 2:
                                    //分享微信朋友圈
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE, dataBean);
                                    break;
                                case 3:
                                    //分享QQ好友
                                    share(SHARE_MEDIA.QQ, dataBean);
                                    break;
                                case 4:
                                    share(SHARE_MEDIA.SINA, dataBean);
                                    //分享新浪微博
                                    break;
                            }
                        }

                        @Override
                        public void sendCapture(int type) {

                        }
                    });
                    // The dialog is shown under the tag "MyDialogment" each time, with a fresh
                    // instance and callback bound to this row's bean.
                    myDialogment.show(getSupportFragmentManager(), "MyDialogment");
                }
            }
        }
    };


    /**
     * Maps message codes 1, 2 and 3 to success, failure and cancel toasts; msg.obj is cast to
     * SHARE_MEDIA, so a message with another kind of object would throw ClassCastException.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            SHARE_MEDIA platform = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                ToastUtil.makeText(TouTiaoCategoryListActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                ToastUtil.makeText(TouTiaoCategoryListActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                ToastUtil.makeText(TouTiaoCategoryListActivity.this, "分享取消");
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogin = SPUtils.getBoolean("login", false);
        // The shared layout's top bar is hidden on this screen; only category_name shows the
        // title.
        top_layout.setVisibility(View.GONE);
        tagList = new ArrayList<>();
        freeList = new ArrayList<>();
        tagName = getIntent().getStringExtra("catName");
        userCount = getIntent().getStringExtra("userCount");
        tagId = getIntent().getStringExtra("tagId");
        // Null extras are concatenated as the text "null", e.g. a missing userCount shows "#news
        // (null)".
        category_name.setText("#" + tagName + " (" + userCount + ")");
        downloadManager = DownloadManager.getInstance(this);
        mPermissionsChecker = new PermissionsChecker(this); // 权限检测器
        // Vertical scrolling is turned off, so the RecyclerView lays out every row and the
        // surrounding layout has to scroll instead.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        caijingtt_recycle_view.setLayoutManager(layoutManager);
        caijingtt_recycle_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, Color.parseColor("#eeeeee")));
        // Copies the id into a static field of TouTiaoCategoryActivity, so any code reading that
        // field sees the tag opened most recently.
        TouTiaoCategoryActivity.tagId = tagId;
        // Posted rather than called directly: the message is handled after onCreate returns, by
        // which point freeList and the views are set up.
        queryHandler.sendEmptyMessage(1);
        caijingtt_recycle_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch-up anywhere on the list closes every open panel; tagsAdapter is set
                    // only after the first successful fetch.
                    if (isShow) {
                        isShow = false;
                        if (moreList.size() > 0) {
                            for (LinearLayout layout : moreList) {
                                layout.setVisibility(View.GONE);
                            }
                        }
                        tagsAdapter.notifyDataSetChanged();
                    }


                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                // Returning true marks every touch on the RecyclerView as consumed by this
                // listener.
                return true;
            }
        });

    }

    /**
     * Asynchronous; on success it replaces tagList's contents and installs a new adapter and click
     * listener, and a null result or null data leaves the current list untouched.
     */
    public void getTopsTag(String tagId) {
        YzfmHttpNetWork.tagsAudio(this, tagId, new MyBaseProgressCallbackImpl<TagListBean>() {
            @Override
            public void onSuccess(TagListBean result) {
                super.onSuccess(result);
                if (result != null && result.getData() != null) {
                    if (tagList != null) {
                        tagList.clear();
                    }
                    tagList.addAll(result.getData());
                    // The handler passed to the adapter is the share handler, and false is its
                    // final constructor flag; convert() binds each row's views and listeners.
                    tagsAdapter = new DownLoadAdapter<TagListBean.DataBean>(TouTiaoCategoryListActivity.this, R.layout.item_caijing_list_view, tagList, handler, false) {
                        @Override
                        protected void convert(BaseViewHolder holder, final TagListBean.DataBean dataBean, final int position) {
                            TextView toutiao_name = (TextView) holder.getView(R.id.toutiao_name);
                            TextView toutiao_column = (TextView) holder.getView(R.id.toutiao_column);
                            TextView toutiao_time = (TextView) holder.getView(R.id.toutiao_time);
                            TextView toutiao_type = (TextView) holder.getView(R.id.toutiao_type);
                            TextView tv_progress = (TextView) holder.getView(R.id.tv_progress);
                            ImageView finish_icon = (ImageView) holder.getView(R.id.finish_icon);
                            ImageView toutiao_more = (ImageView) holder.getView(R.id.toutiao_more);
                            final LinearLayout more_layout = (LinearLayout) holder.getView(R.id.more_layout);
                            ImageView voice_download = (ImageView) holder.getView(R.id.voice_download);
                            ImageView voice_draft = (ImageView) holder.getView(R.id.voice_draft);
                            ImageView voice_like = (ImageView) holder.getView(R.id.voice_like);
                            ImageView voice_share = (ImageView) holder.getView(R.id.voice_share);
                            // A row starts as "online" and becomes "local" when a stored local
                            // record's relationId equals this item's audioId, ignoring case, which
                            // also shows finish_icon.
                            String type = "online";
                            finish_icon.setVisibility(View.GONE);
                            if (freeList.size() > 0) {
                                for (PlayInfo playInfo : freeList) {
                                    if (playInfo.getType().equalsIgnoreCase("local") && playInfo.getRelationId().equalsIgnoreCase(dataBean.getAudioId())) {
                                        finish_icon.setVisibility(View.VISIBLE);
                                        type = "local";
                                    }

                                }
                            }
                            // Copied into a final local so the download click listener can read
                            // the value chosen when the row was bound.
                            final String finalType = type;
                            voice_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Rows already stored locally show a toast instead of queueing
                                    // a second download.
                                    if (finalType.equalsIgnoreCase("local")) {
                                        ToastUtil.makeText(TouTiaoCategoryListActivity.this, "本地音频，无需下载");
                                    } else {
                                        // Only this row's item is converted, so the shared play
                                        // list is left as it is.
                                        final PlayInfo playInfo = toPlayInfo(dataBean);
                                        // The tag is stored with a leading "#", e.g. tag name
                                        // "finance" becomes "#finance"; a null tag name leaves the
                                        // local tag unset.
                                        StringBuffer localTag = new StringBuffer();
                                        if (dataBean.getTagName() != null) {
                                            localTag.append("#" + dataBean.getTagName());
                                            playInfo.setLacalTag(localTag.toString());
                                        }
                                        playInfo.setAnchorId(dataBean.getTopId());
                                        download(playInfo);
                                    }
                                    // The panel closes on both branches, but isShow stays true, so
                                    // the next tap on the list or a row is still spent closing
                                    // panels.
                                    more_layout.setVisibility(View.GONE);
                                }
                            });

                            voice_draft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens DraftActivity for this audio with relationType "1" and
                                    // the item's topId as relationId.
                                    Intent intent = new Intent(TouTiaoCategoryListActivity.this, DraftActivity.class);
                                    intent.putExtra("audioId", dataBean.getAudioId());
                                    intent.putExtra("relationType", "1");
                                    intent.putExtra("relationId", dataBean.getTopId());
                                    startActivity(intent);
                                    more_layout.setVisibility(View.GONE);
                                }
                            });

                            voice_like.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // isLogin is read again from the stored flag on each tap.
                                    // Without a login the panel stays open and the login screen opens.
                                    isLogin = SPUtils.getBoolean("login", false);
                                    if (!isLogin) {
                                        startActivity(new Intent(TouTiaoCategoryListActivity.this, LoginActivity.class));
                                    } else {
                                        // isprase() decides the direction: a liked item gets
                                        // cancelGood, otherwise doGood, both keyed by topId and
                                        // audioId.
                                        if (dataBean.isprase()) {
                                            cancelGood(dataBean.getTopId(), dataBean.getAudioId());
                                        } else {
                                            doGood(dataBean.getTopId(), dataBean.getAudioId());
                                        }
                                        more_layout.setVisibility(View.GONE);
                                    }

                                }
                            });
                            voice_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    more_layout.setVisibility(View.GONE);
                                    // Sends the bean to handler, which opens the share dialog for
                                    // this row.
                                    handler.sendMessage(handler.obtainMessage(1, dataBean));

                                }
                            });
                            // Toggles this row's panel through the shared isShow flag: if any
                            // panel is open, every recorded panel is hidden and the list rebinds,
                            // otherwise this panel opens.
                            toutiao_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Added before the check, so the closing branch also hides
                                    // this row's own layout.
                                    moreList.add(more_layout);
                                    if (isShow) {

                                        if (moreList.size() > 0) {
                                            for (LinearLayout linearLayout : moreList) {
                                                linearLayout.setVisibility(View.GONE);
                                            }
                                        }
                                        notifyDataSetChanged();
                                        isShow = false;
                                        more_layout.setVisibility(View.GONE);
                                    } else {
                                        isShow = true;
                                        more_layout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            // isPlaying and getPlayService() come from the base class; when
                            // nothing is playing, the title color is not set here and keeps
                            // whatever the reused view had.
                            if (isPlaying) {
                                PlayInfo playInfo = getPlayService().getPlayingMusic();
                                if (playInfo != null) {
                                    // The playing item is matched by relationId equal to audioId,
                                    // or by title equal to audioName ignoring case; a match is
                                    // drawn in the highlight color and others in gray.
                                    if (TextUtils.equals(playInfo.getRelationId(), dataBean.getAudioId()) || getPlayService().getPlayingMusic().getTitle().equalsIgnoreCase(dataBean.getAudioName())) {
                                        toutiao_name.setTextColor(Color.parseColor("#d8b66c"));
                                    } else {
                                        toutiao_name.setTextColor(Color.parseColor("#777777"));
                                    }
                                }
                            }
                            // The audioId stored as the title view's tag is read back in
                            // onItemClick to open the detail screen.
                            tv_progress.setTag("0");
                            toutiao_name.setTag(dataBean.getAudioId());
                            toutiao_name.setText(dataBean.getAudioName());
                            toutiao_time.setText(dataBean.getAudioLong());
                            String tagNames = dataBean.getTagName();
                            // Comma-separated tag names are shown with three spaces between them,
                            // e.g. "a,b" becomes "a   b".
                            if (tagNames.contains(",")) {
                                tagNames = tagNames.replaceAll(",", "   ");
                            }
                            toutiao_type.setText(tagNames);
                            // Overrides the raw seconds set above with mm:ss; a non-numeric
                            // audioLong makes parseInt throw NumberFormatException during binding.
                            toutiao_time.setText(duration2Time(Integer.parseInt(dataBean.getAudioLong())));
                        }

                    };
                    caijingtt_recycle_view.setAdapter(tagsAdapter);
                    // The listener is registered again on each new adapter, because each fetch
                    // replaces the adapter.
                    tagsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, final int position) {
                            // With no panel open, a row click starts playback and opens the detail
                            // screen; any exception in that sequence is only printed.
                            if (!isShow) {
                                try {
                                    // The whole tag list becomes the play list, so the clicked
                                    // adapter position is also the index to play.
                                    addPlayList(tagList);
                                    SPUtils.put("isPlay", true);
                                    // The order matters: play the index, update the service's
                                    // stored position, flag that entry as playing, then let the
                                    // adapter recolor rows and scroll to it.
                                    getPlayService().play(position);
                                    PlayService.updatePlayingPosition();
                                    PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                                    tagsAdapter.updatePlayingPosition(getPlayService());
                                    caijingtt_recycle_view.smoothScrollToPosition(getPlayService().getPlayingPosition());
                                    TextView textView = (TextView) view.findViewById(R.id.toutiao_name);
                                    // Reads the audioId that convert() put on the title view's
                                    // tag.
                                    String audioId = textView.getTag().toString();
                                    Intent intent = new Intent(TouTiaoCategoryListActivity.this, PlayDetailActivity.class);
                                    intent.putExtra("audioId", audioId);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With a panel open, the click only closes panels and rebinds; the
                                // tapped row does not play.
                                isShow = false;
                                if (moreList.size() > 0) {
                                    for (LinearLayout layout : moreList) {
                                        layout.setVisibility(View.GONE);
                                    }
                                }
                                tagsAdapter.notifyDataSetChanged();
                            }

                        }

                        // Returning false leaves long presses unhandled.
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
     * Same close-all-panels rule as the list's touch listener, for touches that reach the
     * activity; it returns true for every event.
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
                tagsAdapter.notifyDataSetChanged();
            }


        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        }
        return true;
    }

    /**
     * Converts every bean in order, so index i of the new play list is row i of the adapter.
     */
    public void addPlayList(ArrayList<TagListBean.DataBean> dataBeanArrayList) {
        ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
        for (TagListBean.DataBean topsBean : dataBeanArrayList) {
            playInfoArrayList.add(toPlayInfo(topsBean));
        }
        // The old list object is emptied before being replaced, so any other code still holding
        // that list sees it become empty.
        if (PlayService.mMusicList != null) {
            PlayService.mMusicList.clear();
        }
        PlayService.mMusicList = playInfoArrayList;

    }

    /**
     * Builds a PlayInfo for one row: relationId is the audioId, anchorId the topId, and both the
     * cover and album hold the thumbnail.
     */
    private PlayInfo toPlayInfo(TagListBean.DataBean topsBean) {
        PlayInfo playInfo = new PlayInfo();
        playInfo.setRelationId(topsBean.getAudioId());
        playInfo.setCatId(topsBean.getColumnId());
        playInfo.setAnchorId(topsBean.getTopId());
        playInfo.setContent(topsBean.getSummary());
        playInfo.setTitle(topsBean.getAudioName());
        playInfo.setCoverPath(topsBean.getThumbnail());
        // A new PlayInfo whose type is null is marked "online"; rows that are local are recognized
        // in convert(), not here.
        if (playInfo.getType() == null) {
            playInfo.setType("online");
        }
        playInfo.setArtist("");
        playInfo.setAlbum(topsBean.getThumbnail());
        playInfo.setPath(topsBean.getAudioSource());
        playInfo.setAudioSize(topsBean.getAudioSize());
        // audioLong is in seconds and duration in milliseconds, e.g. "125" gives 125000; a
        // non-numeric value throws NumberFormatException to the caller.
        playInfo.setDuration(Integer.parseInt(topsBean.getAudioLong()) * 1000);
        return playInfo;
    }

    /**
     * Sends a like for the current user and nickname; code 100 means success and triggers a full
     * reload so isprase() reflects the new state.
     */
    public void doGood(String relationId, String key) {
        YzfmHttpNetWork.supportAdd(this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", "1", relationId, key, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        queryHandler.sendEmptyMessage(1);
                        ToastUtil.makeText(TouTiaoCategoryListActivity.this, "点赞成功");
                    }
                    // Code 110 means the item was already liked; any other non-null code shows
                    // nothing.
                    if (result.getCode() == 110) {
                        ToastUtil.makeText(TouTiaoCategoryListActivity.this, "已点赞");
                    }
                } else {
                    // Only a null result reports failure; a failed request that never reaches
                    // onSuccess shows no toast here.
                    ToastUtil.makeText(TouTiaoCategoryListActivity.this, "点赞失败");
                }
            }
        });
    }

    /**
     * Removes a like; only code 100 reloads the list, and other codes are silent.
     */
    public void cancelGood(String relationId, String key) {
        YzfmHttpNetWork.supportDel(this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", "1", relationId, key, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        queryHandler.sendEmptyMessage(1);
                        ToastUtil.makeText(TouTiaoCategoryListActivity.this, "取消成功");
                    }
                } else {
                    ToastUtil.makeText(TouTiaoCategoryListActivity.this, "取消失败");
                }
            }
        });
    }


    /**
     * 开始播放音频流程
     */
    private void play(PlayInfo onlineMusic) {
        // Resolves the item through PlayTouTiaoService in the background and hands the result to
        // the play service on success; preparation and failure do nothing.
        new PlayTouTiaoService(this, onlineMusic) {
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

    // 秒数转为 mm:ss
    private String duration2Time(int duration) {
        // Integer division splits seconds into minutes and remainder, each padded to two digits,
        // e.g. 125 gives "02:05" and 0 gives "00:00"; minutes are not capped, so 6000 gives
        // "100:00".
        int minute = duration / 60;
        int second = duration - minute * 60;
        return (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second);
    }

    /**
     * Returns a bare number with no unit: negative sizes count as 0, values under 1024 come back
     * as is, and larger ones are scaled by 1024 once or twice.
     */
    public static String getDataSize(long size) {

        if (size < 0) {
            size = 0;
        }


        // The pattern always prints two decimals, e.g. 1536 bytes is 1.5 KB and shows "1.50".
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "";
        } else if (size < 1024 * 1024) {
            // Float division keeps the fraction, e.g. 2048 gives 2.0, shown as "2.00".
            float kbsize = size / 1024f;
            return formater.format(kbsize) + "";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return formater.format(mbsize) + "";
        } else if (size < 0) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return formater.format(gbsize) + "";
        } else {
            return "size: error";
        }
    }

    /**
     * 通过 DownLoadMusiceService 将音频加入下载队列
     */
    private void download(PlayInfo playInfo) {
        // The anonymous service receives this activity as its callback, so sendDownLoadFinish and
        // percent here receive its results.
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

            // Inside the anonymous class, download(path, info) resolves to the service's
            // two-argument method, not to this activity's one-argument download.
            @Override
            protected void download() {
                ToastUtil.makeText(TouTiaoCategoryListActivity.this, "已加入下载队列");
                download(playInfo.getPath(), playInfo);
                // Success is reported right after queueing; the queued file finishes later through
                // sendDownLoadFinish.
                onExecuteSuccess(null);
            }
        }.execute();
    }

    /**
     * Formats progress as a percentage with at most two decimals, e.g. 1 of 3 gives "33.33%"; a
     * totalProgress of 0 yields an infinite or NaN float instead of an exception.
     */
    @Override
    public String percent(int progress, int totalProgress) {
        NumberFormat numberFormat = NumberFormat.getInstance();// 创建一个数值格式化对象
        numberFormat.setMaximumFractionDigits(2);// 设置精确到小数点后2位
        String result = numberFormat.format((float) progress / totalProgress * 100);
        return result + "%";
    }

    /**
     * Four ids are bound through xUtils; only the left top image has a case, and it pops this
     * activity through XActivityUtils.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.top_left_img, R.id.top_right_img, R.id.top_more_img, R.id.frame_play_layout})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
        }

    }

    /**
     * A denied storage permission request closes the activity; a grant does not resume the share,
     * so the user has to share again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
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
     * On API 23 and above, missing storage permissions send the user to PermissionsActivity
     * instead of sharing.
     */
    public void share(SHARE_MEDIA shareMedia, TagListBean.DataBean dataBean) {
        Log.w("cc", "audioId>>>" + dataBean.getAudioId());
        Log.w("cc", "type>>>" + dataBean.getColumnId());
        Log.w("cc", "rid>>>" + dataBean.getTopId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // The share link is built from audioId, columnId and topId, with the summary as
                // description and the audio name as title; the thumbnail is attached only when
                // present.
                UMWeb web = new UMWeb("http://fm.share.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getColumnId() + "/rid/" + dataBean.getTopId());
                web.setDescription(dataBean.getSummary());

                if (dataBean.getThumbnail() != null) {
                    web.setThumb(new UMImage(TouTiaoCategoryListActivity.this, dataBean.getThumbnail()));
                }
                web.setTitle(dataBean.getAudioName());
                new ShareAction(TouTiaoCategoryListActivity.this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {
            // Below API 23 the permission check is skipped and the same web share is sent
            // directly.
            UMWeb web = new UMWeb("http://fm.share.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getColumnId() + "/rid/" + dataBean.getTopId());
            web.setDescription(dataBean.getSummary());
            if (dataBean.getThumbnail() != null) {
                web.setThumb(new UMImage(TouTiaoCategoryListActivity.this, dataBean.getThumbnail()));
            }
            web.setTitle(dataBean.getAudioName());
            new ShareAction(TouTiaoCategoryListActivity.this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }

    }

    /**
     * Share results are reported by toast; errors also log the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TouTiaoCategoryListActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TouTiaoCategoryListActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TouTiaoCategoryListActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Player events are not used on this screen; row highlighting is refreshed only when rows are
     * rebound.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(PlayInfo music) {

    }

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

    /**
     * A finished download, successful or not, reloads local records and server data so finish_icon
     * and the rows reflect the new state.
     */
    @Override
    public void sendDownLoadFinish(boolean success, PlayInfo playInfo) {
        if (success) {
            ToastUtil.makeText(TouTiaoCategoryListActivity.this, "下载成功");
        } else {
            ToastUtil.makeText(TouTiaoCategoryListActivity.this, "下载失败");
        }
        queryHandler.sendEmptyMessage(1);
        // This rebind uses the current adapter right away, and the reload posted above later
        // replaces the adapter.
        tagsAdapter.notifyDataSetChanged();
    }
}
