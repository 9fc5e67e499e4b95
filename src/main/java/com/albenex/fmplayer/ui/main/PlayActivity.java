/*
 * Runs the full-screen audio player screen and keeps its views in step with a playback service,
 * which arrives through onPlaybackServiceBound and stays null until then. Player callbacks
 * (switch, complete, status, buffering) funnel into onAudioUpdated. That method posts a what=1
 * message to viewAudioHandler, which moves the disc pager, sets title, status and duration,
 * restores the download icon and calls viewAudio to fetch details, favorite state and membership
 * from the server. While audio plays, a main-thread handler re-posts mProgressCallback every
 * second, moving the seek bar and saving the position under "sp_playLong"; buffering callbacks
 * drive the secondary bar and a spinning wait image. User swipes on the disc pager become
 * previous/next calls on a background HandlerThread, and sleep-timer choices post mQuitRunnable to
 * pause and close the screen. ButterKnife must bind the views in onCreate before initEvent and
 * initViewPage touch them.
 */
package com.albenex.fmplayer.ui.main;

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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.framework.adapter.FragmentListPageAdapter;
import com.framework.base.ActivityUtils;
import com.framework.bean.BlackCardGoodModel;
import com.framework.event.SupportAddEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.resultmodel.BlackCardGoodResultModel;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.ShareDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.StartEvent;
import com.albenex.fmplayer.data.PauseEvent;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.ListenCache;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.Song;
import com.albenex.fmplayer.data.model.TagsModel;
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
import com.albenex.fmplayer.ui.dialog.PlayMoreDialog;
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
 * Acts as the player view for the presenter, as the listener for playback-service events, and as
 * the receiver of choices from the more-options and speed dialogs.
 */
