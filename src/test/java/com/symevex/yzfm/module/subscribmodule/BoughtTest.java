package com.symevex.yzfm.module.subscribmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.subscribmodule.activity.MainBuyedActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

/** B1: what I bought, master courses and listen-books, and the black-card state kept with it. */
@RunWith(RobolectricTestRunner.class)
public class BoughtTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").putBoolean("sp_hasBuy", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        server.stop();
    }

    @Test
    public void boughtItemsShowInTheirTabs() {
        server.on("/net/Subscribe/AppMasterCourseBuyed?pageIndex=1&userId=7", "{\"count\":1,\"list\":[{\"id\":\"3\",\"name\":\"Master one\",\"summary\":\"s\"}]}");
        server.on("/net/Subscribe/GetUserListen?pageIndex=1", "{\"count\":1,\"list\":[{\"listenId\":\"6\",\"name\":\"Bought book\",\"promotionType\":\"0\"}]}");
        server.on("/net/Subscribe/GetUserBookListen", "{\"list\":[]}");
        server.on("/net/AppBlackCard/GetBlackCardStatus", "{\"hasBuy\":0,\"days\":0}");
        MainBuyedActivity bought = UserActions.open(MainBuyedActivity.class, new Intent());

        Fragment main = bought.getSupportFragmentManager().getFragments().get(0);
        List<Fragment> tabs = main.getChildFragmentManager().getFragments();
        assertTrue(TestBackend.shown(tabs.get(0).getView()).contains("Master one|"));
        assertTrue(TestBackend.shown(tabs.get(1).getView()).contains("Bought book|"));
        assertFalse(MySharedPreferencesMgr.getBoolean("sp_hasBuy", true));
        assertEquals(1, server.asked("GetUserListen").size());

        // on the phone's screen: the course on the first tab, the book once the 听书 tab is tapped
        UserActions.onScreen(TestBackend.row((ViewGroup) tabs.get(0).getView().findViewById(R.id.view_recycler), "Master one", 0));
        UserActions.tap(bought, R.id.radio_btn2);
        UserActions.slideIn(bought.getWindow().getDecorView());
        UserActions.onScreen(TestBackend.row((ViewGroup) tabs.get(1).getView().findViewById(R.id.view_recycler), "Bought book", 0));
    }

    @Test
    public void retryAfterANetworkErrorLoadsTheBooks() {
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainBuyedActivity bought;
        try {
            bought = UserActions.open(MainBuyedActivity.class, new Intent());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        Fragment books = bought.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1);
        String shown = TestBackend.shown(books.getView());
        assertTrue(shown, shown.contains("网络错误|重试|"));
        assertEquals(0, server.asked("GetUserListen").size());

        server.on("/net/Subscribe/GetUserListen?pageIndex=1", "{\"count\":1,\"list\":[{\"listenId\":\"6\",\"name\":\"Bought book\",\"promotionType\":\"0\"}]}");
        UserActions.tap(bought, R.id.radio_btn2); // the books are on the 听书 tab
        UserActions.slideIn(bought.getWindow().getDecorView());
        TestBackend.tap(books.getView().findViewById(R.id.net_retry));
        TestBackend.settle();
        shown = TestBackend.shown(books.getView());
        assertTrue(shown, shown.contains("Bought book|") && !shown.contains("网络错误|"));
    }
}
