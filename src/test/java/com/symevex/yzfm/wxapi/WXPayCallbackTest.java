package com.symevex.yzfm.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.albenex.fmplayer.RxBus;
import com.framework.event.PaySuccessEvent;
import com.symevex.yzfm.module.TestBackend;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

/** W5: WeChat comes back to the app with the payment's end. */
@RunWith(RobolectricTestRunner.class)
public class WXPayCallbackTest {
    private final TestBackend server = new TestBackend();
    private final List<Object> events = new ArrayList<>();
    private Subscription subscription;

    @Before
    public void setUp() throws Exception {
        server.start();
        subscription = RxBus.getInstance().toObservable().subscribe(events::add);
    }

    @After
    public void tearDown() throws Exception {
        subscription.unsubscribe();
        server.stop();
    }

    /** The intent WeChat opens the app's pay entry with (test-only: WeChat's answer set by hand). */
    private static Intent fromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=x";
        return new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 5);
    }

    @Test
    public void paidAnswerTellsTheCheckoutAndLogs() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(0)).setup().get();
        TestBackend.settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(events.get(0) instanceof PaySuccessEvent);
        assertTrue(server.asked("AddOrderLog").get(0).contains("step=3"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledAnswerBuysNothing() {
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(-2)).setup();
        TestBackend.settle();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }
}
