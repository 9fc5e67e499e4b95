package com.albenex.fmplayer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.widget.SeekBar;
import android.widget.TextView;

import com.albenex.fmplayer.R;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.PreferenceManager;
import com.albenex.fmplayer.player.PlayMode;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.albenex.fmplayer.ui.base.BaseActivity;
import com.framework.http.Http;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.module.UserActions;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** P3, P7, P8: the full player's seek, like, speed, sleep timer and the play mode kept. */
@RunWith(RobolectricTestRunner.class)
public class FullPlayerTest {

    private final MockWebServer server = new MockWebServer();
    private NewPlayActivity activity;
    private PlayList list;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("viewAudio")) {
                    return new MockResponse().setBody("{\"code\":100,\"msg\":\"\",\"data\":{\"audioId\":100,\"praseNum\":4,\"isprase\":false}}");
                }
                return new MockResponse().setBody("{\"code\":100,\"msg\":\"\",\"data\":\"1\"}");
            }
        });
        server.start();
        System.setProperty(Http.HOST_PROPERTY, server.url("/").toString());
        Http.initEnv(false);
        MySharedPreferencesMgr.setString("sp_userid", "7");
        PlayerTesting.reset();
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));

        list = PlayerTesting.playList(3);
        Player.getInstance().play(list, 0);
        activity = Robolectric.buildActivity(NewPlayActivity.class).setup().get();
        PlayerTesting.until(() -> text(R.id.tevPraseNum).equals("收藏(4)"));
    }

    @After
    public void tearDown() throws Exception {
        PlayerTesting.reset();
        System.clearProperty(Http.HOST_PROPERTY);
        Http.initEnv(false);
        server.shutdown();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlayingAudioSeeksAndLikes() throws Exception {
        assertEquals("A0", text(R.id.text_view_name)); // ButterKnife binds textViewName there
        assertEquals("1/3", text(R.id.tevPlayStatus));
        assertEquals("收藏(4)", text(R.id.tevPraseNum));

        SeekBar bar = MiniPlayerBarTest.seekToTheMiddle(activity);
        assertEquals(60_000, MySharedPreferencesMgr.getLong("sp_playLong"), 1_000);
        MiniPlayerBarTest.pauseAndResume(activity, R.id.btnPlay, bar);

        UserActions.onScreen(activity.findViewById(R.id.btnSupport)).performClick();
        PlayerTesting.until(() -> text(R.id.tevPraseNum).equals("收藏(5)"));
        assertEquals("收藏(5)", text(R.id.tevPraseNum));
    }

    /** Back on the screen, before the player service has bound again, the seek bar and the play list button do nothing. */
    @Test
    public void controlsBeforeTheServiceBindsAgain() {
        for (Class<? extends BaseActivity> screen : List.of(NewPlayActivity.class, PlayActivity.class)) {
            ActivityController<? extends BaseActivity> page = Robolectric.buildActivity(screen).setup();
            page.pause().stop().restart().start().resume(); // the binding it asks for is still on its way
            SeekBar bar = page.get().findViewById(R.id.seek_bar);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            page.get().findViewById(R.id.btnPlayList).performClick();
            assertNull(page.get().getSupportFragmentManager().findFragmentByTag("PlayListDialog"));
            PlayerTesting.idle(1); // bound again
            page.pause().stop().destroy();
        }
    }

    @Test
    public void speedChosenStaysForTheNextAudios() throws Exception {
        activity.playSpeed(1.5f); // what PlaySpeedDialog's "1.5" calls
        assertEquals("1.5x", text(R.id.tv_speed));
        UserActions.onScreen(activity.findViewById(R.id.btnPlayNext)).performClick();
        PlayerTesting.idle(1);
        assertEquals(101, Player.getInstance().getPlayingSong().getAudioId());
        Field engine = Player.class.getDeclaredField("mPlayer");
        engine.setAccessible(true);
        Field speed = engine.getType().getDeclaredField("speed");
        speed.setAccessible(true);
        assertEquals(1.5f, speed.getFloat(engine.get(Player.getInstance())), 0f);
    }

    @Test
    public void sleepTimerCountsDownThenPauses() {
        activity.onChoice("30"); // PlayCountdownDialog's "30"
        PlayerTesting.idle(2);
        assertTrue(text(R.id.tv_timer).startsWith("29:5"));
        assertTrue(Player.getInstance().isPlaying());
        PlayerTesting.idle(30 * 60);
        assertFalse(Player.getInstance().isPlaying());
        assertEquals("定时", text(R.id.tv_timer));
    }

    @Test
    public void playToTheEndStopsAfterTheCurrentAudio() {
        activity.onChoice("Done");
        assertEquals("播完当前", text(R.id.tv_timer));
        PlayerTesting.idle(125);
        assertFalse(Player.getInstance().isPlaying());
        assertEquals(100, Player.getInstance().getPlayingSong().getAudioId());
        assertFalse(MySharedPreferencesMgr.getBoolean("sp_issettimer", true));
    }

    @Test
    public void savedPlayModeDecidesWhatFollowsAnAudio() {
        PreferenceManager.setPlayMode(activity, PlayMode.SINGLE);
        com.albenex.fmplayer.RxBus.getInstance().post(new com.albenex.fmplayer.event.PlayListNowEvent(list, 1, "PlayActivity"));
        PlayerTesting.idle(125);
        assertEquals(101, Player.getInstance().getPlayingSong().getAudioId());
        assertTrue(Player.getInstance().isPlaying());

        PreferenceManager.setPlayMode(activity, PlayMode.LIST);
        com.albenex.fmplayer.RxBus.getInstance().post(new com.albenex.fmplayer.event.PlayListNowEvent(list, 1, "PlayActivity"));
        PlayerTesting.idle(125);
        assertEquals(102, Player.getInstance().getPlayingSong().getAudioId());
    }
}
