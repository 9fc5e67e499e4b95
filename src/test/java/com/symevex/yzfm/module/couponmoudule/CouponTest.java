package com.symevex.yzfm.module.couponmoudule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.couponmoudule.activity.GetCouponActivity;
import com.symevex.yzfm.module.couponmoudule.activity.MyCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** W7, W8: claiming an item's coupons and the user's own coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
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

    static String coupon(String id, String title, int amount) {
        return "{\"id\":\"" + id + "\",\"codeTitle\":\"" + title + "\",\"amounts\":" + amount + ",\"serviceCondition\":1,\"fullSetReduction\":20}";
    }

    @Test
    public void claimingACouponMarksItTaken() {
        server.on("/net/AppCloudFmGood/GetGoodYouHui?releationType=2&releationId=5", "[" + coupon("k1", "New user", 3) + "]");
        GetCouponActivity activity = Robolectric.buildActivity(GetCouponActivity.class,
                new Intent().putExtra("type", "2").putExtra("id", "5")).setup().get();
        TestBackend.settle();
        View list = activity.findViewById(R.id.rv_coupon);
        assertTrue(TestBackend.shown(list).contains("3|满20元可用|New user|"));

        TestBackend.tap(list.findViewById(R.id.tv_linqu));
        TestBackend.settle();
        assertEquals("POST /net/AppCloudFmGood/GetYouHui codeId=k1&userId=7", server.asked("GetYouHui").get(0));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        TestBackend.shown(list);
        assertEquals(View.GONE, list.findViewById(R.id.tv_linqu).getVisibility());
    }

    @Test
    public void myCouponsShowTheUnusedOnTheFirstTab() {
        server.on("/net/CloudExchangeCode/GetExchangeCodeListByUserIdCanUse?pageIndex=1", "{\"count\":1,\"list\":[" + coupon("k2", "Spring", 5) + "]}");
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        TestBackend.settle();
        Fragment unused = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.shown(unused.getView()).contains("Spring|"));
        assertEquals(1, server.asked("GetExchangeCodeListByUserId?userCodeStatus=2").size());
    }
}
