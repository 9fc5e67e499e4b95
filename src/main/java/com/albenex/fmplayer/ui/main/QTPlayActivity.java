/*
 * Full-screen player screen that mirrors and drives a bound playback service. Once the service is
 * bound, the activity registers itself as the service's callback, takes the service's play list
 * and builds a disc pager with one fragment per audio. Service callbacks for audio switches, play
 * status and buffering update the views through main-thread handlers. A one-second progress
 * runnable moves the seek bar, saves the position in shared preferences and fires the "finish
 * current" sleep timer near the end of an audio. Buttons, seek-bar drags, pager swipes, RxBus
 * events and dialog choices become calls on the player, and pager swipes are posted to a
 * background HandlerThread.
 */
package com.albenex.fmplayer.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.framework.adapter.FragmentListPageAdapter;
import com.framework.base.ActivityUtils;
import com.framework.base.MyApplication;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.ShareDialog;
import com.google.gson.Gson;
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
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.Song;
import com.albenex.fmplayer.data.source.AppRepository;
import com.albenex.fmplayer.data.source.PreferenceManager;
import com.albenex.fmplayer.event.PlayAudioEvent;
import com.albenex.fmplayer.event.PlayListNowEvent;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.player.IPlayback;
import com.albenex.fmplayer.player.PlayMode;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.ui.base.BaseActivity;
import com.albenex.fmplayer.ui.dialog.PlayCountdownDialog;
import com.albenex.fmplayer.ui.dialog.PlaySpeedDialog;
import com.albenex.fmplayer.ui.dialog.QTPlayListDialog;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlayEventInterface;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlaySpeedEventInterface;
import com.albenex.fmplayer.ui.music.MusicPlayerContract;
import com.albenex.fmplayer.ui.music.MusicPlayerPresenter;
import com.albenex.fmplayer.ui.widget.DiscViewPage;
import com.albenex.fmplayer.ui.widget.ViewPagerScroller;
import com.albenex.fmplayer.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as the music player view, as the playback service callback, and as the receiver of dialog
 * results through onChoice and playSpeed.
 */
public class QTPlayActivity extends BaseActivity implements MusicPlayerContract.View, IPlayback.Callback, PlayEventInterface, PlaySpeedEventInterface {

