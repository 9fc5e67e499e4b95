package com.albenex.fmplayer.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.ui.main.TimerTask;

import java.lang.reflect.Field;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test helper: play lists of audios the stand-in media player can open, and a fresh Player. */
public class PlayerTesting {

    /** Audios "A0".."A(n-1)", each 120 s long, at http://media.test/a{i}.mp3. */
    public static PlayList playList(int n) {
        PlayList list = new PlayList();
        for (int i = 0; i < n; i++) {
            Audio audio = new Audio();
            audio.setAudioId(100 + i);
            audio.setAudioName("A" + i);
            audio.setAudioLong(120);
            audio.setAudioSource("http://media.test/a" + i + ".mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAudioSource()), new ShadowMediaPlayer.MediaInfo(120_000, 0));
            list.addAudio(audio);
        }
        return list;
    }

    /**
     * Drops the Player and the state the screens share, so each test starts from nothing; that
     * includes ButterKnife's one-click-per-frame flag, which a click in an earlier test can leave off.
     */
    public static void reset() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Player.getInstance().removeCallbacks();
        Player.getInstance().releasePlayer();
        Player.isQTPlay = false;
        MinPlayActivity.playList = null;
        TimerTask.stopTimer();
    }

    /** Runs the main looper until the condition holds (answers from other threads), 10 s at most. */
    public static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
