package com.symevex.yzfm.module.lastversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

/** D5: an excellent course's page (current version); D6 the older page still linked, with the black-card claim. */
@RunWith(RobolectricTestRunner.class)
public class ExcellentCourseTest {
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

    /** Lesson 1 is paid, lesson 2 free. */
    private static String course(String state) {
        StringBuilder lessons = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            String source = "http://media.test/e" + i + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            lessons.append(i == 1 ? "" : ",").append("{\"audioId\":10").append(i).append(",\"audioName\":\"Lesson ").append(i)
                    .append("\",\"isFree\":\"").append(i - 1).append("\",\"audioSource\":\"").append(source).append("\",\"tags\":[]}");
        }
        return "{\"id\":\"5\",\"title\":\"Course\",\"isFree\":\"0\",\"promotionType\":\"0\",\"price\":\"49\",\"bookListCount\":\"2\","
                + state + ",\"courseList\":[" + lessons + "]}";
    }

    private NewExcellentDetailActivity open(String state) {
        server.on("/net/AppCloudFmGood/GetMasterCourseDetail?id=5", course(state));
        NewExcellentDetailActivity page = UserActions.open(NewExcellentDetailActivity.class, new Intent().putExtra("id", "5"));
        PlayerTesting.idle(1);
        return page;
    }

    private static RecyclerView lessons(NewExcellentDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().startsWith("Excellent") && f.getView().findViewById(R.id.view_recycler) != null)
                return (RecyclerView) f.getView().findViewById(R.id.view_recycler);
        throw new AssertionError("no lesson list");
    }

    /** A tap on the page's 课程 tab; the pager slides to the lesson list as it is drawn. */
    private static void showLessons(NewExcellentDetailActivity page) {
        ViewGroup tabs = (ViewGroup) page.findViewById(R.id.tabs);
        UserActions.tap(TestBackend.row((ViewGroup) tabs.getChildAt(0), "课程", 0));
        UserActions.slideIn(page.getWindow().getDecorView());
    }

    @Test
    public void aCourseNotBoughtAuditionsOnlyItsFreeLessons() {
        NewExcellentDetailActivity page = open("\"goodStatus\":0");
        assertEquals("立即订阅", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());

        showLessons(page);
        UserActions.tap(TestBackend.row(lessons(page), "Lesson 1", 0));
        assertFalse(Player.getInstance().isPlaying());
        ShadowDialog.getLatestDialog().dismiss();

        UserActions.tap(TestBackend.row(lessons(page), "Lesson 2", 0)); // the row under 免费试听
        assertEquals(102, Player.getInstance().getPlayingSong().getAudioId());
        assertEquals(1, Player.getInstance().getPlayList().getNumOfAudios());

        UserActions.tap(page, R.id.detail_layout_price);
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateOrderWXActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("[{\"relationId\":\"5\",\"relationType\":\"5\"}]", checkout.getStringExtra("goodlist"));
    }

    @Test
    public void aCourseTheServerCountsAsBoughtPlaysAll() {
        NewExcellentDetailActivity page = open("\"goodStatus\":1,\"memberStatus\":1");
        assertEquals("播放全部", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());
        UserActions.tap(page, R.id.detail_layout_price);
        assertEquals(101, Player.getInstance().getPlayingSong().getAudioId());
        assertEquals(2, Player.getInstance().getPlayList().getNumOfAudios());
        assertFalse(shadowOf(page).getNextStartedActivity().getComponent().getClassName().contains("CreateOrder"));
    }

    @Test
    public void aCourseTheServerNoLongerHasLeavesNoLoadingDialog() {
        UserActions.open(NewExcellentDetailActivity.class, new Intent().putExtra("id", "9"));
        PlayerTesting.idle(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ExcellentCoursesDetailActivity older = UserActions.open(ExcellentCoursesDetailActivity.class, new Intent().putExtra("id", "9"));
        PlayerTesting.idle(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, older.findViewById(R.id.layout_net_error).getVisibility());
    }

    @Test
    public void theOlderPageClaimsTheCourseWithTheBlackCard() {
        server.on("/net/AppOutStandCourse/AppGetDetail?id=5", course("\"goodStatus\":0,\"memberStatus\":1,\"isBlackAuth\":true"));
        ExcellentCoursesDetailActivity page = UserActions.open(ExcellentCoursesDetailActivity.class, new Intent().putExtra("id", "5"));
        PlayerTesting.idle(2);
        assertEquals(View.GONE, page.findViewById(R.id.layout_detail_listen).getVisibility());

        server.on("/net/CloudWaterOrder/GainGoodByMember", "\"true\"");
        server.on("/net/AppOutStandCourse/AppGetDetail?id=5", course("\"goodStatus\":1,\"memberStatus\":1,\"isBlackAuth\":true"));
        UserActions.tap(page, R.id.layout_detail_blackCard_receive);
        PlayerTesting.idle(2);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked("GainGoodByMember").get(0).contains("relationId=5"));
        UserActions.tap(page, R.id.layout_detail_listen);
        assertEquals(101, Player.getInstance().getPlayingSong().getAudioId());
    }
}
