package com.albenex.fmplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.albenex.fmplayer.ui.main.LockScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** P5: playback in the service, its notification and controls, audio focus, headset, screen off. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<PlaybackService> controller;

    @Before
    public void setUp() {
        PlayerTesting.reset();
        Player.getInstance().play(PlayerTesting.playList(3), 0);
        PlayerTesting.idle(1);
        controller = Robolectric.buildService(PlaybackService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        controller.destroy();
        PlayerTesting.reset();
    }

    private void control(String action) {
        controller.withIntent(new Intent(app, PlaybackService.class).setAction(action)).startCommand(0, 2);
        PlayerTesting.idle(1);
    }

    private Notification notification() {
        return shadowOf(controller.get()).getLastForegroundNotification();
    }

    @Test
    public void notificationShowsTheAudioAndItsControlsWork() {
        assertEquals("A0", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(4, notification().actions.length);
        assertEquals("暂停", notification().actions[1].title.toString());

        control(PlaybackService.ACTION_PLAY_TOGGLE);
        assertFalse(Player.getInstance().isPlaying());
        assertEquals("播放", notification().actions[1].title.toString());

        control(PlaybackService.ACTION_PLAY_NEXT);
        assertTrue(Player.getInstance().isPlaying());
        assertEquals("A1", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        control(PlaybackService.ACTION_STOP_SERVICE);
        assertFalse(Player.getInstance().isPlaying());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void screenOffOpensTheLockScreenOnlyWhilePlaying() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        PlayerTesting.idle(1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        Player.getInstance().pause();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        PlayerTesting.idle(1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void focusLossAndUnpluggedHeadsetPause() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(Player.getInstance().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Player.getInstance().isPlaying());

        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        PlayerTesting.idle(1);
        assertFalse(Player.getInstance().isPlaying());
    }
}
