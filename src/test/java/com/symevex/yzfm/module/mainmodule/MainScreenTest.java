package com.symevex.yzfm.module.mainmodule;

import static com.symevex.yzfm.module.startmodule.StartChainTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.bonus.BonusShowActivity;
import com.symevex.yzfm.module.couponmoudule.activity.MyCouponActivity;
import com.symevex.yzfm.module.downloadedmodule.activity.DownloadedActivity;
import com.symevex.yzfm.module.historymodule.activity.HistoryActivity;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.module.likemodule.activity.LikeActivity;
import com.symevex.yzfm.module.listenanytimemodule.activity.ListenAnyTimeActivity;
import com.symevex.yzfm.module.subscribmodule.activity.MainBuyedActivity;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;
import com.symevex.yzfm.view.NewGiftDialog;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.module.minemodule.activity.SetActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.module.searchmodule.activity.NewSearchActivity;
import com.symevex.yzfm.module.startmodule.StartChainTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** §1 the main screen (three tabs, search, drawer); H1 the home feed. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        StartChainTest.startData(server);
        StartChainTest.login();
        homeData(server);
    }

    /** The home feed: one top audio, one listen-book, one booklist, one course, one master tag. */
    public static void homeData(TestBackend server) {
        server.on("/v9/choice", json(HOME_FEED));
        server.on("/v2/banner", json("{'list':[{'bannerType':5,'relationId':'31','title':'书单推荐'}]}"));
    }

    static final String HOME_FEED = "{'tops':[{'audioId':11,'audioName':'早间财经'}],'tops_count':12,'book':[{'id':'61','thumbIcon':'','isNew':true}],'voice':[],"
                + "'listen':[{'listenId':'21','name':'穷查理宝典','summary':'芒格的智慧','promotionType':'0','price':'9.90','isFree':'0'}],"
                + "'good_course':[{'id':'41','name':'价值投资课','relationId':'41','relationType':'1'}],"
                + "'master_course':[{'tagName':'大咖说','goods':[{'id':'51','name':'巴菲特的信'}]}]}";

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartChainTest.pass(1000);
        return main;
    }

    /** The texts shown under root, laid out on a very tall screen so that long lists show whole. */
    public static String shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 12000);
        StringBuilder out = new StringBuilder("|");
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    public static View find(View root, String text) {
        shown(root);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text + " is not shown", !found.isEmpty());
        return found.get(0);
    }

    /** Taps the list row that holds the view: the nearest ancestor that takes clicks, laid out inside the window. */
    public static void tapRow(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        UserActions.tap(view);
    }

    @Test
    public void threeTabsWithTheHomeFeedShownAndOpened() {
        MainActivity main = open();
        ViewPager pager = (ViewPager) main.findViewById(R.id.show_viewpager);
        assertEquals("我的 推荐 发现", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        assertEquals(1, pager.getCurrentItem());
        // on a phone's screen the pages take the room below the tabs, with no title row above them
        View screen = main.getWindow().getDecorView();
        UserActions.layOut(screen);
        assertTrue(pager.getHeight() + " px for the pages", pager.getHeight() > screen.getHeight() / 2);
        assertTrue(!main.findViewById(R.id.head_title).isShown());
        String shown = shown(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("查看全部12条|") && shown.contains("|早间财经|") && shown.contains("|穷查理宝典|") && shown.contains("|¥ 9.90|")
                && shown.contains("|价值投资课|") && shown.contains("|大咖说|"));
        ViewGroup books = (ViewGroup) main.findViewById(R.id.view_recycler_booklist);
        assertEquals(1, books.getChildCount());
        UserActions.tap(books.getChildAt(0));
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("61", book.getStringExtra("id"));

        tapRow(find(main.getWindow().getDecorView(), "穷查理宝典"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ListenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("id"));

        UserActions.tap(main, R.id.main_search);
        assertEquals(NewSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListenBookTappedWhileTheFeedRefreshesOpensOnceItIsBack() {
        MainActivity main = open();
        server.serveSlowly("/v9/choice", json("{'code':100,'msg':'ok','data':" + HOME_FEED + "}"), 2000);
        View feed = main.findViewById(R.id.view_recycler_booklist);
        while (!(feed instanceof com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout)) feed = (View) feed.getParent();
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) feed).startRefresh();
        tapRow(find(main.getWindow().getDecorView(), "穷查理宝典"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        tapRow(find(main.getWindow().getDecorView(), "穷查理宝典"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ListenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("21", detail.getStringExtra("id"));
    }

    @Test
    public void theMineTabsEntriesEachSayWhatTheyOpen() {
        MainActivity main = open();
        ((ViewPager) main.findViewById(R.id.show_viewpager)).setCurrentItem(0, false); // as a swipe comes to rest (no frames are drawn here to end a smooth scroll)
        StartChainTest.pass(500);
        Object[][] entries = {{R.id.rltWDGM, "已购", MainBuyedActivity.class}, {R.id.rltWDSC, "喜欢", LikeActivity.class},
                {R.id.rltXXLS, "收听历史", HistoryActivity.class}, {R.id.rltWDXZ, "我的下载", DownloadedActivity.class},
                {R.id.rltYHQ, "优惠券", MyCouponActivity.class}, {R.id.rltJFRW, "积分任务", BonusShowActivity.class},
                {R.id.rltWallet, "钱包", WalletActivity.class}, {R.id.rltSST, "随时听", ListenAnyTimeActivity.class},
                {R.id.rltBlackCard, "黑卡", BlackCardNewActivity.class}};
        java.util.Set<String> labels = new java.util.HashSet<>();
        for (Object[] entry : entries) {
            View view = main.findViewById((Integer) entry[0]);
            String label = ((android.widget.TextView) view).getText().toString();
            assertEquals(entry[1], label);
            assertTrue(label + " twice", labels.add(label));
            UserActions.tap(view);
            assertEquals(label, ((Class<?>) entry[2]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theDrawerOpensPagesAndAsksForALoginFirstWhereOneIsNeeded() {
        MainActivity main = open();
        shown(main.getWindow().getDecorView());
        UserActions.tap(main, R.id.main_center);
        UserActions.slideIn(main.getWindow().getDecorView()); // the drawer slides in as it is drawn
        assertTrue(main.getDrawerlayout().isDrawerOpen(GravityCompat.START));
        View menu = main.getNavigationView().getHeaderView(0);
        UserActions.tap(menu.findViewById(R.id.ll_setting));
        assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserActions.tap(menu.findViewById(R.id.ll_my_wallet));
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MySharedPreferencesMgr.setString("sp_userid", "0");
        UserActions.tap(menu.findViewById(R.id.ll_my_wallet));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("com.symevex.yzfm.module.loginmodule.activity.NewLoginActivity", login.getAction());
        assertEquals("com.symevex.yzfm.module.newlogin.NewLoginActivity",
                main.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }

    @Test
    public void aBannerOpensWhatItPointsAt() {
        MainActivity main = open();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.vpBanner);
        while (!(banner instanceof ViewPager)) banner = (ViewGroup) banner.getChildAt(0);
        UserActions.tap(banner.getChildAt(0));
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("31", book.getStringExtra("id"));
    }

    @Test
    public void aNewUserGetsTheGiftDialog() {
        MySharedPreferencesMgr.setInt("sp_upgrade", 1);
        server.on("/net/CloudExchangeCode/IsShowNewUserExchangeCode", "0");
        MainActivity main = open();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("gift") instanceof NewGiftDialog);
        assertEquals(false, MySharedPreferencesMgr.getBoolean("gift", true));
    }

    @Test
    public void anActivityShowsItsButtonWhichOpensThePage() {
        MySharedPreferencesMgr.setInt("sp_upgrade", 1);
        server.on("/net/CloudExchangeCode/IsShowNewUserExchangeCode", "1");
        server.on("/net/CloudActivity/GetList", json("{'actType':0,'list':[{'id':3,'showType':1,'endTime':4102444800,'thumb':'',"
                + "'actType':23,'title':'夏日听书节','jumpUrl':'http://127.0.0.1/summer.html'}]}"));
        MainActivity main = open();
        View button = main.findViewById(R.id.floatBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        UserActions.tap(button);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerPage1.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/summer.html", page.getStringExtra("url"));
        assertEquals(false, MySharedPreferencesMgr.getBoolean("showAct", true));
    }
}
