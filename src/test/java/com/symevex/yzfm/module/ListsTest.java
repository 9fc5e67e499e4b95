package com.symevex.yzfm.module;

import static com.symevex.yzfm.module.startmodule.StartChainTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albenex.fmplayer.player.PlayerTesting;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.ui.main.NewPlayActivity;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.booklistmodule.activity.BooklistActivity;
import com.symevex.yzfm.module.cjtopmodule.activity.TopActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesListActivity;
import com.symevex.yzfm.module.lastversion.BigMasterListActivity;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenanytimemodule.activity.ListenAnyTimeActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenCategoryActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.mainmodule.MainScreenTest;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.activity.QTListActivity;
import com.symevex.yzfm.module.startmodule.StartChainTest;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

/** The list screens: H3 top list, H4 listen-books and categories, H5 masters, H6 QingTing albums, D8 voices, K1 booklists, E1 courses. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        StartChainTest.startData(server);
        StartChainTest.login();
        PlayerTesting.reset();
    }

    @After
    public void tearDown() throws Exception {
        PlayerTesting.reset();
        server.stop();
    }

    static final String LISTEN = "{'listenId':'21','catId':'2','name':'穷查理宝典','summary':'芒格的智慧','promotionType':'0','price':'9.90','isFree':'0'}";

    static Activity open(Class<? extends Activity> screen) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        StartChainTest.pass(1000);
        return a;
    }

    static String shown(Activity a) {
        return MainScreenTest.shown(a.getWindow().getDecorView());
    }

    /** Taps the row showing text, among the rows its list lays out in the window, and returns the screen it opens. */
    static Intent tap(Activity a, String text) {
        tapRow(a, text);
        StartChainTest.pass(100);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the part of the row showing text that takes the tap, as a user does; the list is scrolled to it as a user would. */
    static void tapRow(Activity a, String text) {
        View shown = MainScreenTest.find(a.getWindow().getDecorView(), text);
        while (!(shown.getParent() instanceof RecyclerView)) shown = (View) shown.getParent();
        RecyclerView list = (RecyclerView) shown.getParent();
        View row = null;
        for (int i = 0; row == null; i++) {
            try {
                row = TestBackend.row(list, text, 0);
            } catch (AssertionError notYet) {
                if (i == 10) throw notYet;
                list.scrollBy(0, list.getHeight() / 2);
            }
        }
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        MainScreenTest.tapRow(found.get(0));
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void opens(Intent intent, Class<?> screen, String id) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, String.valueOf(intent.getExtras().get("id")));
    }

    @Test
    public void topListShowsTheNewsAndPlaysATappedOne() {
        server.on("/v8/topList", json("{'count':2,'list':[{'audioId':11,'audioName':'早间财经','tagName':'宏观','audioLong':65,"
                + "'topTitle':'2026-12-01','audioSource':'http://media.test/a0.mp3'},{'audioId':12,'audioName':'午间快讯','tagName':'股市','audioLong':90,'topTitle':'2026-12-01','audioSource':'http://media.test/a1.mp3'}]}"));
        for (int i = 0; i < 2; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.test/a" + i + ".mp3"), new ShadowMediaPlayer.MediaInfo(90_000, 0));
        }
        Activity top = open(TopActivity.class);
        String shown = shown(top);
        assertTrue(shown, shown.contains("|财经头条|") && shown.contains("（已更新2条）") && shown.contains("|早间财经|") && shown.contains("|午间快讯|"));
        tapRow(top, "午间快讯");
        StartChainTest.pass(500);
        assertEquals("午间快讯", ((TextView) top.findViewById(com.albenex.fmplayer.R.id.tevAudioName)).getText().toString());
        assertTrue(top.findViewById(com.albenex.fmplayer.R.id.lltAudioPanel).isShown());
    }

    @Test
    public void listenBooksListAndCategories() {
        server.on("/v3/listen", json("[" + LISTEN + "]"));
        Activity list = open(ListenListActivity.class);
        String shown = shown(list);
        assertTrue(shown, shown.contains("|听书|") && shown.contains("|穷查理宝典|") && shown.contains("|芒格的智慧|"));
        opens(tap(list, "穷查理宝典"), ListenDetailActivity.class, "21");

        server.on("/net/AppCloudListen/GetAppListenType", json("{'list':[{'tagId':'5','tagName':'投资理财','bookCount':12},{'tagId':'6','tagName':'人物传记','bookCount':8}]}"));
        server.on("/net/AppCloudListen/AppListenTypeList", json("{'list':[" + LISTEN + "]}"));
        Activity categories = open(ListenCategoryActivity.class);
        shown = shown(categories);
        assertTrue(shown, shown.contains("|投资理财|12本|") && shown.contains("|人物传记|8本|") && shown.contains("|穷查理宝典|"));
        opens(tap(categories, "穷查理宝典"), ListenDetailActivity.class, "21");
    }

    @Test
    public void listenCategoriesOpenedOfflineLoadOnRetry() {
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity categories;
        try {
            categories = open(ListenCategoryActivity.class);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        assertTrue(shown(categories), shown(categories).contains("|重试|"));
        server.on("/net/AppCloudListen/GetAppListenType", json("{'list':[{'tagId':'5','tagName':'投资理财','bookCount':12}]}"));
        server.on("/net/AppCloudListen/AppListenTypeList", json("{'list':[" + LISTEN + "]}"));
        TestBackend.tap(categories.findViewById(R.id.net_retry));
        StartChainTest.pass(1000);
        String shown = shown(categories);
        assertTrue(shown, shown.contains("|投资理财|12本|") && shown.contains("|穷查理宝典|"));
    }

    @Test
    public void masterCoursesByTag() {
        server.on("/net/AppCloudFmGood/GetMasterCourseTag", json("{'list':[{'tagId':'1','tagName':'全部'},{'tagId':'2','tagName':'投资'}]}"));
        server.on("/net/AppCloudFmGood/GetMasterCourseList", json("{'list':[{'id':'51','catId':3,'name':'巴菲特的护城河','summary':'十二讲'}]}"));
        Activity masters = open(BigMasterListActivity.class);
        String shown = shown(masters);
        assertTrue(shown, shown.contains("|投资|") && shown.contains("|巴菲特的护城河|"));
        opens(tap(masters, "巴菲特的护城河"), NewVoiceDetailActivity.class, "51");
    }

    @Test
    public void qingTingAlbums() {
        server.on("/net/AppCloudFmGood/GetQtList", json("{'list':[{'id':61,'qtId':9001,'name':'晚间电台','title':'晚间电台','summary':'陪你入睡','priceStr':'免费'}]}"));
        Activity albums = open(QTListActivity.class);
        String shown = shown(albums);
        assertTrue(shown, shown.contains("|晚间电台|"));
        opens(tap(albums, "晚间电台"), QTDetailActivity.class, "61");
    }

    @Test
    public void voices() {
        server.on("/v5/voice", json("[{'listenId':'41','catId':'3','name':'宏观经济十讲','summary':'每周更新','promotionType':'0','price':'0','isFree':'1'}]"));
        Activity voices = open(VoiceListActivity.class);
        String shown = shown(voices);
        assertTrue(shown, shown.contains("|声度|") && shown.contains("|宏观经济十讲|"));
        opens(tap(voices, "宏观经济十讲"), NewVoiceDetailActivity.class, "41");
    }

    @Test
    public void booklists() {
        server.on("/net/AppCloudBookList/GetAppBookList", json("{'count':1,'list':[{'id':'31','name':'价值投资书单','listDesc':'五本书','bookCount':'5','promotionType':'0','price':'19.90','isFree':'0'}]}"));
        Activity books = open(BooklistActivity.class);
        String shown = shown(books);
        assertTrue(shown, shown.contains("|书单|") && shown.contains("|价值投资书单|"));
        opens(tap(books, "价值投资书单"), BookDetailActivity.class, "31");
    }

    @Test
    public void listenAnytimePicksAudiosForTheChosenTimeAndPlaysThem() {
        server.on("/v1/always", json("{'welcome':'早上好，听点什么？'}"));
        server.on("/v3/searchAlways", json("{'count':1,'list':[{'audioId':11,'audioName':'早间财经','audioLong':65,'audioSource':'http://media.test/a0.mp3'}]}"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.test/a0.mp3"), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        final Activity anytime = open(ListenAnyTimeActivity.class);
        assertTrue(shown(anytime).contains("|早上好，听点什么？|"));
        TestBackend.tap(anytime.findViewById(R.id.ivListeningThirty));
        for (int i = 0; i < 50 && shadowOf(anytime).peekNextStartedActivity() == null; i++) {
            StartChainTest.pass(100);
            sleep(20);
        }
        assertEquals(1, server.asked("longTime=30").size());
        assertEquals(NewPlayActivity.class.getName(), shadowOf(anytime).getNextStartedActivity().getComponent().getClassName());
        assertEquals("早间财经", MinPlayActivity.playList.getAudios().get(0).getAudioName());
    }

    @Test
    public void excellentCourses() {
        server.on("/net/AppOutStandCourse/AppGetList", json("{'count':1,'list':[{'id':'71','name':'财报入门','title':'财报入门','summary':'三张表','price':'99','promotionType':'0','isFree':'0'}]}"));
        Activity courses = open(ExcellentCoursesListActivity.class);
        String shown = shown(courses);
        assertTrue(shown, shown.contains("|精品课|") && shown.contains("|财报入门|"));
        opens(tap(courses, "财报入门"), NewExcellentDetailActivity.class, "71");
    }
}
