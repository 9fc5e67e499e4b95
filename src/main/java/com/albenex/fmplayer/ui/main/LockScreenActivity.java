/*
 * Shows a music control screen over the lock screen, with album art, track name, play/pause and
 * previous/next buttons, plus a clock and date kept current by a broadcast receiver. Playback
 * state comes from the bound PlaybackService. onPlaybackServiceBound stores the player, registers
 * this activity for its callbacks and caches its play list. Track changes from player callbacks
 * and from RxBus play events all funnel into onAudioUpdated, which posts the Audio to a Handler
 * that redraws the art and name. onDestroy sets isFinish, stopping further UI updates, and then
 * unregisters the receiver, the player callback and the presenter.
 */
package com.albenex.fmplayer.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.framework.utils.ToastUtils;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.SwipeFinish.PlayBaseSwipeFinishActivity;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.Song;
import com.albenex.fmplayer.data.source.AppRepository;
import com.albenex.fmplayer.data.source.PreferenceManager;
import com.albenex.fmplayer.event.PlayAudioEvent;
import com.albenex.fmplayer.event.PlayListNowEvent;
import com.albenex.fmplayer.player.IPlayback;
import com.albenex.fmplayer.player.PlayMode;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlayEventInterface;
import com.albenex.fmplayer.ui.music.MusicPlayerContract;
import com.albenex.fmplayer.ui.music.MusicPlayerPresenter;
import com.albenex.fmplayer.utils.TimeUtils;
import com.albenex.fmplayer.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the view contract, the player callback and the dialog event interface, but only
 * track, play-state and service-binding callbacks do work; the rest are empty.
 */
public class LockScreenActivity extends PlayBaseSwipeFinishActivity implements MusicPlayerContract.View, IPlayback.Callback, PlayEventInterface {

