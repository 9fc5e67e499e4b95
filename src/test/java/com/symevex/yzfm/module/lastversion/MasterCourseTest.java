package com.symevex.yzfm.module.lastversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.voicedetailmodule.activity.BatchDownActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

/** D4: a master course's page; only free lessons play until the server says it is bought. */
@RunWith(RobolectricTestRunner.class)
public class MasterCourseTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").commit();
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.stop();
    }

    private NewVoiceDetailActivity open(int goodStatus) {
        StringBuilder lessons = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            String source = "http://media.test/m" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            lessons.append(i == 1 ? "" : ",").append("{\"audioId\":9").append(i).append(",\"audioName\":\"Lesson ").append(i)
                    .append("\",\"isFree\":\"").append(i == 1 ? 1 : 0).append("\",\"audioSource\":\"").append(source).append("\",\"tags\":[]}");
        }
        server.on("/net/AppCloudFmGood/GetMasterCourseDetail?id=9", "{\"id\":\"9\",\"listenId\":\"9\",\"name\":\"Master\",\"goodStatus\":" + goodStatus
                + ",\"isFree\":\"0\",\"promotionType\":\"0\",\"price\":\"99\",\"totalPeriod\":2,\"courseList\":[" + lessons + "]}");
        NewVoiceDetailActivity page = UserActions.open(NewVoiceDetailActivity.class, new Intent().putExtra("id", "9"));
        PlayerTesting.idle(1);
        return page;
    }

    private static RecyclerView lessons(NewVoiceDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.view_recycler) != null && f.getClass().getSimpleName().startsWith("VoiceDown"))
                return (RecyclerView) f.getView().findViewById(R.id.view_recycler);
        throw new AssertionError("no lesson list");
    }

    /** A tap on the page's 课程 tab; the pager slides to the lesson list as it is drawn. */
    private static void showLessons(NewVoiceDetailActivity page) {
        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.tabs);
        UserActions.tap(TestBackend.row((ViewGroup) tabs.getChildAt(0), "课程", 0));
        UserActions.slideIn(page.getWindow().getDecorView());
    }

    @Test
    public void aCourseNotBoughtPlaysOnlyItsFreeLessonAndOffersToSubscribe() {
        NewVoiceDetailActivity page = open(0);
        assertEquals("立即订阅", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());

        showLessons(page);
        UserActions.tap(TestBackend.row(lessons(page), "Lesson 2", 0));
        assertFalse(Player.getInstance().isPlaying());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy)).getText().toString().startsWith("立即订阅"));
        ShadowDialog.getLatestDialog().dismiss();

        UserActions.tap(TestBackend.row(lessons(page), "Lesson 1", 1));
        assertEquals(91, Player.getInstance().getPlayingSong().getAudioId());

        UserActions.tap(page, R.id.detail_layout_price);
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateOrderWXActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("[{\"relationId\":\"9\",\"relationType\":\"3\"}]", checkout.getStringExtra("goodlist"));
    }

    @Test
    public void aBoughtCoursePlaysAllAndDownloadsInABatch() {
        NewVoiceDetailActivity page = open(1);
        assertEquals("播放全部", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());
        UserActions.tap(page, R.id.detail_layout_price);
        assertEquals(91, Player.getInstance().getPlayingSong().getAudioId());
        assertEquals(2, Player.getInstance().getPlayList().getNumOfAudios());

        UserActions.tap(page, R.id.detail_layout_st);
        Intent batch = shadowOf(page).getNextStartedActivity();
        assertEquals(BatchDownActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("9", batch.getStringExtra("id"));
    }
}
