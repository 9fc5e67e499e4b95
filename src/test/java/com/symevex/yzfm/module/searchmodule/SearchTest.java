package com.symevex.yzfm.module.searchmodule;

import static com.symevex.yzfm.module.startmodule.StartChainTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.support.v4.view.ViewPager;

import com.symevex.yzfm.R;

import com.albenex.fmplayer.player.PlayerTesting;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.cjtopmodule.activity.TopActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.searchmodule.activity.ListenSearchActivity;
import com.symevex.yzfm.module.searchmodule.activity.TopSearchActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.mainmodule.MainScreenTest;
import com.symevex.yzfm.module.searchmodule.activity.NewSearchActivity;
import com.symevex.yzfm.module.startmodule.StartChainTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** S1 search with hot words and history, S2 inside the top list, S3 inside listen-books. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        StartChainTest.startData(server);
        StartChainTest.login();
        PlayerTesting.reset();
        server.on("/v4/search", json("{'count':1,'list':{'listen':[{'listenId':'21','catId':'2','name':'穷查理宝典'}],"
                + "'top':[{'audioId':11,'audioName':'芒格谈投资','audioLong':65,'topTitle':'2026-12-01','audioSource':'http://media.test/a0.mp3'}],"
                + "'master':[],'bookList':[],'voice':[],'excellent':[]}}"));
    }

    @After
    public void tearDown() throws Exception {
        PlayerTesting.reset();
        server.stop();
    }

    static String shown(Activity a) {
        return MainScreenTest.shown(a.getWindow().getDecorView());
    }

    @Test
    public void hotWordSearchShowsResultsByTypeAndIsRemembered() {
        server.on("/v5/searchHot", json("{'high':'巴菲特','hot':[{'searchName':'芒格'},{'searchName':'基金'}]}"));
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        StartChainTest.pass(500);
        String shown = shown(search);
        assertTrue(shown, shown.contains("|芒格|基金|"));

        UserActions.tap(MainScreenTest.find(search.getWindow().getDecorView(), "芒格"));
        StartChainTest.pass(500);
        assertTrue(shown(search).contains("|头条|大咖课|听书|书单|"));
        ((ViewPager) search.findViewById(R.id.show_viewpager)).setCurrentItem(2, false); // as a swipe comes to rest (no frames are drawn here to end a smooth scroll)
        StartChainTest.pass(500);
        shown = shown(search);
        assertTrue(shown, shown.contains("|穷查理宝典|"));
        assertEquals(1, server.asked("search=%E8%8A%92%E6%A0%BC&pageIndex=1&searchType=2").size());
        MainScreenTest.tapRow(MainScreenTest.find(search.getWindow().getDecorView(), "穷查理宝典"));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ListenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("id"));

        NewSearchActivity again = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        StartChainTest.pass(500);
        shown = shown(again);
        assertTrue(shown, shown.contains("|删除全部|芒格|"));
    }

    /** Opens the search that the search icon (head_right or head_right_share) of screen opens, and searches "芒格" in it. */
    static Activity searchFrom(Class<? extends Activity> screen, int icon, Class<? extends Activity> searchScreen) {
        Activity from = Robolectric.buildActivity(screen).setup().get();
        StartChainTest.pass(300);
        UserActions.tap(from, icon);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(searchScreen.getName(), open.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(searchScreen, open).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.view_edit);
        edit.setText("芒格");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartChainTest.pass(500);
        return search;
    }

    @Test
    public void searchInsideTheTopListPlaysAFoundNewsItem() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.test/a0.mp3"), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        Activity search = searchFrom(TopActivity.class, com.albenex.fmplayer.R.id.head_right, TopSearchActivity.class);
        assertEquals(1, server.asked("search=%E8%8A%92%E6%A0%BC&pageIndex=1&searchType=1").size());
        MainScreenTest.tapRow(MainScreenTest.find(search.getWindow().getDecorView(), "芒格谈投资"));
        StartChainTest.pass(300);
        assertEquals("芒格谈投资", MinPlayActivity.playList.getAudios().get(0).getAudioName());
    }

    @Test
    public void searchInsideListenBooksOpensAFoundBook() {
        Activity search = searchFrom(ListenListActivity.class, com.albenex.fmplayer.R.id.head_right_share, ListenSearchActivity.class);
        assertEquals(1, server.asked("search=%E8%8A%92%E6%A0%BC&pageIndex=1&searchType=2").size());
        MainScreenTest.tapRow(MainScreenTest.find(search.getWindow().getDecorView(), "穷查理宝典"));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ListenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("id"));
    }
}
