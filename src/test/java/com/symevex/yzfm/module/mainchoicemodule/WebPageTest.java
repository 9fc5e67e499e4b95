package com.symevex.yzfm.module.mainchoicemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;
import com.symevex.yzfm.module.mainmodule.MainScreenTest;
import com.symevex.yzfm.module.startmodule.StartChainTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WB1: a web page opens with the user's id added to its link. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        StartChainTest.startData(server);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static BannerPage1 open(String url) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "夏日听书节").putExtra("addrType", "30").putExtra("canshare", "true");
        BannerPage1 page = Robolectric.buildActivity(BannerPage1.class, intent).setup().get();
        StartChainTest.pass(200);
        return page;
    }

    @Test
    public void theLinkCarriesTheUserIdOnceLoggedIn() {
        BannerPage1 page = open("http://127.0.0.1/summer.html");
        assertEquals("http://127.0.0.1/summer.html", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(MainScreenTest.shown(page.getWindow().getDecorView()).contains("|夏日听书节|"));

        StartChainTest.login();
        page = open("http://127.0.0.1/summer.html?from=app");
        assertEquals("http://127.0.0.1/summer.html?from=app&userId=7", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
