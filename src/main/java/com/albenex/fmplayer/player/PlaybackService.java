package com.albenex.fmplayer.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.albenex.fmplayer.R;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.main.LockScreenActivity;
import com.albenex.fmplayer.ui.main.NewPlayActivity;
import com.albenex.fmplayer.ui.main.QTPlayActivity;

/**
 * Keeps the Player going in the background: a foreground notification with previous, play/pause,
 * next and close, a pause when the headset is pulled, and the lock-screen player when the screen
 * turns off during playback. Screens bind to it (LocalBinder) and use it as their IPlayback.
 */
public class PlaybackService extends Service implements IPlayback, IPlayback.Callback {

    private static final String ACTION_PREFIX = "io.github.ryanhoo.music.ACTION.";
    public static final String ACTION_PLAY_TOGGLE = ACTION_PREFIX + "PLAY_TOGGLE";
    public static final String ACTION_PLAY_LAST = ACTION_PREFIX + "PLAY_LAST";
    public static final String ACTION_PLAY_NEXT = ACTION_PREFIX + "PLAY_NEXT";
    public static final String ACTION_STOP_SERVICE = ACTION_PREFIX + "STOP_SERVICE";
    /** Extra of the start intent: true when the QingTing player screen started the playback. */
    public static final String EXTRA_QT_PLAYER = "qtplayer";

    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;

    private final Binder mBinder = new LocalBinder();
    private boolean mQTPlayer;
    private boolean mNotificationShown;

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (isPlaying()) {
                    Intent lock = new Intent(context, LockScreenActivity.class);
                    lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(lock);
                }
            } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pause();
            }
        }
    };

    private Player player() {
        return Player.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player().registerCallback(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mReceiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (intent != null && intent.hasExtra(EXTRA_QT_PLAYER)) {
            mQTPlayer = intent.getBooleanExtra(EXTRA_QT_PLAYER, false);
        }
        if (ACTION_STOP_SERVICE.equals(action)) {
            pause();
            hideNotification();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ACTION_PLAY_TOGGLE.equals(action)) {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (ACTION_PLAY_LAST.equals(action)) {
            playPrevious();
        } else if (ACTION_PLAY_NEXT.equals(action)) {
            playNext();
        }
        showNotification();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        player().unregisterCallback(this);
        super.onDestroy();
    }

    // Notification

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.player_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Audio audio = getPlayingSong();
        boolean playing = isPlaying();
        // Tapped, it opens the player of the audio playing (else of the screen that last started it).
        boolean qt = audio != null ? audio.qtItemId != 0 : mQTPlayer;
        Intent open = new Intent(this, qt ? QTPlayActivity.class : NewPlayActivity.class);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(audio != null ? audio.getAudioName() : getString(R.string.player_notification_idle))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .addAction(android.R.drawable.ic_media_previous, getString(R.string.player_action_previous), action(ACTION_PLAY_LAST))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.player_action_pause : R.string.player_action_play), action(ACTION_PLAY_TOGGLE))
                .addAction(android.R.drawable.ic_media_next, getString(R.string.player_action_next), action(ACTION_PLAY_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.player_action_close), action(ACTION_STOP_SERVICE))
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        if (!playing) {
            // Paused: the notification stays, but the service may be stopped with it swiped away.
            stopForeground(false);
        }
        mNotificationShown = true;
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(this, PlaybackService.class).setAction(action);
        return PendingIntent.getService(this, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Removes the notification and leaves the foreground; playback itself is not touched. */
    public void hideNotification() {
        stopForeground(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        mNotificationShown = false;
    }

    private void updateNotification() {
        if (mNotificationShown) {
            showNotification();
        }
    }

    // IPlayback, handed on to the Player

    @Override
    public void registerCallback(Callback callback) {
        player().registerCallback(callback);
    }

    @Override
    public void removeCallbacks() {
        player().removeCallbacks();
    }

    @Override
    public void unregisterCallback(Callback callback) {
        player().unregisterCallback(callback);
    }

    @Override
    public boolean play() {
        return player().play();
    }

    @Override
    public boolean play(Audio item) {
        return player().play(item);
    }

    @Override
    public boolean play(PlayList list) {
        return player().play(list);
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        return player().play(list, startIndex);
    }

    @Override
    public boolean playPrevious() {
        return player().playPrevious();
    }

    @Override
    public boolean playNext() {
        return player().playNext();
    }

    @Override
    public boolean isPlaying() {
        return player().isPlaying();
    }

    @Override
    public Audio getPlayingSong() {
        return player().getPlayingSong();
    }

    @Override
    public int getBufferPercentage() {
        return player().getBufferPercentage();
    }

    @Override
    public long getProgress() {
        return player().getProgress();
    }

    @Override
    public void seekTo(long msec) {
        player().seekTo(msec);
    }

    @Override
    public void pause() {
        player().pause();
    }

    @Override
    public void setSpeed(float speed) {
        player().setSpeed(speed);
    }

    @Override
    public void setPlayList(PlayList updated) {
        player().setPlayList(updated);
    }

    @Override
    public PlayList getPlayList() {
        return player().getPlayList();
    }

    @Override
    public void setPlayMode(PlayMode playmode) {
        player().setPlayMode(playmode);
    }

    @Override
    public void releasePlayer() {
        player().releasePlayer();
    }

    // IPlayback.Callback: keeps the notification in step with the player

    @Override
    public void onSwitchLast(PlayList playList, @Nullable Audio audio, boolean isQTPlay) {
        updateNotification();
    }

    @Override
    public void onSwitchNext(PlayList playList, @Nullable Audio audio, boolean isQTPlay) {
        updateNotification();
    }

    @Override
    public void onComplete(PlayList playList, @Nullable Audio audio, boolean isQTPlay) {
        updateNotification();
    }

    @Override
    public void onPlayStatusChanged(boolean isPlayValid, boolean isPlaying) {
        updateNotification();
    }

    @Override
    public void onPlayChanging(Audio audio, boolean isQTPlay) {
    }

    @Override
    public void onBufferStart(boolean isQTPlay) {
    }

    @Override
    public void onBufferEnd(boolean isQTPlay) {
    }

    @Override
    public void onBufferPer(int per, boolean isQTPlay) {
    }
}
