package com.symevex.yzfm.module.historymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.historymodule.activity.HistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

/** H-1: the listening history from the server; play from it, clear it. H-2: how far an audio was heard is kept. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").commit();
        LiteOrmHelper.exitOrm();
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.stop();
    }

    private static String item(int id, String name) {
        return "{\"audioId\":" + id + ",\"audioName\":\"" + name + "\",\"relationType\":3,\"relationId\":\"8\",\"audioLong\":120,"
                + "\"playLong\":30.5,\"audioSource\":\"http://media.test/h" + id + ".mp3\"}";
    }

    @Test
    public void historyListsEachAudioOncePlaysARowAndClears() {
        server.on("/net/CloudUserExtend/GetUserListenHistoryPro?pageIndex=1&userId=7", "{\"list\":[" + item(41, "First") + "," + item(42, "Second") + "]}");
        server.on("/net/CloudUserExtend/GetUserListenHistoryPro?pageIndex=2", "{\"list\":[]}");
        server.on("/v1/listenDel", "null");
        HistoryActivity history = UserActions.open(HistoryActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.view_recycler);
        String shown = TestBackend.shown(rows);
        assertEquals(shown, 2, shown.split("First|Second", -1).length - 1);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.test/h42.mp3"), new ShadowMediaPlayer.MediaInfo(120_000, 0));
        UserActions.tap(TestBackend.row(rows, "Second", 0));
        assertEquals(42, Player.getInstance().getPlayingSong().getAudioId());

        UserActions.tap(history, R.id.layout_clear_all);
        UserActions.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tevOK));
        assertTrue(server.asked("/v1/listenDel").get(0).contains("idStr=&"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.text_nodata).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.layout_hasdata).getVisibility());
    }

    @Test
    public void comingBackToTheHistoryShowsItAnew() {
        server.on("/net/CloudUserExtend/GetUserListenHistoryPro?pageIndex=1&userId=7", "{\"list\":[" + item(41, "First") + "]}");
        server.on("/net/CloudUserExtend/GetUserListenHistoryPro?pageIndex=2", "{\"list\":[]}");
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class, new Intent()).setup();
        TestBackend.settle();
        // the user goes to another screen, hears another audio, and comes back
        server.on("/net/CloudUserExtend/GetUserListenHistoryPro?pageIndex=1&userId=7", "{\"list\":[" + item(43, "Third") + "," + item(41, "First") + "]}");
        screen.pause().stop().restart().start().resume();
        TestBackend.settle();
        String shown = TestBackend.shown((RecyclerView) screen.get().findViewById(R.id.view_recycler));
        screen.pause().stop().destroy();
        assertTrue(shown, shown.contains("Third") && shown.split("First", -1).length == 2);
    }

    @Test
    public void leavingAnAudioRecordsHowFarItWasHeard() {
        server.on("/v1/listenAdd", "null");
        MinPlayActivity screen = UserActions.open(MinPlayActivity.class, new Intent());
        PlayList list = PlayerTesting.playList(2);
        list.getAudios().get(0).setRelationId("8");
        screen.playListNow(list, 0, "test");
        PlayerTesting.idle(5);
        UserActions.tap(screen, R.id.imvNext);

        Audio row = LiteOrmHelper.getInstance().queryById(100, Audio.class);
        assertTrue("" + row.getPlayLong(), row.getPlayLong() >= 4000 && row.getPlayLong() <= 6000);
        String posted = server.asked("/v1/listenAdd").get(0);
        assertTrue(posted, posted.contains("keyId=100") && posted.contains("relationId=8") && posted.contains("audioLong=120"));
    }
}
