/*
 * Runs the full-screen player page on top of a bound playback service. It shows the service's
 * playlist as a swipeable disc pager and drives a seek bar from a one-second main-thread loop. It
 * also offers skip, 15-second seek, speed, sleep timer, favorite, download and share actions.
 * Player callbacks and RxBus play requests end in onAudioUpdated, which posts the audio to
 * viewAudioHandler; that handler moves the pager, sets title, duration and download icon, then
 * calls viewAudio to load favorites and share data over HTTP. The playlist snapshot in mPlayList
 * is refreshed by setPlayList whenever the service binds or a play event arrives, and pager swipes
 * become next/previous commands run on a background HandlerThread. The playback position is kept
 * under the "sp_playLong" preference so initPage can restore the bar before the service reports.
 */
package com.albenex.fmplayer.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.framework.adapter.FragmentListPageAdapter;
import com.framework.base.ActivityUtils;
import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.bean.BlackCardGoodModel;
import com.framework.event.SupportAddEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.resultmodel.BlackCardGoodResultModel;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.ShareDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.StartEvent;
import com.albenex.fmplayer.data.PauseEvent;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.ListenCache;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.Song;
import com.albenex.fmplayer.data.resultmodel.DataStringResultModel;
import com.albenex.fmplayer.data.resultmodel.GetViewAudioResultModel;
import com.albenex.fmplayer.data.source.AppRepository;
import com.albenex.fmplayer.data.source.PreferenceManager;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.PlayAudioEvent;
import com.albenex.fmplayer.event.PlayListNowEvent;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.player.IPlayback;
import com.albenex.fmplayer.player.PlayMode;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.ui.base.BaseActivity;
import com.albenex.fmplayer.ui.dialog.PlayCountdownDialog;
import com.albenex.fmplayer.ui.dialog.PlayListDialog;
import com.albenex.fmplayer.ui.dialog.PlaySpeedDialog;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlayEventInterface;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlaySpeedEventInterface;
import com.albenex.fmplayer.ui.music.MusicPlayerContract;
import com.albenex.fmplayer.ui.music.MusicPlayerPresenter;
import com.albenex.fmplayer.ui.widget.DiscViewPage;
import com.albenex.fmplayer.ui.widget.ViewPagerScroller;
import com.albenex.fmplayer.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * File descripition:   播放器播放页面
 */

