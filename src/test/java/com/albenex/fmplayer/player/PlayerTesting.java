package com.albenex.fmplayer.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.ui.main.TimerTask;

import java.time.Duration;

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

    /** Drops the Player and the state the screens share, so each test starts from nothing. */
    public static void reset() {
        Player.getInstance().removeCallbacks();
        Player.getInstance().releasePlayer();
        Player.isQTPlay = false;
        MinPlayActivity.playList = null;
        TimerTask.stopTimer();
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
