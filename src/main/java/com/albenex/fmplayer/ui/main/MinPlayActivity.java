/*
 * Provides a base activity with a mini player panel and a configurable header bar, and connects
 * both to the shared playback object. The panel has a cover, a title, play, next and list buttons,
 * and a seek bar. On create it picks one of two layouts by the runtime simple class name, binds
 * views with ButterKnife and registers itself as a playback callback; if a play list was saved in
 * shared preferences, it restores that list with its index and position. Playback callbacks reach
 * the UI through handlers: status changes go through updateHandler, track changes through
 * mAudioUpdatedHandler, and mProgressCallback re-posts itself each second while playing to move
 * the seek bar and save the position. RxBus events start playback of one audio or a whole list, or
 * run the version check, which may open an update dialog whose download path starts
 * UpdateAppService.
 */
package com.albenex.fmplayer.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.framework.base.ActivityUtils;
import com.framework.base.MyApplication;
import com.framework.cache.CacheManager;
import com.framework.event.ShowDialogEvent;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.SystemUtil;
import com.framework.utils.ToastUtils;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.framework.versionupdate.UpdateAppService;
import com.framework.view.dialog.DialogEventInterface.DownLoadEventInterface;
import com.framework.view.dialog.VersionUpdateDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.litesuits.common.assist.Network;
import com.makeramen.roundedimageview.RoundedImageView;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.ListenCache;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.Song;
import com.albenex.fmplayer.data.source.PreferenceManager;
import com.albenex.fmplayer.event.PlayAudioEvent;
import com.albenex.fmplayer.event.PlayListNowEvent;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.player.IPlayback;
import com.albenex.fmplayer.player.PlayMode;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.ui.base.BaseActivity;
import com.albenex.fmplayer.ui.dialog.PlayListDialog;
import com.albenex.fmplayer.ui.music.MusicPlayerContract;
import com.albenex.fmplayer.utils.AlbumUtils;
import com.albenex.fmplayer.utils.ImageUtils;
import com.albenex.fmplayer.utils.JumpUtils;
import com.albenex.fmplayer.utils.TimeUtils;

import java.io.File;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as a player view, a playback callback and an update-dialog handler at once, so the player
 * and the dialog call back into this same instance.
 */
public class MinPlayActivity extends BaseActivity implements MusicPlayerContract.View, IPlayback.Callback, DownLoadEventInterface {
    /**
     * Delay in milliseconds between two runs of mProgressCallback, passed to Handler.postDelayed.
     */
    private static final int UPDATE_PROGRESS_INTERVAL = 1000;
    private static final int PLAY_DELAY = 15 * 1000;
    /**
     * Static, so every instance and subclass shares one current list; it is replaced by
     * playListNow, playAudio, onAudioUpdated, onPlaybackServiceBound and the restore in onCreate.
     */
    public static PlayList playList;
    /**
     * Last known play state, written by onPlayStatusChanged and by the result of mPlayer.play; it
     * is copied onto the playing song before the list dialog opens.
     */
    public static boolean isPlay = false;
    @BindView(R.id.imvThumbnail)
    RoundedImageView imvThumbnail;
    @BindView(R.id.tevAudioName)
    TextView tevAudioName;
    @BindView(R.id.imvPlay)
    ImageView imvPlay;
    @BindView(R.id.seek_bar)
    SeekBar seekBarProgress;
    @BindView(R.id.text_view_progress)
    TextView textViewProgress;
    /**
     * Marked nullable so binding succeeds when a layout has no panel; showPlay, onCreate and
     * playListNow call setVisibility on it without a null check.
     */
    @Nullable
    @BindView(R.id.lltAudioPanel)
    LinearLayout lltAudioPanel;

    /**
     * Name of the screen that started the current list, stored by playListNow.
     */
    public static String playChannel = "";

    /**
     * Stays -1 until a list is restored in onCreate or started by playAudio, playSong or
     * playListNow.
     */
    public int playIndex = -1;
    /**
     * Holds either the Player singleton or the bound PlaybackService; onPlaybackServiceBound
     * replaces the singleton with the service and onPlaybackServiceUnbound clears it.
     */
    public
    IPlayback mPlayer;
    /**
     * Id of the audio shown in the panel: qtItemId when it is non-zero, otherwise getAudioId; it
     * is the id carried by the PlayUpdatedEvent posted from onAudioUpdated.
     */
    public long playAudioId;
    /*Toobar Title*/
    @BindView(R.id.head_title)
    TextView head_title;//设置标题
    @BindView(R.id.head_left)
    ImageView head_left;//左边图标，默认是后退键 点击为onBackPressed
    @BindView(R.id.head_right)
    ImageView head_right;//设置图标
    @BindView(R.id.head_right_share)
    ImageView head_right_share;//设置分享图标
    @BindView(R.id.head_right_text)
    TextView head_right_text;
    @BindView(R.id.text_cartnum)
    TextView text_cartnum;
    /**
     * Set only while the playback service is bound; hideNotification does nothing while it is
     * null.
     */
    protected PlaybackService service;
    Unbinder unbinder;
    @BindView(R.id.layout_head)
    LinearLayout layout_head;
    /**
     * Kept so onDestroy can unsubscribe from RxBus when the activity goes away.
     */
    Subscription leakSubscription;

    DrawerLayout drawerlayout;
    NavigationView nav_view;

