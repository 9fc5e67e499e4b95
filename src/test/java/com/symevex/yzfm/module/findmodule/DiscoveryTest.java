package com.symevex.yzfm.module.findmodule;

import static com.symevex.yzfm.module.startmodule.StartChainTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.findmodule.activity.FreeActivity;
import com.symevex.yzfm.module.findmodule.activity.HotrankActivity;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;
import com.symevex.yzfm.module.mainmodule.MainScreenTest;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.module.startmodule.StartChainTest;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

/** F1 the discovery tab by type, F2 free zone, F3 hot ranking. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        StartChainTest.startData(server);
        MainScreenTest.homeData(server);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    static String shown(Activity a) {
        return MainScreenTest.shown(a.getWindow().getDecorView());
    }

    static Intent tapped(Activity a, String text) {
        MainScreenTest.tapRow(MainScreenTest.find(a.getWindow().getDecorView(), text));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void theDiscoveryTabListsEachTypeAndOpensWhatIsTapped() {
        server.on("/net/AppCloudFmDiscover/GetDiscover?relationType=0",
                json("{'list':[{'relationType':4,'relationId':31,'name':'价值投资书单','relationTypeStr':'书单'}]}"));
        server.on("/net/AppCloudFmDiscover/GetDiscover?relationType=30", json("{'list':["
                + "{'relationType':30,'relationId':0,'name':'夏日听书节','relationTypeStr':'活动','href':'http://127.0.0.1/summer.html'}]}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.show_viewpager)).setCurrentItem(2, false); // as a swipe comes to rest (no frames are drawn here to end a smooth scroll)
        StartChainTest.pass(1000);
        for (String type : new String[]{"0", "30", "29", "4", "2"}) {
            assertEquals(1, server.asked("GetDiscover?relationType=" + type + "&pageIndex=1&pageSize=10").size());
        }
        String shown = shown(main);
        assertTrue(shown, shown.contains("|全部|活动|大咖|书单|听书|") && shown.contains("|价值投资书单|书单|") && shown.contains("|夏日听书节|活动|"));

        Intent book = tapped(main, "价值投资书单");
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("31", book.getStringExtra("id"));
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(1, false); // the 活动 tab
        Intent page = tapped(main, "夏日听书节");
        assertEquals(BannerPage1.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/summer.html", page.getStringExtra("url"));
    }

    @Test
    public void aLaterDiscoveryPageWithoutResultEndsTheList() {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{'relationType':4,'relationId':").append(i).append(",'name':'书单").append(i).append("','relationTypeStr':'书单'}");
        }
        server.on("/net/AppCloudFmDiscover/GetDiscover?relationType=0", json("{'list':[" + rows + "]}"));
        server.on("/net/AppCloudFmDiscover/GetDiscover?relationType=0&pageIndex=2", "null");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.show_viewpager)).setCurrentItem(2, false);
        StartChainTest.pass(1000);
        View list = MainScreenTest.find(main.getWindow().getDecorView(), "书单1");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        UserActions.layOut(list);
        list.scrollBy(0, 20000); // the user scrolls to the end of the 全部 tab
        StartChainTest.pass(500);
        assertEquals(1, server.asked("GetDiscover?relationType=0&pageIndex=2").size());
        UserActions.layOut(list);
        assertEquals("没有更多内容了", ((TextView) list.findViewById(R.id.loading_end_text)).getText().toString());
    }

    static final String VOICE = "{'listenId':'41','catId':'3','name':'宏观经济十讲','summary':'每周更新','promotionType':'0','price':'0','isFree':'1'}";

    @Test
    public void freeZoneAndHotRankingListVoicesFirst() {
        server.on("/v2/free/type/3", json("{'count':1,'list':[" + VOICE + "]}"));
        server.on("/v3/hots/type/3", json("[" + VOICE + "]"));
        for (Class<? extends Activity> screen : new Class[]{FreeActivity.class, HotrankActivity.class}) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            StartChainTest.pass(500);
            String shown = shown(a);
            assertTrue(shown, shown.contains("|声度|听书|") && shown.contains("|宏观经济十讲|") && shown.contains("|每周更新|"));
            Intent voice = tapped(a, "宏观经济十讲");
            assertEquals(NewVoiceDetailActivity.class.getName(), voice.getComponent().getClassName());
        }
    }

    @Test
    public void theFreeZoneLoadsOnRetryAfterAnOfflineStartAndDropsRowsARefreshNoLongerHas() {
        server.on("/v2/free/type/3", json("{'count':1,'list':[" + VOICE + "]}"));
        server.on("/v2/free/type/2", json("{'count':1,'list':[{'listenId':'42','catId':'2','name':'听书一号','promotionType':'0','price':'0','isFree':'1'}]}"));
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        FreeActivity free;
        try {
            free = Robolectric.buildActivity(FreeActivity.class).setup().get();
            StartChainTest.pass(500);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        View voices = free.getSupportFragmentManager().getFragments().get(0).getView();
        TestBackend.tap(voices.findViewById(R.id.net_retry));
        StartChainTest.pass(500);
        assertTrue(shown(free), TestBackend.shown(voices).contains("宏观经济十讲|"));

        View books = free.getSupportFragmentManager().getFragments().get(1).getView();
        ((LRecyclerView) books.findViewById(R.id.view_recycler)).refresh(); // pulled down
        StartChainTest.pass(500);
        assertTrue(TestBackend.shown(books).contains("听书一号|"));
        server.on("/v2/free/type/2", json("{'count':0,'list':[]}"));
        ((LRecyclerView) books.findViewById(R.id.view_recycler)).refresh();
        StartChainTest.pass(500);
        assertFalse("a row the refresh no longer has is still listed", TestBackend.shown(books).contains("听书一号|"));
    }
}