public class NewPlayActivity extends BaseActivity implements MusicPlayerContract.View, IPlayback.Callback,
        PlayEventInterface,PlaySpeedEventInterface {
    private static final int PLAY_DELAY = 15 * 1000;
    // 更新进度条的频率
    private static final int UPDATE_PROGRESS_INTERVAL = 1000;
    public static boolean isPlay = false;

    @BindView(R.id.bgWait)
    RoundedImageView bgWait;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.seek_bar)
    SeekBar seekBarProgress;
    @BindView(R.id.text_view_progress)
    TextView textViewProgress;
    @BindView(R.id.text_view_duration)
    TextView textViewDuration;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.tevPlayStatus)
    TextView tevPlayStatus;
    @BindView(R.id.imvDownload)
    ImageView imvDownload;
    @BindView(R.id.btnDownLoad)
    RelativeLayout btnDownLoad;
    @BindView(R.id.tevPraseNum)
    TextView tevPraseNum;
    @BindView(R.id.btnSupport)
    RelativeLayout btnSupport;
    @BindView(R.id.imvLikeIcon)
    ImageView imvLikeIcon;
    /**
     * Presenter replaced on every onResume; unlike mPresenter, which is set only through
     * setPresenter, this field is assigned directly here. onDestroy unsubscribes both.
     */
    MusicPlayerPresenter leakyPresenter;
    SwipeBackLayout mSwipeBackLayout;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_timer)
    TextView tv_timer;


    /**
     * Created during construction on the main thread, so the progress loop posted here runs on the
     * main thread and may touch views.
     */
    private Handler mHandler = new Handler();//进度条刷新
    /**
     * Snapshot of the service's playlist taken by setPlayList; stays null until a player has
     * bound, and while null initPage does not build the pager.
     */
    private PlayList mPlayList = null;
    /**
     * True when the user chose to stop after the current audio. It is mirrored in "sp_issettimer"
     * so onResume can restore it, and it is cleared once the progress loop comes near the end of
     * the bar.
     */
    private boolean isSetTimer = false;
    /**
     * True between onStop and the next onStart or onResume; onAudioUpdated ignores every update
     * while it is set.
     */
    private boolean isStop = false;
    /**
     * Self-rescheduling progress loop: each run forwards the buffer percent, maps the player
     * position onto bar steps, updates the label, stores the position under "sp_playLong" and
     * reposts itself one second later. It ends on its own when the player is gone or paused. Every
     * post shown is preceded by removeCallbacks, so at most one chain of this loop is pending.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            //播放器为空或未播放中
            if (mPlayer == null || !mPlayer.isPlaying()) {
                return;
            }
            // Buffer percent comes from the last onBufferPer call and is applied through its own
            // handler rather than set directly here.
            mSencondaryProgressCallback.setPercent(percentSend);
            mHandlerSencondaryProgress.post(mSencondaryProgressCallback);
            int progress = 0;
            if (mPlayer != null) {
                // Example: bar max 100 and position 90,000 ms of a 300,000 ms audio give 100 * 0.3
                // = 30. With a duration of 0 the float division yields Infinity or NaN, which
                // casts to Integer.MAX_VALUE or 0.
                progress = (int) (seekBarProgress.getMax() * ((float) mPlayer.getProgress() / getCurrentSongDuration()));
            }
            // Besides the label, this writes the position into the playing Audio's playLong field.
            updateProgressTextWithDuration((int) mPlayer.getProgress());
            MySharedPreferencesMgr.setLong("sp_playLong", mPlayer.getProgress());
            // Only an in-range value moves the bar and reschedules; an out-of-range value, such as
            // Integer.MAX_VALUE from a zero duration, ends the loop until something posts it
            // again.
            if (progress >= 0 && progress <= seekBarProgress.getMax()) {
                // The animated setProgress overload exists only from API 24, hence the version
                // split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekBarProgress.setProgress(progress, true);
                } else {
                    seekBarProgress.setProgress(progress);
                }
                mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
                // Stop-after-current: within 20 bar steps of the end (the last 20% if the max were
                // 100) the flag is cleared and persisted, then mQuitRunnable is posted with no
                // delay, pausing the player and closing the page.
                if (isSetTimer && progress > seekBarProgress.getMax() - 20) {
                    isSetTimer = false;
                    MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
                    startTimer(NewPlayActivity.this, 0);
                }
            }
        }
    };
    private Handler mHandlerSencondaryProgress = new Handler();
    private SencondaryProgressCallback mSencondaryProgressCallback = new SencondaryProgressCallback();
    private Handler mHandlerWaitPlay = new Handler();
    private WaitPlayCallback mWaitPlayCallback = new WaitPlayCallback();
    String audioContentActivityTitle;


    /**
     * One instance is reused for every post, so a setPercent made before an earlier post has run
     * overrides the value that post will apply.
     */
    public class SencondaryProgressCallback implements Runnable {
        private int percent;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            // ButterKnife's unbind in onDestroy sets bound view fields to null, so a post arriving
            // after that finds no bar.
            if (seekBarProgress != null) {
                // The buffer percent is scaled to the bar's max, so 50% fills half the bar.
                seekBarProgress.setSecondaryProgress(percent * seekBarProgress.getMax() / 100);
            }
        }
    }

    /**
     * Shows and spins the bgWait ring while buffering and hides it from 99% on. onBufferStart
     * posts 0 and onBufferEnd posts 100, so the shown code only ever sends these two extremes.
     */
    public class WaitPlayCallback implements Runnable {
        private int percent;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            // Nothing is done once the activity is finishing, so the ring is not touched after the
            // page closes.
            if (!isFinishing() && this!=null) {
                if (percent >= 99) {
                    bgWait.setVisibility(View.INVISIBLE);
                    pauseAnimatorPlayWait();
                } else {
                    bgWait.setVisibility(View.VISIBLE);
                    startAnimatorPlayWait();
                }
            }
        }
    }

    /**
     * Latest buffer percent; it is not drawn when it arrives but read by the next progress tick.
     */
    private int percentSend;

    /**
     * Only records the percent. Because the progress loop stops while paused, the secondary bar is
     * not updated during a pause.
     */
    @Override
    public void onBufferPer(int percent, boolean isQT) {
        percentSend = percent;
        LogUtil.w("onBufferPer " + percent);
    }

    @Override
    public void onBufferStart(boolean isQT) {
        // The shared wait callback is reused: start posts 0 (show and spin) and end posts 100
        // (hide), both on the main thread.
        mWaitPlayCallback.setPercent(0);
        mHandlerWaitPlay.post(mWaitPlayCallback);
        LogUtil.w("onBufferStart");
    }

    @Override
    public void onBufferEnd(boolean isQT) {
        mWaitPlayCallback.setPercent(100);
        mHandlerWaitPlay.post(mWaitPlayCallback);
        LogUtil.w("onBufferEnd");
    }

    @BindView(R.id.vpDisc)
    DiscViewPage vpDisc;
    /**
     * Created by initPage once a playlist exists; null until then, which viewAudioHandler checks
     * before refreshing it.
     */
    ImageFragmentAdapter mAlbumAdapter;

    /**
     * Whether the current audio is a favorite, as reported by the viewAudio reply and flipped by
     * supportAdd/supportDel; it decides which of the two a tap calls.
     */
    private boolean isprase = false;
    /**
     * Main-thread handler for audio changes: onAudioUpdated sends message what 1 with the Audio
     * under the key "AUDIO", and each message updates the page in one step.
     */
    Handler viewAudioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Audio audio = msg.getData().getParcelable("AUDIO");
            if (NewPlayActivity.this == null || isFinishing()) {
                return;
            }
            // Refreshed on every message so the pager's page count follows a changed playlist; any
            // exception from the refresh is caught and ignored.
            if (mAlbumAdapter != null) {
                try {
                    mAlbumAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
            switch (msg.what) {
                case 1:
                    if (mPlayList != null) {
                        int audiosSize = mPlayList.getItemCount();
                        // An index of -1 means the audio is not in the held playlist, so the pager
                        // and the position counter are left as they were.
                        int index = mPlayList.getAudioPlayingIndex(audio);
                        LogUtil.e("--PlaybackService====645====>index="+index);
                        if (index != -1) {
                            // Skipped while the user is dragging, so this programmatic move does
                            // not fight the swipe that caused the change.
                            if (!isPageTouch && vpDisc != null) {
                                vpDisc.setCurrentItem(index, true);
                            }
                            if (tevPlayStatus != null) {
                                // One-based counter: index 2 in a list of 5 displays "3/5".
                                tevPlayStatus.setText(String.format("%s/%s", (index + 1), audiosSize));
                            }
                        }
                    }

                    // The progress loop is restarted only when the player is already playing;
                    // otherwise a PauseEvent is broadcast and the loop stays stopped.
                    mHandler.removeCallbacks(mProgressCallback);
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        RxBus.getInstance().post(new StartEvent());
                        mHandler.post(mProgressCallback);
                        if (btnPlay != null) {
                            btnPlay.setImageResource(R.drawable.play_pause);
                        }
                    } else {
                        RxBus.getInstance().post(new PauseEvent());
                    }
                    audioContentActivityTitle = audio.getAudioName();

                    if (textViewName != null) {
                        textViewName.setText(audio.getAudioName());
                    }

                    if (textViewDuration != null) {
                        textViewDuration.setText(TimeUtils.formatDuration(audio.getAudioLong()));
                    }
                    // The download icon follows the copy stored in the local database; with no
                    // stored row the icon keeps its previous state.
                    Audio savedAudio = LiteOrmHelper.getInstance().queryById(audio.getAudioId(), Audio.class);
                    if (savedAudio != null) {
                        setDownloadIcon(savedAudio.downState);
                    }
                    // viewAudio replaces audioModel and later fills in favorite state from the
                    // server.
                    viewAudio(audio);
                    break;
            }
        }
    };

    /**
     * Favorite count shown on the label; adjusted locally after each successful add or remove.
     */
    private long praseNum = 0;
    /**
     * Audio used for sharing: set to the playing audio by viewAudio, then replaced by the server's
     * detail result, which can be null.
     */
    Audio audioModel = null;
    private Handler mTimingHandler = new Handler();
    /**
     * 结束
     */
    private Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                mPlayer.pause();
                NewPlayActivity.this.finish();
                ToastUtils.getInstance().showToast("播放已关闭");
            }
        }
    };
    private List<View> mListViews = new ArrayList<>();
    private List<RoundedImageView> mRoundedImageViewList = new ArrayList<>();
    /**
     * False means initPage ran without a playlist, so setPlayList retries it later. It starts true
     * so the setPlayList call inside initEvent does not build the pager before initViewPage does.
     */
    private boolean isInitPage = true;

    /**
     * Order matters: ButterKnife binding must come before initEvent installs the seek listener and
     * initViewPage builds the pager. The speed label is read from the app-wide
     * MyApplication.speed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_play);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true,this);
        unbinder = ButterKnife.bind(this);
        initEvent();
        initViewPage();
        // Exactly 1.0f shows the plain speed label; any other value shows the number with an "x"
        // suffix, for example 1.5 as "1.5x".
        if (MyApplication.speed == 1.0f) {
            tv_speed.setText("倍速");
        } else {
            tv_speed.setText(MyApplication.speed + "x");
        }
    }

    /**
     * The default "0" is treated as logged out by btnSupport_onClick.
     */
    private String userId;
    private String nickName;
    /**
     * Every resume releases the previous presenter, then creates and subscribes a new one. The
     * timer label is restored from "sp_issettimer".
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        nickName = MySharedPreferencesMgr.getString("sp_nickname", "");

        if (leakyPresenter != null) {
            leakyPresenter.unsubscribe();
        }
        leakyPresenter = new MusicPlayerPresenter(this, AppRepository.getInstance(), this);


        isSetTimer = MySharedPreferencesMgr.getBoolean("sp_issettimer",false);
        if (isSetTimer){
            tv_timer.setText("播完当前");
        }else {
            tv_timer.setText("定时");
        }

        leakyPresenter.subscribe();
        // The toggle is read from the player here because onStop unregistered this page's
        // callbacks, so state changes made while it was hidden were not delivered.
        if (mPlayer != null) {
            updatePlayToggle(mPlayer.isPlaying());
        } else {
            updatePlayToggle(false);
        }
    }

    /**
     * Sets up the playlist snapshot, the background thread that runs PlayRunnable, the oval image
     * transformation and the seek bar listener; it touches seekBarProgress, so it must run after
     * binding.
     */
    private void initEvent() {
        setPlayList();
        // Next/previous commands coming from pager swipes run on this background looper, not on
        // the main thread.
        mHandlerThread = new HandlerThread("PlayThread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandlerPlay = new Handler(mHandlerThread.getLooper());
        transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(100)
                .oval(true)
                .build();
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; the progress loop sets the label itself
                // from the player position.
                if (fromUser) {
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The loop is paused during the drag so its next tick does not pull the thumb back
                // to the playing position.
                mHandler.removeCallbacks(mProgressCallback);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar position is converted to milliseconds, then the page seeks, restarts the
                // loop, saves the player position and resumes playback if it was paused.
                seekTo(getDuration(seekBar.getProgress()));
                mHandler.removeCallbacks(mProgressCallback);
                mHandler.post(mProgressCallback);
                if (mPlayer != null) {
                    MySharedPreferencesMgr.setLong("sp_playLong", mPlayer.getProgress());
                    if (!mPlayer.isPlaying()) {
                        mPlayer.play();
                    }
                }
            }
        });

    }

    /**
     * Builds share arguments from audioModel: the server-supplied share data when present,
     * otherwise a URL built from the audio id, column id and relation id. Titles here get a fixed
     * prefix that the matching branch in onChoice does not add.
     */
    @OnClick(R.id.iv_share)
    public void onClickShare() {
        LogUtil.i("getAudio 222222"+audioModel);
        if (audioModel == null) {
            ToastUtils.getInstance().showToast("分享失败:无分享内容");
            return;
        }

        Bundle args = new Bundle();
        if (Util.isNotEmpty(audioModel.share)) {
            args.putString("shareTitle", "可听APP | " + audioModel.share.title);
            args.putString("shareSummary", audioModel.share.summary);
            args.putString("shareImage", audioModel.share.thumb);
            args.putString("shareUrl", audioModel.share.url);
        } else {
            args.putString("shareTitle", "可听APP | " + audioModel.getAudioName());
            args.putString("shareSummary", audioModel.getSummary());
            args.putString("shareImage", audioModel.getThumbnail());
            // Example: audio 42, column 3 and relation "7" give HTTP_URL +
            // "shareAudio/audioId/42?audioId=42&type=3&rid=7".
            args.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + audioModel.getAudioId() + "?audioId=" + audioModel.getAudioId() + "&type=" + audioModel.getColumnId() + "&rid=" + audioModel.getRelationId());
        }
        args.putString("relationId", audioModel.getRelationId());
        args.putString("relationType", audioModel.getColumnId()+"");
        args.putString("audioId", audioModel.getAudioId()+"");
        ShareDialog.newInstance(args).show(getSupportFragmentManager(), "show");
    }

    /**
     * Restarts the progress loop only if already playing; a paused player leaves it stopped until
     * onPlayStatusChanged or a new audio message starts it.
     */
    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        if (mPlayer != null && mPlayer.isPlaying()) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }
    }

    /**
     * Stops the loop and any pending swipe command and unregisters from the player, so callbacks
     * stop reaching this page while it is hidden; registration happens in onPlaybackServiceBound.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        mHandler.removeCallbacks(mProgressCallback);
        mHandlerPlay.removeCallbacks(playRunnable);
        if (mPlayer != null) mPlayer.unregisterCallback(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    /**
     * Unsubscribes both presenters and quits the play thread before unbinding views; after unbind,
     * bound view fields are null, which is why later callbacks check them.
     */
    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (leakyPresenter != null) {
            leakyPresenter.unsubscribe();
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Only toggles the player; the button icon is changed through updatePlayToggle, not here.
     */
    @OnClick(R.id.btnPlay)
    public void btnPlay_onClick(View v) {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.play();
            }
        }

    }

    /**
     * The target comes from the bar position, not from the player, so it is only as precise as one
     * bar step. Example: a 600,000 ms audio at step 10 of 100 is 60,000 ms, minus 15,000 gives
     * 45,000. A negative result seeks to 0 without resuming playback.
     */
    @OnClick(R.id.btnPrevious15)
    public void btnPrevious15_onClick(View v) {
        if (mPlayer != null) {
            int playLongTo = getDuration(seekBarProgress.getProgress()) - 15 * 1000;
            if (playLongTo < 0) {
                mPlayer.seekTo(0L);
            } else {
                if (!mPlayer.isPlaying()) {
                    mPlayer.play();
                }
                mPlayer.seekTo(playLongTo);
            }
        }
    }

    /**
     * The target is not clamped to the duration; the player receives the sum as computed and
     * playback is resumed first if it was paused.
     */
    @OnClick(R.id.btnPlayNext15)
    public void btnPlayNext15_onClick(View v) {
        if (mPlayer != null) {
            int playLongTo = getDuration(seekBarProgress.getProgress()) + 15 * 1000;
            if (!mPlayer.isPlaying()) {
                mPlayer.play();
            }
            mPlayer.seekTo(playLongTo);
        }

    }

    /**
     * Refuses at index 0 with a toast. Reads mPlayList directly, which setPlayList fills when the
     * service binds.
     */
    @OnClick(R.id.btnPlayPrevious)
    public void btnPlayPrevious_onClick(View v) {
        if (mPlayer != null) {
            int playindex = mPlayList.getPlayingIndex();
            if (playindex == 0) {
                ToastUtils.getInstance().showToast("已经是第一条了");
            } else {
                if (mPlayer != null) {
                    mPlayer.playPrevious();
                }
            }
        }
    }

    /**
     * Stops at the last index: with 5 audios, a playing index of 4 or more shows the last-item
     * toast instead of advancing.
     */
    @OnClick(R.id.btnPlayNext)
    public void btnPlayNext_onClick(View v) {
        if (mPlayer != null) {
            int lastIndex = mPlayList.getItemCount() - 1;
            int playindex = mPlayList.getPlayingIndex();
            if (playindex >= lastIndex) {
                ToastUtils.getInstance().showToast("已经是最后一条了");
            } else {
                if (mPlayer != null) {
                    mPlayer.playNext();
                }
            }
        }

    }

    /**
     * Routes bus events on the main thread: play requests go through playAudio, and TimerEvent
     * updates the timer label. An empty or "0" content falls back to the label chosen by the
     * stored stop-after-current flag.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayAudioEvent) {
                            onPlayAudioEvent((PlayAudioEvent) o);
                        }else if(o instanceof PlayListNowEvent){
                            onPlayListNowEvent((PlayListNowEvent) o);
                        }else if(o instanceof TimerEvent){
                            // The label is null after unbind, so late events are dropped.
                            if(tv_timer==null)
                                return;
                            String content = ((TimerEvent)o).content;
                            if(TextUtils.isEmpty(content) || content.equals("0")){
                                boolean flag = MySharedPreferencesMgr.getBoolean("sp_issettimer",false);
                                if (flag){
                                    tv_timer.setText("播完当前");
                                }else {
                                    tv_timer.setText("定时");
                                }
                            }else {
                                tv_timer.setText(content);
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Null when no player is bound.
     */
    public Audio getCurrentAudio() {
        return mPlayer == null ? null : mPlayer.getPlayingSong();
    }

    /**
     * A single audio becomes a one-item playlist; setPlayList afterwards refreshes the snapshot
     * from the service.
     */
    private void onPlayAudioEvent(PlayAudioEvent event) {
        Audio audio = event.audio;
        playAudio(audio);
        setPlayList();
    }

    private void onPlayListNowEvent(PlayListNowEvent event) {
        PlayList playList = event.playList;
        int playIndex = event.playIndex;
        playAudio(playList, playIndex);
        setPlayList();
    }

    private void playAudio(Audio audio) {
        PlayList playList = new PlayList(audio);
        playAudio(playList, 0);

    }

    // 播放列表 playlist 里索引为 playIndex 的歌曲
    private void playAudio(PlayList playlist, int playIndex) {
        // Applies the last saved play mode, hands the list to the player if one is bound, updates
        // this page right away and starts PlaybackService with "qtplayer" false. Without a bound
        // player, only the page update and the service start happen.
        if (playlist != null) {
            playlist.setPlayMode(PreferenceManager.lastPlayMode(this));
            if (mPlayer != null) {
                mPlayer.play(playlist, playIndex);
            }
            Audio audio = playlist.getCurrentAudio();
            onAudioUpdated(playlist, audio);
            Intent intent = new Intent(this, PlaybackService.class);
            intent.putExtra("qtplayer", false);
            startService(intent);
        }
    }



    /**
     * Label for a bar position while dragging, converted through getDuration.
     */
    private void updateProgressTextWithProgress(int progress) {
        int targetDuration = getDuration(progress);
        textViewProgress.setText(TimeUtils.formatDuration(targetDuration));

    }


    /**
     * Label for a time in ms; it also stores that time into the playing Audio's playLong field so
     * the in-memory model follows the position.
     */
    private void updateProgressTextWithDuration(int duration) {
        textViewProgress.setText(TimeUtils.formatDuration(duration));
        if (getCurrentAudio() != null)
            getCurrentAudio().playLong = duration;
    }

    private void seekTo(int duration) {
        if (mPlayer != null) {
            mPlayer.seekTo(duration);
        }
    }

    /**
     * Bar steps to milliseconds: with max 100 and a 300,000 ms audio, step 25 gives 75,000. Gives
     * 0 when no audio is playing, because the duration is then 0.
     */
    private int getDuration(int progress) {
        if (seekBarProgress != null) {
            return (int) (getCurrentSongDuration() * (progress / (float) seekBarProgress.getMax()));
        } else {
            return 0;
        }
    }

    /**
     * Length of the player's current audio, or 0 when no player is bound or nothing is playing;
     * every bar-to-time conversion depends on it.
     */
    private int getCurrentSongDuration() {
        Audio currentSong = null;
        if (mPlayer != null) {
            currentSong = mPlayer.getPlayingSong();
        }

        if (currentSong != null) {
            return currentSong.getAudioLong();
        } else {
            return 0;
        }
    }

    /**
     * All three track-change callbacks funnel into onAudioUpdated, so the page update logic lives
     * in one place.
     */
    @Override
    public void onSwitchLast(PlayList playlist, Audio last, boolean isQT) {
        onAudioUpdated(playlist, last);
    }

    @Override
    public void onSwitchNext(PlayList playlist, Audio next, boolean isQT) {
        onAudioUpdated(playlist, next);
    }

    @Override
    public void onComplete(PlayList playlist, Audio next, boolean isQT) {
        onAudioUpdated(playlist, next);
    }

    /**
     * Keeps the icon, the bus and the progress loop in step with the player: a PlayUpdatedEvent
     * carries the audio id and state, then a StartEvent or PauseEvent is posted and the loop is
     * started or removed.
     */
    @Override
    public void onPlayStatusChanged(boolean isPlaying, boolean isQT) {
        if (!this.isFinishing() && this!=null) {
            updatePlayToggle(isPlaying);

            if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                PlayUpdatedEvent playUpdatedEvent = new PlayUpdatedEvent(mPlayer.getPlayingSong().getAudioId());
                playUpdatedEvent.isPlay = isPlaying;
                RxBus.getInstance().post(playUpdatedEvent);
            }
            if (isPlaying) {
                RxBus.getInstance().post(new StartEvent());
                mHandler.removeCallbacks(mProgressCallback);
                mHandler.post(mProgressCallback);

            } else {
                RxBus.getInstance().post(new PauseEvent());
                mHandler.removeCallbacks(mProgressCallback);
            }

        }
    }

    /**
     * Reports a listen for the audio stored as "sp_audioId", looked up in the playlist serialized
     * under "sp_playList", after copying the saved "sp_playLong" position into it. An id equal to
     * "sp_previous_audioid" is skipped, so the same audio in a row is reported once. The previous
     * id is read once before the loop, so a list holding the same id twice reports each entry.
     */
    @Override
    public void onPlayChanging(Audio audioOriginal, boolean isQT) {
        String playListStr = MySharedPreferencesMgr.getString("sp_playList", "");
        if (!TextUtils.isEmpty(playListStr)) {
            // Gson rebuilds the whole PlayList from the stored JSON; an empty string skips
            // everything.
            PlayList playList = new GsonBuilder().create().fromJson(playListStr, new TypeToken<PlayList>() {
            }.getType());
            long audioId = MySharedPreferencesMgr.getLong("sp_audioId");
            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            long previous_audioid = MySharedPreferencesMgr.getLong("sp_previous_audioid");
            for (Audio audio : playList.getAudios()) {
                if (audio.getAudioId() == audioId && audioId != previous_audioid) {
                    MySharedPreferencesMgr.setLong("sp_previous_audioid", audioId);
                    audio.setPlayLong(playLong);
                    LogUtil.e("--PlaybackService====413====>audio=" + audio.getAudioName() + "，playLong=" + audio.getPlayLong()
                            + ",getShowPlayProgress=" + audio.getShowPlayProgress() + ",getRelationId=" + audio.getRelationId());
                    new GetAudioApi().listenAdd(mContext, audio);
                    new ListenCache().listenAdd(audio);
                }
            }
        }
    }

    @Override
    public void handleError(Throwable error) {
        // 添加错误提示
        ToastUtils.getInstance().showToast(error.getMessage());
    }

    /**
     * This is where the page registers as a player callback. It also takes the playlist snapshot,
     * which builds the pager if initPage had found none.
     */
    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        mPlayer = service;
        if (mPlayer != null) {
            mPlayer.registerCallback(this);
            setPlayList();
        }
    }

    /**
     * Refreshes mPlayList from the player and, if the pager was skipped for lack of a playlist,
     * retries initPage.
     */
    private void setPlayList() {
        if (mPlayer != null) {
            mPlayList = mPlayer.getPlayList();
        }
        if (!isInitPage) {
            initPage();
        }
    }

    @Override
    public void onPlaybackServiceUnbound() {
        if (mPlayer != null) mPlayer.unregisterCallback(this);
        mPlayer = null;
    }

    /**
     * Bound service; null before binding and after unbinding. Handlers check it before use.
     */
    public IPlayback mPlayer;



    @Override
    public void onSongSetAsFavorite(@NonNull Song song) {
    }


    /**
     * Ignored while the page is stopped. A null audio resets the bar, label and player position to
     * 0 and stops the loop. Any other audio is wrapped in a message so viewAudioHandler does the
     * update as a separate step.
     */
    @Override
    public void onAudioUpdated(PlayList playList, @Nullable Audio audio) {
        if (isStop) {
            return;
        }
        if (audio == null) {

            btnPlay.setImageResource(R.drawable.play_play);
            seekBarProgress.setProgress(0);
            updateProgressTextWithProgress(0);
            seekTo(0);
            mHandler.removeCallbacks(mProgressCallback);
        } else {

            LogUtil.e("===MinPlayActivity==451===>onAudioUpdated==>audio="+audio.getAudioName());

            Bundle bundle = new Bundle();
            bundle.putParcelable("AUDIO", audio);
            Message message = new Message();
            message.what = 1;
            message.setData(bundle);
            // 将Message对象发送出去
            viewAudioHandler.sendMessage(message);
        }
    }


    @Override
    public void updatePlayMode(@Nullable PlayMode playMode) {
        if (playMode == null) {
            playMode = PlayMode.getDefault();
        }
    }


    @Override
    public void updatePlayToggle(boolean isPlaying) {
        if (!this.isFinishing() && this!=null) {
            btnPlay.setImageResource(isPlaying ? R.drawable.play_pause : R.drawable.play_play);
        }
    }


    @Override
    public void updateFavoriteToggle(boolean isFavorite) {
    }


    /**
     * Stores the presenter given through the contract; onStop and onDestroy unsubscribe it.
     */
    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private MusicPlayerContract.Presenter mPresenter;

    /**
     * Marks the playing audio with the current play state before opening the list dialog; an
     * exception while opening the dialog is caught and ignored.
     */
    @OnClick(R.id.btnPlayList)
    public void btnPlayList_onClick(View v) {
        if (mPlayer == null || mPlayer.getPlayingSong() == null) {
            return;
        }
        mPlayer.getPlayingSong().isPlay = mPlayer.isPlaying();
        try {
            PlayListDialog dialog = new PlayListDialog(mPlayList, mPlayer.getPlayingSong());
            dialog.show(getSupportFragmentManager(), "PlayListDialog");
        } catch (Exception e) {
        }
    }

    /**
     * Opens the detail page through an implicit intent action. A null relation id is replaced with
     * "0" on the playing audio itself before it is sent.
     */
    @OnClick(R.id.btnAudioContent)
    public void btnAudioContent_onClick(View v) {
        Audio audio = getCurrentAudio();
        if (!Util.isEmpty(audio)) {

            if (audio.getRelationId() == null) {
                audio.setRelationId("0");
            }
            LogUtil.e("=======541==>audio.getAudioContent()="+audio.getAudioContent());
            LogUtil.e("=======542==>audio.getRelationId()="+audio.getRelationId());
            Intent intent = new Intent("com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity");
            intent.putExtra("title",audio.getAudioName());
            intent.putExtra("content",audio.getAudioContent());
            intent.putExtra("id", "" + audio.getAudioId());
            intent.putExtra("rType", "" + audio.getColumnId());
            intent.putExtra("rId", audio.getRelationId());
            intent.putExtra("useApi",true);
            startActivity(intent);
        }
    }

    /**
     * Logged-out users (id "0") go to login. Otherwise the tap is ignored until the favorite label
     * is enabled, which viewAudio does once the details arrive, and isprase picks remove or add.
     */
    @OnClick(R.id.btnSupport)
    public void btnSupport_onClick(View v) {
        if ("0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.NewLoginActivity");
            startActivity(intent);
        } else {
            Audio audio = getCurrentAudio();
            if (audio != null) {
                LogUtil.e("=================>isEnable="+tevPraseNum.isEnabled());
                if (tevPraseNum.isEnabled()) {
                    if (isprase) {
                        supportDel(audio);
                    } else {
                        supportAdd(audio);
                    }
                }
            }
        }
    }

    /**
     * State 2 counts as already downloaded. With storage permission granted, any state other than
     * 3 or -1 stops the running download. States 3 and -1 start a download whose callback toasts,
     * flips the icon to finished and reports the download to the server.
     */
    @OnClick(R.id.btnDownLoad)
    public void btnDownLoad_onClick(View v) {
        final Audio audio = getCurrentAudio();
        if (audio != null) {
            if (audio.downState == 2) {
                ToastUtils.getInstance().showToast("已存在本地音频");
            } else {
                AndPermission.with(this)
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")

                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                showToast("请打开文件读写权限");
                            }
                        })
                        .onGranted(new Action() {

                            @Override
                            public void onAction(List<String> permissions) {
                                if (audio.downState != 3 && audio.downState != -1) {
                                    DownloadManager.getInstance().stopDownload(audio);
                                } else {
                                    DownloadManager.getInstance().startDownloadWithActivity(mContext, audio, new DownloadCallback(audio) {

                                        @Override
                                        public void onLoading(long total, long current,
                                                              boolean isDownloading) {
                                            super.onLoading(total, current, isDownloading);
                                            LogUtil.i("down onLoading "+isDownloading+" "+current+" "+total);
                                        }

                                        @Override
                                        public void onSuccess(File result) {
                                            super.onSuccess(result);
                                            ToastUtils.getInstance().showToast("下载成功");
                                            LogUtil.e("down onFinished "+audio.downProgress);
                                            setDownloadIcon(2);

                                            // Report sent after a finished download; downPercent
                                            // is the progress the callback recorded on the audio.
                                            HashMap<String, String> params = new HashMap<String, String>();
                                            params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname","")); //昵称
                                            params.put("relationType", String.valueOf(audio.getColumnId()));
                                            params.put("relationId", audio.getRelationId());
                                            params.put("keyId", audio.getAudioId()+"");
                                            params.put("downPercent", audio.downProgress+"");//下载百分比
                                            new GetApiUtil().post(mContext, "downAdd", params, new DefaultHttpCallback() {
                                                @Override
                                                public void onSuccessSource(String content, String url) {
                                                    super.onSuccessSource(content, url);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFinished() {
                                            super.onFinished();
                                            LogUtil.e("down onFinished");

                                        }

                                        @Override
                                        public void onStarted() {
                                            super.onStarted();
                                            LogUtil.w("down onStart");
                                            ToastUtils.getInstance().showToast("已加入下载队列");
                                        }

                                    });
                                }
                            }
                        })
                        .start();
            }
        }
    }

    @OnClick(R.id.btnBack)
    public void btnBack_onClick(View v) {
        finish();
    }

    /**
     * Applies the slide-out transition after the superclass has handled the back press, and
     * removes this page from the ActivityUtils stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        ActivityUtils.getInstance().popActivity(this);
    }

    // 获取当前播放音频的详情
    private void viewAudio(final Audio audio) {
        // audioModel is first set to the playing audio so sharing works before the reply. A
        // successful reply replaces it with the server detail and copies anchor, content and share
        // data back onto the playing audio. The membership lookup is sent alongside.
        audioModel = audio;
        Map<String, String> params = new ArrayMap<>();
        params.put("audioId", String.valueOf(audio.getAudioId()));
        params.put("relationType", String.valueOf(audio.getColumnId()));
        params.put("relationId", String.valueOf(audio.getRelationId()));
        new GetApiUtil().get(mContext, Http.HTTP_URL + "v3/viewAudio", params, new DefaultHttpCallback<GetViewAudioResultModel>() {
            @Override
            public void onSuccess(String content, GetViewAudioResultModel getViewAudioResultModel, String url, boolean isCache) {
                super.onSuccess(content, getViewAudioResultModel, url, isCache);
                // Assigned before the finishing check; a reply without a result sets audioModel to
                // null, after which the share actions show the no-content toast.
                audioModel = getViewAudioResultModel.getResult();

                if (NewPlayActivity.this == null || isFinishing())
                    return;

                LogUtil.i("getAudio 1111111"+audioModel);
                if (audioModel != null) {
                    // The server model takes its relation and column ids from the local audio, so
                    // share URLs built from audioModel use the local values.
                    audioModel.setRelationId(audio.getRelationId());
                    audio.setAnchorFace(audioModel.getAnchorFace());
                    audio.setAnchorName(audioModel.getAnchorName());
                    audio.setAudioContent(audioModel.getAudioContent());
                    audio.share=audioModel.share;
                    isprase = audioModel.isprase;
                    praseNum = audioModel.getPraseNum();
                    if (tevPraseNum != null) {
                        tevPraseNum.setText("收藏(" + String.valueOf(praseNum) + ")");
                        // Enabling the label is what lets btnSupport_onClick act on taps.
                        tevPraseNum.setEnabled(true);
                    }


                    if (audioModel.isprase) {
                        if (imvLikeIcon != null) {
                            imvLikeIcon.setImageResource(R.mipmap.play_collect_after);
                        }
                    } else {
                        if (imvLikeIcon != null) {
                            imvLikeIcon.setImageResource(R.mipmap.play_collect_before);
                        }
                    }
                    LogUtil.e("======794======>audio.share="+(audio.share == null ? null : audio.share.url));
                    LogUtil.e("======795======>audio.share="+(audioModel.share == null ? null : audioModel.share.url));
                    audioModel.setColumnId(audio.getColumnId());
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                ToastUtils.getInstance().showToast("网络异常，请检查后重试");
            }
        });
        getBlackCardGood(audio.getRelationId(), String.valueOf(audio.getColumnId()));
    }

    // 取消收藏
    private void supportDel(final Audio audio) {
        // The button is disabled for the request, and onFinish re-enables it if the view still
        // exists. Only a non-null result with code 100 changes state; a null result shows the
        // server message, and a result with another code changes nothing visible.
        btnSupport.setClickable(false);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userId", this.userId);
        params.put("logType", "0");
        params.put("relationType", String.valueOf(audio.getColumnId()));
        params.put("relationId", audio.getRelationId() == null ? "0" : String.valueOf(audio.getRelationId()));
        params.put("keyId", String.valueOf(audio.getAudioId()));

        new GetApiUtil().post(mContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel dataStringResultModel, String url, boolean isCache) {
                super.onSuccess(content, dataStringResultModel, url, isCache);
                if (dataStringResultModel.getResult() != null) {
                    if (dataStringResultModel.code == 100) {
                        YZMagicUtils.cancelCollect(NewPlayActivity.this, "998", audio.getAudioId() + "");
                        if (tevPraseNum != null) {
                            // The count never goes below 0, e.g. a count of 0 stays 0.
                            praseNum = praseNum > 0 ? praseNum - 1 : 0;
                            tevPraseNum.setText("收藏(" + String.valueOf(praseNum) + ")");
                        }
                        if (imvLikeIcon != null) {
                            imvLikeIcon.setImageResource(R.mipmap.play_collect_before);
                        }
                        isprase = false;
                        ToastUtils.getInstance().showToast("取消收藏成功");
                        // The bus event tells other screens the new favorite state for this audio
                        // id.
                        RxBus.getInstance().post(new SupportAddEvent(audio.getAudioId(), isprase));
                    }
                } else {
                    ToastUtils.getInstance().showToast(dataStringResultModel.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                ToastUtils.getInstance().showToast(content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                ToastUtils.getInstance().showToast("网络异常，请检查后重试");
            }

            @Override
            public void onFinish(String url) {
                if (btnSupport != null) {
                    btnSupport.setClickable(true);
                }
            }
        });
    }

    // 添加收藏
    private void supportAdd(final Audio audio) {
        // Same flow as supportDel with add semantics, except that onFinish also requires mActive
        // before re-enabling the button.
        btnSupport.setClickable(false);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("nickName", this.nickName);
        params.put("relationType", String.valueOf(audio.getColumnId()));
        params.put("relationId", audio.getRelationId() == null ? "0" : String.valueOf(audio.getRelationId()));
        params.put("keyId", String.valueOf(audio.getAudioId()));

        new GetApiUtil().post(mContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel dataStringResultModel, String url, boolean isCache) {
                super.onSuccess(content, dataStringResultModel, url, isCache);
                if (dataStringResultModel.getResult() != null) {
                    if (dataStringResultModel.code == 100) {
                        YZMagicUtils.collect(NewPlayActivity.this, "998", audio.getAudioId() + "");
                        praseNum++;
                        if (tevPraseNum != null) {
                            tevPraseNum.setText("收藏(" + String.valueOf(praseNum) + ")");
                        }
                        if (imvLikeIcon != null) {
                            imvLikeIcon.setImageResource(R.mipmap.play_collect_after);
                        }
                        isprase = true;
                        ToastUtils.getInstance().showToast("收藏成功");
                        RxBus.getInstance().post(new SupportAddEvent(audio.getAudioId(), isprase));
                    }
                } else {
                    ToastUtils.getInstance().showToast(dataStringResultModel.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                ToastUtils.getInstance().showToast(content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                ToastUtils.getInstance().showToast("网络异常，请检查后重试");
            }

            @Override
            public void onFinish(String url) {
                if (mActive && btnSupport != null) {
                    btnSupport.setClickable(true);
                }
            }
        });
    }

    /**
     * 根据下载状态设置下载图标
     *
     * @param downState 下载状态
     */
    private void setDownloadIcon(int downState) {
        // Only state 2 shows the finished icon; every other value, unknown ones included, shows
        // the plain download icon.
        switch (downState) {
            case 0:
            case 1:
            case 3:
            case 4:
                if (imvDownload != null) {
                    imvDownload.setImageResource(R.mipmap.play_download_icon);
                }
                break;

            case 2:
                if (imvDownload != null) {
                    imvDownload.setImageResource(R.mipmap.download_finish_icon);
                }

                break;

            default:
                if (imvDownload != null) {
                    imvDownload.setImageResource(R.mipmap.play_download_icon);
                }
                break;
        }
    }

    /**
     * The back key finishes the activity here without calling the superclass handler; other keys
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @OnClick(R.id.tv_speed)
    public void onClickSpeed(){
        PlaySpeedDialog dialog = new PlaySpeedDialog();
        dialog.show(getSupportFragmentManager(),"PlaySpeedDialog");
    }

    @OnClick(R.id.tv_timer)
    public void onClickTimer(){
        PlayCountdownDialog dialog = new PlayCountdownDialog();
        dialog.show(getSupportFragmentManager(),"PlayCountdownDialog");
    }

    /**
     * Dispatches string codes from the dialogs: "0" opens the timer dialog, "1" shares, "2" opens
     * the speed dialog, and "30", "60" and "90" start TimerTask for that many minutes (30 × 60,000
     * = 1,800,000 ms). "Done" arms stop-after-current and "CountDown" clears the timers. Any other
     * value is ignored.
     */
    @Override
    public void onChoice(String param) {
        if(param.equals("0")){
            PlayCountdownDialog dialog = new PlayCountdownDialog();
            dialog.show(getSupportFragmentManager(),"PlayCountdownDialog");
        }else if(param.equals("1")){
            LogUtil.i("getAudio 222222"+audioModel);
            if (audioModel == null) {
                ToastUtils.getInstance().showToast("分享失败:无分享内容");
                return;
            }

            // Same arguments as onClickShare, but the titles carry no prefix.
            Bundle args = new Bundle();
            if (Util.isNotEmpty(audioModel.share)) {
                args.putString("shareTitle", audioModel.share.title);
                args.putString("shareSummary", audioModel.share.summary);
                args.putString("shareImage", audioModel.share.thumb);
                args.putString("shareUrl", audioModel.share.url);
            } else {
                args.putString("shareTitle", audioModel.getAudioName());
                args.putString("shareSummary", audioModel.getSummary());
                args.putString("shareImage", audioModel.getThumbnail());
                args.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + audioModel.getAudioId() + "?audioId=" + audioModel.getAudioId() + "&type=" + audioModel.getColumnId() + "&rid=" + audioModel.getRelationId());
            }
            args.putString("relationId", audioModel.getRelationId());
            args.putString("relationType", audioModel.getColumnId()+"");
            args.putString("audioId", audioModel.getAudioId()+"");
            ShareDialog.newInstance(args).show(getSupportFragmentManager(), "show");
        }else if(param.equals("30")){
            TimerTask.startTimer(1800000L);
        }else if(param.equals("60")){
            TimerTask.startTimer(3600000L);
        }else if(param.equals("90")){
            TimerTask.startTimer(5400000L);
        }else if(param.equals("Done")){
            // Stop-after-current replaces any running countdown; the progress loop acts on the
            // flag when playback nears the end.
            isSetTimer = true;
            TimerTask.stopTimer();
            tv_timer.setText("播完当前");
            MySharedPreferencesMgr.setBoolean("sp_issettimer",isSetTimer);
        }else if(param.equals("CountDown")){
            tv_timer.setText("定时");
            TimerTask.stopTimer();
            isSetTimer = false;
            MySharedPreferencesMgr.setBoolean("sp_issettimer",isSetTimer);
            // Also cancels a quit already scheduled by startTimer.
            mTimingHandler.removeCallbacks(mQuitRunnable);
        }else if(param.equals("2")){
            PlaySpeedDialog dialog = new PlaySpeedDialog();
            dialog.show(getSupportFragmentManager(),"PlaySpeedDialog");
        }
    }

    /**
     *  开始定时关闭线程
     */
    private void startTimer(Context context, int time) {
        // 定时关闭
        if (context instanceof NewPlayActivity) {
            // Schedules mQuitRunnable after time ms; the only call shown passes 0, so the page
            // quits on the next main-thread turn.
            mTimingHandler.postDelayed(mQuitRunnable, time);
        }
    }

    /**
     * Builds the disc pager once a playlist exists and restores the bar from the saved
     * "sp_playLong" and "sp_audioLong". Example: 60,000 of 240,000 with max 100 gives progress 25
     * and a label of 60,000 ms. A saved length of 0 yields Integer.MAX_VALUE or 0, which
     * setProgress clamps, and the label reads 0 because it multiplies by that zero length.
     */
    private void initPage(){
        if (mPlayList == null){
            isInitPage = false;
        }else {
            isInitPage = true;
            mAlbumAdapter = new ImageFragmentAdapter(getSupportFragmentManager());
            vpDisc.setAdapter(mAlbumAdapter);
            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            int audioLong = MySharedPreferencesMgr.getInt("sp_audioLong",0);
            int progress = (int) (seekBarProgress.getMax() * (playLong / (float) audioLong));
            seekBarProgress.setProgress(progress);
            int targetDuration = (int) (audioLong * (progress / (float) seekBarProgress.getMax()));
            textViewProgress.setText(TimeUtils.formatDuration(targetDuration));
            vpDisc.setOverScrollMode(View.OVER_SCROLL_NEVER);

            ViewPagerScroller scroller = new ViewPagerScroller(this);
            // Page changes animate over 1500 ms, including the programmatic moves made by
            // viewAudioHandler.
            scroller.setScrollDuration(1500);
            scroller.initViewPagerScroll(vpDisc);
            int index = mPlayList.getPlayingIndex();
            if(mPlayList != null && Util.isNotEmpty(mPlayList.getAudios())){
                Log.e("gacmy","size:"+mPlayList.getAudios().size());
            }
            // An index of -1 or an empty list leaves the pager on its first page.
            if(index != -1 && Util.isNotEmpty(mPlayList.getAudios()))
                vpDisc.setCurrentItem(index);
        }
    }

    /**
     * Registers the swipe listener after the first initPage. A page selected while the user drags
     * becomes playNext or playPrevious, depending on its direction relative to the last selected
     * page.
     */
    private void initViewPage(){
        initPage();

        vpDisc.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts from the playing index when a playlist existed at registration, otherwise 0.
            int currentItem = mPlayList == null?0:mPlayList.getPlayingIndex();

            @Override
            public void onPageSelected(int position) {
                Log.e("gacmy", "==981====>position=" + position +" currentItem:"+currentItem);
                // viewAudioHandler moves the pager only while isPageTouch is false, so its moves
                // update currentItem without sending player commands.
                if(isPageTouch){
                    if(position>currentItem){
                        playNext();
                    }else{
                        playPrevious();
                    }
                }
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging sets the flag and only idle clears it, so the settling phase of a fling
                // still counts as a user touch.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {// 手势拖动中
                    isPageTouch = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {// 空闲
                    isPageTouch = false;
                }
            }
        });
    }


    /**
     * Applies the speed to the player, stores it app-wide and updates the label; only the five
     * listed speeds change the label, and any other value leaves the previous text.
     */
    @Override
    public void playSpeed(float speed) {
        mPlayer.setSpeed(speed);
        MyApplication.speed = speed;
        if (speed == 0.7f) {
            tv_speed.setText("0.7x");
        } else if (speed == 1.0f) {
            tv_speed.setText("倍速");
        } else if (speed == 1.25f) {
            tv_speed.setText("1.25x");
        } else if (speed == 1.5f) {
            tv_speed.setText("1.5x");
        } else if (speed == 2.0f) {
            tv_speed.setText("2x");
        }
    }

    /**
     * The runnable is shared: removing it before posting keeps only the latest swipe pending, so
     * two quick swipes leave just the last command.
     */
    private void playPrevious() {
        playRunnable.setPlayOperate(1);
        mHandlerPlay.removeCallbacks(playRunnable);
        mHandlerPlay.post(playRunnable);
    }

    private void playNext() {
        playRunnable.setPlayOperate(2);
        mHandlerPlay.removeCallbacks(playRunnable);
        mHandlerPlay.post(playRunnable);
    }

    /**
     * True from drag start until the pager is idle again; used to tell user swipes from
     * programmatic page changes.
     */
    boolean isPageTouch = false;
    PlayRunnable playRunnable = new PlayRunnable();

    /**
     * One Album1Framgent per playlist entry, with thumbnail, relation id, type and audio id as
     * arguments. The count is 0 without a playlist, so the pager asks for no items then.
     */
    class ImageFragmentAdapter extends FragmentListPageAdapter {

        public ImageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Album1Framgent fragment = new Album1Framgent();
            Bundle bundle = new Bundle();
            Log.e("gacmy","NewPlayActivity ThumbNail:"+ mPlayList.getAudios().get(position).getThumbnail());
            bundle.putString("url",mPlayList.getAudios().get(position).getThumbnail());
            bundle.putString("relationId",mPlayList.getAudios().get(position).getRelationId());
            bundle.putInt("type",mPlayList.getAudios().get(position).getColumnId());
            bundle.putLong("audioId",mPlayList.getAudios().get(position).getAudioId());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mPlayList != null && !Util.isEmpty(mPlayList.getAudios())?mPlayList.getAudios().size():0;
        }
    }

    Unbinder unbinder;

    private Handler mHandlerPlay;
    private HandlerThread mHandlerThread;
    private Transformation transformation;
    /**
     * True only below API 19; selects the view-animation branch in startAnimator and skips pausing
     * in pauseAnimator.
     */
    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    /**
     * On API 19 and later, resumes mObjectAnimator if it is paused, otherwise starts it, when one
     * is set.
     */
    @SuppressLint("NewApi")
    private void startAnimator() {
        if (elevationSupported()) {
            Animation circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_round_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setInterpolator(interpolator);
        } else {
            if (mObjectAnimator != null) {
                if (mObjectAnimator.isPaused()) {
                    mObjectAnimator.resume();
                } else {
                    mObjectAnimator.start();
                }
            }
        }
    }

    private void pauseAnimator() {
        if (!elevationSupported()) {
            if (mObjectAnimator != null) {
                mObjectAnimator.pause();
            }
        }
    }

    /**
     * Starts a one-second linear spin only when none is attached, so repeated buffer starts do not
     * restart it; pauseAnimatorPlayWait clears it.
     */
    private void startAnimatorPlayWait() {
        if (bgWait.getAnimation() == null) {
            Animation circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_round_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setDuration(1000);
            circle_anim.setInterpolator(interpolator);
            bgWait.startAnimation(circle_anim);
        }
    }

    private void pauseAnimatorPlayWait() {
        bgWait.clearAnimation();
    }

    /**
     * Runs on the play thread: operation 1 plays the previous audio, 2 the next, and any other
     * value does nothing.
     */
    public class PlayRunnable implements Runnable {
        private int mPlayOperate;

        public void setPlayOperate(int playOperate) {
            mPlayOperate = playOperate;
        }

        @Override
        public void run() {
            if (mPlayOperate == 1) {
                if (mPlayer != null) {
                    mPlayer.playPrevious();
                }
            } else if (mPlayOperate == 2) {
                if (mPlayer != null) {
                    mPlayer.playNext();
                }
            }
        }
    }
    /**
     * Set by the membership lookup: a goods status of 2 makes it true, any other status false, and
     * a reply with no result leaves it unchanged.
     */
    private boolean isMember = false;
    /**
     * Sent for every audio detail request from viewAudio. onFinish dismisses the shared loading
     * dialog through DialogUtils, whatever the outcome.
     */
    private void getBlackCardGood(String relationId, String relationType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("relationId", relationId);
        params.put("relationType", relationType);
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppCloudUser/GetBlackCardGood", params, new DefaultHttpCallback<BlackCardGoodResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardGoodResultModel blackCardGoodResultModel, String url, boolean isCache) {
                super.onSuccess(content, blackCardGoodResultModel, url, isCache);

                BlackCardGoodModel blackCardGoodModel = blackCardGoodResultModel.getResult();
                if (blackCardGoodModel != null) {
                    if (blackCardGoodModel.getGoodStatus() == 2) {
                        isMember = true;
                    } else {
                        isMember = false;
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

                DialogUtils.dismiss();
            }
        });
    }

}
