package com.symevex.yzfm.module.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.minemodule.activity.BuyedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B2: the purchase and recharge records, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void eachTabShowsItsOwnRecords() {
        server.on("/net/CloudWaterOrder/OrderSearchApp?pageIndex=1&pageSize=20&orderType=1",
                "{\"count\":1,\"list\":[{\"goodName\":\"Book A\",\"goodType\":2,\"tradeType\":3,\"payAmount\":\"12\",\"addTime\":1}]}");
        server.on("/net/CloudWaterOrder/OrderSearchApp?pageIndex=1&pageSize=20&orderType=0",
                "{\"count\":1,\"list\":[{\"goodName\":\"Top-up\",\"goodType\":0,\"tradeType\":0,\"payAmount\":\"50\",\"addTime\":1}]}");
        BuyedActivity activity = Robolectric.buildActivity(BuyedActivity.class).setup().get();
        TestBackend.settle();

        Fragment spent = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment topUps = activity.getSupportFragmentManager().getFragments().get(1);
        String spentText = TestBackend.shown(spent.getView());
        assertTrue(spentText, spentText.contains("(黑卡)Book A|"));
        assertTrue(spentText, spentText.contains("12.00|听书|"));
        String topUpText = TestBackend.shown(topUps.getView());
        assertTrue(topUpText, topUpText.contains("Top-up|") && topUpText.contains("+50.00|"));
        assertEquals(2, server.asked("OrderSearchApp").size());
    }

    @Test
    public void emptyTabsSayWhichRecordsAreMissing() {
        server.on("/net/CloudWaterOrder/OrderSearchApp", "{\"count\":0,\"list\":[]}");
        BuyedActivity activity = Robolectric.buildActivity(BuyedActivity.class).setup().get();
        TestBackend.settle();

        String spentText = TestBackend.shown(activity.getSupportFragmentManager().getFragments().get(0).getView());
        assertTrue(spentText, spentText.contains("暂无消费记录|"));
        String topUpText = TestBackend.shown(activity.getSupportFragmentManager().getFragments().get(1).getView());
        assertTrue(topUpText, topUpText.contains("暂无充值记录|"));
    }
}
