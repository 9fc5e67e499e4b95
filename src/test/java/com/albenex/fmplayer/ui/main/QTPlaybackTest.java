package com.albenex.fmplayer.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.albenex.fmplayer.R;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.utils.QTUtils;

import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.play.PlayerBinder;
import fm.qingting.qtsdk.play.QtPlayerService;
import fm.qingting.qtsdk.player.QTPlayer;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** P4: a QingTing programme plays through the SDK's player, its stream found on the open API. */
@RunWith(RobolectricTestRunner.class)
public class QTPlaybackTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                java.util.regex.Matcher editions = java.util.regex.Pattern.compile("/media/v7/channelondemands/7/programs/(7[12])/editions.*").matcher(request.getPath());
                if (editions.matches()) {
                    return new MockResponse().setBody("{\"errorno\":0,\"data\":{\"editions\":[{\"url\":[\"http://media.test/qt" + editions.group(1) + ".m4a\"]}]}}");
                }
                return new MockResponse().setBody("{\"errorno\":0}");
            }
        });
        server.start();
        for (String id : new String[]{"71", "72"}) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.test/qt" + id + ".m4a"), new ShadowMediaPlayer.MediaInfo(300_000, 0));
        PlayerTesting.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QtPlayerService.class), PlayerBinder.Companion.getINSTANCE());
        QTSDK.setPlayer(null);
        System.setProperty("yzfm.qt.host", "http://127.0.0.1:" + server.getPort());
        QTUtils.init(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        PlayerTesting.reset();
        System.clearProperty("yzfm.qt.host");
        server.shutdown();
    }

    @Test
    public void programmePlaysThroughTheQingTingPlayerAndOpensItsScreen() throws Exception {
        PlayList programmes = new PlayList();
        for (int id : new int[]{71, 72}) {
            Audio programme = new Audio();
            programme.setAudioName("Q" + id);
            programme.setAudioLong(300);
            programme.channelId = 7;
            programme.qtItemId = id;
            programmes.addAudio(programme);
        }
        MinPlayActivity activity = Robolectric.buildActivity(MinPlayActivity.class).setup().get();
        activity.playListNow(programmes, 0, "QTAlbumList");
        PlayerTesting.until(() -> Player.getInstance().isPlaying());

        assertTrue(Player.isQTPlay);
        assertEquals(QTPlayer.PlayState.PLAYING, QTSDK.getPlayer().getState());
        assertTrue(Player.getInstance().isPlaying());
        assertEquals("/media/v7/channelondemands/7/programs/71/editions", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        activity.goToPlayPage();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(QTPlayActivity.class.getName(), open.getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));
        QTPlayActivity screen = Robolectric.buildActivity(QTPlayActivity.class, open).setup().get();
        TextView name = screen.findViewById(R.id.text_view_name);
        PlayerTesting.until(() -> name.getText().toString().equals("Q71"));
        assertEquals("Q71", name.getText().toString());
        // the screen's one seek bar seeks, and its play button pauses
        java.util.List<android.widget.SeekBar> bars = MiniPlayerBarTest.views(screen.getWindow().getDecorView(), android.widget.SeekBar.class);
        assertEquals(1, bars.size());
        android.widget.SeekBar bar = bars.get(0);
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        PlayerTesting.until(() -> Math.abs(Player.getInstance().getProgress() - 150_000) <= 1_000);
        assertEquals(150_000, Player.getInstance().getProgress(), 1_000);

        // after track changes, a row picked in the play list plays
        for (int i = 0; i < 5; i++) {
            Player.getInstance().playNext();
            Player.getInstance().playPrevious();
        }
        PlayerTesting.until(() -> name.getText().toString().equals("Q71") && Player.getInstance().isPlaying());
        UserActions.onScreen(screen.findViewById(R.id.tv_speed)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PlayListDialog")).getView().findViewById(R.id.lvAudioList);
        UserActions.onScreen(TestBackend.row(rows, "Q72", 0)).performClick();
        PlayerTesting.until(() -> name.getText().toString().equals("Q72"));
        assertEquals("Q72", name.getText().toString());

        for (int taken = 1; taken < server.getRequestCount(); taken++) server.takeRequest();
        UserActions.onScreen(screen.findViewById(R.id.btnPlay)).performClick();
        PlayerTesting.until(() -> !Player.getInstance().isPlaying());
        assertFalse(Player.getInstance().isPlaying());
        // the stretch listened is recorded
        assertEquals("/user/v7/playhistory", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }
}