public class PlayActivity extends BaseActivity implements MusicPlayerContract.View,
        IPlayback.Callback, PlayEventInterface, PlaySpeedEventInterface {
    public static boolean isPlay;
    /**
     * Delay in milliseconds between progress ticks: one tick per second while playing.
     */
    private static final int UPDATE_PROGRESS_INTERVAL = 1 * 1000;
    /**
     * Holds the name of the audio most recently shown by viewAudioHandler.
     */
    String audioContentActivityTitle;
    /**
     * The bound playback service; it is null before onPlaybackServiceBound and after
     * onPlaybackServiceUnbound, so almost every caller checks it before use.
     */
    public IPlayback mPlayer;
    /**
     * Rebuilt on each onResume and also unsubscribed in onDestroy, so at most one instance stays
     * subscribed.
     */
    MusicPlayerPresenter leakyPresenter;
    @BindView(R.id.tev_play_status)
    TextView tevPlayStatus;
    /**
     * Seeded from MinPlayActivity.playList in initEvent, then replaced by the service's list in
     * setPlayList; the pager adapter, the status text and the previous/next bounds checks all read
     * it.
     */
    private PlayList mPlayList = null;
    /**
     * Set by the "Done" choice to stop after the current audio; mirrored to "sp_issettimer" each
     * time it changes.
     */
    private boolean isSetTimer = false; // 定时结束读取
    /**
     * True from onStop until the next onStart or onResume; while it is set, onAudioUpdated drops
     * updates so hidden views are not refreshed.
     */
    private boolean isStop = false;
    // 用于更新progress的Handler
    private Handler mHandler = new Handler();
    /**
     * Set through setPresenter and unsubscribed in both onStop and onDestroy.
     */
    private MusicPlayerContract.Presenter mPresenter;
    /**
     * The value "0" for userId (the default when nothing is stored) means not logged in;
     * btnSupport_onClick then opens the login screen.
     */
    private String userId, nickName;
    /**
     * Progress tick: it re-posts itself only while the player is playing and the computed bar
     * position is within 0..max, so a pause or an out-of-range value ends the chain until
     * something posts it again.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    // Hands the latest buffer percent from onBufferPer to the secondary-progress
                    // runnable; the buffer bar therefore moves only while playback ticks run.
                    mSencondaryProgressCallback.setPercent(percentSend);
                    mHandlerSencondaryProgress.post(mSencondaryProgressCallback);
                    int progress = 0;
                    int duration = 0;
                    if (mPlayer != null) {
                        // Maps milliseconds to bar units, e.g. max 1000, position 30000 of 120000
                        // ms gives 250. With a zero duration the float division gives Infinity,
                        // which casts to Integer.MAX_VALUE and falls outside the range check, or
                        // NaN at position 0, which casts to 0.
                        progress = (int) (seekBarProgress.getMax() * ((float) mPlayer.getProgress() / (float) getCurrentSongDuration()));
                        duration = (int) mPlayer.getProgress();
                    }
                    updateProgressTextWithDuration(duration);
                    // Saves the position so initPage can restore the bar later and onPlayChanging
                    // can report how long the audio was heard.
                    MySharedPreferencesMgr.setLong("sp_playLong", mPlayer.getProgress());
                    if (progress >= 0 && progress <= seekBarProgress.getMax()) {
                        // The animated setProgress overload exists only from API 24, so older
                        // devices jump the thumb.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            seekBarProgress.setProgress(progress, true);
                        } else {
                            seekBarProgress.setProgress(progress);
                        }


                        // Rescheduling sits inside the range check, so one bad reading stops the
                        // one-second loop.
                        mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);

                        // 设置了播完当前音频再关闭，接近结尾时关闭播放
                        if (isSetTimer) {
                            // Fires when the bar is within 200 units of its end; with a max of
                            // 1000 that means past 800. startTimer with 0 posts the quit at once
                            // and the flag is cleared so it fires once.
                            if (progress > (seekBarProgress.getMax() - 200)) {
                                startTimer(PlayActivity.this, 0);
                                isSetTimer = false;
                                MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
                            }
                        }
                    }

                }
            }
        }
    };
    /**
     * Last buffer percent reported by onBufferPer, read by the progress tick.
     */
    private int percentSend;
    //------------------------播放时进度条缓冲处理--------------------------
    private Handler mHandlerSencondaryProgress = new Handler();
    /**
     * One shared runnable: its percent is overwritten before each post, so only the latest value
     * is applied.
     */
    private SencondaryProgressCallback mSencondaryProgressCallback = new SencondaryProgressCallback();
    /**
     * 播放界面封面图片适配
     */
    ImageFragmentAdapter mAlbumAdapter;
    @BindView(R.id.imv_download)
    ImageView imvDownload;
    @BindView(R.id.imv_like_icon)
    ImageView imvLikeIcon;
    @BindView(R.id.vp_disc)
    DiscViewPage vpDisc;
    @BindView(R.id.btn_download)
    LinearLayout btnDownLoad;
    @BindView(R.id.bgWait)
    RoundedImageView bgWait;
    PlayMoreDialog playMoreDialog;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.btn_support)
    LinearLayout btnSupport;
    @BindView(R.id.seekBar_progress)
    SeekBar seekBarProgress;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.text_view_artist)
    TextView textViewArtist;
    @BindView(R.id.text_view_progress)
    TextView textViewProgress;
    @BindView(R.id.text_view_duration)
    TextView textViewDuration;
    @BindView(R.id.tev_praise_num)
    TextView tevPraseNum;
    /**
     * Runs on mHandlerThread's looper, so swipe-triggered track changes are made off the main
     * thread.
     */
    private Handler mHandlerPlay;
    private HandlerThread mHandlerThread;
    Unbinder unbinder;
    SwipeBackLayout mSwipeBackLayout;
    private Transformation transformation;
    private Handler mHandlerWaitPlay = new Handler();
    /**
     * Shows the spinning wait image while buffering; onBufferStart posts it with 0 and onBufferEnd
     * with 100.
     */
    private WaitPlayCallback mWaitPlayCallback = new WaitPlayCallback();
    /**
     * Whether the server says the current audio is favorited; btnSupport_onClick uses it to choose
     * between supportDel and supportAdd.
     */
    private boolean isprase = false;
    /**
     * 接收《VIEW视图》文章对象，并显示
     */
    Handler viewAudioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Audio audio = (Audio) data.get("AUDIO");
            if (PlayActivity.this != null && !PlayActivity.this.isFinishing()) {
                //拿到文章对象之后，就知道了文章分类和rid，然后可以刷新背景图片
                if (mAlbumAdapter != null) {
                    mAlbumAdapter.notifyDataSetChanged();
                }
                switch (msg.what) {
                    case 1:
                        if (mPlayList != null) {
                            int audiosSize = mPlayList.getItemCount();
                            // Position of the audio in the current list, or -1 when it is not in
                            // it; then the pager and status text stay as they are.
                            int index = mPlayList.getAudioPlayingIndex(audio);
                            LogUtil.e("--PlaybackService====645====>index=" + index);
                            if (index != -1) {
                                // While the user drags the pager, it is not moved
                                // programmatically. Because isPageTouch is false here, the
                                // resulting onPageSelected does not start another track switch.
                                if (!isPageTouch && vpDisc != null) {
                                    vpDisc.setCurrentItem(index, true);
                                }
                                if (tevPlayStatus != null) {
                                    // Shows a one-based position, e.g. index 2 in a list of 5
                                    // reads 3/5.
                                    tevPlayStatus.setText(String.format("正在播放"+"  %s/%s", index + 1, audiosSize));
                                }
                            }
                        }
                        // Removing before posting keeps a single tick chain instead of stacking a
                        // second one.
                        mHandler.removeCallbacks(mProgressCallback);
                        if (mPlayer != null && mPlayer.isPlaying()) {
                            // Tells RxBus subscribers whether playback is running after the
                            // switch.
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
                        // Looks up the locally stored copy by id to restore its download state;
                        // when there is no stored copy the icon is left as it was.
                        Audio savedAudio = LiteOrmHelper.getInstance().queryById(audio.getAudioId(), Audio.class);
                        if (savedAudio != null) {
                            setDownloadIcon(savedAudio.downState);
                        }
                        //显示文章对象
                        viewAudio(audio);
                        break;
                }
            }
        }
    };

    /**
     * Favorite count shown on the button; supportAdd increments it and supportDel decrements it
     * but never below 0.
     */
    private long praseNum = 0;
    //    文章模型
    Audio audioModel = null;
    private Handler mTimingHandler = new Handler();
    /**
     * Sleep-timer action posted by startTimer: pauses playback and closes the screen, but does
     * nothing while no player is bound.
     */
    private Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                mPlayer.pause();
                finish();
                ToastUtils.getInstance().showToast("播放已关闭");
            }
        }
    };
    private List<View> mListViews = new ArrayList<>();
    private List<RoundedImageView> mRoundedImageViewList = new ArrayList<>();

    @Override
    public void onBufferPer(int percent, boolean isQT) {
        percentSend = percent;
        LogUtil.w("onBufferPer " + percent);

    }

    @Override
    public void onBufferStart(boolean isQT) {
        // Percent 0 makes WaitPlayCallback show the wait image and start its spin.
        mWaitPlayCallback.setPercent(0);
        mHandlerWaitPlay.post(mWaitPlayCallback);
        LogUtil.w("onBufferStart");
    }

    @Override
    public void onBufferEnd(boolean isQT) {
        // Percent 100 is at least 99, so WaitPlayCallback hides the wait image and clears its
        // animation.
        mWaitPlayCallback.setPercent(100);
        mHandlerWaitPlay.post(mWaitPlayCallback);
        LogUtil.w("onBufferEnd");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        unbinder = ButterKnife.bind(this);
        initEvent();
        initViewPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        // Read on every resume, so a login made on another screen takes effect when the user
        // returns.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        // Every resume releases the previous presenter, then creates and subscribes a new one.
        if (leakyPresenter != null) {
            leakyPresenter.unsubscribe();
        }
        leakyPresenter = new MusicPlayerPresenter(this, AppRepository.getInstance(),
                this);
        leakyPresenter.subscribe();
    }

    /**
     * 初始化视图
     */
    private void initEvent() {
        mPlayList = MinPlayActivity.playList;
        // Background priority thread; it is quit in onDestroy.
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
                // Only user drags reformat the time text here; the tick's own setProgress calls
                // write the text themselves.
                if (fromUser) {
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the tick while dragging so it does not pull the thumb back to the playing
                // position.
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the bar position to milliseconds with getDuration, e.g. 500 of max 1000
                // on a 200000 ms audio seeks to 100000.
                seekTo(getDuration(seekBar.getProgress()));
                if (mPlayer != null) {
                    MySharedPreferencesMgr.setLong("sp_playLong", mPlayer.getProgress());
                }
                mHandler.removeCallbacks(mProgressCallback);
                // Restarts a single tick chain after the drag.
                mHandler.post(mProgressCallback);
                // Dropping the thumb also resumes a paused player.
                if (mPlayer != null && !mPlayer.isPlaying()) {
                    mPlayer.play();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        if (mPlayer != null && mPlayer.isPlaying()) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStop = true;
        mHandler.removeCallbacks(mProgressCallback);
        mHandlerPlay.removeCallbacks(playRunnable);
        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
        }
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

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
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_play)
    public void btnPlay_onClick(View v) {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {

                mPlayer.pause();
            } else {
                mPlayer.play();
            }
        }
    }

    @OnClick(R.id.btn_previous15)
    public void btnPrevious15_onClick(View v) {
        if (mPlayer != null) {
            int progress = getDuration(seekBarProgress.getProgress());
            progress = progress - 15 * 1000;
            if (progress < 0) {
                mPlayer.seekTo(0);
            } else {
                mPlayer.seekTo(progress);
            }
        }
    }

    @OnClick(R.id.btn_next15)
    public void btnPlayNext15_onClick(View v) {
        if (mPlayer != null) {
            // Adds 15000 ms to the bar-derived position, e.g. 60 s becomes 75 s, and passes the
            // result to the player as is.
            int progress = getDuration(seekBarProgress.getProgress());
            progress = progress + 15 * 1000;
            mPlayer.seekTo(progress);
        }
    }

    @OnClick(R.id.btn_previous)
    public void btnPlayPrevious_onClick(View v) {
        if (mPlayer != null) {
            // At the first index a toast is shown instead of calling the player.
            if (mPlayList.getPlayingIndex() == 0) {
                ToastUtils.getInstance().showToast("已经是第一条了");
            } else {
                if (mPlayer != null) {
                    mPlayer.playPrevious();

                }
            }
        }
    }

    @OnClick(R.id.btn_next)
    public void btnPlayNext_onClick(View v) {
        if (mPlayer != null) {
            // At or past the last index a toast is shown instead of calling the player; an empty
            // list (count 0) takes this branch for any index of -1 or more.
            if (mPlayList.getPlayingIndex() >= mPlayList.getItemCount() - 1) {
                ToastUtils.getInstance().showToast("已经是最后一条了");
            } else {
                if (mPlayer != null) {
                    mPlayer.playNext();
                }
            }
        }

    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof PlayAudioEvent) {
                            onPlayAudioEvent((PlayAudioEvent) object);
                        } else if (object instanceof PlayListNowEvent) {
                            onPlayListNowEvent((PlayListNowEvent) object);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Plays a single audio as a one-item list, then picks up the service's list and sets up the
     * pager if that has not been done.
     */
    private void onPlayAudioEvent(PlayAudioEvent event) {
        Audio audio = event.audio;
        playAudio(audio);

        setPlayList();
    }

    /**
     * Plays the given list from the event's index, then syncs mPlayList with the service.
     */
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

    /**
     * Applies the saved play mode before playing and updates the views at once instead of waiting
     * for a player callback. startService keeps the service started on its own terms, independent
     * of binding; a null list does nothing.
     */
    private void playAudio(PlayList playList, int playIndex) {
        if (playList != null) {
            playList.setPlayMode(PreferenceManager.lastPlayMode(this));
            if (mPlayer != null) {
                mPlayer.play(playList, playIndex);
            }
            //显示视图
            Audio audio = playList.getCurrentAudio();
            onAudioUpdated(playList, audio);
            startService(new Intent(this, PlaybackService.class));
        }
    }

    /**
     * Used during a drag: shows the time the thumb points at without seeking.
     */
    private void updateProgressTextWithProgress(int progress) {
        int targetDuration = getDuration(progress);
        textViewProgress.setText(TimeUtils.formatDuration(targetDuration));
    }

    /**
     * Also stores the position on the playing audio object, so other holders of that same object
     * see the latest listened time.
     */
    private void updateProgressTextWithDuration(int duration) {
        textViewProgress.setText(TimeUtils.formatDuration(duration));
        if (getCurrentAudio() != null) {
            getCurrentAudio().playLong = duration;
        }
    }

    private void seekTo(int duration) {
        if (mPlayer != null) {
            mPlayer.seekTo(duration);
        }
    }

    /**
     * Inverse of the tick's mapping: bar units to milliseconds, e.g. 250 of max 1000 on a 200000
     * ms audio gives 50000; with no seek bar it returns 0.
     */
    private int getDuration(int progress) {
        return seekBarProgress != null ? (int) (getCurrentSongDuration() * ((float) progress / (float) seekBarProgress.getMax())) : 0;
    }

    /**
     * 用于获取当前播放音频的时长
     *
     * @return
     */
    private int getCurrentSongDuration() {
        Audio currentSong = null;
        if (mPlayer != null) {
            currentSong = mPlayer.getPlayingSong();
        }
        return currentSong != null ? currentSong.getAudioLong() : 0;
    }

    public Audio getCurrentAudio() {
        return mPlayer == null ? null : mPlayer.getPlayingSong();
    }

    @Override
    public void onSwitchLast(PlayList playList, Audio last, boolean isOnline) {
        onAudioUpdated(playList, last);
    }

    @Override
    public void onSwitchNext(PlayList playList, Audio next, boolean isOnline) {
        onAudioUpdated(playList, next);
    }

    @Override
    public void onComplete(PlayList playList, Audio next, boolean isOnline) {
        if (isSetTimer) {
            startTimer(this, 0);
            isSetTimer = false;
            MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
        } else {
            onAudioUpdated(playList, next);
        }
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying, boolean isOnline) {
        if (PlayActivity.this != null && !PlayActivity.this.isFinishing()) {

            updatePlayToggle(isPlaying);
            if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                //更新RecyclerView
                PlayUpdatedEvent playUpdatedEvent = new PlayUpdatedEvent(
                        mPlayer.getPlayingSong().getAudioId());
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

    @Override
    public void onPlayChanging(Audio audioOriginal, boolean isOnline) {
        String playListStr = MySharedPreferencesMgr.getString("sp_playList", "");
        if (!TextUtils.isEmpty(playListStr)) {
            PlayList playList = new GsonBuilder().create().fromJson(playListStr,
                    new TypeToken<PlayList>() {
                    }.getType());
            long audioId = MySharedPreferencesMgr.getLong("sp_audioId");
            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            long previous_audioid = MySharedPreferencesMgr.getLong("sp_previous_audioid");
            for (Audio audio : playList.getAudios()) {
                // Comparing with "sp_previous_audioid" makes each id report once in a row, e.g. a
                // second change while id 42 is still saved as reported is skipped.
                if (audio.getAudioId() == audioId && audioId != previous_audioid) {
                    MySharedPreferencesMgr.setLong("sp_previous_audioid", audioId);
                    audio.setPlayLong(playLong);
                    //上传听书对象
                    LogUtil.e("--PlaybackService====413====>" + "audio=" + audio.getAudioName() + "，playLong=" + audio.getPlayLong() + ",getShowPlayProgress=" + audio.getShowPlayProgress() + ",getRelationId=" + audio.getRelationId());
                    // Sends the record both to the server and to the local listen cache.
                    new GetAudioApi().listenAdd(mContext, audio);
                    new ListenCache().listenAdd(audio);
                }
            }
        }
    }


    @Override
    public void handleError(Throwable error) {
        ToastUtils.getInstance().showToast(error.getMessage());
    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        mPlayer = service;
        if (mPlayer != null) {
            mPlayer.registerCallback(this);
            setPlayList();
        }
    }

    /**
     * Calls initPage again only when an earlier attempt found no list and cleared isInitPage.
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

        if (mPlayer != null) {
            mPlayer.unregisterCallback(this);
        }
        mPlayer = null;
    }

    @Override
    public void onSongSetAsFavorite(@NonNull Song song) {

    }

    @Override
    public void onAudioUpdated(PlayList playList, @Nullable Audio audio) {
        if (!isStop) {
            if (audio == null) {
                btnPlay.setImageResource(R.drawable.play_play);
                seekBarProgress.setProgress(0);
                updateProgressTextWithProgress(0);
                seekTo(0);
                mHandler.removeCallbacks(mProgressCallback);
            } else {
                LogUtil.e("===MinPlayActivity==451===>onAudioUpdated==>" + "audio=" + audio.getAudioName());
                Bundle data = new Bundle();
                data.putParcelable("AUDIO", audio);
                //创建一个消息对象
                Message msg = new Message();
                //封装一个消息号
                msg.what = 1;
                //把封装好的数据交给msg
                msg.setData(data);
                //通过viewAudioHandler 把消息对象msg传递给主线程
                viewAudioHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void updatePlayMode(PlayMode playMode) {
        if (playMode == null) {
            PlayMode.getDefault();
        }

    }

    @Override
    public void updatePlayToggle(boolean play) {
        if (PlayActivity.this != null && !PlayActivity.this.isFinishing()) {

            btnPlay.setImageResource(play ? R.drawable.play_pause : R.drawable.play_play);
        }
    }

    @Override
    public void updateFavoriteToggle(boolean favorite) {

    }

    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * 播放列表
     *
     * @param v
     */
    @OnClick(R.id.btn_playlist)
    public void btnPlayList_onClick(View v) {
        // Needs a playing song; its isPlay flag is stamped from the player so the dialog can mark
        // it. Any exception while building or showing the dialog is caught and ignored.
        if (mPlayer == null || mPlayer.getPlayingSong() == null) {
            return;
        }
        mPlayer.getPlayingSong().isPlay = mPlayer.isPlaying();
        try {
            PlayListDialog playListDialog = new PlayListDialog(this.mPlayList, mPlayer.getPlayingSong());
            playListDialog.show(getSupportFragmentManager(), "PlayListDialog");
        } catch (Exception e) {
        }
    }

    /**
     * 文章内容
     *
     * @param v
     */
    @OnClick(R.id.btn_audio_content)
    public void btnAudioContent_onClick(View v) {
        // A null relation id is replaced by "0" on the audio object itself before its fields are
        // sent to the content screen, which is opened by an implicit intent action.
        Audio audio = getCurrentAudio();
        if (!Util.isEmpty(audio)) {
            if (audio.getRelationId() == null) {
                audio.setRelationId("0");
            }
            LogUtil.e("=======541==>audio.getAudioContent()=" + audio.getAudioContent());
            LogUtil.e("=======542==>audio.getRelationId()=" + audio.getRelationId());
            Intent intent = new Intent("com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity");
            intent.putExtra("title", audio.getAudioName());
            intent.putExtra("content", audio.getAudioContent());
            intent.putExtra("id", ("" + audio.getAudioId()));
            intent.putExtra("rType", "" + audio.getColumnId());
            intent.putExtra("rId", audio.getRelationId());
            intent.putExtra("useApi", true);
            startActivity(intent);
        }
    }

    /**
     * 收藏/取消收藏，未登录时跳转登录
     */
    @OnClick(R.id.btn_support)
    public void btnSupport_onClick(View v) {
        // The button acts only once tevPraseNum is enabled, which happens in viewAudio's success
        // path after the favorite state is known.
        if ("0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivity(intent);
        } else {
            Audio audio = getCurrentAudio();
            if (audio != null) {
                LogUtil.e("=================>isEnable=" + tevPraseNum.isEnabled());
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

    @OnClick(R.id.btn_download)
    public void btnDownLoad_onClick(View view) {
        final Audio audio = getCurrentAudio();
        if (audio != null) {
            // State 2 means already downloaded; states 3 and -1 start a download, and every other
            // state stops the running one.
            if (audio.downState == 2) {
                ToastUtils.getInstance().showToast("已存在本地音频");
                return;
            } else if (audio.downState != 3 && audio.downState != -1) {
                DownloadManager.getInstance().stopDownload(audio);
            } else {
                // The callback captures the final audio, so the stats request reports the item the
                // download was started for even if playback moves on.
                DownloadManager.getInstance().startDownloadWithActivity(mContext, audio, new DownloadCallback(audio) {
                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {
                        super.onLoading(total, current, isDownloading);
                        LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
                    }

                    @Override
                    public void onSuccess(File result) {
                        super.onSuccess(result);
                        ToastUtils.getInstance().showToast("下载成功");
                        LogUtil.e("down" + " onFinished " + audio.downProgress);
                        // Shows the finished icon and then reports the download with its progress
                        // to the server.
                        setDownloadIcon(2);
                        HashMap<String, String> params = new HashMap<>();
                        String userName = MySharedPreferencesMgr
                                .getString("sp_nickname", "");
                        params.put("nickName", userName);//用户名
                        params.put("relationType", String.valueOf(audio.getColumnId()));//分类id
                        params.put("relationId", audio.getRelationId());
                        params.put("keyId", audio.getAudioId() + "");//听书id
                        params.put("downPercent", audio.downProgress + "");//下载进度 1-100
                        //==================统计下载=======================//
                        new GetApiUtil().post(mContext, "downAdd",
                                params, new DefaultHttpCallback() {
                                    @Override
                                    public void onSuccessSource(String result, String url) {
                                        super.onSuccessSource(result, url);
                                    }
                                });
                        //==================统计下载=======================//
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        LogUtil.e("down" + " onFinished");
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
    }

    @OnClick(R.id.btn_back)
    public void btnBack_onClick(View v) {
        finish();
    }

    /**
     * 更多
     *
     * @param v
     */
    @OnClick(R.id.btn_more)
    public void btnMore_onClick(View v) {
        // A new dialog is created each time; its choices come back through onChoice.
        playMoreDialog = new PlayMoreDialog();
        playMoreDialog.show(getSupportFragmentManager(), "PlayMoreDialog");
    }

    @Override
    public void onBackPressed() {
        // Plays a slide-out transition and removes this screen from ActivityUtils' stack.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        ActivityUtils.getInstance().popActivity(this);
    }

    /**
     * 查看音频信息
     */
    private void viewAudio(final Audio audio) {
        // 文章信息
        audioModel = audio;
        Map<String, String> params = new ArrayMap<>();
        params.put("audioId", String.valueOf(audio.getAudioId()));
        params.put("relationType", String.valueOf(audio.getColumnId()));
        params.put("relationId", String.valueOf(audio.getRelationId()));
        new GetApiUtil().get(mContext, Http.HTTP_URL + "v2/viewAudio",
                params, new DefaultHttpCallback<GetViewAudioResultModel>() {
                    @Override
                    public void onSuccess(String result, GetViewAudioResultModel resultModel, String url, boolean cache) {
                        super.onSuccess(result, resultModel, url, cache);
                        // A null result leaves audioModel null, and the share choice then reports
                        // that nothing can be shared.
                        audioModel = resultModel.getResult();
                        if (PlayActivity.this != null && !PlayActivity.this.isFinishing()) {
                            LogUtil.i("getAudio 1111111" + audioModel);
                            if (audioModel != null) {
                                // Keeps the local relation id on the server copy and copies
                                // anchor, content and share data back onto the playing audio.
                                audioModel.setRelationId(audio.getRelationId());//用来登录后点赞变色
                                audio.setAnchorFace(audioModel.getAnchorFace());//主播图像
                                audio.setAnchorName(audioModel.getAnchorName());//主播名称
                                audio.setAudioContent(audioModel.getAudioContent());
                                audio.share = audioModel.share;

                                if (audioModel.tags != null) {
                                    // Clears the old tags, then appends each tag name followed by
                                    // two spaces.
                                    textViewArtist.setText("");
                                    for (TagsModel tagsModel : audioModel.tags) {
                                        if (textViewArtist != null) {
                                            textViewArtist.append(tagsModel.tagName + "  ");
                                        }
                                    }
                                }
                                //点赞数
                                isprase = audioModel.isprase;
                                praseNum = audioModel.getPraseNum();
                                if (tevPraseNum != null) {
                                    tevPraseNum.setText("收藏(" + String.valueOf(praseNum) + ")");
                                    // Enabling here unlocks btnSupport_onClick, so favorites
                                    // cannot be toggled before the server state is known.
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
                                if (audio.share != null) {
                                    LogUtil.e("======794======>audio.share=" + audio.share.url);
                                    LogUtil.e("======795======>audio.share=" + audioModel.share.url);
                                }

                            }
                            if (audioModel != null) {
                                // The column id is copied from the local audio because the share
                                // URL and bundle in onChoice use it.
                                audioModel.setColumnId(audio.getColumnId());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                    }

                    @Override
                    public void onNetWorkError(String errNo) {
                        super.onNetWorkError(errNo);
                        ToastUtils.getInstance().showToast("网络异常，请检查后重试");
                    }
                });
        //===============================检查是否是黑黄卡读物===============================================
        getBlackCardGood(audio.getRelationId(), String.valueOf(audio.getColumnId()));
        //===============================检查是否是黑黄卡读物===============================================
    }

    /**
     * 取消点赞
     */
    private void supportDel(final Audio audio) {
        // The button stays unclickable until onFinish, which blocks double taps while the request
        // is in flight.
        btnSupport.setClickable(false);
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("logType", "0");
        params.put("relationType", String.valueOf(audio.getColumnId()));//分类id
        params.put("relationId", (audio.getRelationId() == null) ? "0"
                : String.valueOf(audio.getRelationId()));//文音id
        params.put("keyId", String.valueOf(audio.getAudioId()));//听书id
        new GetApiUtil().post(mContext, "supportDel", params,
                new DefaultHttpCallback<DataStringResultModel>() {
                    @Override
                    public void onSuccess(String result, DataStringResultModel resultModel, String url, boolean cache) {
                        super.onSuccess(result, resultModel, url, cache);
                        if (resultModel.getResult() != null) {
                            // Code 100 counts as success; other codes with a non-null result
                            // change nothing and show no message.
                            if (resultModel.code == 100) {
                                if (tevPraseNum != null) {
                                    // Pre-decrement guarded at 0, e.g. a count of 3 shows 2 and a
                                    // count of 0 stays 0.
                                    tevPraseNum.setText("收藏(" + String.valueOf((praseNum > 0) ? (--praseNum) : 0) + ")");
                                }
                                if (imvLikeIcon != null) {
                                    imvLikeIcon.setImageResource(R.mipmap.play_collect_before);
                                }
                                isprase = false;
                                ToastUtils.getInstance().showToast("取消收藏成功");
                                // Lets other screens update their favorite marks for this audio
                                // id.
                                RxBus.getInstance().post(new SupportAddEvent(audio.getAudioId(), isprase));
                            }
                        } else {
                            ToastUtils.getInstance().showToast(resultModel.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        ToastUtils.getInstance().showToast(content);
                    }

                    @Override
                    public void onNetWorkError(String errNo) {
                        super.onNetWorkError(errNo);
                        ToastUtils.getInstance().showToast("网络异常，请检查后重试");
                    }

                    @Override
                    public void onFinish(String e) {
                        if (btnSupport != null) {
                            btnSupport.setClickable(true);
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void supportAdd(final Audio audio) {
        // Same flow as supportDel but sends the nickname, increments the count and shows the
        // filled icon on code 100.
        btnSupport.setClickable(false);
        Map<String, String> params = new ArrayMap<>();
        params.put("nickName", nickName);
        params.put("relationType", String.valueOf(audio.getColumnId()));//分类id
        params.put("relationId", (audio.getRelationId() == null) ? "0"
                : String.valueOf(audio.getRelationId()));//文音id
        params.put("keyId", String.valueOf(audio.getAudioId()));//听书id
        new GetApiUtil().post(mContext, "supportAdd", params,
                new DefaultHttpCallback<DataStringResultModel>() {
                    @Override
                    public void onSuccess(String result, DataStringResultModel resultModel, String url, boolean cache) {
                        super.onSuccess(result, resultModel, url, cache);
                        if (resultModel.getResult() != null) {
                            if (resultModel.code == 100) {
                                ++praseNum;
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
                            ToastUtils.getInstance().showToast(resultModel.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        ToastUtils.getInstance().showToast(content);
                    }

                    @Override
                    public void onNetWorkError(String errNo) {
                        super.onNetWorkError(errNo);
                        ToastUtils.getInstance().showToast("网络异常，请检查后重试");
                    }

                    @Override
                    public void onFinish(String e) {
                        if (btnSupport != null) {
                            btnSupport.setClickable(true);
                        }
                    }
                });
    }

    /**
     * 设置下载显示
     *
     * @param downState
     */
    private void setDownloadIcon(int downState) {
        // Only state 2 shows the finished icon; every other value, known or not, shows the plain
        // download icon.
        switch (downState) {
            case 0:// 准备下载
            case 1: // 正在下载
                if (imvDownload != null) {
                    imvDownload.setImageResource(R.mipmap.play_download_icon);
                }
                break;
            case 2: // 完成
                if (imvDownload != null) {
                    imvDownload.setImageResource(R.mipmap.download_finish_icon);
                }
                break;
            case 3: //下载失败
            case 4:// 暂停
                if (imvDownload != null) {
                    imvDownload.setImageResource(R.mipmap.play_download_icon);
                }
                break;
            case -1:// 未下载
            default:
                if (imvDownload != null) {
                    imvDownload.setImageResource(R.mipmap.play_download_icon);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and does not pass the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onChoice(String type) {
        // Choice codes: "0" countdown dialog, "1" share, "30"/"60"/"90" minutes to close, "Done"
        // after the current audio, "CountDown" cancels the timers, "2" speed dialog; any other
        // code does nothing.
        if (type.equals("0")) {
            PlayCountdownDialog countdownDialog = new PlayCountdownDialog();
            countdownDialog.show(getSupportFragmentManager(), "PlayCountdownDialog");
        } else if (type.equals("1")) {
            //播放分享界面
            LogUtil.i("getAudio 222222" + audioModel);
            if (audioModel == null) {
                ToastUtils.getInstance().showToast("分享失败:无分享内容");
            } else {
                Bundle bundle = new Bundle();
                // Uses the server's share object when present; otherwise builds title, summary,
                // image and a share URL from the audio's own id, column id and relation id.
                if (Util.isNotEmpty(audioModel.share)) {
                    //有分享对象数据
                    bundle.putString("shareTitle", audioModel.share.title);
                    bundle.putString("shareSummary", audioModel.share.summary);
                    bundle.putString("shareImage", audioModel.share.thumb);
                    bundle.putString("shareUrl", audioModel.share.url);
                } else {
                    bundle.putString("shareTitle", audioModel.getAudioName());
                    bundle.putString("shareSummary", audioModel.getSummary());
                    bundle.putString("shareImage", audioModel.getThumbnail());
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" +
                            audioModel.getAudioId() + "?audioId=" + audioModel.getAudioId() +
                            "&type=" + audioModel.getColumnId() + "&rid=" + audioModel.getRelationId());
                }
                bundle.putString("relationId", audioModel.getRelationId());
                bundle.putString("relationType", "" + audioModel.getColumnId());
                bundle.putString("audioId", "" + audioModel.getAudioId());
                ShareDialog shareDialog = ShareDialog.newInstance(bundle);
                shareDialog.show(PlayActivity.this.getSupportFragmentManager(), "show");
            }
        } else if (type.equals("30")) {
            // Minutes to milliseconds, e.g. 30 × 60 × 1000 = 1800000. Earlier posts are not
            // removed here; only "CountDown" cancels pending quits.
            startTimer(this, 1800000);
            ToastUtils.getInstance().showToast("设置成功，将于30分钟后关闭");
        } else if (type.equals("60")) {
            startTimer(this, 3600000);
            ToastUtils.getInstance().showToast("设置成功，将于60分钟后关闭");
        } else if (type.equals("90")) {
            startTimer(this, 5400000);
            ToastUtils.getInstance().showToast("设置成功，将于90分钟后关闭");
        } else if (type.equals("Done")) {
            isSetTimer = true;
            MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
            ToastUtils.getInstance().showToast("设置成功，播完当前音频再关闭");
        } else if (type.equals("CountDown")) {
            ToastUtils.getInstance().showToast("成功关闭定时");
            isSetTimer = false;
            MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
            // removeCallbacks drops every pending post of mQuitRunnable, whichever duration set
            // it.
            mTimingHandler.removeCallbacks(mQuitRunnable);
        } else if (type.equals("2")) {
            PlaySpeedDialog speedDialog = new PlaySpeedDialog();
            speedDialog.show(getSupportFragmentManager(), "PlaySpeedDialog");
        }
    }

    /**
     * Posts the quit only when given this activity; a time of 0 runs it on the next main-loop
     * pass.
     */
    private void startTimer(Context context, int time) {
        if (context instanceof PlayActivity) {
            mTimingHandler.postDelayed(mQuitRunnable, time);
        }
    }

    /**
     * True after the pager was built, and also before any attempt; it becomes false only when
     * initPage found no list, which lets setPlayList retry.
     */
    private boolean isInitPage = true;
    /**
     * True from the start of a user drag until the pager is idle, so only swipes switch tracks.
     */
    boolean isPageTouch = false;

    private void initPage() {
        // With no list the pager is left without an adapter and the retry flag is cleared.
        if (mPlayList == null) {
            isInitPage = false;
        } else {
            isInitPage = true;
            mAlbumAdapter = new ImageFragmentAdapter(getSupportFragmentManager());
            vpDisc.setAdapter(mAlbumAdapter);
            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            int audioLong = MySharedPreferencesMgr.getInt("sp_audioLong", 0);
            // Restores the bar from saved values, e.g. 60000 ms of 240000 with max 1000 gives 250,
            // which maps back to 60000 ms for the text; a saved length of 0 hits the same float
            // Infinity/NaN cases as the tick.
            int progress = (int) (seekBarProgress.getMax() * ((float) playLong / (float) audioLong));
            seekBarProgress.setProgress(progress);
            int duration = (int) (audioLong * ((float) progress / (float) seekBarProgress.getMax()));
            textViewProgress.setText(TimeUtils.formatDuration(duration));
            vpDisc.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Slows page changes to 1500 ms so the disc slides visibly.
            ViewPagerScroller scroller = new ViewPagerScroller(this);
            scroller.setScrollDuration(1500);
            scroller.initViewPagerScroll(vpDisc);
            int index = mPlayList.getPlayingIndex();
            if (mPlayList != null && Util.isNotEmpty(mPlayList.getAudios())) {
                Log.e("PlayPage", "size:" + mPlayList.getAudios().size());
            }
            if (index != -1 && Util.isNotEmpty(mPlayList.getAudios())) {
                vpDisc.setCurrentItem(index);
            }
        }
    }

    /**
     * Builds the pager, then listens for page changes; currentItem is taken from the list when the
     * listener is created and tracks every later selection.
     */
    private void initViewPage() {
        initPage();
        vpDisc.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentItem = mPlayList == null ? 0 : mPlayList.getPlayingIndex();

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("PlayPage", "==981====>position=" + position + " currentItem:" + currentItem);
                // Only user swipes switch audio: with currentItem 2, landing on 3 plays next and
                // landing on 1 plays previous. Programmatic moves just update currentItem.
                if (isPageTouch) {
                    if (position > currentItem) {
                        playNext();
                    } else {
                        playPrevious();
                    }
                }
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // The settling state leaves the flag set, so the page chosen at the end of a fling
                // still counts as a user swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isPageTouch = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isPageTouch = false;
                }
            }
        });

    }

    @Override
    public void playSpeed(float speed) {
        mPlayer.setSpeed(speed);
        String str = "正常播放";
        if (speed == 0.7f) {
            str = "0.7倍播放";
        } else if (speed == 1.0f) {
            str = "正常播放";
        } else if (speed == 1.25f) {
            str = "1.25倍播放";
        } else if (speed == 1.5f) {
            str = "1.5倍播放";
        } else if (speed == 2.0f) {
            str = "2倍播放";
        }
        showToast(str);
    }


    /**
     * One AlbumFramgent per audio in mPlayList, each given the thumbnail URL, relation id, column
     * id and audio id.
     */
    class ImageFragmentAdapter extends FragmentListPageAdapter {

        public ImageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            AlbumFramgent framgent = new AlbumFramgent();
            Bundle bundle = new Bundle();
            bundle.putString("url", mPlayList.getAudios().get(position).getThumbnail());
            bundle.putString("relationId", mPlayList.getAudios().get(position).getRelationId());
            bundle.putInt("type", mPlayList.getAudios().get(position).getColumnId());
            bundle.putLong("audioId", mPlayList.getAudios().get(position).getAudioId());
            framgent.setArguments(bundle);
            return framgent;
        }

        @Override
        public int getCount() {
            // Returns 0 when there is no list or it is empty, so the pager shows no pages.
            return mPlayList != null && !Util.isEmpty(mPlayList.getAudios()) ? mPlayList.getAudios().size() : 0;
        }

    }


    /**
     * Runnable posted on the main thread by the progress tick, with its percent set just before
     * each post.
     */
    public class SencondaryProgressCallback implements Runnable {

        private int percent;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {

            if (seekBarProgress != null) {
                // Scales the buffered percent from onBufferPer to the bar's max, so 50 fills half
                // the bar and 100 fills it.
                seekBarProgress.setSecondaryProgress(percent * seekBarProgress.getMax() / 100);
            }
        }
    }

    /**
     * Operation 1 means previous. The pending run is removed before posting, so several quick
     * swipes collapse into the latest one.
     */
    private void playPrevious() {
        playRunnable.setPlayOperate(1);
        mHandlerPlay.removeCallbacks(playRunnable);
        mHandlerPlay.post(playRunnable);
    }

    /**
     * Operation 2 means next; it shares the same runnable and its operation field with
     * playPrevious.
     */
    private void playNext() {
        playRunnable.setPlayOperate(2);
        mHandlerPlay.removeCallbacks(playRunnable);
        mHandlerPlay.post(playRunnable);
    }

    private static final int PLAY_DELAY = 15 * 1000;

    PlayRunnable playRunnable = new PlayRunnable();

    /**
     * Runs on the background looper and calls the player; with no player bound, or any operation
     * other than 1 or 2, it does nothing.
     */
    public class PlayRunnable implements Runnable {
        private int mPlayOperate;

        public void setPlayOperate(int playOperate) {
            this.mPlayOperate = playOperate;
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
     * True only below API 19.
     */
    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    private void startAnimator() {
        if (elevationSupported()) {
            Animation circle_anim = AnimationUtils.loadAnimation(mContext,
                    R.anim.anim_round_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setInterpolator(interpolator);
        } else {
            // API 19 and above, using ObjectAnimator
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
            // API 19 and above, using ObjectAnimator
            if (mObjectAnimator != null) {
                mObjectAnimator.pause();
            }
        }
    }

    /**
     * Starts the spin only when no animation is attached, so repeated buffering starts do not
     * restart it; each turn lasts 1000 ms with a linear interpolator.
     */
    private void startAnimatorPlayWait() {
        if (bgWait.getAnimation() == null) {
            // init animation in the first time
            Animation circle_anim = AnimationUtils.loadAnimation(mContext,
                    R.anim.anim_round_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setDuration(1000);
            circle_anim.setInterpolator(interpolator);
            bgWait.startAnimation(circle_anim);
        }
    }

    private void pauseAnimatorPlayWait() {
        // Clearing the animation lets the next buffering start load a fresh one.
        bgWait.clearAnimation();
    }

    public class WaitPlayCallback implements Runnable {
        private int percent;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            if (PlayActivity.this != null && !PlayActivity.this.isFinishing()) {
                // 99 or more hides the wait image; anything lower shows it and starts the spin.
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
     * Becomes true only when the membership check returns good status 2; a null result leaves it
     * unchanged.
     */
    private boolean isMember = false;

    /**
     * 判断是否是VIP内容
     *
     * @param relationId   文音ID
     * @param relationType 分类ID
     */
    private void getBlackCardGood(String relationId, String relationType) {
        Map<String, String> params = new HashMap<>();
        params.put("relationId", relationId);//文音id
        params.put("relationType", relationType);//分类id
        // Sends the relation id and type as query parameters; on finish it dismisses any dialog
        // shown through DialogUtils, whatever the outcome.
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppCloudUser/GetBlackCardGood",
                params, new DefaultHttpCallback<BlackCardGoodResultModel>() {
                    @Override
                    public void onSuccess(String result, BlackCardGoodResultModel resultModel, String url, boolean cache) {
                        super.onSuccess(result, resultModel, url, cache);
                        BlackCardGoodModel blackCardGoodModel = resultModel.getResult();
                        if (blackCardGoodModel != null) {//判断是否是vip
                            if (blackCardGoodModel.getGoodStatus() == 2) {
                                isMember = true;
                            } else {
                                isMember = false;
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String errNo) {
                        super.onNetWorkError(errNo);
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                    }

                    @Override
                    public void onFinish(String source) {
                        super.onFinish(source);
                        DialogUtils.dismiss();
                    }
                });
    }

}
