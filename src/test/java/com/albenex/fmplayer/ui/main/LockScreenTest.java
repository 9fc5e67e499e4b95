package com.albenex.fmplayer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.albenex.fmplayer.R;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.symevex.yzfm.module.UserActions;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** P6: the lock-screen player shows the playing audio and controls it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @After
    public void tearDown() {
        PlayerTesting.reset();
    }

    @Test
    public void showsThePlayingAudioAndControlsIt() throws Exception {
        PlayerTesting.reset();
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));
        Player.getInstance().play(PlayerTesting.playList(2), 0);
        PlayerTesting.idle(1);

        ActivityController<LockScreenActivity> page = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity activity = page.get();
        PlayerTesting.idle(1);
        TextView name = activity.findViewById(R.id.tevAudioName);
        assertEquals("A0", name.getText().toString());

        UserActions.onScreen(activity.findViewById(R.id.btnPlay)).performClick();
        assertFalse(Player.getInstance().isPlaying());
        PlayerTesting.idle(1);
        UserActions.onScreen(activity.findViewById(R.id.btnPlayPrevious)).performClick();
        assertEquals("已经是第一首了", ShadowToast.getTextOfLatestToast());
        PlayerTesting.idle(1);
        UserActions.onScreen(activity.findViewById(R.id.btnPlayNext)).performClick();
        PlayerTesting.idle(1);
        assertEquals("A1", name.getText().toString());
        assertTrue(Player.getInstance().isPlaying());

        // a swipe to the right (not from the edge) closes it; playing goes on
        View decor = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, decor.getWidth() - 10, 200, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, decor.getWidth() - 10, 200, 0));
        PlayerTesting.idle(1);
        assertTrue(activity.isFinishing());
        assertTrue(Player.getInstance().isPlaying());

        // once destroyed, the page is no longer among the player's callbacks
        page.pause().stop().destroy();
        Field callbacks = Player.class.getDeclaredField("mCallbacks");
        callbacks.setAccessible(true);
        assertFalse(((List<?>) callbacks.get(Player.getInstance())).contains(activity));
    }
}
