/*
 * Shows the audio rows stored in the local download database whose type is "local", plays them
 * through PlayService and lets the user select rows in batch mode and delete their files and
 * database rows. lazyLoad builds the collections and posts message 2, so the handler calls
 * initData, which fills freeList and hands it to setData to build the adapter. Row taps in batch
 * mode post messages 5 and 6, and the handler keeps downloadList, downNubmer and size in step; the
 * delete button then walks downloadList. Each row's menu opens notes, toggles a like through two
 * network calls, or fetches a summary and opens the share dialog through message 1. PlayService
 * events arrive through the OnPlayerEventListener methods and update the bottom mini player.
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
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.DraftActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.DownloadAudioAdapter;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.base.BaseFragment;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AudioDetailBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AESUtils;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DaoImpl;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Most state lives in package-private fields that the adapter's anonymous subclass and the handler
 * read and write directly. The selection state is downloadList, downNubmer and size, and it is
 * reset in two places: the delete branch and leaving batch mode.
 */
public class DownLoadFragment extends BaseFragment implements OnPlayerEventListener {
    @ViewInject(R.id.album_img)
    ImageView album_img;
    @ViewInject(R.id.album_name)
    TextView album_name;
    @ViewInject(R.id.album_play_pause)
    ImageView album_play_pause;
    @ViewInject(R.id.download_recycler_view)
    RecyclerView download_recycler_view;
    @ViewInject(R.id.manage_txt)
    TextView manage_txt;
    @ViewInject(R.id.top_layout)
    RelativeLayout top_layout;//配置顶部信息
    @ViewInject(R.id.tips)
    RelativeLayout tips;//提示无内容
    @ViewInject(R.id.tips_layout)
    RelativeLayout tips_layout;//分享等操作
    @ViewInject(R.id.check_layout)
    RelativeLayout check_layout;//选择等状态
    @ViewInject(R.id.checkbox)
    ImageView checkbox;
    @ViewInject(R.id.count)
    TextView count;
    @ViewInject(R.id.download_count)
    TextView download_count;
    @ViewInject(R.id.play_bottom_layout)
    RelativeLayout play_bottom_layout;
    @ViewInject(R.id.pb_play_bar)
    private ProgressBar mProgressBar;
    /**
     * Replaced with a new adapter instance on every setData call, so any code holding an older
     * reference keeps the old adapter.
     */
    DownloadAudioAdapter<PlayInfo> freeAdapter;
    /**
     * Holds only the rows of type "local" from the last query. The same list object is also
     * assigned to PlayService.mMusicList when playing or deleting, so the service queue and this
     * screen share it.
     */
    ArrayList<PlayInfo> freeList;
    /**
     * Rows the user has ticked for deletion. Items are matched with equals when added, checked or
     * removed.
     */
    ArrayList<PlayInfo> downloadList;
    /**
     * Set once the view is inflated and injected. lazyLoad does nothing while it is false.
     */
    protected boolean isPrepared;
    /**
     * lazyLoad returns early when this is true.
     */
    protected boolean mHasLoadedOnce;
    DownloadManager downloadManager;
    /**
     * Track last drawn by onPlay; a null track leaves it unchanged.
     */
    PlayInfo playInfo;
    Transformation transformation;
    /**
     * Every row returned by the last database query, including rows of other types; the row binder
     * searches it for the played percentage.
     */
    List<PlayInfo> list;
    // 音频加密用的种子
    private static final String seed = "YOUR_AUDIO_SEED";
    /**
     * Number of selected rows, changed together with downloadList by the handler, selectedAll and
     * the reset paths.
     */
    int downNubmer = 0;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    /**
     * Total size of the selected rows in MiB. It is adjusted by adding and subtracting, so it only
     * returns to exactly 0 through the explicit resets.
     */
    double size = 0;
    //定义handler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A row was ticked; msg.obj is that row's PlayInfo. getAudioSize must parse as a
                // long, or parseLong throws here.
                case 5:
                    PlayInfo tableIco = (PlayInfo) msg.obj;
                    downloadList.add(tableIco);
                    downNubmer++;
                    // Each file adds its size in MiB, so 3,145,728 bytes adds 3.0 and a file
                    // under 1 MiB adds a fraction of one.
                    size += Long.parseLong(tableIco.getAudioSize()) / 1048576.0;
                    if (downNubmer == 0 || downNubmer == freeList.size()) {
                        count.setText("已选择" + downNubmer + "条，共" + decimalFormat.format(size) + "M");
                    } else {
                        count.setText("已选择" + downNubmer + "条，共" + decimalFormat.format(size) + "M");
                    }
                    // The header box shows ticked only when every listed row is selected, e.g. 4
                    // selected of 4 rows; 3 of 4 shows it unticked.
                    if (downNubmer == freeList.size()) {
                        checkbox.setImageResource(R.mipmap.radio_select_icon);
                    } else {
                        checkbox.setImageResource(R.mipmap.radio_unselect_icon);
                    }
                    break;
                // A row was unticked. List.remove(Object) drops the first entry equal to msg.obj.
                case 6:
                    tableIco = (PlayInfo) msg.obj;
                    downloadList.remove(tableIco);
                    downNubmer--;
                    // Mirrors the addition in case 5, so selecting and then deselecting a
                    // 3,145,728-byte file adds and removes the same 3.0.
                    size -= Long.parseLong(tableIco.getAudioSize()) / 1048576.0;
                    count.setText("已选择" + downNubmer + "条，共" + decimalFormat.format(size) + "M");
                    // Clearing isAll here makes the next header tap select all rows instead of
                    // clearing them.
                    if (downloadList.size() != freeList.size()) {
                        isAll = false;
                        checkbox.setImageResource(R.mipmap.radio_unselect_icon);
                    }
                    break;
                default:
            }
            // Handled outside the switch; the reload goes through the handler so it also runs on
            // the handler's thread.
            if (msg.what == 2) {
                initData();
            }
            // Posted by getAudioDetail after summary is stored. The final copy lets the dialog
            // callback share the row that was tapped.
            if (msg.what == 1) {
                final PlayInfo playInfo = (PlayInfo) msg.obj;
                ShareFragment fragment = new ShareFragment();
                fragment.setCallBackValue(new CallBackValue() {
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

                    // Only this callback does anything. Types 1 to 4 pick the share target; any
                    // other value shares nothing.
                    @Override
                    public void sendShare(int type) {
                        switch (type) {
                            case 1:
                                share(SHARE_MEDIA.WEIXIN, playInfo);
                                break;
                            case 2:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE, playInfo);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QQ, playInfo);
                                break;
                            case 4:
                                share(SHARE_MEDIA.SINA, playInfo);
                                break;
                        }
                    }
                });
                fragment.show(getFragmentManager(), "MyDialogment");
            }
        }
    };
    /**
     * Batch-management mode. convert reads it on every bind to show or hide the check icons.
     */
    boolean isManager = false;
    /**
     * Header select-all state. While it is true, convert draws every row ticked with tag 1.
     */
    boolean isAll = false;
    /**
     * Overwritten with the position of whichever row was bound most recently.
     */
    int mPosition = 0;
    /**
     * Every more-menu layout whose icon was tapped. A layout is appended on each tap, so it can
     * appear more than once; the close paths hide all of them.
     */
    ArrayList<LinearLayout> moreList = new ArrayList<>();
    /**
     * Summary from the most recent getAudioDetail response. share uses it as the link description,
     * so it belongs to whichever request finished last.
     */
    String summary;

    /**
     * Inflates and injects only the first time and then reuses the cached view. The cached view is
     * detached from any previous parent first, because a View can have only one parent and adding
     * it again would throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(
                    R.layout.fragment_downloaded, container, false);
            x.view().inject(this, mMainView);
            // Must be set before lazyLoad, whose guard rejects calls until the view exists.
            isPrepared = true;
            lazyLoad();
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Runs only when the view exists, the fragment is visible and the load flag is clear. It
     * rebuilds the lists, helpers and RecyclerView setup, then defers the data load to message 2.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        downloadManager = DownloadManager.getInstance(getActivity());
        downloadList = new ArrayList<>();
        list = new ArrayList<>();
        freeList = new ArrayList<>();
        // share uses this checker to test storage permissions on Android 6 and later.
        mPermissionsChecker = new PermissionsChecker(getActivity());
        // Oval rounding for the mini-player cover, applied by Picasso in onPlay.
        transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(30)
                .oval(true)
                .build();
        // Database access for the query in initData and the row deletes in Click.
        db = DaoImpl.getDaoImpl(getActivity());
        // canScrollVertically returns false, so this layout manager never scrolls the list itself.
        LinearLayoutManager ms = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // lazyLoad runs again on each return to the tab; the divider is added once.
        if (download_recycler_view.getItemDecorationCount() == 0) {
            download_recycler_view.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
        }
        download_recycler_view.setLayoutManager(ms);
        // The mini player is shown only when the play flag is set and the service has a current
        // track.
        if (isPlaying) {
            if (getPlayService().getPlayingMusic() != null) {
                mProgressBar.setProgress(mProgressBar.getProgress());
                play_bottom_layout.setVisibility(View.VISIBLE);
            }
        } else {
            play_bottom_layout.setVisibility(View.GONE);
        }
        // On finger release, any open more menus are closed and rows are rebound. Returning true
        // marks every event as consumed, so the RecyclerView's own onTouchEvent is skipped for
        // events that reach this listener.
        download_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 点击事件
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 滑动事件

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 释放事件
                    if (isShow) {
                        isShow = false;
                        if (moreList.size() > 0) {
                            for (LinearLayout layout : moreList) {
                                layout.setVisibility(View.GONE);
                            }
                        }
                        freeAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });
        // The load runs on a later pass of the handler's message queue, after lazyLoad has
        // returned.
        handler.sendEmptyMessage(2);
    }

    /**
     * Rereads the play flag from preferences, redraws the mini player from the service's current
     * track, then registers for player events. The flag must be read before onChange because
     * onPlay uses it to show or hide the bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPlaying = SPUtils.getBoolean("isPlay", false);
        onChange(getPlayService().getPlayingMusic());
        getPlayService().setOnPlayEventListener(this);
    }

    /**
     * Loads every stored row, keeps those whose type equals "local" ignoring case, and passes them
     * to setData. A null result shows the empty tip. A DbException is only logged, and the list
     * keeps its previous content.
     */
    public void initData() {
        try {

            list = db.selector(PlayInfo.class).findAll();
            if (list != null) {
                if (freeList != null) {
                    // Cleared in place rather than replaced, so a service queue that refers to
                    // this same list sees the reloaded rows.
                    freeList.clear();
                }
                for (PlayInfo tableIco : list) {
                    if (tableIco.getType().equalsIgnoreCase("local")) {
                        freeList.add(tableIco);
                    }
                }
                // Also called with an empty list; setData then shows the empty tip.
                setData(freeList);
            } else {
                top_layout.setVisibility(View.GONE);
                tips.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a byte count into a number string without a unit. Below 1024 it is printed as is, e.g.
     * 500 gives "500". Below 1 MiB it is divided by 1024, e.g. 1536 gives "1.50". Below 1 GiB it
     * is divided by 1048576, e.g. 5,242,880 gives "5.00". Negative input is clamped to 0. Values
     * of 1,073,741,824 or more reach the last branch and give "size: error".
     */
    public static String getDataSize(long size) {
        if (size < 0)
            size = 0;
        DecimalFormat formater = new DecimalFormat("####.00");
        String s = "";
        if (size < 1024) {
            s = size + "";
        } else if (size < 1048576) {
            float kbsize = size / 1024F;
            s = formater.format(kbsize);
        } else if (size < 1073741824) {
            float mbsize = size / 1024F / 1024F;
            s = formater.format(mbsize);
        } else if (size < 0) {
            float gbsize = size / 1024F / 1024F / 1024F;
            s = formater.format(gbsize);
        } else {
            s = "size: error";
        }
        return s;
    }

    //全选
    private void selectedAll(boolean isAll) {
        // Writes the same state into the adapter's selectedMap for every index. It adds only rows
        // not already in downloadList and subtracts only rows that were actually removed, so the
        // count and size never include a row twice. Example: 2 of 5 selected, select all adds the
        // other 3 and downNubmer becomes 5.
        for (int i = 0; i < freeList.size(); i++) {
            freeAdapter.selectedMap.put(i, isAll);
            if (isAll) {
                if (!downloadList.contains(freeList.get(i))) {
                    downloadList.add(freeList.get(i));
                    downNubmer++;
                    size += Long.parseLong(freeList.get(i).getAudioSize()) / 1048576.0;
                }
            } else {
                if (downloadList.remove(freeList.get(i))) {
                    downNubmer--;
                    size -= Long.parseLong(freeList.get(i).getAudioSize()) / 1048576.0;
                }
            }
        }
        if (isAll) {
            count.setText("已选择" + downNubmer + "条，共" + decimalFormat.format(size) + "M");
        } else {
            count.setText("已选择" + downNubmer + "条，共" + 0 + "M");
        }
        freeAdapter.notifyDataSetChanged();
    }

    /**
     * xUtils binds these view ids to Click during the inject call in onCreateView.
     */
    @Event(value = {R.id.checkbox, R.id.to_download, R.id.manage_txt, R.id.play_bottom_layout
            , R.id.album_play_pause, R.id.album_next, R.id.album_menu}
            , type = View.OnClickListener.class)

    private void Click(View v) {
        // Single click handler for the header checkbox, the delete button, the batch toggle and
        // the mini-player controls.
        switch (v.getId()) {
            case R.id.checkbox:
                if (isAll) {
                    checkbox.setImageResource(R.mipmap.radio_unselect_icon);
                    isAll = false;
                    selectedAll(isAll);
                } else {
                    checkbox.setImageResource(R.mipmap.radio_select_icon);
                    isAll = true;
                    selectedAll(isAll);
                }
                break;
            // Deletes each selected row's file and database row, then leaves batch mode and
            // reloads. With nothing selected, it only shows a prompt.
            case R.id.to_download:
                if (downloadList.size() > 0) {
                    boolean deleteFailed = false;
                    synchronized (downloadList) {
                        try {
                            // Each entry leaves downloadList before its file and row are deleted.
                            // A DbException stops the loop and the remaining entries are
                            // deselected. Only this block synchronizes on downloadList; the handler
                            // that adds to it runs on the same thread.
                            Iterator<PlayInfo> sListIterator = downloadList.iterator();
                            while (sListIterator.hasNext()) {
                                PlayInfo e = sListIterator.next();
                                sListIterator.remove();
                                // The file is deleted before the database row, so if db.delete
                                // throws, this row's file is already gone while its row stays.
                                DownloadManager.delete(new File(e.getLocalPath()));
                                db.delete(e);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                            deleteFailed = true;
                            downloadList.clear();
                        }
                    }
                    // The reload is posted rather than run now, so it happens after this method
                    // finishes resetting the selection and mode.
                    try {
                        handler.sendEmptyMessage(2);
                        isManager = false;
                        isAll = false;
                        checkbox.setImageResource(R.mipmap.radio_unselect_icon);
                        downNubmer = 0;
                        size = 0.0;
                        manage_txt.setText("批量管理");
                        download_count.setVisibility(View.VISIBLE);
                        check_layout.setVisibility(View.GONE);
                        tips_layout.setVisibility(View.GONE);
                        // The service queue is pointed at freeList before the posted reload
                        // refills that same list in place, so the service ends up with the
                        // reloaded rows.
                        if (PlayService.mMusicList != null) {
                            PlayService.mMusicList.clear();
                        }
                        PlayService.mMusicList = freeList;
                        getPlayService().updateMusicList();
                        // One toast for the whole batch; if any row fails, the message reports
                        // failure.
                        ToastUtil.makeText(getActivity(), deleteFailed ? "删除失败" : "删除成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.makeText(getActivity(), "请选择你要删除的文件");
                }
                break;
            case R.id.play_bottom_layout:
                Intent playIntent = new Intent(getActivity(), PlayDetailActivity.class);
                startActivity(playIntent);
                break;
            // Entering batch mode shows a zero selection and the action bar. Leaving it clears the
            // selection, counters and select-all state, then rebinds rows to hide the check icons.
            case R.id.manage_txt:
                if (!isManager) {
                    isManager = true;
                    count.setText("已选择0条，共0M");
                    tips_layout.setVisibility(View.VISIBLE);
                    manage_txt.setText("取消");
                    download_count.setVisibility(View.GONE);
                    freeAdapter.notifyDataSetChanged();
                    check_layout.setVisibility(View.VISIBLE);
                } else {
                    isManager = false;
                    isAll = false;
                    downNubmer = 0;
                    size = 0.0;
                    downloadList.clear();
                    checkbox.setImageResource(R.mipmap.radio_unselect_icon);
                    manage_txt.setText("批量管理");
                    download_count.setVisibility(View.VISIBLE);
                    freeAdapter.notifyDataSetChanged();
                    check_layout.setVisibility(View.GONE);
                    tips_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.album_play_pause:
                play();
                break;

            case R.id.album_next:
                next();
                break;
            // Opens the play-list dialog with argument type set to 1.
            case R.id.album_menu:
                PlayListFragment fragment = new PlayListFragment();
                Bundle listBundle = new Bundle();
                listBundle.putInt("type", 1);
                fragment.setArguments(listBundle);
                fragment.show(getFragmentManager(), "MyDialogment");
                break;
        }
    }

    /**
     * With a non-empty list, shows the header and builds a new adapter over that list, giving it
     * the handler so rows can post messages 5 and 6. With an empty list, it shows the empty tip
     * and leaves the old adapter in place.
     */
    public void setData(ArrayList<PlayInfo> list) {
        if (list.size() > 0) {
            top_layout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
            download_count.setText("共" + list.size() + "条");
            getPlayService().updateMusicList();
            freeAdapter = new DownloadAudioAdapter<PlayInfo>(getActivity(), R.layout.item_downloaded, list, handler) {
                // Binds one row: title, duration, current-track colour, check state, more menu,
                // played percentage and category. Its click listeners close over this row's
                // dataBean and views. Any exception is caught, so a bad row can be left partly
                // bound without stopping the list.
                @Override
                protected void convert(BaseViewHolder holder, PlayInfo dataBean, int position) {
                    mPosition = position;
                    try {
                        TextView download_name = holder.getView(R.id.download_name);//标题
                        if (dataBean.getTitle() != null) {
                            download_name.setText(dataBean.getTitle());
                        } else {
                            download_name.setText("暂无标题");
                        }
                        TextView download_time = holder.getView(R.id.download_time);//时长
                        TextView download_cat = holder.getView(R.id.download_cat);
                        TextView percent_txt = holder.getView(R.id.percent_txt);//播放的百分比
                        download_name.setTag(dataBean.getRelationId());
                        // Duration is stored in milliseconds and shown as mm:ss, e.g. 185000
                        // becomes 185 seconds and "03:05".
                        download_time.setText(duration2Time((int) dataBean.getDuration() / 1000));
                        final LinearLayout more_layout = holder.getView(R.id.more_layout);//更多
                        ImageView voice_download = holder.getView(R.id.voice_download);
                        voice_download.setVisibility(View.GONE);
                        ImageView voice_draft = holder.getView(R.id.voice_draft);
                        ImageView voice_like = holder.getView(R.id.voice_like);
                        ImageView voice_share = holder.getView(R.id.voice_share);
                        ImageView more_icon = holder.getView(R.id.more_icon);
                        ImageView item_check = holder.getView(R.id.item_check);
                        RelativeLayout item_layout = holder.getView(R.id.item_layout);
                        // The row is highlighted only when both its relation id and its title
                        // match the service's current track. When nothing is playing, the colour
                        // is left as it was.
                        if (isPlaying) {//在播放
                            PlayInfo playInfo = getPlayService().getPlayingMusic();
                            if (playInfo != null) {
                                if (TextUtils.equals(playInfo.getRelationId(), dataBean.getRelationId()) && playInfo.getTitle().equalsIgnoreCase(dataBean.getTitle())) {
                                    download_name.setTextColor(Color.parseColor("#d8b66c"));
                                } else {
                                    download_name.setTextColor(Color.parseColor("#777777"));
                                }
                            }
                        }
                        // The check icon's tag holds the row's state as 0 or 1. Click handlers
                        // read it with toString, so they see the state at tap time, not at bind
                        // time.
                        if (isManager) {
                            item_check.setVisibility(View.VISIBLE);
                            // Under select-all, rows are drawn ticked with tag 1, so the first tap
                            // on a row posts message 6 to deselect it.
                            if (isAll) {
                                item_check.setTag(1);
                                item_check.setImageResource(R.mipmap.radio_select_icon);
                                item_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (item_check.getTag().toString().equalsIgnoreCase("0")) {
                                            handler.sendMessage(handler.obtainMessage(5, dataBean));
                                            item_check.setTag(1);
                                            item_check.setImageResource(R.mipmap.radio_select_icon);
                                        } else {
                                            item_check.setTag(0);
                                            item_check.setImageResource(R.mipmap.radio_unselect_icon);
                                            handler.sendMessage(handler.obtainMessage(6, dataBean));
                                        }
                                    }
                                });
                            } else {

                                item_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (item_check.getTag().toString().equalsIgnoreCase("0")) {
                                            handler.sendMessage(handler.obtainMessage(5, dataBean));
                                            item_check.setTag(1);
                                            item_check.setImageResource(R.mipmap.radio_select_icon);
                                        } else {
                                            item_check.setTag(0);
                                            item_check.setImageResource(R.mipmap.radio_unselect_icon);
                                            handler.sendMessage(handler.obtainMessage(6, dataBean));
                                        }
                                    }
                                });
                                // Set after the listener is attached; the listener only reads the
                                // tag when tapped, so this value is the one it sees first.
                                item_check.setTag(0);
                                item_check.setImageResource(R.mipmap.radio_unselect_icon);
                            }
                        } else {
                            // Outside batch mode, the tag is reset so the row starts unticked when
                            // batch mode begins.
                            item_check.setTag(0);
                            item_check.setVisibility(View.GONE);
                        }
                        // The first tap on any icon opens this row's menu. While a menu is open,
                        // the next icon tap hides every recorded layout, rebinds, and clears
                        // isShow.
                        more_icon.setOnClickListener(new View.OnClickListener() {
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
                        // Searches all stored rows by relation id for a played percentage. It
                        // shows "已播" plus the value unless the value is "0%". A null percentage
                        // leaves the label's visibility as it was.
                        if (list != null) {
                            for (PlayInfo tableIco : list) {
                                if (tableIco.getRelationId().equalsIgnoreCase(dataBean.getRelationId())) {
                                    if (tableIco.getPercent() != null) {
                                        if (!tableIco.getPercent().equalsIgnoreCase("0%")) {
                                            percent_txt.setText("已播" + tableIco.getPercent());
                                            percent_txt.setVisibility(View.VISIBLE);
                                        } else {
                                            percent_txt.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                        // checkbox here is the fragment's header box, so each row bind resets its
                        // visibility for the current mode.
                        if (isManager) {
                            more_icon.setVisibility(View.GONE);
                            checkbox.setVisibility(View.VISIBLE);
                        } else {
                            more_icon.setVisibility(View.VISIBLE);
                            checkbox.setVisibility(View.INVISIBLE);
                        }
                        // Hash marks in the tag become spaces, e.g. "#a#b" is shown as " a b".
                        if (dataBean.getLacalTag() != null) {
                            download_cat.setText(dataBean.getLacalTag().replace("#", " "));
                            download_cat.setVisibility(View.VISIBLE);
                        }
                        // The static flag on DraftActivity is set before the activity starts, so
                        // it is already in place when the activity reads it.
                        voice_draft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), DraftActivity.class);
                                DraftActivity.isNoNet = true;
                                intent.putExtra("audioId", dataBean.getRelationId());
                                intent.putExtra("relationType", dataBean.getCatId());
                                intent.putExtra("relationId", dataBean.getAnchorId());
                                intent.putExtra("playInfo", dataBean);
                                getActivity().startActivity(intent);
                                more_layout.setVisibility(View.GONE);
                            }
                        });
                        // getAudio first asks the server whether the row is already liked, then
                        // calls doGood or cancelGood.
                        voice_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAudio("" + dataBean.getRelationId(), dataBean.getCatId(), dataBean.getAnchorId());
                                more_layout.setVisibility(View.GONE);
                            }
                        });
                        // Closes the menu first, then fetches the summary; the dialog opens only
                        // after the response arrives, through message 1.
                        voice_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                more_layout.setVisibility(View.GONE);
                                getAudioDetail("" + dataBean.getRelationId(), dataBean.getCatId(), dataBean.getAnchorId(), dataBean);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            download_recycler_view.setAdapter(freeAdapter);
            // Outside batch mode, a tap either plays the row or, when a menu is open, only closes
            // the menus. In batch mode, row taps are handled by item_layout's own listener.
            freeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                    if (!isManager) {
                        if (!isShow) {
                            SPUtils.put("isPlay", true);
                            if (isPlaying) {
                                play_bottom_layout.setVisibility(View.VISIBLE);
                            }
                            // The service queue becomes freeList, so the tapped position indexes
                            // the same rows the user sees.
                            PlayService.mMusicList = freeList;
                            getPlayService().play(position);
                            // The row is flagged as playing at the service's reported position
                            // after play, which can differ from the tapped position.
                            PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                            onItemPlay();
                            Intent intent = new Intent(getActivity(), PlayDetailActivity.class);
                            startActivity(intent);
                        } else {
                            isShow = false;
                            if (moreList.size() > 0) {
                                for (LinearLayout layout : moreList) {
                                    layout.setVisibility(View.GONE);
                                }
                            }
                            freeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                    // Long presses are not consumed.
                    return false;
                }
            });
        } else {
            top_layout.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records whether encryptAduio hit an exception; it starts true and the catch blocks clear it.
     */
    boolean isSuccess = true;

    /**
     * Reads the whole file into an array sized by the file length, encrypts it with
     * AESUtils.encryptVoice using the seed, and writes the result back over the same file.
     * Failures are caught, flagged in isSuccess and logged, not thrown.
     */
    public void encryptAduio(File oldFile) {
        // 获取文件的字节数组
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(oldFile);
            int len = (int) oldFile.length();
            byte[] oldByte = new byte[len];
            fis.read(oldByte);
            byte[] newByte = AESUtils.encryptVoice(seed, oldByte);
            // Opened only after the read, because FileOutputStream truncates the file on open;
            // opening it first would leave nothing to read.
            fos = new FileOutputStream(oldFile);
            fos.write(newByte);


        } catch (FileNotFoundException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            // Both streams are closed in one try, so if fis.close throws, fos.close is skipped.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (isSuccess) {
            Log.w("cc", "加密成功");
        } else {
            Log.w("cc", "加密失败");
        }
    }

    /**
     * Fetches the audio detail and uses its liked flag to choose the action: liked calls
     * cancelGood, not liked calls doGood. The arguments are passed on in this order: relationType
     * as type, relationId as anchorId, audioId as relationId.
     */
    public void getAudio(final String audioId, final String relationType, final String relationId) {
        Log.w("cc", "audioId>>>>" + audioId);
        Log.w("cc", "relationType>>>>" + relationType);
        Log.w("cc", "relationId>>>>" + relationId);
        YzfmHttpNetWork.getViewAudio(getActivity(), audioId, relationType, relationId, new MyBaseProgressCallbackImpl<AudioDetailBean>() {
            @Override
            public void onSuccess(AudioDetailBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // getData is called without a null check, so a response with no data throws
                    // inside the callback.
                    isprase = result.getData().isIsprase();
                    Log.w("cc", "isprase》》》" + isprase);
                    if (isprase) {
                        cancelGood(relationType, relationId, audioId);
                    } else {
                        doGood(relationType, relationId, audioId);
                    }
                }
            }
        });
    }

    /**
     * Liked flag from the latest getAudio response.
     */
    boolean isprase = false;

    /**
     * Tells the adapter the service's current position, redraws the rows and scrolls smoothly to
     * that row.
     */
    public void onItemPlay() {
        freeAdapter.updatePlayingPosition(getPlayService());
        freeAdapter.notifyDataSetChanged();
        download_recycler_view.smoothScrollToPosition(getPlayService()
                .getPlayingPosition());
    }

    /**
     * Stores the response summary in the shared field, then posts message 1 with the tapped row. A
     * null result opens no dialog.
     */
    public void getAudioDetail(String audioId, String relationType, String relationId, PlayInfo playInfo) {
        YzfmHttpNetWork.getViewAudio(getActivity(), audioId, relationType, relationId, new MyBaseProgressCallbackImpl<AudioDetailBean>() {
            @Override
            public void onSuccess(AudioDetailBean result) {
                super.onSuccess(result);
                if (result != null) {
                    summary = result.getData().getSummary();
                    handler.sendMessage(handler.obtainMessage(1, playInfo));
                }
            }
        });
    }

    // 格式化时间
    private String duration2Time(int duration) {
        // Formats whole seconds as minutes and seconds, each padded to two digits. Minutes are not
        // wrapped into hours, e.g. 65 gives "01:05" and 3725 gives "62:05".
        int min = duration / 60;
        int sec = duration - min * 60;
        return (min < 10 ? "0" + min : "" + min) + ":"
                + (sec < 10 ? "0" + sec : "" + sec);
    }

    /**
     * Storage read and write permissions that share checks on Android 6 and later.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Reports the outcome of each share with a toast; starting a share shows nothing.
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
     * Request code passed to PermissionsActivity.
     */
    private static final int REQUEST_PERMISSION = 4;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * On Android 6 and later, missing storage permissions start the permission screen, and nothing
     * is shared on that tap. Otherwise, and on older versions, it builds a web link from the row's
     * relation, category and anchor ids, uses the last fetched summary as the description, adds
     * the cover as a thumbnail when present, and shares to the chosen platform.
     */
    public void share(SHARE_MEDIA shareMedia, PlayInfo tableIco) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                UMWeb web = new UMWeb("http://fm.share-host.example/shareAudio/audioId/" + tableIco.getRelationId() + "/type/" + tableIco.getCatId() + "/rid/" + tableIco.getAnchorId());
                web.setDescription(summary);
                if (tableIco.getCoverPath() != null) {
                    web.setThumb(new UMImage(getActivity(), tableIco.getCoverPath()));
                }
                web.setTitle(tableIco.getTitle());//标题
                new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {
            UMWeb web = new UMWeb("http://fm.share-host.example/shareAudio/audioId/" + tableIco.getRelationId() + "/type/" + tableIco.getCatId() + "/rid/" + tableIco.getAnchorId());
            web.setDescription(summary);
            if (tableIco.getCoverPath() != null) {
                web.setThumb(new UMImage(getActivity(), tableIco.getCoverPath()));
            }
            web.setTitle(tableIco.getTitle());//标题
            new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }

    }

    //添加支持
    public void doGood(final String type, final String anchorId, final String relationId) {
        // Sends a like with the user id, stored nickname and "0". Code 100 shows success and 110
        // shows already liked. Any other code shows nothing; a null result shows failure.
        YzfmHttpNetWork.supportAdd(getActivity(), AppUtils.getUserId(), SPUtils.getString("nickname"), "0", type, anchorId, relationId
                , new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {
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

    //取消支持
    public void cancelGood(final String type, final String anchorId, final String relationId) {
        // Removes a like with the same user fields as doGood. Only code 100 is reported, plus
        // failure on a null result.
        YzfmHttpNetWork.supportDel(getActivity(), AppUtils.getUserId(), SPUtils.getString("nickname"), "0", type, anchorId, relationId
                , new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {
                            if (result.getCode() == 100) {
                                ToastUtil.makeText(getActivity(), "取消成功");
                            }
                        } else {
                            ToastUtil.makeText(getActivity(), "取消失败");
                        }
                    }
                });
    }

    /**
     * Target for forwarded player events. Each forward below is guarded by a null and
     * isInitialized check.
     */
    private PlayDetailActivity mPlayFragment;

    /**
     * The service reports progress in the same unit as the bar's max, which onPlay sets from the
     * track duration.
     */
    @Override
    public void onPublish(int progress) {
        mProgressBar.setProgress(progress);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPublish(progress);
        }

    }

    /**
     * Redraws the mini player for a new track; a null track is ignored. The play icon is selected
     * while the service is playing or preparing. The bar's max is the track duration and progress
     * restarts at 0.
     */
    public void onPlay(PlayInfo music) {
        if (music == null) {
            return;
        }
        playInfo = music;
        // Picasso shows the default icon while loading and on failure, and fits the cover to the
        // view through the oval transformation.
        Picasso.with(getActivity()).load(music.getCoverPath()).fit().transform(transformation)
                .error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(album_img);
        album_name.setText(music.getTitle());
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
            album_play_pause.setSelected(true);
        } else {
            album_play_pause.setSelected(false);
        }
        mProgressBar.setMax((int) music.getDuration());
        mProgressBar.setProgress(0);
        if (isPlaying) {
            play_bottom_layout.setVisibility(View.VISIBLE);
        } else {
            play_bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * onResume also calls this directly to redraw the mini player from the service's current
     * track.
     */
    @Override
    public void onChange(PlayInfo music) {
        onPlay(music);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onChange(music);
        }
    }

    /**
     * The local icon changes on every version; the forward happens only on Android 4.4 and later.
     */
    @Override
    public void onPlayerPause() {
        album_play_pause.setSelected(false);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPlayFragment.onPlayerPause();
            }
        }
    }

    @Override
    public void onPlayerResume() {
        album_play_pause.setSelected(true);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPlayFragment.onPlayerResume();
            }
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    /**
     * isOver true shows the paused icon; false leaves the icon unchanged.
     */
    @Override
    public void onList(boolean isOver) {
        if (isOver) {
            album_play_pause.setSelected(false);
        }
    }

    @Override
    public void onPlayFinish(boolean isFinish) {
    }

    /**
     * 播放或暂停
     */
    private void play() {
        // Toggles between play and pause; the service reports back through onPlayerPause and
        // onPlayerResume.
        getPlayService().playPause();
    }

    /**
     * 下一首
     */
    private void next() {
        // Passes the current progress in whole seconds as a string, e.g. a bar at 125400 sends
        // "125".
        getPlayService().next(String.valueOf(mProgressBar.getProgress() / 1000));
    }

    /**
     * True while a row's more menu is open. The more icon, the list touch listener and row taps
     * all read and clear it.
     */
    boolean isShow = false; // 是否显示图标


}