    /**
     * Delay in milliseconds between progress ticks, so the seek bar and time text refresh once per
     * second while playing.
     */
    private static final int UPDATE_PROGRESS_INTERVAL = 1000;
    @BindView(R.id.seek_bar)
    SeekBar seekBarProgress;
    @BindView(R.id.text_view_progress)
    TextView textViewProgress;
    @BindView(R.id.text_view_duration)
    TextView textViewDuration;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.text_view_name)
    TextView textViewName;
    @BindView(R.id.tevPlayStatus)
    TextView tevPlayStatus;
    @BindView(R.id.bgWait)
    RoundedImageView bgWait;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.vpDisc)
    DiscViewPage vpDisc;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    Unbinder unbinder;
    SwipeBackLayout mSwipeBackLayout;
    private String userId;
    private String nickName;
    /**
     * Main-thread handler that carries the mProgressCallback tick chain; every start of the chain
     * removes the pending tick first so that only one chain runs.
     */
    private Handler mHandler = new Handler();
    private MusicPlayerContract.Presenter mPresenter;
    /**
     * Seeded from MinPlayActivity.playList in initEvent. The RxBus handlers set it to null so that
     * setPlayList reloads it from the player.
     */
    private PlayList mPlayList = null;
    private Transformation transformation;
    /**
     * True between onStop and the next onStart or onResume; onAudioUpdated ignores all updates
     * while it is set.
     */
    private boolean isStop = false;
    private boolean isMember = false;

    /**
     * The percent is only stored here; the next progress tick copies it into the seek bar's
     * secondary progress.
     */
    @Override
    public void onBufferPer(int per, boolean isQTAudio) {
        percentSend = per;
        LogUtil.w("onBufferPer " + per);
    }

    /**
     * A percent of 0 makes WaitPlayCallback show the spinning bgWait image; posting through the
     * handler runs the view change on the main looper.
     */
    @Override
    public void onBufferStart(boolean isQTAudio) {
        mWaitPlayCallback.setPercent(0);
        mHandlerWaitPlay.post(mWaitPlayCallback);
        LogUtil.w("onBufferStart");
    }

    /**
     * A percent of 100 passes the 99 threshold in WaitPlayCallback, which hides the spinner and
     * clears its animation.
     */
    @Override
    public void onBufferEnd(boolean isQTAudio) {
        mWaitPlayCallback.setPercent(100);
        mHandlerWaitPlay.post(mWaitPlayCallback);
        LogUtil.w("onBufferEnd");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qt_play);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        unbinder = ButterKnife.bind(this);

        // initEvent must run before initViewPage, because initPage and the page listener's
        // initializer both read the mPlayList that initEvent assigns.
        initEvent();
        initViewPage();
    }

    /**
     * Last buffer percent reported by the service (0 to 100), read by each progress tick.
     */
    private int percentSend;

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        // Each resume releases the previous presenter, then creates and subscribes a new one.
        // onDestroy unsubscribes the last one.
        if (leakyPresenter != null) {
            leakyPresenter.unsubscribe();
        }
        leakyPresenter = new MusicPlayerPresenter(this, AppRepository.getInstance(), this);
        // The "finish current" mode is restored from preferences, so a new instance of this screen
        // keeps the label and the end-of-audio stop.
        isSetTimer = MySharedPreferencesMgr.getBoolean("sp_issettimer", false);
        if (isSetTimer) {
            tv_timer.setText("播完当前");
        } else {
            tv_timer.setText("定时");
        }
        // The play button is synced on resume; before the service binds it shows the play icon.
        if (mPlayer != null) {
            updatePlayToggle(mPlayer.isPlaying());
        } else {
            updatePlayToggle(false);
        }
        leakyPresenter.subscribe();
    }

    /**
     * Background thread whose looper backs mHandlerPlay; playPrevious and playNext run their
     * player calls there, and onDestroy quits it.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandlerPlay;

    private void initEvent() {
        // Static list from the mini player; if it is null here, initPage defers building the pager
        // until setPlayList gets the list from the service.
        mPlayList = MinPlayActivity.playList;
        mHandlerThread = new HandlerThread("PlayThread", HandlerThread.MAX_PRIORITY);
        mHandlerThread.start();
        mHandlerPlay = new Handler(mHandlerThread.getLooper());

        transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(100)
                .oval(true)
                .build();

        // During a drag only the time text follows the thumb, and ticks are halted so they don't
        // move the thumb back. On release the player seeks, the position is saved and ticks
        // restart.
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updateProgressTextWithProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mProgressCallback);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    seekTo(getDuration(seekBar.getProgress()));

                    // Saves under sp_playLong, the same key the progress tick writes and initPage
                    // reads back to place the bar on the next open.
                    MySharedPreferencesMgr.setLong("sp_playLong", mPlayer.getProgress());

                    // Removing before posting keeps a single tick chain if one was already
                    // scheduled.
                    mHandler.removeCallbacks(mProgressCallback);
                    mHandler.post(mProgressCallback);
                }
            }
        });
    }

    @OnClick(R.id.btnPlayList)
    public void btnPlayList_onClick(View view) {
    }

    @OnClick(R.id.iv_share)
    public void onClickShare() {
        // Shares the current audio; the title is the anchor name and the relation type is the
        // fixed string "300", unlike the share path in onChoice.
        LogUtil.i("getAudio 222222" + audioModel);
        if (audioModel == null) {
            ToastUtils.getInstance().showToast("分享失败:无分享内容");
        } else {
            Bundle bundle = new Bundle();
            if (com.framework.utils.Util.isNotEmpty(audioModel)) {
                bundle.putString("shareTitle", audioModel.getAnchorName());
                bundle.putString("shareSummary", audioModel.getAudioContent());
                bundle.putString("shareImage", audioModel.getThumbnail());
                bundle.putString("shareUrl", audioModel.getAudioSource());
            }
            bundle.putString("relationId", audioModel.getRelationId());
            bundle.putString("relationType", "300");
            bundle.putString("audioId", audioModel.qtItemId + "");
            ShareDialog dialog = ShareDialog.newInstance(bundle);
            dialog.show(getSupportFragmentManager(), "show");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        // Ticks are restarted only if audio is already playing; otherwise onPlayStatusChanged
        // starts them when playback begins.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mHandler.removeCallbacks(mProgressCallback);
            mHandler.post(mProgressCallback);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the tick chain and any pending swipe operation, then detaches from the player
        // callbacks and the presenter while the screen is hidden.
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
        // Quitting the thread drops any player operation still queued on mHandlerPlay.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btnPlay)
    public void btnPlay_onClick(View view) {
        // Only asks the player to toggle; the button icon changes later through
        // onPlayStatusChanged.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.play();
            }
        }
    }

    @OnClick(R.id.btnPrevious15)
    public void btnPrevious15_onClick(View view) {
        if (mPlayer != null) {
            // The position comes from the seek bar, not the player: bar 500 of max 1000 on a
            // 120000 ms audio gives 60000 − 15000 = 45000 ms. A negative result seeks to 0 without
            // starting playback.
            int playProgress = getDuration(seekBarProgress.getProgress()) - 15 * 1000;
            if (playProgress < 0) {
                mPlayer.seekTo(0);
            } else {
                if (!mPlayer.isPlaying()) {
                    mPlayer.play();
                }
                mPlayer.seekTo(playProgress);
            }
        }
    }

    /**
     * Skip length in milliseconds for the forward button.
     */
    private static final int PLAY_DELAY = 15 * 1000;

    @OnClick(R.id.btnPlayNext15)
    public void btnPlayNext15_onClick(View view) {
        if (mPlayer != null) {
            // Bar 500 of max 1000 on a 120000 ms audio gives 60000 + 15000 = 75000 ms; playback is
            // started first if it was paused.
            int playProgress = getDuration(seekBarProgress.getProgress()) + PLAY_DELAY;
            if (!mPlayer.isPlaying()) {
                mPlayer.play();
            }
            mPlayer.seekTo(playProgress);
        }
    }

    @OnClick(R.id.btnPlayPrevious)
    public void btnPlayPrevious_onClick(View view) {
        if (mPlayer != null) {
            // The bound check uses this screen's mPlayList index, not the player's; index 0 shows
            // a "first item" toast instead of switching.
            if (mPlayList.getPlayingIndex() == 0) {
                ToastUtils.getInstance().showToast("已经是第一条了");
            } else {
                if (mPlayer != null) {
                    mPlayer.playPrevious();
                }
            }
        }
    }

    @OnClick(R.id.btnPlayNext)
    public void btnPlayNext_onClick(View view) {
        if (mPlayer != null) {
            // With 5 items the last index is 4, so index 4 or higher shows a "last item" toast and
            // does not advance.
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
        // Bus events are handled on the main thread. A TimerEvent's text is shown as the
        // countdown; empty or "0" falls back to the "finish current" or default label, based on
        // the saved flag.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof PlayAudioEvent) {
                            // 切换当前播放的语音
                            onPlayAudioEvent((PlayAudioEvent) object);
                        } else if (object instanceof PlayListNowEvent) {
                            // 切换当前播放列表
                            onPlayListNowEvent((PlayListNowEvent) object);
                        } else if (object instanceof TimerEvent) {
                            if (tv_timer != null) {
                                String content = ((TimerEvent) object).content;
                                if (!TextUtils.isEmpty(content) && !content.equals("0")) {
                                    tv_timer.setText(content);
                                } else {
                                    boolean isSetTimer = MySharedPreferencesMgr.getBoolean("sp_issettimer", false);
                                    if (isSetTimer) {
                                        tv_timer.setText("播完当前");
                                    } else {
                                        tv_timer.setText("定时");
                                    }
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 切换当前播放的语音
     *
     * @param event PlayAudioEvent
     */
    private void onPlayAudioEvent(PlayAudioEvent event) {
        // Plays the single audio, then clears mPlayList so that setPlayList takes the list now
        // held by the player.
        Audio audio = event.audio;
        playAudio(audio);
        mPlayList = null;
        setPlayList();
    }

    /**
     * 切换当前播放列表.
     *
     * @param event PlayListNowEvent
     */
    private void onPlayListNowEvent(PlayListNowEvent event) {
        // Plays the given list from playIndex, then reloads mPlayList from the player the same way
        // as for a single audio.
        PlayList playList = event.playList;
        int playIndex = event.playIndex;
        playAudio(playList, playIndex);
        mPlayList = null;
        setPlayList();
    }

    /**
     * 播放语音
     *
     * @param audio Audio
     */
    private void playAudio(Audio audio) {
        // Wraps one audio in a one-item list that starts at index 0.
        PlayList playList = new PlayList(audio);
        playAudio(playList, 0);
    }

    /**
     * 播放语音
     *
     * @param playList  PlayList
     * @param playIndex 播放的位置
     */
    private void playAudio(PlayList playList, int playIndex) {
        if (playList != null) {
            // The last play mode saved in preferences is applied before playing. The UI update and
            // the service start with the "qtplayer" extra happen even when no player is bound yet.
            playList.setPlayMode(PreferenceManager.lastPlayMode(this));
            if (mPlayer != null) {
                mPlayer.play(playList, playIndex);
            }
            Audio audio = playList.getCurrentAudio();
            onAudioUpdated(playList, audio);

            Intent intent = new Intent(QTPlayActivity.this, PlaybackService.class);
            intent.putExtra("qtplayer", true);
            startService(intent);
        }
    }

    private void updateProgressTextWithProgress(int progress) {
        // Converts the bar value to milliseconds before formatting it as time text.
        int targetDuration = getDuration(progress);
        textViewProgress.setText(TimeUtils.formatDuration(targetDuration));
    }

    private void updateProgressTextWithDuration(int duration) {
        textViewProgress.setText(TimeUtils.formatDuration(duration));
        if (getCurrentAudio() != null) {
            // Also writes the shown position into the playing audio's playLong field.
            getCurrentAudio().playLong = duration;
        }
    }

    private void seekTo(int duration) {
        if (mPlayer != null) {
            mPlayer.seekTo(duration);
        }
    }

    private int getDuration(int progress) {
        // Scales bar progress to milliseconds: 250 of max 1000 on a 200000 ms audio gives 50000.
        // Returns 0 when the bar is not bound or no song is playing.
        return seekBarProgress != null
                ? (int) (getCurrentSongDuration() * ((float) progress / seekBarProgress.getMax()))
                : 0;
    }

    private int getCurrentSongDuration() {
        Audio currentSong = null;
        if (mPlayer != null) {
            currentSong = mPlayer.getPlayingSong();
        }
        // Length of the player's current audio, or 0 when there is no player or song.
        return currentSong != null ? currentSong.getAudioLong() : 0;
    }

    public Audio getCurrentAudio() {
        return mPlayer == null ? null : mPlayer.getPlayingSong();
    }

    @Override
    public void onSwitchLast(PlayList playList, @Nullable Audio last, boolean isQTAudio) {
        onAudioUpdated(playList, last);
        // isReset makes the next tick show 00:00 once, so the previous audio's time doesn't flash
        // on the new one.
        isReset = true;
        seekBarProgress.setProgress(0);
    }

    @Override
    public void onSwitchNext(PlayList playList, @Nullable Audio next, boolean isQTAudio) {
        onAudioUpdated(playList, next);
        isReset = true;
        seekBarProgress.setProgress(0);
    }

    @Override
    public void onComplete(PlayList playList, @Nullable Audio next, boolean isQTAudio) {
        // Unlike the switch callbacks, completion leaves isReset and the bar as they are and only
        // refreshes the audio views.
        onAudioUpdated(playList, next);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying, boolean isQTAudio) {
        // Broadcasts the new state as a PlayUpdatedEvent carrying the item id and as a Start or
        // Pause event, then starts the tick chain on play and stops it on pause.
        if (this != null && !isFinishing()) {
            updatePlayToggle(isPlaying);
            if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                PlayUpdatedEvent playUpdatedEvent = new PlayUpdatedEvent(mPlayer.getPlayingSong().qtItemId);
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
    public void onPlayChanging(Audio audioOriginal, boolean isQTAudio) {
        // Restores a saved position. If the audio about to play matches the id saved under
        // sp_audioId, that id is in the saved list and it differs from sp_previous_audioid, the
        // audio gets the saved playLong. Example: saved id 42 and previous 0 restores, then
        // records 42, so the next change to 42 is not restored again.
        String playListStr = MySharedPreferencesMgr.getString("sp_playList", "");
        if (!TextUtils.isEmpty(playListStr)) {
            Gson gson = new GsonBuilder().create();
            PlayList list = gson.fromJson(playListStr, new TypeToken<PlayList>() {
            }.getType());
            long audioId = MySharedPreferencesMgr.getLong("sp_audioId");
            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            long old_audioId = MySharedPreferencesMgr.getLong("sp_previous_audioid");
            for (Audio audio : list.getAudios()) {
                if (audio.qtItemId == audioId && audioId != old_audioId
                        && audioOriginal != null && audioOriginal.qtItemId == audioId) {
                    MySharedPreferencesMgr.setLong("sp_previous_audioid", audioId);
                    audioOriginal.setPlayLong(playLong);
                }
            }
        }
    }

    @Override
    public void handleError(Throwable error) {
        ToastUtils.getInstance().showToast(error.getMessage());
    }

    private Handler mHandlerSencondaryProgress = new Handler();
    private SencondaryProgressCallback mSencondaryProgressCallback = new SencondaryProgressCallback();

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // The service is kept through its IPlayback interface; registering first lets this screen
        // receive the callbacks that follow.
        mPlayer = service;
        if (mPlayer != null) {
            mPlayer.registerCallback(this);//注册回调

            Log.e("devlog", "QTPlayActivity onPlaybackServiceBound");
            setPlayList();
        }
    }

    private void setPlayList() {
        //1.setPlayList
        if (mPlayer != null && mPlayList == null) {
            mPlayList = mPlayer.getPlayList();
            Log.e("devlog", "QTPlayActivity: init playList:" + mPlayer.getPlayList().getPlayingIndex() + " size:" + mPlayer.getPlayList().getAudios().size());
        }
        //2.initPage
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

    private boolean elevationSupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void onAudioUpdated(PlayList playList, @Nullable Audio audio) {
        // Updates are dropped while the screen is stopped. A null audio resets the button, bar,
        // text and player position to 0 and stops ticks.
        if (!isStop) {
            if (audio == null) {// 语音不可用
                btnPlay.setImageResource(R.drawable.play_play);
                seekBarProgress.setProgress(0);
                updateProgressTextWithProgress(0);
                seekTo(0);
                mHandler.removeCallbacks(mProgressCallback);
            } else {
                Log.e("devlog", "===MinPlayActivity==451===>onAudioUpdated" + "==>audio=" + audio.getAudioName() + " content:" + audio.getAudioSource());
                // 通过Handler更新UI，包括语音名称、时长以及播放按钮的状态等
                Bundle bundle = new Bundle();
                bundle.putParcelable("AUDIO", audio);
                Message msg = new Message();
                msg.what = 1;
                msg.setData(bundle);
                // The last real audio is kept in audioModel, which both share paths read.
                audioModel = audio;
                Log.e("devlog", "===MinPlayActivity==451===>onAudioUpdated" + "==>audio=" + audioModel.getAudioName() + " content:" + audioModel.getAudioContent());
                // The audio goes to viewAudioHandler as message 1 with the audio in the bundle, so
                // the view work runs on the main looper.
                viewAudioHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Created in a field initializer, so it uses the main looper. Only message 1 is handled: it
     * moves the pager to the audio, shows "position/size" and syncs the play button and the tick
     * chain.
     */
    Handler viewAudioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Audio audio = (Audio) bundle.get("AUDIO");
            if (QTPlayActivity.this != null && !QTPlayActivity.this.isFinishing()) {
                // Refreshes the disc fragments before the page is moved, so the pages match the
                // current list.
                if (mAlbumAdapter != null) {
                    mAlbumAdapter.notifyDataSetChanged();
                }
                switch (msg.what) {
                    case 1:
                        if (mPlayList != null) {
                            int index;
                            int pageSize = mPlayList.getItemCount();
                            index = mPlayList.getQTAudioPlayingIndex(audio);
                            LogUtil.e("--PlaybackService====645====>index=" + index);
                            if (index != -1) {
                                // The pager is not moved while the user is dragging it, so a
                                // programmatic move doesn't fight the swipe.
                                if (!isPageTouch && vpDisc != null) {
                                    vpDisc.setCurrentItem(index, true);
                                }
                                if (tevPlayStatus != null) {
                                    // A zero-based index 2 in a 7-item list shows "3/7".
                                    tevPlayStatus.setText(String.format("%s/%s", (index + 1), pageSize));
                                }
                            }
                        }
                        // Removed before the conditional post, so a paused audio leaves no tick
                        // running and a playing one has exactly one chain.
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

                        break;
                }
            }
        }
    };
    /**
     * Set by the switch callbacks and cleared by the next tick after it shows 00:00.
     */
    private boolean isReset = false;
    private boolean isprase = false;
    private long praseNum = 0;
    /**
     * Last non-null audio passed to onAudioUpdated; null until the first update, which makes both
     * share paths show a failure toast.
     */
    Audio audioModel = null;

    @Override
    public void updatePlayMode(PlayMode playMode) {
        if (playMode == null) {
            PlayMode.getDefault();
        }
    }

    @Override
    public void updatePlayToggle(boolean play) {
        if (this != null && !isFinishing()) {
            // The pause icon is shown while playing and the play icon while paused.
            btnPlay.setImageResource(play ? R.drawable.play_pause : R.drawable.play_play);
        }
    }

    @Override
    public void updateFavoriteToggle(boolean favorite) {
    }

    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        // Kept so it can be unsubscribed in onStop and onDestroy, separately from leakyPresenter.
        mPresenter = presenter;
    }

    @OnClick(R.id.btnBack)
    public void btnBack_onClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides the screen out to the right and removes it from the ActivityUtils stack; the back
        // key itself is handled in onKeyDown, which finishes without calling super.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        ActivityUtils.getInstance().popActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Handler mHandlerWaitPlay = new Handler();
    private WaitPlayCallback mWaitPlayCallback = new WaitPlayCallback();

    /**
     * Shows or hides the buffering spinner on the main looper; 99 or more counts as done, so 100
     * hides it and 0 shows it.
     */
    public class WaitPlayCallback implements Runnable {
        private int percent;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            if (QTPlayActivity.this != null && !QTPlayActivity.this.isFinishing()) {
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
     * Draws the stored buffer percent as the seek bar's secondary progress; the progress tick sets
     * the percent and posts it each second.
     */
    public class SencondaryProgressCallback implements Runnable {
        private int percent;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            if (seekBarProgress != null) {
                // The buffer percent is scaled to the bar's max, e.g. 40 of max 100 becomes 40.
                seekBarProgress.setSecondaryProgress(percent * seekBarProgress.getMax() / 100);
            }
        }
    }

    // 每秒刷新一次播放进度，并处理"播完当前"的定时关闭
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            // Without a player or while paused the chain ends here with no reschedule;
            // onPlayStatusChanged and onStart start it again.
            if (mPlayer == null) {
                Log.e("devlog", "seekbarprogress: mplayer is null");
            } else if (!mPlayer.isPlaying()) {
                Log.e("devlog", "play no playing progress callback");
            } else {
                mSencondaryProgressCallback.setPercent(percentSend);
                mHandlerSencondaryProgress.post(mSencondaryProgressCallback);

                int progress = 0;
                if (mPlayer != null) {
                    // A position of 30000 ms in a 120000 ms audio with bar max 1000 gives 250.
                    progress = (int) (seekBarProgress.getMax()
                            * ((float) mPlayer.getProgress() / getCurrentSongDuration()));
                }
                // The position is saved every tick, so a reopened screen or the next play change
                // can restore it.
                MySharedPreferencesMgr.setLong("sp_playLong", mPlayer.getProgress());

                // Only in-range values move the bar, but the next tick is scheduled in both
                // branches, so the chain keeps running.
                if (progress >= 0 && progress <= seekBarProgress.getMax()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBarProgress.setProgress(progress, true);
                    } else {
                        seekBarProgress.setProgress(progress);
                    }
                    mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
                    // 播完当前：接近结尾时关闭播放
                    if (isSetTimer && progress > seekBarProgress.getMax() - 10) {
                        // Fires in the last 10 bar units, for example above 990 of 1000. The flag
                        // is cleared and saved first so this runs once, then startTimer with delay
                        // 0 posts the quit task.
                        isSetTimer = false;
                        MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
                        startTimer(QTPlayActivity.this, 0);
                    }
                } else {
                    mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
                }

                // Normally shows the player's real position; right after a switch it shows 0 once
                // and clears isReset.
                if (progress <= seekBarProgress.getMax() && !isReset) {
                    updateProgressTextWithDuration((int) mPlayer.getProgress());
                } else {
                    isReset = false;
                    updateProgressTextWithDuration(0);
                }
            }
        }
    };

    /**
     * "Finish current" mode: stop playback when the current audio nears its end; saved under
     * sp_issettimer.
     */
    private boolean isSetTimer = false;

    @OnClick(R.id.tv_speed)
    public void onClickSpeed() {
        if (mPlayer != null && mPlayer.getPlayingSong() != null) {
            // Marks the current song with the player state, then opens the play list dialog with
            // this screen's list; any exception from building or showing the dialog is swallowed.
            mPlayer.getPlayingSong().isPlay = mPlayer.isPlaying();
            try {
                QTPlayListDialog dialog = new QTPlayListDialog(mPlayList, mPlayer.getPlayingSong());
                dialog.show(getSupportFragmentManager(), "PlayListDialog");
            } catch (Exception e) {
            }
        }
    }

    @BindView(R.id.tv_timer)
    TextView tv_timer;

    @OnClick(R.id.tv_timer)
    public void onClickTimer() {
        PlayCountdownDialog dialog = new PlayCountdownDialog();
        dialog.show(getSupportFragmentManager(), "PlayCountdownDialog");
    }

    @Override
    public void onChoice(String param) {
        // Dispatches dialog codes: "0" reopens the countdown dialog, "1" shares, "30", "60" and
        // "90" start a countdown in minutes, "Done" and "CountDown" switch the timer mode, and "2"
        // opens the speed dialog. Any other code does nothing.
        if (param.equals("0")) {
            PlayCountdownDialog dialog = new PlayCountdownDialog();
            dialog.show(getSupportFragmentManager(), "PlayCountdownDialog");
        } else if (param.equals("1")) {
            if (audioModel == null) {
                ToastUtils.getInstance().showToast("分享失败:无分享内容");
            } else {
                Log.e("devlog", "getAudio 222222" + audioModel.getAudioContent() + " au:" + audioModel.getAudioSource());
                Bundle bundle = new Bundle();
                if (com.framework.utils.Util.isNotEmpty(audioModel)) {
                    bundle.putString("shareTitle", audioModel.getAudioName());
                    bundle.putString("shareSummary", audioModel.getAudioContent());
                    bundle.putString("shareImage", audioModel.getThumbnail());
                    bundle.putString("shareUrl", audioModel.getAudioSource());
                }
                bundle.putString("relationId", audioModel.getRelationId());
                // This share path uses the audio name as title and the audio's own relation type.
                bundle.putString("relationType", audioModel.getRelationType() + "");
                bundle.putString("audioId", audioModel.qtItemId + "");
                ShareDialog dialog = ShareDialog.newInstance(bundle);
                dialog.show(getSupportFragmentManager(), "show");
            }
        } else if (param.equals("30")) {
            // 30 minutes is 30 × 60 × 1000 = 1800000 ms.
            TimerTask.startTimer(30 * 60 * 1000);
        } else if (param.equals("60")) {
            TimerTask.startTimer(60 * 60 * 1000);
        } else if (param.equals("90")) {
            TimerTask.startTimer(90 * 60 * 1000);
        } else if (param.equals("Done")) {//播完当前
            // "Done" replaces any countdown with end-of-audio mode, which the progress tick acts
            // on.
            isSetTimer = true;
            TimerTask.stopTimer();
            tv_timer.setText("播完当前");
            MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
        } else if (param.equals("CountDown")) {//停止倒计时
            tv_timer.setText("定时");
            TimerTask.stopTimer();
            isSetTimer = false;
            MySharedPreferencesMgr.setBoolean("sp_issettimer", isSetTimer);
            // Cancels every timer form: the countdown, the end-of-audio flag and an already posted
            // quit task.
            mTimingHandler.removeCallbacks(mQuitRunnable);
        } else if (param.equals("2")) {
            PlaySpeedDialog dialog = new PlaySpeedDialog();
            dialog.show(getSupportFragmentManager(), "PlaySpeedDialog");
        }
    }

    private Handler mTimingHandler = new Handler();

    /**
     * Posts the quit task only when given this activity; a delay of 0 runs it on the next pass of
     * the main looper.
     */
    private void startTimer(Context context, int time) {
        if ((context instanceof QTPlayActivity)) {
            mTimingHandler.postDelayed(mQuitRunnable, time);
        }
    }

    // 倒计时执行的任务 - 停止播放语音
    private Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            // Pauses, closes the screen and shows a "playback closed" toast; nothing happens if no
            // player is bound.
            if (mPlayer != null) {
                mPlayer.pause();
                finish();
                ToastUtils.getInstance().showToast("播放已关闭");
            }
        }
    };

    ImageFragmentAdapter mAlbumAdapter;

    private List<View> mListViews = new ArrayList<>();
    private List<RoundedImageView> mRoundedImageViewList = new ArrayList<>();
    /**
     * Starts true, so setPlayList builds the pager only after initPage has run once without a list
     * and set it false; once built, the pager is not rebuilt for a new list.
     */
    private boolean isInitPage = true;
    MusicPlayerPresenter leakyPresenter;
    String audioContentActivityTitle;
    public IPlayback mPlayer;

    /**
     * Builds the pager, places the bar from the saved position and length (45000 of 180000 ms with
     * max 1000 gives 250, shown as 45000 ms), slows page animations to 1500 ms and shows the
     * playing index.
     */
    private void initPage() {
        if (mPlayList == null) {
            isInitPage = false;
        } else {
            isInitPage = true;
            mAlbumAdapter = new ImageFragmentAdapter(getSupportFragmentManager());
            vpDisc.setAdapter(mAlbumAdapter);//初始化适配器

            long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
            int audioLong = MySharedPreferencesMgr.getInt("sp_audioLong", 0);
            int progress = (int) (seekBarProgress.getMax() * ((float) playLong / audioLong));
            seekBarProgress.setProgress(progress);
            int duration = (int) (audioLong * ((float) progress / seekBarProgress.getMax()));
            textViewProgress.setText(TimeUtils.formatDuration(duration));

            vpDisc.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ViewPagerScroller scroller = new ViewPagerScroller(this);
            scroller.setScrollDuration(1500);
            scroller.initViewPagerScroll(vpDisc);

            int index = mPlayList.getPlayingIndex();

            if (mPlayList != null && Util.isNotEmpty(mPlayList.getAudios())) {
            }
            if (index != -1) {
                if (Util.isNotEmpty(mPlayList.getAudios())) {
                    vpDisc.setCurrentItem(index);
                }
            }
        }
    }

    /**
     * True from the start of a drag until the pager is idle again; it separates user swipes from
     * programmatic page moves.
     */
    boolean isPageTouch = false;

    private void initViewPage() {
        initPage();
        vpDisc.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last selected page; a user swipe to a higher position plays the next
            // audio, and any other position plays the previous one, one step at a time.
            int currentItem = 0;
            {
                currentItem = (mPlayList == null) ? 0 : mPlayList.getPlayingIndex();
            }

            @Override
            public void onPageSelected(int position) {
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isPageTouch = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    isPageTouch = false;
                }
            }
        });
    }

    public class PlayRunnable implements Runnable {

        /**
         * 1 means previous, 2 means next; any other value does nothing.
         */
        private int mPlayOperate;

        public void setPlayOperate(int playOperate) {
            mPlayOperate = playOperate;
        }

        @Override
        public void run() {
            if (mPlayOperate == 1 && mPlayer != null) {
                mPlayer.playPrevious();
            } else if (mPlayOperate == 2 && mPlayer != null) {
                mPlayer.playNext();
            }
        }
    }

    /**
     * One shared instance: a new request overwrites the code and removes the pending post, so only
     * the latest queued swipe runs on the play thread.
     */
    PlayRunnable playRunnable = new PlayRunnable();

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
     * One Album2Framgent per audio, with its thumbnail, relation id, column id and audio id as
     * arguments; the count is 0 while the list is null or empty.
     */
    class ImageFragmentAdapter extends FragmentListPageAdapter {
        public ImageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Album2Framgent framgent = new Album2Framgent();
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
            return (mPlayList == null || Util.isEmpty(mPlayList.getAudios()))
                    ? 0
                    : mPlayList.getAudios().size();
        }
    }

    public static boolean isPlay = false;

    private void startAnimatorPlayWait() {
        // Starts the spin only when none is attached, so repeated buffer-start posts don't restart
        // it; one linear turn takes 1000 ms.
        if (bgWait.getAnimation() == null) {
            Animation circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_round_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setDuration(1000);
            circle_anim.setInterpolator(interpolator);
            bgWait.startAnimation(circle_anim);
        }
    }

    private void pauseAnimatorPlayWait() {
        // Clearing the animation lets the next buffer start attach a fresh one.
        bgWait.clearAnimation();
    }

    @Override
    public void playSpeed(float speed) {
        // The speed is set on the player and stored in MyApplication.speed. The label changes only
        // on an exact float match, and 1 shows the default speed label.
        mPlayer.setSpeed(speed);
        MyApplication.speed = speed;
        if (speed == 0.7f) {
            tv_speed.setText("0.7x");
        } else if (speed == 1) {
            tv_speed.setText("倍速");
        } else if (speed == 1.25f) {
            tv_speed.setText("1.25x");
        } else if (speed == 1.5f) {
            tv_speed.setText("1.5x");
        } else if (speed == 2f) {
            tv_speed.setText("2x");
        }
    }
}
