package com.symevex.yzfm.module.startmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesListActivity;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.loginmodule.activity.FirstLoginGuideActivity;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;
import com.symevex.yzfm.module.mainmodule.MainScreenTest;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import com.torvavex.TorvaVex;
import com.torvavex.TorvaVexActivityManager;
import com.torvavex.YZWConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** §1 the start: splash (ad and skip), guide, the login gate; H2 an ad opens its page; DL1 deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        startData(server);
    }

    /** The settings live in x.app(), the first test's Application: each test starts with none. */
    public static void freshSettings() {
        x.app().getSharedPreferences(MySharedPreferencesMgr.FILE_NAME, 0).edit().clear().commit();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** What the splash fetches for every screen: black-card flags, dictionary, about, recharge amounts. */
    public static void startData(TestBackend server) {
        freshSettings();
        server.on("/net/AppCloudFmGood/GetBlackCardFlag", json("{'list':[2,5]}"));
        server.on("/v1/dictionary", json("{'edu_id':{'1':'本科'},'typ_id':{'1':'股票'},'order_cycle':{}}"));
        server.on("/v3/about", json("{'version':'3','versionName':'3.0','upgrade':0}"));
        server.on("/net/AppConfig/GetRechargeList", json("{'list':['6','30']}"));
    }

    public static String json(String s) {
        return s.replace('\'', '"');
    }

    public static void login() {
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_mobile", "13800000001");
    }

    /** Lets ms of the app's time pass, with the server's answers arriving meanwhile. */
    public static void pass(long ms) {
        for (long t = 0; t < ms; t += 250) {
            TestBackend.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        TestBackend.settle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static SplashActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void firstStartOpensTheGuideWhoseButtonLeadsToTheLoginGate() {
        SplashActivity splash = launch();
        pass(2000);
        Intent toGuide = next(splash);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        UserActions.tap(guide, R.id.tevGo);
        assertEquals(FirstLoginGuideActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void laterStartsGoToTheLoginGateOrStraightToTheMainScreen() {
        MySharedPreferencesMgr.setBoolean("sp_startup", false);
        SplashActivity splash = launch();
        pass(2000);
        assertEquals(FirstLoginGuideActivity.class.getName(), next(splash).getComponent().getClassName());

        login();
        splash = launch();
        pass(2000);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void theAdCountsDownAndLeavesOnceOrOnSkipOrATapOnIt() {
        MySharedPreferencesMgr.setBoolean("sp_startup", false);
        login();
        server.on("/net/CloudImageConfig/GetImageConfig", json("{'isAd':1,'relationType':30,'relationId':0,"
                + "'jumpUrl':'http://127.0.0.1/act.html','shareTitle':'活动','relations':[{'imgPath':'" + server.url("/ad.png") + "','systemType':1,'size':'720x1280'}]}"));
        SplashActivity splash = launch();
        pass(2100);
        TextView skip = splash.findViewById(R.id.tv_ad);
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过广告 [1-4]"));
        UserActions.tap(skip);
        pass(100);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        splash = launch();
        pass(2100);
        UserActions.tap(splash, R.id.ivSplash);
        Intent ad = next(splash);
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(BannerPage1.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act.html", ad.getStringExtra("url"));

        // left alone, the ad leaves once when its countdown runs out
        splash = launch();
        pass(8000);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertEquals(null, next(splash));
    }

    static Intent nextInApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The router keeps the first test's Application and every screen opened since: start it afresh. */
    static void freshRouter() throws Exception {
        for (Class<?> type : new Class[]{TorvaVex.class, YZWConfiguration.class}) {
            Field f = type.getDeclaredField(type == TorvaVex.class ? "instance" : "context");
            f.setAccessible(true);
            f.set(null, null);
        }
        TorvaVexActivityManager.activityList.clear();
    }

    @Test
    public void aLinkOpensItsScreenAboveTheMainScreen() throws Exception {
        freshRouter();
        MySharedPreferencesMgr.setBoolean("sp_startup", false);
        login();
        for (String[] link : new String[][]{{"yzfm://listen?id=21", ListenDetailActivity.class.getName(), "21"},
                {"yzfm://voice/detail?id=51", NewVoiceDetailActivity.class.getName(), "51"}}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]))).setup().get();
            pass(500);
            Intent target = nextInApp();
            assertEquals(link[1], target.getComponent().getClassName());
            assertEquals(link[2], target.getStringExtra("id"));
            assertEquals(MainActivity.class.getName(), nextInApp().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }

        MainScreenTest.homeData(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().setData(Uri.parse("yzfm://course"))).setup().get();
        assertEquals(ExcellentCoursesListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopLinkOpensTheMainScreenWithTheLink() throws Exception {
        freshRouter();
        MySharedPreferencesMgr.setBoolean("sp_startup", false);
        login();
        Uri link = Uri.parse("yzfm://top?id=31&rType=1&rId=2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        pass(500);
        Intent target = nextInApp();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(link, target.getData());
        assertEquals(MainActivity.class.getName(), nextInApp().getComponent().getClassName());
        assertEquals(null, nextInApp());
        assertTrue(splash.isFinishing());
    }
}
