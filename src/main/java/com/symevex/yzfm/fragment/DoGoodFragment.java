/*
 * Shows the user's liked audio list, fetched from the server, in a RecyclerView whose rows offer
 * play, download, draft, unlike and share actions. Loading is lazy: onCreateView inflates once,
 * and lazyLoad runs its setup only when the view is ready and the fragment is visible. lazyLoad
 * requests listening history and posts to queryHandler, which reads downloaded items from the
 * local database into freeList before requesting the liked list. Row binding uses freeList to mark
 * downloaded audio and listenList to show how much has been played. Unliking and finished
 * downloads both repost to queryHandler to reload the list, and tapping a row replaces
 * PlayService's static play list with every row before playing.
 */
package com.symevex.yzfm.fragment;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.DraftActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseFragment;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.DoGoodBean;
import com.symevex.yzfm.bean.ListenHistory;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.interf.DownLoadMusicCallBackValue;
import com.symevex.yzfm.service.DownLoadMusiceService;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DaoImpl;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 点赞列表
 */

public class DoGoodFragment extends BaseFragment implements OnPlayerEventListener, DownLoadMusicCallBackValue {
    @ViewInject(R.id.do_good_recycler_view)
    RecyclerView do_good_recycler_view;
    /**
     * Rebuilt on every successful supportList response; the touch listener and the row click call
     * notifyDataSetChanged on it when a panel is open.
     */
    SingleItemTypeAdapter<DoGoodBean.DataBean> singleItemTypeAdapter;
    /**
     * Backing list shared with the adapter; supportList clears and refills this same object, and
     * addPlayList turns it into the play queue.
     */
    ArrayList<DoGoodBean.DataBean> dataBeanArrayList;
    /**
     * Target for forwarded player callbacks; onChange and onPublish skip forwarding while it is
     * null or not initialized.
     */
    private PlayDetailActivity mPlayFragment;
    /**
     * Every more panel opened through a more icon is added here, repeats included, so collapsing
     * walks all of them and hides each.
     */
    ArrayList<LinearLayout> moreList = new ArrayList<LinearLayout>();
    ArrayList<PlayInfo> freeList;// 本地已下载的播放列表
    /**
     * Result of the last PlayInfo database query; only its entries of type local are copied into
     * freeList.
     */
    List<PlayInfo> list;
    /**
     * Listening history from the history request; row binding matches it by audioId to show the
     * played percentage, so rows bound before the response arrives show none.
     */
    ArrayList<ListenHistory.DataBean> listenList;
    /**
     * Message 1 reloads the page: it reads all stored PlayInfo rows, copies the local ones into
     * freeList, then requests the liked list.
     */
    Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    list = db.selector(PlayInfo.class).findAll();
                    if (list != null) {
                        for (PlayInfo playInfo : list) {
                            if (playInfo.getType().equalsIgnoreCase("local"))
                                freeList.add(playInfo);
                        }
                    }
                    // The liked list is requested only after freeList is filled, so rows bound
                    // from the response can tell which audio is downloaded; a DbException skips
                    // the request.
                    supportList(userID, "1");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Read from preferences in lazyLoad with 0 as the default, and passed to the liked-list
     * request.
     */
    String userID;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 4;
    /**
     * Storage permissions checked before sharing on API 23 and above.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    @ViewInject(R.id.no_result_layout)
    LinearLayout tips;
    /**
     * One flag for the whole list, not per row: true while some more panel is open. While true,
     * the next tap on any more icon or row, or a touch release on the list, collapses all panels
     * instead of acting.
     */
    boolean isShow = false;
    /**
     * Paging values used only by the listening-history request: the first page of ten entries.
     */
    int page = 1;
    int pageSize = 10;
    protected boolean isPrepared;//标志位，标志已经初始化完成。
    protected boolean mHasLoadedOnce;//是否已被加载过一次
    public DownloadManager downloadManager;//下载队列


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and injected only once and cached in mMainView; isPrepared is
        // set before lazyLoad so its guard can pass if the fragment is also visible.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_do_good, container, false);
            x.view().inject(this, mMainView);
            isPrepared = true;
            lazyLoad();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // Needs the view injected and the fragment visible, and mHasLoadedOnce blocks repeats, so
        // a call while hidden does nothing until a later call is made while visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Set before the setup work, so later calls return at the guard even if something below
        // throws.
        mHasLoadedOnce = true;
        // The history request is independent of the list request sent later, so history may arrive
        // after rows are bound.
        getTingShuList();//听书历史
        getPlayService().setOnPlayEventListener(DoGoodFragment.this);
        db = DaoImpl.getDaoImpl(getActivity());
        downloadManager = DownloadManager.getInstance(getActivity());
        mPermissionsChecker = new PermissionsChecker(this.getActivity());
        dataBeanArrayList = new ArrayList<>();
        freeList = new ArrayList<>();
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
        // scroll itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        do_good_recycler_view.setLayoutManager(layoutManager);
        do_good_recycler_view.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayout.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
        userID = SPUtils.getString("USERID", "0");
        // Touch releases that reach the list itself collapse any open more panels and redraw; the
        // listener returns true for every event it receives.
        do_good_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isShow) {
                        for (LinearLayout linearLayout : moreList) {
                            linearLayout.setVisibility(View.GONE);
                        }
                        isShow = false;
                        singleItemTypeAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });
        // Starts the database read and then the liked-list request; it must come after db,
        // freeList and userID are set above.
        queryHandler.sendEmptyMessage(1);
    }

    /**
     * 听书历史列表
     */
    public void getTingShuList() {
        // A new empty list is assigned before the request, so rows bound meanwhile see no history.
        listenList = new ArrayList<>();
        YzfmHttpNetWork.history(getActivity(), page + "", pageSize + "", new MyBaseProgressCallbackImpl<ListenHistory>() {
            @Override
            public void onSuccess(ListenHistory result) {
                super.onSuccess(result);
                if (result != null && result.getData() != null) {
                    if (listenList != null) {
                        listenList.clear();
                    }
                    listenList.addAll(result.getData());
                }
            }
        });
    }

    /**
     * 计算播放百分比
     */
    public String percent(int progress, int totalProgress) {
        // Formats progress as a share of totalProgress with up to two fraction digits in the
        // default locale: 30 of 120 gives 25%, 1 of 3 gives 33.33%. A total of 0 divides as float
        // and yields infinity or NaN instead of an exception.
        String fen = "%";
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format((float) progress / (float) totalProgress * 100);
        return result + fen;
    }

    /**
     * 获取彩经听点赞列表
     */
    public void supportList(String userID, String relationType) {
        // The loading text passed to the callback is shown while the request runs. A response with
        // data replaces the list in place and creates and binds a new adapter each time; a null
        // result or null data hides the list and shows the empty tips layout.
        YzfmHttpNetWork.support(getActivity(), userID, "0", relationType, new MyBaseProgressCallbackImpl<DoGoodBean>(getActivity(), "正在加载中...") {
            @Override
            public void onSuccess(DoGoodBean result) {
                super.onSuccess(result);
                if (result != null && result.getData() != null) {
                    if (dataBeanArrayList != null) {
                        dataBeanArrayList.clear();
                    }
                    do_good_recycler_view.setVisibility(View.VISIBLE);
                    dataBeanArrayList.addAll(result.getData());
                    singleItemTypeAdapter = new SingleItemTypeAdapter<DoGoodBean.DataBean>(getActivity(), R.layout.
                            item_caijing_do_good, dataBeanArrayList) {
                        @Override
                        protected void convert(BaseViewHolder holder, DoGoodBean.DataBean dataBean, int position) {
                            TextView item_name_txt = holder.getView(R.id.item_name_txt);
                            TextView item_time_txt = holder.getView(R.id.item_time_txt);
                            TextView item_cat_txt = holder.getView(R.id.item_cat_txt);
                            ImageView author_icon = holder.getView(R.id.author_icon);
                            TextView item_type_txt = holder.getView(R.id.item_type_txt);
                            final LinearLayout more_layout = holder.getView(R.id.more_layout);
                            ImageView voice_download = holder.getView(R.id.voice_download);
                            ImageView voice_draft = holder.getView(R.id.voice_draft);
                            ImageView voice_like = holder.getView(R.id.voice_like);
                            ImageView voice_share = holder.getView(R.id.voice_share);
                            ImageView more_icon = holder.getView(R.id.more_icon);
                            ImageView finish_icon = holder.getView(R.id.finish_icon);
                            TextView percent_txt = holder.getView(R.id.percent_txt);
                            item_cat_txt.setVisibility(View.VISIBLE);
                            // A missing title falls back to placeholder text.
                            if (dataBean.getAudioName() != null)
                                item_name_txt.setText(dataBean.getAudioName());
                            else
                                item_name_txt.setText("暂无标题");
                            // Tag text is cleared, then each tag name is appended followed by a
                            // space, since the holder may still carry an earlier row's text.
                            item_cat_txt.setText("");
                            if (dataBean.getTags() != null) {
                                for (PlayInfo.Tags tags : dataBean.getTags()) {
                                    item_cat_txt.append(tags.getTagName() + " ");
                                }
                            }
                            // audioLong is whole seconds as text, so 83 shows as 01:23; a
                            // non-numeric value throws NumberFormatException during binding.
                            item_time_txt.setText(duration2Time(Integer.parseInt(dataBean.getAudioLong())));
                            // The audio id is stored on the title view so the row click can read
                            // it back from the clicked item view.
                            item_name_txt.setTag(dataBean.getAudioId());
                            Picasso.with(getActivity()).load(dataBean.getThumbnail()).
                                    fit().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(author_icon);
                            more_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The panel is recorded on every tap. If no panel is open,
                                    // this one opens; otherwise every recorded panel closes, this
                                    // one included, and the list redraws.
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
                            // A row counts as local when freeList has a local entry whose
                            // relationId equals this audioId ignoring case; the finished icon is
                            // then shown and download is refused.
                            String type = "online";
                            if (freeList.size() > 0) {
                                for (PlayInfo playInfo : freeList) {
                                    if (playInfo.getType().equalsIgnoreCase("local") && playInfo.getRelationId().equalsIgnoreCase(dataBean.getAudioId() + "")) {
                                        type = "local";
                                        finish_icon.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // For a matching history entry, playLong over audioLong gives the
                            // played share, e.g. 45 of 180 shows 已播25%.
                            for (ListenHistory.DataBean history : listenList) {
                                if (history.getAudioId().equalsIgnoreCase(dataBean.getAudioId())) {
                                    String percent = percent(Integer.parseInt(history.getPlayLong()), Integer.parseInt(history.getAudioLong()));
                                    percent_txt.setText("已播" + percent);
                                    percent_txt.setVisibility(View.VISIBLE);
                                }
                            }
                            // Copied into a variable that is never reassigned so the click
                            // listener can capture it.
                            String finalType = type;
                            voice_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (finalType.equalsIgnoreCase("local")) {
                                        ToastUtil.makeText(getActivity(), "本地音频，无需下载");
                                    } else {
                                        // Only this row's audio is converted, so the play list
                                        // is left as it is.
                                        PlayInfo playInfo = toPlayInfo(dataBean);
                                        download(playInfo);
                                    }
                                    more_layout.setVisibility(View.GONE);
                                }
                            });
                            voice_draft.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens DraftActivity with the audio id, the column id as
                                    // relationType and the top id as relationId, then hides the
                                    // panel.
                                    Intent intent = new Intent(getActivity(), DraftActivity.class);
                                    intent.putExtra("audioId", dataBean.getAudioId());
                                    intent.putExtra("relationType", dataBean.getColumnId());
                                    intent.putExtra("relationId", dataBean.getTopId());
                                    startActivity(intent);
                                    more_layout.setVisibility(View.GONE);
                                }
                            });
                            voice_like.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // On this list the like button removes the like, with topId as
                                    // the relation and audioId as the key; a successful removal
                                    // reloads the list.
                                    cancelGood(dataBean.getTopId(), dataBean.getAudioId() + "");
                                    more_layout.setVisibility(View.GONE);
                                }
                            });
                            voice_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    more_layout.setVisibility(View.GONE);
                                    // The panel is hidden, then the row is posted to handler,
                                    // which opens the share dialog.
                                    handler.sendMessage(handler.obtainMessage(1, dataBean));
                                }
                            });
                        }
                    };
                    do_good_recycler_view.setAdapter(singleItemTypeAdapter);
                    singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            // A tap plays only when no panel is open; otherwise it just collapses
                            // all panels.
                            if (!isShow) {
                                try {
                                    // The whole liked list becomes PlayService's play list, so the
                                    // adapter position is also the queue position that
                                    // play(position) uses.
                                    addPlayList(dataBeanArrayList);
                                    SPUtils.put("isPlay", true);
                                    getPlayService().play(position);
                                    // After the service updates its playing position, the entry at
                                    // that position is flagged as playing.
                                    PlayService.updatePlayingPosition();
                                    PlayService.mMusicList.get(getPlayService().getPlayingPosition()).
                                            setPlay(true);
                                    TextView item_name_txt = (TextView) view.findViewById(R.id.item_name_txt);
                                    // The audio id comes from the tag set on the title view in
                                    // convert.
                                    String audioId = item_name_txt.getTag().toString();
                                    Intent intent = new Intent(getActivity(), PlayDetailActivity.class);
                                    intent.putExtra("audioId", audioId);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                for (LinearLayout linearLayout : moreList) {
                                    linearLayout.setVisibility(View.GONE);
                                }
                                isShow = false;
                                singleItemTypeAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            // Long presses are not consumed.
                            return false;
                        }
                    });
                } else {
                    do_good_recycler_view.setVisibility(View.GONE);
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 下载音频
     */
    private void download(PlayInfo playInfo) {
        // Runs a DownLoadMusiceService task for the item with this fragment as its callback, so
        // sendDownLoadFinish reloads the list when the service reports back. The overridden
        // download() shows the queued message, starts the transfer and reports success; the
        // prepare and result hooks do nothing.
        new DownLoadMusiceService(getActivity(), playInfo, DoGoodFragment.this) {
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
                ToastUtil.makeText(DoGoodFragment.this.getActivity(), "已加入下载队列");
                // Inside this anonymous class the name download refers to the service's own
                // methods, so this two-argument call goes to the service with the audio path, not
                // to the fragment's download(PlayInfo).
                download(playInfo.getPath(), playInfo);
                onExecuteSuccess(null);
            }
        }.execute();
    }

    /**
     * 精确秒-01：23
     */
    private String duration2Time(int duration) {
        // Splits whole seconds into zero-padded minutes and seconds: 83 gives 01:23 and 605 gives
        // 10:05. There is no hour field, so 3725 gives 62:05.
        int minute = duration / 60;
        int sec = duration - minute * 60;
        StringBuilder builder = new StringBuilder();
        builder.append(minute < 10 ? "0" + minute : "" + minute).append(":")
                .append(sec < 10 ? "0" + sec : "" + sec);
        return builder.toString();
    }

    public void addPlayList(ArrayList<DoGoodBean.DataBean> dataBeanArrayList) {
        // Converts every row in order; the old static list is then emptied before the reference is
        // replaced, so any code still holding the old list object sees it empty.
        ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
        for (DoGoodBean.DataBean topsBean : dataBeanArrayList) {
            playInfoArrayList.add(toPlayInfo(topsBean));
        }
        if (PlayService.mMusicList != null)
            PlayService.mMusicList.clear();
        PlayService.mMusicList = playInfoArrayList;
    }

    private PlayInfo toPlayInfo(DoGoodBean.DataBean topsBean) {
        // Maps a liked item to a play entry: audioId becomes relationId, columnId becomes catId,
        // topId becomes anchorId, and the thumbnail serves as both cover and album.
        PlayInfo playInfo = new PlayInfo();
        playInfo.setRelationId(topsBean.getAudioId());
        playInfo.setCatId(topsBean.getColumnId());
        playInfo.setAnchorId(topsBean.getTopId());
        playInfo.setContent(topsBean.getAudioContent());
        playInfo.setTitle(topsBean.getAudioName());
        playInfo.setCoverPath(topsBean.getThumbnail());
        // A new entry without a type is marked online; the local marking in the list comes from
        // database entries instead.
        if (playInfo.getType() == null) {
            playInfo.setType("online");
        }
        playInfo.setArtist("");
        playInfo.setAlbum(topsBean.getThumbnail());
        playInfo.setPath(topsBean.getAudioSource());
        playInfo.setAudioSize(topsBean.getAudioSize());
        // Converts seconds to milliseconds, e.g. 83 becomes 83000; non-numeric text throws
        // NumberFormatException.
        playInfo.setDuration(Integer.parseInt(topsBean.getAudioLong()) * 1000);
        playInfo.setTags(topsBean.getTags());
        return playInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denied result for the permission request finishes the host activity; other request
        // codes are ignored here.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    getActivity().finish();
                }
                break;
        }
    }

    private void startPermissionsActivity() {
        // Opens the permission screen through the host activity, with REQUEST_PERMISSION and the
        // storage permissions.
        PermissionsActivity.startActivityForResult(this.getActivity(), REQUEST_PERMISSION,
                PERMISSIONS);
    }

    /**
     * Set on any non-null response in doGood.
     */
    boolean isDoGood = false;

    /**
     * Message 1 carries a liked item and opens the share dialog for it. The dialog's callback maps
     * choices 1 to 4 to WeChat, WeChat Moments, QQ and Sina Weibo and ignores other values.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                final DoGoodBean.DataBean dataBean = (DoGoodBean.DataBean) msg.obj;
                ShareFragment fragment = new ShareFragment();

                fragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    @Override
                    public void sendShare(int type) {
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
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }
                });
                // Shown through the fragment's manager under the tag MyDialogment.
                fragment.show(getFragmentManager(), "MyDialogment");
            }
        }
    };

    public void share(SHARE_MEDIA shareMedia, DoGoodBean.DataBean dataBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {        // 缺少权限时, 进入权限配置页面
            // When a storage permission is missing, the permission screen opens instead and
            // nothing is shared, so the user must share again afterwards.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                // The shared web page is built from audioId, columnId and topId, with the summary
                // as description, an optional thumbnail and the audio name as title; the result
                // goes to umShareListener.
                UMWeb web = new UMWeb("http://fm.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getColumnId() + "/rid/" + dataBean.getTopId());
                web.setDescription(dataBean.getSummary());
                if (dataBean.getThumbnail() != null)
                    web.setThumb(new UMImage(getActivity(), dataBean.getThumbnail()));
                web.setTitle(dataBean.getAudioName());
                new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {
            // Below API 23 the same share is built without a permission check.
            UMWeb web = new UMWeb("http://fm.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getColumnId() + "/rid/" + dataBean.getTopId());
            web.setDescription(dataBean.getSummary());
            if (dataBean.getThumbnail() != null)
                web.setThumb(new UMImage(getActivity(), dataBean.getThumbnail()));
            web.setTitle(dataBean.getAudioName());
            new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();

        }
    }


    /**
     * Reports each share outcome with a toast; errors also log the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 添加点赞
     */
    public void doGood(String relationId) {
        // Adds a like for relationId with the current user id and nickname. Code 100 means added
        // and 110 means already liked; any non-null result sets isDoGood, and a null result shows
        // failure.
        YzfmHttpNetWork.supportAdd(getActivity(), AppUtils.getUserId(), SPUtils.getString("nickname"), "0", "1", relationId, "0", new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    isDoGood = true;
                    if (result.getCode() == 100) {
                        ToastUtil.makeText(getActivity(), "点赞成功");
                    }
                    if (result.getCode() == 110) {
                        ToastUtil.makeText(getActivity(), "已点赞");
                    }
                } else {
                    ToastUtil.makeText(getActivity(), "点赞失败");
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancelGood(String relationId, String keyId) {
        // Removes a like. Only code 100 reloads the list through queryHandler and reports success;
        // other codes do nothing, and a null result reports failure.
        YzfmHttpNetWork.supportDel(getActivity(), AppUtils.getUserId(), SPUtils.getString("nickname"), "0", "1", relationId, keyId, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        queryHandler.sendEmptyMessage(1);
                        ToastUtil.makeText(getActivity(), "取消成功");
                    }
                } else {
                    ToastUtil.makeText(getActivity(), "取消失败");
                }
            }
        });
    }

    @Override
    public void onChange(PlayInfo music) {
        // Track changes are forwarded only once the detail screen is set and initialized; until
        // then they are dropped.
        if (mPlayFragment == null || !mPlayFragment.isInitialized()) {
            return;
        }
        mPlayFragment.onChange(music);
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
    public void onPublish(int progress) {
        // Progress updates follow the same rule as onChange.
        if (mPlayFragment == null || !mPlayFragment.isInitialized()) {
            return;
        }
        mPlayFragment.onPublish(progress);
    }

    @Override
    public void onList(boolean isOver) {

    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

    @Override
    public void sendDownLoadFinish(boolean success, PlayInfo playInfo) {
        // Every download finish, successful or not, reloads the list so newly downloaded audio
        // gets its finished icon.
        queryHandler.sendEmptyMessage(1);
    }
}
