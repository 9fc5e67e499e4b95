package com.symevex.yzfm.module.qingting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.lastversion.CreateOrderWXActivity;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.utils.QTUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Q3: buying a QingTing album goes through the app's own order, with the QingTing user and item. */
@RunWith(RobolectricTestRunner.class)
public class QTBuyTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("yzfm.qt.host", server.url("/qt"));
        QTUtils.init(RuntimeEnvironment.getApplication());
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_mobile", "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("yzfm.qt.host");
        server.stop();
    }

    @Test
    public void subscribingOrdersTheAlbumForTheQingTingUser() {
        server.serve("/qt/media/v7/channelondemands/7/permission", "{\"errorno\":0,\"data\":{\"valid\":false}}");
        server.serve("/qt/media/v7/channelondemands/7", "{\"errorno\":0,\"data\":{\"id\":7,\"title\":\"Night Radio\",\"thumbs\":{},"
                + "\"purchase_items\":[{\"item_id\":\"qi7\",\"price\":9.9}]}}");
        server.serve("/qt/auth/v7/reg_access", "{\"errorno\":0,\"data\":{\"access_token\":\"tk\",\"user_id\":\"qu1\",\"expires_in\":7200}}");
        QTDetailActivity album = Robolectric.buildActivity(QTDetailActivity.class, new Intent().putExtra("id", 61).putExtra("qtId", 7)).setup().get();
        TestBackend.until(() -> server.asked("channelondemands/7").size() >= 2);
        TestBackend.settle();

        TestBackend.tap(album.findViewById(R.id.detail_layout_price));
        TestBackend.until(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent order = shadowOf(album).getNextStartedActivity();
        assertEquals("qi7", order.getStringExtra("qtId"));
        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"20\"}}");
        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o8\",\"orderNo\":\"n8\",\"payMethod\":\"2\"}");
        CreateOrderWXActivity checkout = Robolectric.buildActivity(CreateOrderWXActivity.class, order).setup().get();
        TestBackend.settle();
        TestBackend.tap(checkout.findViewById(R.id.tv_submit));
        TestBackend.settle();

        String sent = server.asked("POST /v1/order").get(0);
        assertTrue(sent, sent.contains("payAmount=9.90") && sent.contains("itemId=qi7") && sent.contains("qtUserId=qu1") && sent.contains("qtToken=tk"));
        assertEquals(0, server.asked("pay/v7/orders").size());
    }
}
