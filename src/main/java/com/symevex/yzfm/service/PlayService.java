package com.symevex.yzfm.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.symevex.base.LibraryBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.receiver.NoisyAudioStreamReceiver;
import com.symevex.yzfm.utils.Actions;
import com.symevex.yzfm.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' player: plays the tracks of mMusicList with a MediaPlayer, tells its one
 * listener about changes, progress (every half second) and the quit timer, and answers the media
 * actions of Actions (headset buttons, audio becoming noisy). Screens bind it and keep it in
 * AppUtils.
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /** The play list; screens replace it and then call updateMusicList. */
    public static List<PlayInfo> mMusicList = new ArrayList<>();
    /** The index in mMusicList of the track being played. */
    public static int mPlayingPosition = 0;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final long PUBLISH_INTERVAL = 500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final NoisyAudioStreamReceiver mNoisyReceiver = new NoisyAudioStreamReceiver();
    private boolean mNoisyRegistered;
    private MediaPlayer mPlayer;
    private PlayInfo mPlayingMusic;
    private int mState = STATE_IDLE;
    private OnPlayerEventListener mListener;
    private long mQuitTimerRemain;

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /** Sends a media action (Actions.ACTION_MEDIA_*) to the service. */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /** Clears the "playing" mark of every track; the caller marks the one now playing. */
    public static void updatePlayingPosition() {
        for (PlayInfo info : mMusicList) {
            info.setPlay(false);
        }
        if (mPlayingPosition >= mMusicList.size()) {
            mPlayingPosition = 0;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (Actions.ACTION_MEDIA_PLAY_PAUSE.equals(action)) {
            playPause();
        } else if (Actions.ACTION_MEDIA_NEXT.equals(action)) {
            next(String.valueOf(getProgress() / 1000));
        } else if (Actions.ACTION_MEDIA_PREVIOUS.equals(action)) {
            prev(String.valueOf(getProgress() / 1000));
        }
        return START_NOT_STICKY;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /** After mMusicList was replaced: finds the track being played in it again. */
    public void updateMusicList() {
        if (mPlayingMusic != null) {
            int index = mMusicList.indexOf(mPlayingMusic);
            for (int i = 0; index < 0 && i < mMusicList.size(); i++) {
                if (TextUtils.equals(mMusicList.get(i).getPath(), mPlayingMusic.getPath())) {
                    index = i;
                }
            }
            if (index >= 0) {
                mPlayingPosition = index;
                return;
            }
        }
        if (mPlayingPosition >= mMusicList.size()) {
            mPlayingPosition = 0;
        }
    }

    /** Plays the track at position of mMusicList (the first after the last, the last before the first). */
    public void play(int position) {
        if (mMusicList.isEmpty()) {
            return;
        }
        if (position < 0) {
            position = mMusicList.size() - 1;
        } else if (position >= mMusicList.size()) {
            position = 0;
        }
        mPlayingPosition = position;
        play(mMusicList.get(position));
    }

    public void play(PlayInfo music) {
        if (music == null) {
            return;
        }
        mPlayingMusic = music;
        int index = mMusicList.indexOf(music);
        if (index >= 0) {
            mPlayingPosition = index;
        }
        String source = !TextUtils.isEmpty(music.getLocalPath()) ? music.getLocalPath() : music.getPath();
        try {
            mPlayer.reset();
            mPlayer.setDataSource(source);
            mPlayer.prepareAsync();
            mState = STATE_PREPARING;
            SPUtils.put("isPlay", true);
            if (mListener != null) {
                mListener.onChange(music);
            }
        } catch (Exception e) {
            mState = STATE_IDLE;
            if (mListener != null) {
                mListener.onPlayerPause();
            }
        }
    }

    /** Pauses what plays, resumes what is paused, starts the current track otherwise. */
    public void playPause() {
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            resume();
        } else {
            play(mPlayingPosition);
        }
    }

    /** The next track; playLong is how many seconds of the track left were heard. */
    public void next(String playLong) {
        addListenRecord(playLong);
        if (mMusicList.isEmpty()) {
            return;
        }
        if (mPlayingPosition + 1 >= mMusicList.size()) {
            stop();
            if (mListener != null) {
                mListener.onList(true);
            }
            return;
        }
        play(mPlayingPosition + 1);
    }

    /** The track before; playLong as in next. */
    public void prev(String playLong) {
        addListenRecord(playLong);
        play(mPlayingPosition - 1);
    }

    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(Math.max(0, msec));
            if (mListener != null) {
                mListener.onPublish(Math.max(0, msec));
            }
        }
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mState == STATE_PREPARING;
    }

    public PlayInfo getPlayingMusic() {
        return mPlayingMusic;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    /** Stops playing after millis, telling the listener the time left each second. */
    public void startQuitTimer(long millis) {
        stopQuitTimer();
        if (millis <= 0) {
            return;
        }
        mQuitTimerRemain = millis;
        mHandler.post(mQuitRunnable);
    }

    public void stopQuitTimer() {
        mHandler.removeCallbacks(mQuitRunnable);
        mQuitTimerRemain = 0;
        if (mListener != null) {
            mListener.onTimer(0);
        }
    }

    private final Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onTimer(mQuitTimerRemain);
            }
            if (mQuitTimerRemain <= 0) {
                if (isPlaying() || isPreparing()) {
                    pause();
                }
                SPUtils.put("isTimer", false);
                return;
            }
            mQuitTimerRemain -= 1000;
            mHandler.postDelayed(this, 1000);
        }
    };

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (mListener != null) {
                    mListener.onPublish(getProgress());
                }
                mHandler.postDelayed(this, PUBLISH_INTERVAL);
            }
        }
    };

    private int getProgress() {
        return (isPlaying() || isPausing()) ? mPlayer.getCurrentPosition() : 0;
    }

    private void pause() {
        if (isPreparing()) {
            stop();
            return;
        }
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        mState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        unregisterNoisy();
        SPUtils.put("isPlay", false);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    private void resume() {
        if (!isPausing()) {
            return;
        }
        mPlayer.start();
        mState = STATE_PLAYING;
        registerNoisy();
        mHandler.post(mPublishRunnable);
        SPUtils.put("isPlay", true);
        if (mListener != null) {
            mListener.onPlayerResume();
        }
    }

    private void stop() {
        if (mState == STATE_IDLE) {
            return;
        }
        mPlayer.reset();
        mState = STATE_IDLE;
        mHandler.removeCallbacks(mPublishRunnable);
        unregisterNoisy();
        SPUtils.put("isPlay", false);
        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!isPreparing()) {
            return;
        }
        mp.start();
        mState = STATE_PLAYING;
        registerNoisy();
        mHandler.post(mPublishRunnable);
        if (mListener != null) {
            mListener.onPlayerResume();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mListener != null) {
            mListener.onPlayFinish(true);
        }
        next(String.valueOf(mp.getDuration() / 1000));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        return true;
    }

    /** Reports how long the track left was heard. */
    private void addListenRecord(String playLong) {
        if (mPlayingMusic == null || TextUtils.isEmpty(playLong)) {
            return;
        }
        YzfmHttpNetWork.listenAdd(this, SPUtils.getString("nickname"), mPlayingMusic.getType(), mPlayingMusic.getRelationId(),
                playLong, String.valueOf(mPlayingMusic.getDuration() / 1000), new LibraryBaseProgressCallbackImpl<String>());
    }

    private void registerNoisy() {
        if (!mNoisyRegistered) {
            registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            mNoisyRegistered = true;
        }
    }

    private void unregisterNoisy() {
        if (mNoisyRegistered) {
            unregisterReceiver(mNoisyReceiver);
            mNoisyRegistered = false;
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        unregisterNoisy();
        mPlayer.release();
        mState = STATE_IDLE;
        super.onDestroy();
    }
}
