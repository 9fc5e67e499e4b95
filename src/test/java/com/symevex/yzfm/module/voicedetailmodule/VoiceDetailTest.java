package com.symevex.yzfm.module.voicedetailmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.lastversion.CreateOrderWXActivity;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetail2Activity;
import com.symevex.yzfm.module.voicedetailmodule.fragment.VoiceDownNotBuyFragment;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xutils.x;

/** D3: a voice link (home, deep link, codes) opens the current voice page, which offers the subscription. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDetailTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").commit();
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        server.stop();
    }

    @Test
    public void aVoiceLinkOpensTheVoicePageWithItsSubscription() {
        server.on("/net/AppCloudFmGood/GetMasterCourseDetail?id=4", "{\"id\":\"4\",\"listenId\":\"4\",\"name\":\"Voice\",\"goodStatus\":0,"
                + "\"isFree\":\"0\",\"promotionType\":\"0\",\"price\":\"30\",\"totalPeriod\":1,\"courseList\":[{\"audioId\":201,"
                + "\"audioName\":\"Show 1\",\"isFree\":\"0\",\"tags\":[]}]}");
        Activity from = UserActions.open(Activity.class, new Intent());
        VoiceDetail2Activity.goPage(from, "4", null, null);
        NewVoiceDetailActivity page = UserActions.follow(from, NewVoiceDetailActivity.class);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("立即订阅", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());
        String shown = TestBackend.shown(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Voice|") && shown.contains("¥ 30|"));
        // The lesson is paid, so its row carries no free tag.
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof VoiceDownNotBuyFragment) {
                String row = TestBackend.shown(TestBackend.row((ViewGroup) f.getView().findViewById(R.id.view_recycler), "Show 1", 0));
                assertFalse(row, row.contains("免费"));
                return;
            }
        throw new AssertionError("no lesson list");
    }

    @Test
    public void aVoiceListRefreshThatFindsNoVoicesDropsTheOldRows() {
        server.on("/v5/voice", "[{\"listenId\":\"41\",\"name\":\"Macro Ten\",\"promotionType\":\"0\",\"price\":\"0\",\"isFree\":\"1\"}]");
        VoiceListActivity list = UserActions.open(VoiceListActivity.class, new Intent());
        assertTrue(TestBackend.shown(list.getWindow().getDecorView()).contains("Macro Ten|"));
        server.on("/v5/voice", "[]");
        ((LRecyclerView) list.findViewById(R.id.view_recycler)).refresh(); // pulled down
        TestBackend.settle();
        String shown = TestBackend.shown(list.getWindow().getDecorView());
        assertFalse(shown, shown.contains("Macro Ten|"));
    }

    private static String voice(int goodStatus) {
        return "{\"id\":\"4\",\"listenId\":\"4\",\"name\":\"Voice\",\"goodStatus\":" + goodStatus + ",\"isFree\":\"0\","
                + "\"promotionType\":\"0\",\"price\":\"30\",\"totalPeriod\":1,\"courseList\":[{\"audioId\":201,"
                + "\"audioName\":\"Show 1\",\"isFree\":\"0\",\"tags\":[]}]}";
    }

    @Test
    public void payingFromTheVoicePageShowsItBoughtOnReturn() {
        server.on("/net/AppCloudFmGood/GetMasterCourseDetail?id=4", voice(0));
        Activity from = UserActions.open(Activity.class, new Intent());
        VoiceDetail2Activity.goPage(from, "4", null, null);
        ActivityController<NewVoiceDetailActivity> voicePage =
                Robolectric.buildActivity(NewVoiceDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        NewVoiceDetailActivity page = voicePage.get();
        TestBackend.settle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        UserActions.tap(page, R.id.detail_layout_price);
        Intent checkout = shadowOf(page).getNextStartedActivity();
        voicePage.pause().stop(); // the checkout covers it

        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_mobile", "13800000000").commit();
        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"50\"}}");
        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o8\",\"orderNo\":\"n8\",\"payMethod\":\"2\"}");
        server.on("/net/AppCloudFmGood/GetMasterCourseDetail?id=4", voice(1));
        CreateOrderWXActivity pay = UserActions.open(CreateOrderWXActivity.class, checkout);
        UserActions.tap(pay, R.id.tv_submit);
        assertTrue(pay.isFinishing());

        voicePage.restart().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("播放全部", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());
        voicePage.pause().stop().destroy();
    }
}