    @BindView(R.id.imvAlbum)
    ImageView imvAlbum;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.tevAudioName)
    TextView tevAudioName;
    Unbinder unbinder;
    /**
     * Null until onPlaybackServiceBound runs, so the button handlers check it before touching the
     * player.
     */
    public IPlayback mPlayer;
    private MusicPlayerContract.Presenter mPresenter;
    /**
     * Copy of the player's current list, refreshed by setPlayList after binding and after each
     * RxBus play event; the previous/next bounds checks read it.
     */
    private PlayList mPlayList = null;
    /**
     * Shared by every album-art load: center-cropped square images with memory caching, GIFs
     * ignored, and the default icon shown both while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setSquare(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.default_icon)
            .setFailureDrawableId(R.mipmap.default_icon)
            .build();
    @BindView(R.id.tevTime)
    TextView tevTime;
    @BindView(R.id.tevDate)
    TextView tevDate;
    @BindView(R.id.ivLockScreen)
    ImageView ivLockScreen;
    /**
     * Set in onDestroy so late callbacks neither post redraw messages nor touch the unbound play
     * button.
     */
    private boolean isFinish = false;
    /**
     * Created during field initialization, so it is tied to the thread that builds the activity;
     * onAudioUpdated posts here so the view changes run on that thread whatever thread the
     * callback arrived on.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The views are rechecked because unbinding nulls them, and a message can
                    // still be queued when that happens.
                    if (msg.obj != null && LockScreenActivity.this.imvAlbum != null && LockScreenActivity.this.tevAudioName != null) {
                        Audio audio = (Audio) msg.obj;
                        if (audio != null) {
                            x.image().bind(LockScreenActivity.this.imvAlbum, audio.getThumbnail(), LockScreenActivity.this.imageOptions);
                            LockScreenActivity.this.tevAudioName.setText(audio.getAudioName());
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Static handle to the latest created instance; onDestroy clears it only if it still points at
     * this activity, so a newer instance is not wiped by an older one's teardown.
     */
    private static LockScreenActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window appear on top of the keyguard and asks the system to dismiss a
        // non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_lock_screen);
        this.instance = this;
        unbinder = ButterKnife.bind(this);
        // The presenter reference is not kept here; mPresenter is filled only through
        // setPresenter, and onDestroy unsubscribes through that field.
        new MusicPlayerPresenter(this, AppRepository.getInstance(), this).subscribe();
        setDateTime();
        addSwipeFinishLayout();
        // The drawable must be an AnimationDrawable, or this cast throws.
        setEnableGesture(true);
        ((AnimationDrawable) this.ivLockScreen.getDrawable()).start();
        // 注册广播
        IntentFilter timeFilter = new IntentFilter();
        // TIME_TICK arrives once a minute to refresh the clock, TIME_CHANGED covers manual clock
        // changes, and USER_PRESENT marks an unlock.
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mUpdateTimeActionReceiver, timeFilter);

    }

    public static LockScreenActivity getInstance() {
        return instance;
    }

    @OnClick(R.id.btnPlay)
    public void btnPlay_onClick(View view) {
        // Toggles on the player's live state rather than on the button image.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            } else {
                mPlayer.play();
            }
        }
    }

    @OnClick(R.id.btnPlayPrevious)
    public void btnPlayPrevious_onClick(View view) {
        if (mPlayer != null) {
            // At index 0 there is nothing before, so a toast is shown instead of calling
            // playPrevious.
            if (mPlayList.getPlayingIndex() == 0) {
                ToastUtils.getInstance().showToast("已经是第一首了");
            } else {
                mPlayer.playPrevious();
            }
        }
    }

    @OnClick(R.id.btnPlayNext)
    public void btnPlayNext_onClick(View view) {
        if (mPlayer != null) {
            // With 5 items the last index is 4: index 4 shows the toast, index 3 calls playNext.
            if (mPlayList.getPlayingIndex() >= mPlayList.getItemCount() - 1) {
                ToastUtils.getInstance().showToast("已经是最后一首了");
            } else {
                mPlayer.playNext();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isFinish = true;
        if (instance == this)
            instance = null;
        if (unbinder != null)
            unbinder.unbind();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(mUpdateTimeActionReceiver);
        if (mPlayer != null)
            mPlayer.unregisterCallback(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void setPresenter(MusicPlayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onSwitchLast(PlayList playList, @Nullable Audio last, boolean isqt) {
        onAudioUpdated(playList, last);
    }

    @Override
    public void onSwitchNext(PlayList playList, @Nullable Audio next, boolean isqt) {
        onAudioUpdated(playList, next);
    }

    @Override
    public void onComplete(PlayList playList, @Nullable Audio next, boolean isqt) {
        onAudioUpdated(playList, next);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying, boolean isqt) {
        updatePlayToggle(isPlaying);
    }

    @Override
    public void onPlayChanging(Audio audioOriginal, boolean isqt) {

    }

    @Override
    public void onBufferPer(int percent, boolean isqt) {

    }

    @Override
    public void onBufferStart(boolean isqt) {

    }

    @Override
    public void onBufferEnd(boolean isqt) {

    }

    @Override
    public void onChoice(String choice) {

    }

    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void onPlaybackServiceBound(PlaybackService service) {
        // The callback registered here is removed in onDestroy; setPlayList then syncs the cached
        // list and the play button with what the service already has.
        mPlayer = service;
        mPlayer.registerCallback(this);
        setPlayList();
    }

    /**
     * Only switches the button to its playing image; a stopped player leaves the current image
     * alone.
     */
    private void setPlayList() {
        if (mPlayer != null) {
            mPlayList = mPlayer.getPlayList();
        }
        if (mPlayer.isPlaying())
            updatePlayToggle(true);
    }

    @Override
    public void onPlaybackServiceUnbound() {

    }

    @Override
    public void onSongSetAsFavorite(@NonNull Song song) {

    }

    @Override
    public void onAudioUpdated(@Nullable PlayList playList, @Nullable Audio audio) {
        // Builds a message with what 1 and the Audio, possibly null, which the handler ignores.
        if (!this.isFinish) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = audio;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void updatePlayMode(PlayMode playMode) {

    }

    @Override
    public void updatePlayToggle(boolean play) {
        if (!this.isFinish) {
            // play_pause_lock is shown while playing, since the next tap pauses; play_play_lock
            // otherwise.
            btnPlay.setImageResource(play ? R.drawable.play_pause_lock : R.drawable.play_play_lock);
        }
    }

    @Override
    public void updateFavoriteToggle(boolean favorite) {

    }


    @Override
    protected Subscription subscribeEvents() {
        // Listens on the app-wide RxBus on the main thread and picks out only the two play events;
        // other event types pass through ignored.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PlayAudioEvent) {
                    onPlayAudioEvent((PlayAudioEvent) o);
                } else if (o instanceof PlayListNowEvent) {
                    onPlayListNowEvent((PlayListNowEvent) o);
                }
            }
        }).subscribe(RxBus.defaultSubscriber());

    }

    /**
     * A single audio is turned into a one-item list; afterwards the cached list is refreshed
     * because the player now holds a new one.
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

    /**
     * The stored play mode is applied before play so the new list uses it from the first track.
     * The UI is updated at once from getCurrentAudio instead of waiting for a callback.
     * startService keeps the service running on its own, apart from this activity's binding.
     */
    private void playAudio(PlayList playList, int playIndex) {
        if (playList != null) {
            playList.setPlayMode(PreferenceManager.lastPlayMode(this));
            mPlayer.play(playList, playIndex);
            Audio audio = playList.getCurrentAudio();
            onAudioUpdated(playList, audio);
            startService(new Intent(this, PlaybackService.class));
        }
    }

    /**
     * "HH:mm" gives a 24-hour, zero-padded clock, so 9:05 pm shows as 21:05; the date line shows
     * month and day without leading zeros, followed by a space and the text from
     * TimeUtils.getWeek().
     */
    private void setDateTime() {
        Date now = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        String time = timeFormat.format(now);
        tevTime.setText(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");
        String date = dateFormat.format(now);
        tevDate.setText(date + " " + TimeUtils.getWeek());
    }

    /**
     * Runs on the main thread, so it may update the text views and call finish directly.
     */
    private BroadcastReceiver mUpdateTimeActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                setDateTime();
            } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                setDateTime();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // When ViewUtils.isKeyguardSecure reports true, this screen closes after unlock;
                // otherwise it stays.
                if (ViewUtils.isKeyguardSecure(context)) {//安全锁已打开,即手机需要解锁的情况下.
                    finish();
                }
            }
        }
    };
}
