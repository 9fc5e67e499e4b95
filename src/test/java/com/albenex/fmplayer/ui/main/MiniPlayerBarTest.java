package com.albenex.fmplayer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.albenex.fmplayer.R;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.albenex.fmplayer.ui.dialog.PlayListDialog;
import com.framework.http.Http;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.mainmodule.MainScreenTest;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.module.startmodule.StartChainTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** P1, P2: a list played from a screen with the mini player bar, and the bar's controls. */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerBarTest {

    private final MockWebServer server = new MockWebServer();
    private MinPlayActivity activity;
    private PlayList list;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":100,\"msg\":\"\",\"data\":null}");
            }
        });
        server.start();
        System.setProperty(Http.HOST_PROPERTY, server.url("/").toString());
        Http.initEnv(false);
        PlayerTesting.reset();
        activity = Robolectric.buildActivity(MinPlayActivity.class).setup().get();
        list = PlayerTesting.playList(3);
        // what a detail screen's "play" does
        activity.playListNow(list, 1, "AlbumDetail");
        PlayerTesting.idle(1);
    }

    @After
    public void tearDown() throws Exception {
        PlayerTesting.reset();
        System.clearProperty(Http.HOST_PROPERTY);
        Http.initEnv(false);
        server.shutdown();
    }

    private String barTitle() {
        return ((TextView) activity.findViewById(R.id.tevAudioName)).getText().toString();
    }

    @Test
    public void playingAListShowsTheBarAndPlaysTheChosenAudio() {
        assertTrue(activity.findViewById(R.id.seek_bar).isShown() && activity.findViewById(R.id.imvPlay).isShown());
        for (int control : new int[]{R.id.imvThumbnail, R.id.imvPlay, R.id.imvNext, R.id.imvAudioList, R.id.seek_bar, R.id.rltThumbnail}) {
            UserActions.onScreen(activity.findViewById(control));
        }
        assertEquals("A1", barTitle());
        assertTrue(Player.getInstance().isPlaying());
        assertEquals(101, Player.getInstance().getPlayingSong().getAudioId());
        // kept for the next start
        assertEquals(1, MySharedPreferencesMgr.getInt("sp_playingIndex", -1));
        assertEquals(101L, MySharedPreferencesMgr.getLong("sp_audioId"));

        // after a logout the whole bar goes with its panel
        com.framework.base.MyApplication.isLogoutPlayed = true;
        try {
            activity.onPause();
            activity.onResume();
            assertFalse(activity.findViewById(R.id.seek_bar).isShown() || activity.findViewById(R.id.imvPlay).isShown()
                    || activity.findViewById(R.id.tevAudioName).isShown());
        } finally {
            com.framework.base.MyApplication.isLogoutPlayed = false;
        }
    }

    /** On a first start, with nothing played, the main screen has no bar; playing a row brings it. */
    @Test
    public void aFirstStartShowsNoBarUntilARowIsPlayed() throws Exception {
        PlayerTesting.reset();
        TestBackend server = new TestBackend().start();
        try {
            StartChainTest.startData(server); // no saved play list
            MainScreenTest.homeData(server);
            server.on("/v9/choice", StartChainTest.json("{'tops':[{'audioId':11,'audioName':'早间财经','audioLong':120,'audioSource':'http://media.test/a0.mp3'}],"
                    + "'tops_count':1,'book':[],'voice':[],'listen':[],'good_course':[],'master_course':[]}"));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.test/a0.mp3"), new ShadowMediaPlayer.MediaInfo(120_000, 0));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            StartChainTest.pass(1000);
            View bar = main.findViewById(R.id.lltAudioPanel);
            assertFalse(bar.isShown() || main.findViewById(R.id.imvAudioList).isShown());

            // the home page's top news row plays its audio
            View row = TestBackend.row((ViewGroup) main.findViewById(com.symevex.yzfm.R.id.item_recycler_top), "早间财经", 0);
            UserActions.onScreen(row).performClick();
            PlayerTesting.idle(1);
            assertEquals(11, Player.getInstance().getPlayingSong().getAudioId());
            assertTrue(bar.isShown());
            assertEquals("早间财经", ((TextView) main.findViewById(R.id.tevAudioName)).getText().toString());
            UserActions.onScreen(main.findViewById(R.id.imvPlay));
            UserActions.onScreen(main.findViewById(R.id.imvAudioList));
        } finally {
            server.stop();
        }
    }

    /** Every view of the type in the screen; a control the user sees twice shows up as two. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Drops the screen's one seek bar at its middle: 60 s of the test's two-minute audios. */
    static SeekBar seekToTheMiddle(android.app.Activity screen) {
        List<SeekBar> bars = views(screen.getWindow().getDecorView(), SeekBar.class);
        assertEquals(1, bars.size());
        SeekBar bar = UserActions.onScreen(bars.get(0));
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60_000, Player.getInstance().getProgress(), 1_000);
        assertEquals("01:00", ((TextView) screen.findViewById(R.id.text_view_progress)).getText().toString());
        return bar;
    }

    /** Pauses and resumes with the screen's play button; playing goes on from where it was. */
    static void pauseAndResume(android.app.Activity screen, int playButton, SeekBar bar) {
        UserActions.onScreen(screen.findViewById(playButton)).performClick();
        assertFalse(Player.getInstance().isPlaying());
        PlayerTesting.idle(1); // ButterKnife takes one click per frame
        UserActions.onScreen(screen.findViewById(playButton)).performClick();
        PlayerTesting.idle(1);
        assertTrue(Player.getInstance().isPlaying());
        assertEquals(61_000, Player.getInstance().getProgress(), 1_000);
        assertEquals(bar.getMax() / 2, bar.getProgress(), bar.getMax() / 50);
    }

    @Test
    public void barSeeksPausesResumesAndGoesToTheNextAudioUntilTheLast() throws Exception {
        pauseAndResume(activity, R.id.imvPlay, seekToTheMiddle(activity));

        UserActions.onScreen(activity.findViewById(R.id.imvNext)).performClick();
        PlayerTesting.idle(1);
        assertEquals("A2", barTitle());
        assertEquals(102, Player.getInstance().getPlayingSong().getAudioId());
        assertTrue(Player.getInstance().isPlaying());
        // the audio left is reported as listened
        RecordedRequest listened = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(listened.getPath().endsWith("listenAdd"));
        assertTrue(listened.getBody().readUtf8().contains("keyId=101"));

        UserActions.onScreen(activity.findViewById(R.id.imvNext)).performClick();
        assertEquals("已经是最后一条了", ShadowToast.getTextOfLatestToast());
        assertEquals(102, Player.getInstance().getPlayingSong().getAudioId());
    }

    @Test
    public void playListFromTheBarPlaysTheRowTapped() {
        UserActions.onScreen(activity.findViewById(R.id.imvAudioList)).performClick();
        PlayerTesting.idle(1);
        PlayListDialog dialog = (PlayListDialog) activity.getSupportFragmentManager().findFragmentByTag("PlayListDialog");
        ListView rows = dialog.getDialog().findViewById(R.id.lvAudioList);
        assertEquals(3, rows.getAdapter().getCount());
        View row0 = TestBackend.row(rows, "A0", 0);
        assertEquals("A0", ((TextView) row0.findViewById(R.id.tevAudioName)).getText().toString());

        UserActions.onScreen(row0).performClick();
        PlayerTesting.idle(1);
        assertEquals(100, Player.getInstance().getPlayingSong().getAudioId());
        assertTrue(Player.getInstance().isPlaying());
        assertEquals("A0", barTitle());
        assertFalse(dialog.isAdded());
    }
}