    @BindView(R.id.contentview)
    protected FrameLayout mContentview;
    /**
     * Assigned through setPresenter; the only use here is unsubscribe in onStop.
     */
    private MusicPlayerContract.Presenter mPresenter;
    /**
     * Read in onCreate right after super.onCreate, so a subclass must change it before that call
     * for it to have any effect.
     */
    protected boolean isSetStatusBar = true;
    /**
     * Lets one other component get the same PlayUpdatedEvent that onPlayStatusChanged also posts
     * on RxBus.
     */
    public interface UpdateListener{
        void  update(PlayUpdatedEvent playUpdatedEvent);
    }
    public UpdateListener mListener;
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setUpdateListener(UpdateListener listener) {
        this.mListener = listener;
    }
    /**
     * When false, onCreate skips the saved-list restore, onAudioUpdated returns at once and
     * playListNow leaves the panel's visibility unchanged.
     */
    public void setShowPlay(boolean isShowplay){
        showPlayPage=isShowplay;
    }

    public void showPlay(){
        lltAudioPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the status bar background transparent and switches its text to the colour for a light
     * background.
     */
    protected void setStatusBarLight() {
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSetStatusBar) {
            setStatusBarLight();
        }
        // TAG is the runtime simple class name, so only a subclass named MainActivity gets the
        // drawer layout; all others get the plain layout with the extra badge image.
        if(TAG.equalsIgnoreCase("MainActivity")){
            setContentView(R.layout.activity_mainmin_play);
            LogUtil.e("=======129=======>setContentView===>activity_mainmin_play");
        }else {
            setContentView(R.layout.activity_min_play);
            iv_heika_free=(ImageView)findViewById(R.id.iv_heika_free);
            LogUtil.e("=======135=======>setContentView===>activity_min_play");
        }
        // Binding must follow setContentView, because the next steps use layout_head and initEvent
        // uses seekBarProgress.
        unbinder = ButterKnife.bind(this);
        layout_head.setVisibility(View.GONE);
        initEvent();
        // The unregister before register is repeated in onResume, so calling it again does not
        // rely on the player ignoring duplicate callbacks.
        if (mPlayer == null) {
            mPlayer = Player.getInstance();
            mPlayer.unregisterCallback(this);
            mPlayer.registerCallback(this);
        } else {
            mPlayer.unregisterCallback(this);
            mPlayer.registerCallback(this);
        }
        playList= mPlayer.getPlayList();
        String str_playlist = MySharedPreferencesMgr.getString("sp_playList", "");
        // A restore needs both a saved list and showPlayPage; otherwise the activity only mirrors
        // whatever list the player already holds.
        if (!TextUtils.isEmpty(str_playlist) && showPlayPage) {
            Log.e("fmdebug", "hasPlayList showPlayPage:" + str_playlist);
            // The saved index must lie inside the restored list's audios, because get(playIndex)
            // below uses it as is.
            playIndex = MySharedPreferencesMgr.getInt("sp_playingIndex", 0);
            Gson gson = new GsonBuilder().create();
            playList = gson.fromJson(str_playlist, new TypeToken<PlayList>() {
            }.getType());
            playList.getCurrentAudio();
            lltAudioPanel.setVisibility(View.VISIBLE);
            mPlayer.setPlayList(playList);
            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            int audioLong = MySharedPreferencesMgr.getInt("sp_audioLong", 0);
            // Scales the saved position to the seek bar range; for example, playLong 45000 with
            // audioLong 180000 and a max of 100 gives 0.25 * 100 = 25.
            int progress = (int) (((float) playLong / (float) audioLong) * seekBarProgress.getMax());
            seekBarProgress.setProgress(progress);
            Audio audio = playList.getAudios().get(playIndex);
            Log.e("fmdebug", "MinPlayActivity onCreate:");
            // isStop is still false and showPlayPage is true here, so onAudioUpdated fills in the
            // title and cover for the restored track.
            onAudioUpdated(playList, audio);
            if (audio != null) {
                // Copies the saved position onto the restored audio before adding it to the local
                // listen cache, so the cache entry carries the resume point.
                audio.playLong = playLong;
                new ListenCache().listenAdd(audio);
            }
        } else {
            Log.e("fmdebug", "noPlayList");
            if (mPlayer == null) {
                mPlayer = Player.getInstance();
                mPlayer.registerCallback(this);
            }
            playList = mPlayer.getPlayList();
        }
    }
    /**
     * Defaults to true, so the panel behaviour is on unless a subclass calls setShowPlay(false).
     */
    private boolean showPlayPage=true;
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("fmdebug", "MinPlay onResume");
        // Clearing isStop lets onAudioUpdated refresh the panel again after onPause blocked it.
        isStop = false;
        LogUtil.e("--MainActivity----162--------->TAG=" + TAG);
        // Runs the version check only in the MainActivity subclass, so other screens never open
        // the update dialog on resume.
        if(TAG.equalsIgnoreCase("MainActivity")){
            checkVersion();
        }
        if(mPlayer==null){
            mPlayer = Player.getInstance();
            mPlayer.unregisterCallback(this);
            mPlayer.registerCallback(this);
        }else {
            mPlayer.unregisterCallback(this);
            mPlayer.registerCallback(this);
        }
        // From Android O on, a background app must start the service as a foreground service, so
        // the call depends on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, PlaybackService.class));
        }else{
            startService(new Intent(this, PlaybackService.class));
        }
        // Sets playAudioId the same way onAudioUpdated does, so the id is current even if no track
        // change arrived while the activity was paused.
        if (getCurrentAudio() != null) {
            if (getCurrentAudio().qtItemId != 0) {
                playAudioId = getCurrentAudio().qtItemId;
            } else {
                playAudioId = getCurrentAudio().getAudioId();
            }
        }
        // After a logout or exit has stopped playback, the panel stays hidden until playListNow
        // clears the flag.
        if (MyApplication.isLogoutPlayed) {//注销或者退出
            lltAudioPanel.setVisibility(View.GONE);
        }
        UmengUtils.onResume(this);
    }


    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
    /**
     * Bound only in the non-MainActivity layout; in MainActivity it stays null and
     * setIsShowHeiKaTitle does nothing.
     */
    protected ImageView iv_heika_free;
    public void setIsShowHeiKaTitle(boolean isShow){
        if(iv_heika_free!=null){
            iv_heika_free.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    /**
     * Works only with a network connection and reads the update state from preferences. An upgrade
     * value of 2 shows the dialog only while MyApplication.isShowUpdateDialog is true, and clears
     * that flag so the dialog appears once. Values 1 and 2 compare the saved newest version code
     * with the installed one; for example, 12 against 10 opens the dialog, while 10 against 10
     * calls showAct. Any other upgrade value does nothing.
     */
    public void checkVersion() {
        //检查当前版本是否需要更新
        if (Network.isConnected(x.app())) {
            int upgrade = MySharedPreferencesMgr.getInt("sp_upgrade", 0);   //获得升级状态
            LogUtil.e("--MainActivity----177--------->MyApplication.isShowUpdateDialog=" + MyApplication.isShowUpdateDialog);
            if (upgrade == 2) {
                if (!MyApplication.isShowUpdateDialog) {
                    return;
                } else {
                    MyApplication.isShowUpdateDialog = false;
                }
            }

            LogUtil.e("--MainActivity----182--------->upgrade=" + upgrade);
            //如果使用最新版本可用
            if (upgrade == 1 || upgrade == 2) {
                //获取最新版本号
                int newVersion = MySharedPreferencesMgr.getInt("sp_aboutversion", 0);
                //获取当前版本号
                int versionCode = SystemUtil.getVersionCode(this);
                //获取App的大小
                String appSize = MySharedPreferencesMgr.getString("sp_appSize", "");
                //更新内容
                String aboutapplog = MySharedPreferencesMgr.getString("sp_aboutapplog", "");
                String vdName = MySharedPreferencesMgr.getString("sp_versionName", "");
                //弹出新版本提示
                if (newVersion > versionCode) {
                    // The dialog opens for upgrade values 1 and 2 alike, with the same arguments
                    // in both branches.
                    if (upgrade == 1 && MyApplication.isDownLoadUpdate) {
                        showVersionUpdateDialog(vdName, appSize, aboutapplog, upgrade);
                    } else {
                        showVersionUpdateDialog(vdName, appSize, aboutapplog, upgrade);
                    }
                } else {
                    LogUtil.e("--MainActivity----200--------->upgrade=" + upgrade);
                    showAct();
                }
            }

        }
    }

    /**
     * Hook for subclasses, called when no newer version exists and when the update dialog is
     * closed; it does nothing here.
     */
    protected void showAct(){

    }
    /**
     * A missing user id defaults to "0"; both "0" and an empty string count as logged out.
     */
    public static boolean isLogin() {
        String str_userid = MySharedPreferencesMgr.getString("sp_userid", "0");
        Log.e("fmdebug", "isLogin:" + str_userid);
        if (!TextUtils.isEmpty(str_userid) && !"0".equals(str_userid))
            return true;
        else
            return false;
    }


    /**
     * Passes the version data to VersionUpdateDialog through its arguments bundle under fixed
     * keys, together with the upgrade state the dialog receives.
     */
    public void showVersionUpdateDialog(String versionName, String size, String appLog, int upgrade) {
        Bundle args = new Bundle();
        args.putString("versionName", versionName);
        args.putString("size", size);
        args.putString("applog", appLog);
        args.putInt("upgrade", upgrade);
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
        versionUpdateDialog.setArguments(args);
        versionUpdateDialog.show(getSupportFragmentManager(), "VersionUpdateDialog");
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /**
     * The header helpers return at once while the activity is finishing, and they null-check the
     * view because the bound fields can be absent.
     */
    public void showHeadLayout() {
        if(this==null||this.isFinishing()){
            return;
        }
        if (layout_head != null)
            layout_head.setVisibility(View.VISIBLE);
    }

    public void hideHeadLayout() {
        if(this==null||this.isFinishing()){
            return;
        }
        if (layout_head != null)
            layout_head.setVisibility(View.GONE);
    }

    public void setHead_title(String title) {
        if(this==null||this.isFinishing()){
            return;
        }
        if (head_title != null)
            head_title.setText(title);
    }

    /**
     * Shows the badge with the count only when it is positive; zero or a negative number hides it.
     */
    public void showCartNum(int num) {

        if (text_cartnum != null) {
            if (num > 0) {
                text_cartnum.setVisibility(View.VISIBLE);
                text_cartnum.setText(num + "");
            } else {
                text_cartnum.setVisibility(View.GONE);
                LogUtil.e("==>text_cartnum.setVisibility(View.GONE);");
            }
        }
    }

    public void setHeadRightIcon(int resid) {
        if(this==null||this.isFinishing()){
            return;
        }
        if (head_right != null) {
            head_right.setImageResource(resid);
            head_right.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The cart badge is toggled together with the icon only while the global cart count is
     * positive, so an empty cart keeps it hidden.
     */
    public void setHeadRightIconVisibility(boolean flag) {
        if(this==null||this.isFinishing()){
            return;
        }
        if (head_right != null) {
            head_right.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (MyApplication.cartNum > 0) {
                text_cartnum.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setHeadRightText(String str) {
        if(this==null||this.isFinishing()){
            return;
        }
        if (head_right_text != null) {
            head_right_text.setText(str);
            head_right_text.setVisibility(View.VISIBLE);
        }
    }

    public void rightTextClick(View.OnClickListener listener) {
        head_right_text.setOnClickListener(listener);
    }

    public void setHeadRightVisibility(boolean flag) {
        if(this==null||this.isFinishing()){
            return;
        }
        if (head_right_text != null) {
            if (flag) {
                head_right_text.setVisibility(View.VISIBLE);

            } else {
                head_right_text.setVisibility(View.GONE);
            }
        }
    }

    public void setHeadRightShareIcon(int resid) {
        if(this==null||this.isFinishing()){
            return;
        }
        if (head_right_share != null) {
            head_right_share.setImageResource(resid);
            head_right_share.setVisibility(View.VISIBLE);

        }
    }

    public void rightShareClick(View.OnClickListener listener) {
        head_right_share.setOnClickListener(listener);
    }

    public void rightClick(View.OnClickListener listener) {
        head_right.setOnClickListener(listener);
    }


    /**
     * Order matters: the static list, channel and index are stored first, the saved book id is
     * cleared unless the source is BookDetail, the logout flag is reset so onResume shows the
     * panel again, and only then does playback start. Sources ListenAnyTimeFragment and BookDetail
     * then open the full player page as well.
     */
    public void playListNow(PlayList playList, int index,String from) {
        MinPlayActivity.playList = playList;
        playChannel = from;
        playIndex = index;
        if(!"BookDetail".equals(from)){
            MySharedPreferencesMgr.setString("sp_bookId", "");
        }
        MyApplication.isLogoutPlayed = false;
        if(showPlayPage)
            lltAudioPanel.setVisibility(View.VISIBLE);
        Log.e("fmdebug", "--PlaybackService====263====>playIndex=" + playIndex);
        playAudio(playList, playIndex);
        if (from.equalsIgnoreCase("ListenAnyTimeFragment") || from.equalsIgnoreCase("BookDetail")) {
            goToPlayPage();
        }
    }

    /**
     * LayoutInflater.inflate with a non-null root attaches the new views to mContentview and
     * returns mContentview itself, not the inflated child.
     */
    public View setPageView(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId,mContentview);
    }
    /**
     * Connects the seek bar to the player: user drags update only the time text, and the real seek
     * happens when the finger lifts.
     */
    private void initEvent() {
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user changes are handled here; changes made by mProgressCallback have
                    // fromUser false and are ignored.
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress loop during a drag so the timer does not pull the thumb back
                // to the playing position.
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    Log.e("fmdebug", "stopTtacking:" + getDuration(seekBar.getProgress()));
                    // Converts the bar value back to a time before seeking; with a max of 100,
                    // progress 50 and a 200000 duration, the seek goes to 100000.
                    seekTo(getDuration(seekBar.getProgress()));
                    if (mPlayer.isPlaying()) {
                        // Removing before posting keeps exactly one progress loop pending.
                        mHandler.removeCallbacks(mProgressCallback);
                        mHandler.post(mProgressCallback);
                    }

                }
            }
        });

        if (elevationSupported()) {

        }

    }




    @Override
    public void onStart() {
        super.onStart();

        // Restarts the progress loop that onStop removed, but only while audio is playing.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // No progress ticks run while the activity is not visible.
        mHandler.removeCallbacks(mProgressCallback);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While isStop is true, onAudioUpdated returns at once, so track changes in the background
        // leave the panel as it was until onResume.
        isStop = true;
        LogUtil.e("--Player----320------->onPause,mPlayer=" + mPlayer);
        UmengUtils.onPause(this);
    }

    /**
     * Toggles playback and makes sure the playback service is started before the player is used.
     */
    @OnClick(R.id.imvPlay)
    public void imvPlay_onClick(View view) {
        if (mPlayer == null) {
            mPlayer = Player.getInstance();
        }
        Log.e("fmdebug", "mPlayer play Click:" + mPlayer.isPlaying());
        startService(new Intent(this, PlaybackService.class));
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            // After a previous playback, the seek bar is first set from the saved position, using
            // the same ratio as in onCreate, so it does not start at zero.
            if (MyApplication.isPlayed){
                long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
                int audioLong = MySharedPreferencesMgr.getInt("sp_audioLong", 0);
                int progress = (int) (((float) playLong / (float) audioLong) * seekBarProgress.getMax());
                seekBarProgress.setProgress(progress);
            }
            Log.e("fmdebug", "mPlay play");
            mPlayer.play();
        }
    }
    @OnClick(R.id.head_left)
    public void headLeftClick(View view)
    {
        onBackPressed();
    }

    /**
     * Advances only when the playing index is before the last item; on the last item a toast is
     * shown and playback stays put.
     */
    @OnClick(R.id.imvNext)
    public void imvNext_onClick(View view) {
        if (mPlayer == null) {
            mPlayer = Player.getInstance();
        }
        if (playList != null) {
            startService(new Intent(this, PlaybackService.class));
            if (playList.getPlayingIndex() >= playList.getItemCount() - 1) {
                ToastUtils.getInstance().showToast("已经是最后一条了");
            } else {
                mPlayer.playNext();
            }
        }

    }

    /**
     * Does nothing while no song is loaded; otherwise it marks the song with the current play
     * state so the dialog can show it.
     */
    @OnClick(R.id.imvAudioList)
    public void imvAudioList_onClick(View view) {
        LogUtil.e("========376=======>isPlay=" + isPlay);
        if (mPlayer == null) {
            mPlayer = Player.getInstance();
        }
        if (mPlayer.getPlayingSong() == null) {
            return;
        }
        mPlayer.getPlayingSong().isPlay = isPlay;
        new PlayListDialog(MinPlayActivity.playList, mPlayer.getPlayingSong()).show(getSupportFragmentManager(), "PlayListDialog");
    }

    @OnClick(R.id.rltThumbnail)
    public void rltThumbnail_onClick(View view) {
        goToPlayPage();
    }

    @OnClick(R.id.imvThumbnail)
    public void imvThumbnail_onClick(View view) {
        goToPlayPage();
    }

    /**
     * Looks for a list in three places in turn: the static field, the player, then the JSON saved
     * in preferences; it returns if none has one. Once the list is handed to the player, the
     * target screen depends on the first audio of the list, not the playing one: QTPlayActivity
     * when its qtItemId is non-zero, otherwise the page opened by JumpUtils.
     */
    public void goToPlayPage() {

        if (playList == null && mPlayer == null) {
            return;
        }
        if (playList == null && mPlayer != null) {
            playList = mPlayer.getPlayList();
        }
        if (playList == null) {
            //获取本地缓存
            Log.e("fmdebug", "getNativeList");
            String str_playlist = MySharedPreferencesMgr.getString("sp_playList", "");
            if (TextUtils.isEmpty(str_playlist))
                return;
            Gson gson = new GsonBuilder().create();
            playList = gson.fromJson(str_playlist, new TypeToken<PlayList>() {
            }.getType());

        }
        if (mPlayer == null && playList != null) {
            mPlayer = Player.getInstance();
            mPlayer.registerCallback(this);
            mPlayer.setPlayList(playList);
        }
        if (mPlayer != null) {
            mPlayer.setPlayList(playList);
        }else{
            return;
        }
        // Returns quietly for an empty list, so get(0) below always has an element.
        if (Util.isEmpty(mPlayer.getPlayList().getAudios()))
            return;
        Audio audio = mPlayer.getPlayList().getAudios().get(0);
        if (audio != null) {

            if (audio.qtItemId != 0) {
                startActivity(new Intent(MinPlayActivity.this, QTPlayActivity.class));
            } else {
                JumpUtils.go2PlayActivity(MinPlayActivity.this);
            }
        } else {
            JumpUtils.go2PlayActivity(MinPlayActivity.this);
        }
    }

    /**
     * Going to the previous or next track refreshes the panel the same way as any other track
     * change.
     */
    @Override
    public void onSwitchLast(PlayList playList, @Nullable Audio audio, boolean isqt) {
        Log.e("fmdebug", "onSwitchLast");
        onAudioUpdated(playList, audio);
    }

    @Override
    public void onSwitchNext(PlayList playList, @Nullable Audio audio, boolean isqt) {
        Log.e("fmdebug", "onSwitchNext");
        onAudioUpdated(playList, audio);
    }

    /**
     * With the sleep timer on, a finished track clears the timer flag and pauses, so the timer
     * takes effect only once; otherwise the panel moves to the next audio.
     */
    @Override
    public void onComplete(PlayList playList, @Nullable final Audio audio, boolean isqt) {
        //定时关闭
        boolean isSetTimer = MySharedPreferencesMgr.getBoolean("sp_issettimer", false);
        Log.e("fmdebug", "MinPlatActivity: onComplete:"+isSetTimer);
        if (!isSetTimer) {
            Log.e("fmdebug", "no update");
            onAudioUpdated(playList, audio);
        }else{
            Log.e("fmdebug", "pause set timmer");
            MySharedPreferencesMgr.setBoolean("sp_issettimer",false);
            if(mPlayer!=null)
                mPlayer.pause();
        }

    }

    /**
     * The toggle icon, title and cover are updated through updateHandler, which was created on the
     * main thread when the activity was built. The event id is qtItemId when it is non-zero,
     * otherwise the audio id, and the event goes to the listener and to RxBus. The progress loop
     * runs only while playing.
     */
    @Override
    public void onPlayStatusChanged(boolean isPlaying, boolean isqt) {
        Message message=new Message();
        message.obj=isPlaying;
        updateHandler.sendMessage(message);
        isPlay = isPlaying;
        Log.e("fmdebug", "Min onPlayStatusChanged " + isPlaying);
        if (mPlayer != null&& mPlayer.getPlayingSong() != null) {
            PlayUpdatedEvent playUpdatedEvent=null;
            LogUtil.e("======427=====>isPlay=" + isPlay + ",audio=" + mPlayer.getPlayingSong().getAudioName());
            if (mPlayer.getPlayingSong().qtItemId != 0) {
                playUpdatedEvent = new PlayUpdatedEvent(mPlayer.getPlayingSong().qtItemId);

            } else {
                playUpdatedEvent = new PlayUpdatedEvent(mPlayer.getPlayingSong().getAudioId());

            }
            playUpdatedEvent.isPlay = isPlaying;
            if(mListener!=null){
                Log.e("fmdebug","send playUpdateEvent");
                mListener.update(playUpdatedEvent);
            }else{
                Log.e("fmdebug","mListener is NULL");
            }
            RxBus.getInstance().post(playUpdatedEvent);
        }
        if (isPlaying) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        } else {
            mHandler.removeCallbacks(mProgressCallback);
        }
        if(mPlayer!=null){
            SearchPlayUpdatedEventCallBack(mPlayer.getPlayingSong());
        }

    }



    /**
     * Records listening progress once per audio change, using the list saved in preferences. Only
     * audios with qtItemId 0 qualify. For example, with a previous id of 7 and a saved id of 9,
     * audio 9 gets the saved position, is reported to the server and to the cache, and 9 becomes
     * the previous id; a later call with 9 again does nothing.
     */
    @Override
    public void onPlayChanging(Audio audioOriginal, boolean isqt) {
        String str_playList = MySharedPreferencesMgr.getString("sp_playList", "");
        if (!TextUtils.isEmpty(str_playList)) {
            Gson gson = new GsonBuilder().create();
            PlayList playList = gson.fromJson(str_playList, new TypeToken<PlayList>() {
            }.getType());
            long audioId = MySharedPreferencesMgr.getLong("sp_audioId");
            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            long previous_audioid = MySharedPreferencesMgr.getLong("sp_previous_audioid");

            for (Audio audio : playList.getAudios()) {
                if (audio.qtItemId == 0)
                    if (audio.getAudioId() == audioId && audioId != previous_audioid) {//赋值新的
                        MySharedPreferencesMgr.setLong("sp_previous_audioid", audioId);
                        audio.setPlayLong(playLong);
                        LogUtil.e("--PlaybackService====429====>audio=" + audio.getAudioName() + "，playLong=" + audio.getPlayLong() + ",getShowPlayProgress=" + audio.getShowPlayProgress() + ",getRelationId=" + audio.getRelationId());
                        new GetAudioApi().listenAdd(mContext, audio);
                        new ListenCache().listenAdd(audio);
                    }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the player no longer calls back into this destroyed activity.
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
        }
        if (leakSubscription != null)
            leakSubscription.unsubscribe();
        if (unbinder != null)
            unbinder.unbind();

    }

    /**
     * Only stores the percent; the next progress tick passes it to the secondary progress.
     */
    @Override
    public void onBufferPer(int percent, boolean isqt) {
        percentSend = percent;
    }

    private int percentSend;

    @Override
    public void onBufferStart(boolean isqt) {
    }

    @Override
    public void onBufferEnd(boolean isqt) {
    }

    @Override
    public void handleError(Throwable error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * From now on the bound service acts as the player, so callbacks and the list come from it
     * instead of the singleton.
     */
    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        mPlayer = service;
        this.service = service;
        if (mPlayer != null) {
            mPlayer.registerCallback(this);
            playList = mPlayer.getPlayList();
            LogUtil.e("====539======>");
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {
        // Clearing both references means later clicks fall back to Player.getInstance().
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
        }
        service = null;
        mPlayer = null;
    }

    @Override
    public void onSongSetAsFavorite(@NonNull Song song) {

    }


    /**
     * msg.obj is the Boolean sent by onPlayStatusChanged; each message updates the toggle icon,
     * the title and the cover.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("fmdebug", "update");
            updatePlayToggle((Boolean) msg.obj);
            if (tevAudioName != null)
                if(mPlayer!=null)
                if(mPlayer.getPlayingSong()!=null)
                    tevAudioName.setText(mPlayer.getPlayingSong().getAudioName());
            setAlbumImage();

        }
    };
    /**
     * Falls back to the default icon when there is no thumbnail; otherwise it decodes the image on
     * an AsyncTask worker and sets it in onPostExecute on the main thread. A null bitmap leaves
     * the current image as it is.
     */
    private void setAlbumImage(){
        String thumbnail="";
        if(mPlayer!=null)
            if(mPlayer.getPlayingSong()!=null)
                thumbnail=mPlayer.getPlayingSong().getThumbnail();
        if(Util.isEmpty(thumbnail)){
            if (imvThumbnail != null)
                imvThumbnail.setImageResource(R.mipmap.default_icon);
        }else{
            new AsyncTask<String,Integer,Bitmap>(){

                @Override
                protected Bitmap doInBackground(String... params) {
                    //获取音频封面
                    String path=params[0];
                    AlbumUtils albumUtils=new AlbumUtils();
                    Bitmap bitmap=albumUtils.getBitmap(path,getApplicationContext());
                    return ImageUtils.scaleBitmap(bitmap,1,1);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if(MinPlayActivity.this==null||MinPlayActivity.this.isFinishing()){
                        return;
                    }
                    if (imvThumbnail == null||bitmap==null)
                        return;
                    if(bitmap!=null){
                        if (imvThumbnail != null)
                            imvThumbnail.setImageBitmap(bitmap);
                    }else{
                        if (imvThumbnail != null)
                            imvThumbnail.setImageResource(R.mipmap.default_icon);
                    }
                }
            }.execute(thumbnail);
        }
    }
    /**
     * Runs mProgressCallback on the main thread, where it was created.
     */
    private Handler mHandler = new Handler();
    private boolean isStop = false;
    private Handler mHandlerSencondaryProgress = new Handler();
    SencondaryProgressCallback mSencondaryProgressCallback = new SencondaryProgressCallback();

    /**
     * Shows the buffered part of the stream as the seek bar's secondary progress. Multiplying
     * before dividing keeps integer precision: 40 percent with a max of 1000 gives 40 * 1000 / 100
     * = 400.
     */
    public class SencondaryProgressCallback implements Runnable {
        private int percent;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            if (seekBarProgress != null)
                seekBarProgress.setSecondaryProgress(percent * seekBarProgress.getMax() / 100);
        }
    }

    private Handler mAudioUpdatedHandler = new Handler();
    /**
     * Each tick shows the buffer level, moves the bar and the time text, and saves the position
     * under sp_playLong, which onCreate and imvPlay_onClick read back. The loop posts itself again
     * only while playing and while the scaled value stays within 0 to max. With a song length of 0
     * and a positive position, the float quotient is infinite and casts to Integer.MAX_VALUE, so
     * the range check fails and the loop stops.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if(MinPlayActivity.this==null||MinPlayActivity.this.isFinishing()||mSencondaryProgressCallback==null||mHandlerSencondaryProgress==null||mPlayer==null||!mPlayer.isPlaying()){
                return;
            }
            mSencondaryProgressCallback.setPercent(percentSend);
            mHandlerSencondaryProgress.post(mSencondaryProgressCallback);
            int progress = (int) ((mPlayer.getProgress() / (float) getCurrentSongDuration()) * seekBarProgress.getMax());
            updateProgressTextWithDuration(mPlayer.getProgress());
            MySharedPreferencesMgr.setLong("sp_playLong", mPlayer.getProgress());
            if (progress >= 0 && progress <= seekBarProgress.getMax()) {
                // The animated setProgress overload exists only from Android N on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekBarProgress.setProgress(progress, true);
                } else {
                    seekBarProgress.setProgress(progress);
                }
                mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);

            }
        }
    };


    /**
     * Updates the panel for a new track. It returns early when paused or when showPlayPage is
     * false; a null audio resets the icon, bar, time and player position to zero and stops the
     * loop. Otherwise the title, cover and play state are posted to the main thread, playAudioId
     * is set and a PlayUpdatedEvent is posted.
     */
    @Override
    public void onAudioUpdated(PlayList list, @Nullable final Audio audio) {
        if(isStop||!showPlayPage)
            return;
        if(this==null||this.isFinishing()){
            return;
        }
        if (audio == null) {
            if (imvPlay != null)
                imvPlay.setImageResource(R.drawable.home_play);
            if (seekBarProgress != null) {
                seekBarProgress.setProgress(0);
            }
            updateProgressTextWithProgress(0);
            seekTo(0);
            mHandler.removeCallbacks(mProgressCallback);
            return;
        }
        MinPlayActivity.playList = list;
        mAudioUpdatedHandler.post(new Runnable() {
            @Override
            public void run() {

                if (MinPlayActivity.this==null||MinPlayActivity.this.isFinishing()||imvThumbnail == null)
                    return;
                if (tevAudioName != null)
                    tevAudioName.setText(audio.getAudioName());
                if (Util.isEmpty(audio.getThumbnail())) {
                    if (imvThumbnail != null)
                        imvThumbnail.setImageResource(R.mipmap.default_icon);
                } else {
                    new AsyncTask<String, Integer, Bitmap>() {

                        @Override
                        protected Bitmap doInBackground(String... params) {
                            //获取音频封面
                            String path = params[0];
                            AlbumUtils albumUtils = new AlbumUtils();
                            Bitmap bitmap = albumUtils.getBitmap(path, getApplicationContext());
                            return ImageUtils.scaleBitmap(bitmap, 1, 1);
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            if (MinPlayActivity.this==null||MinPlayActivity.this.isFinishing()||imvThumbnail == null||bitmap==null)
                                return;
                            if(bitmap!=null){
                                if (imvThumbnail != null)
                                    imvThumbnail.setImageBitmap(bitmap);
                            }else{
                                if (imvThumbnail != null)
                                    imvThumbnail.setImageResource(R.mipmap.default_icon);
                            }

                        }
                    }.execute(audio.getThumbnail());
                }

                // The loop is removed before it is restarted, so a track change never leaves two
                // loops running.
                mHandler.removeCallbacks(mProgressCallback);
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mHandler.post(mProgressCallback);

                        if (imvPlay != null)
                            imvPlay.setImageResource(R.drawable.home_pause);
                    } else {
                        if (imvPlay != null)
                            imvPlay.setImageResource(R.drawable.home_play);
                    }

                }
            }
        });

        if (audio.qtItemId != 0) {
            playAudioId = audio.qtItemId;
        } else {
            playAudioId = audio.getAudioId();
        }

        Log.e("fmdebug", "onAudioUpdate send PlayUpdatedEvent:" + playAudioId);
        RxBus.getInstance().post(new PlayUpdatedEvent(playAudioId));
        if(!MinPlayActivity.this.isFinishing()){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls the subclass hook on the UI thread, since this callback may arrive
                    // from another thread.
                    SearchPlayUpdatedEventCallBack(audio);
                }
            });
        }

    }


    /**
     * Hook for subclasses, called with the current audio after status and track changes; it does
     * nothing here.
     */
    public void SearchPlayUpdatedEventCallBack(Audio audio){

    }


    @Override
    public void updatePlayMode(PlayMode playMode) {
        if (playMode == null) {
            PlayMode.getDefault();
        }

    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    @Override
    public void updatePlayToggle(boolean play) {
        if(this==null||this.isFinishing()){
            return;
        }
        if (imvPlay != null)
            imvPlay.setImageResource(play ? R.drawable.home_pause : R.drawable.home_play);
    }

    @Override
    public void updateFavoriteToggle(boolean favorite) {
    }

    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * observeOn moves handling to the main thread, so the playback calls and the dialog run there.
     * PlayAudioEvent plays one audio, PlayListNowEvent plays a list from an index, and
     * ShowDialogEvent runs checkVersion; other event types are ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        leakSubscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayAudioEvent) {
                            onPlaySongEvent((PlayAudioEvent) o);
                        } else if (o instanceof PlayListNowEvent) {
                            onPlayListNowEvent((PlayListNowEvent) o);
                        }else if(o instanceof ShowDialogEvent){
                            checkVersion();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
        return leakSubscription;
    }

    private void onPlaySongEvent(PlayAudioEvent event) {
        Audio audio = event.audio;
        playSong(audio);
    }

    private void onPlayListNowEvent(PlayListNowEvent event) {

        playList = event.playList;
        playIndex = event.playIndex;
        playAudio(playList, playIndex);

    }


    /**
     * Wraps a single audio in a one-item list and plays it from index 0.
     */
    private void playSong(Audio song) {
        PlayList playList = new PlayList(song);
        playIndex = 0;
        playAudio(playList, 0);
    }

    /**
     * Starts the service, stores the list and index, applies the last saved play mode, plays
     * through the player when one exists, and then refreshes the panel from the list's current
     * audio. A null list does nothing.
     */
    private void playAudio(PlayList playList, int index) {
        if (playList != null) {
            Log.e("fmdebug", "MinPlayActivity play audio: playIndex:" + index);
            startService(new Intent(this, PlaybackService.class));
            MinPlayActivity.playList = playList;
            playIndex = index;
            PlayMode playMode = PreferenceManager.lastPlayMode(this);
            playList.setPlayMode(playMode);


            if (mPlayer != null) {
                isPlay = mPlayer.play(playList, index);
                Log.e("fmdebug", "MinPlayActivity playAudio(PlayList playList, int playIndex) index:" + index + " time:0");
            }
            Audio audio = playList.getCurrentAudio();
            onAudioUpdated(playList, audio);
        }

    }


    /**
     * Converts a bar value to a time and shows it, as during a drag.
     */
    private void updateProgressTextWithProgress(int progress) {
        int targetTime = getDuration(progress);
        textViewProgress.setText(TimeUtils.formatDuration(targetTime));
    }

    /**
     * Besides showing the time, it writes the position onto the current audio's playLong.
     */
    private void updateProgressTextWithDuration(long duration) {
        int songDuration = getCurrentSongDuration();
        long progress = 0;
        if (songDuration > 0) {
            progress = duration * 100 / songDuration;
        }
        textViewProgress.setText(TimeUtils.formatDuration(duration));
        if (getCurrentAudio() != null) {
            getCurrentAudio().playLong = duration;
        }
    }

    /**
     * Does nothing while no player is set.
     */
    private void seekTo(int time) {
        if (mPlayer != null) {
            mPlayer.seekTo(time);
        }
    }

    /**
     * Maps a bar value to a time by its share of the max; for example, with a max of 100, value 25
     * and length 180000, it returns 45000.
     */
    private int getDuration(int currentProgress) {
        return (int) (getCurrentSongDuration() * ((float) currentProgress / seekBarProgress.getMax()));
    }

    /**
     * Returns 0 when there is no player or no playing song, so callers get a time of 0.
     */
    private int getCurrentSongDuration() {
        if (mPlayer == null) {
            return 0;
        }
        Audio song = mPlayer.getPlayingSong();
        if (song != null) {
            return song.getAudioLong();
        }
        return 0;
    }

    public Audio getCurrentAudio() {
        return mPlayer == null ? null : mPlayer.getPlayingSong();
    }

    @Override
    public void onBackPressed() {
        // The stack managed by ActivityUtils also removes this activity, so it stays in step with
        // the back stack.
        super.onBackPressed();
        ActivityUtils.getInstance().popActivity(this);
    }


    private String mTag = "";
    /**
     * Set when the instance is built, before onCreate, so the layout choice and version check in
     * onCreate and onResume can rely on it.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Closing the update dialog leads to the same hook as having no newer version.
     */
    @Override
    public void closeUpdateDialog() {
        LogUtil.e("--MainActivity----655--------->closeUpdateDialog");
        showAct();
    }

    //去下载
    @Override
    public void downLoad() {
        appUrl = MySharedPreferencesMgr.getString("sp_appUrl", "");
        if (TextUtils.isEmpty(appUrl)) {
            showToast("无下载链接");
        } else {
            if (Network.isMobileConnected(MinPlayActivity.this) && !Network.isWifiConnected(MinPlayActivity.this)) {
                //连接的是否是移动网络
                DialogUtils.show3Gtips(MinPlayActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view == view.getRootView().findViewById(R.id.tips_allow)) {
                            DialogUtils.dismiss();
                            ToastUtils.getInstance().showToast("准备更新");
                            update();
                        } else if (view == view.getRootView().findViewById(R.id.tips_dismiss)) {
                            DialogUtils.dismiss();
                            ToastUtils.getInstance().showToast("放弃更新");
                        }
                    }
                });
            } else if (Network.isWifiConnected(MinPlayActivity.this)) {//wifi链接
                update();
            } else {
                ToastUtils.getInstance().showToast("请检查网络后重试");
            }
        }
    }

    /**
     * Download target for the APK inside the app's cache page directory; update creates its parent
     * directory when it is missing.
     */
    protected String filePath = CacheManager.getCachePagePath() + "/app-release.apk";
    String appUrl = "";

    /**
     * The parent directory is created before the service starts, and the service gets both the URL
     * and the target path as intent extras.
     */
    private void update() {
        File dir = new File(filePath).getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent downLoadApk = new Intent(MinPlayActivity.this, UpdateAppService.class);
        downLoadApk.putExtra("downUrl", appUrl);
        downLoadApk.putExtra("filePath", filePath);
        startService(downLoadApk);
    }

    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    @Nullable
    public LinearLayout getAudioPanel() {
        return lltAudioPanel;
    }

    /**
     * Shows or hides the panel; getAudioPanel returns the bound panel directly.
     */
    public void showAudioPanel(boolean isShow) {
        getAudioPanel().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the drawer only in the MainActivity subclass, whose layout contains it; in other
     * classes the field stays null unless it is set elsewhere.
     */
    public DrawerLayout getDrawerlayout() {
        if(TAG.equalsIgnoreCase("MainActivity")){
            drawerlayout=(DrawerLayout)findViewById(R.id.drawerlayout);
        }
        return drawerlayout;
    }

    /**
     * The activity stops receiving playback callbacks before the service hides its notification.
     */
    protected void hideNotification() {
        if (service != null) {
            service.unregisterCallback(this);
            service.hideNotification();
        }
    }

    /**
     * As with the drawer, only MainActivity looks up the navigation view; other classes get the
     * field's current value, null by default.
     */
    public NavigationView getNavigationView() {
        if(TAG.equalsIgnoreCase("MainActivity")){
            nav_view=(NavigationView)findViewById(R.id.nav_view);
        }
        return nav_view;
    }
}
