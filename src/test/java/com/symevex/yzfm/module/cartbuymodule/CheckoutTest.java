package com.symevex.yzfm.module.cartbuymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.huawei.android.hms.agent.HWUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.couponmoudule.activity.ChooseCouponActivity;
import com.symevex.yzfm.module.lastversion.CreateOrderHWActivity;
import com.symevex.yzfm.module.lastversion.CreateOrderWXActivity;
import com.symevex.yzfm.module.minemodule.activity.ShoppingCartActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** W3, W4, W6, W10: checkout by wallet balance, WeChat or Huawei pay, with a coupon; topping up the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_mobile", "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        server.stop();
    }

    /** The cart holds Book A (10) and a free item; the user settles it. */
    private CreateOrderWXActivity open(String balance) {
        return open(balance, CreateOrderWXActivity.class);
    }

    private <T extends Activity> T open(String balance, Class<T> screen) {
        server.on("/net/CloudUserShopping/ShopSearchApp", "[" + item("1", "5", "Book A", "10") + "," + item("2", "6", "Free B", "0") + "]");
        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"" + balance + "\"}}");
        server.on("/net/AppBlackCard/GetBlackCardStatus", "{\"hasBuy\":0,\"days\":0}");
        server.on("/net/CloudFmTask/GetCanUseScore", "{\"canUseScore\":100,\"deduction\":1}");
        server.on("/net/CloudExchangeCode/GetExchangeCodeListByUserId", "{\"count\":1,\"list\":[{\"id\":\"c1\",\"exchangeCodeId\":\"e1\",\"amounts\":2}]}");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        TestBackend.settle();
        TestBackend.tap(cart.findViewById(R.id.text_tosettlement));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        TestBackend.settle();
        return activity;
    }

    static String item(String id, String listenId, String name, String price) {
        return "{\"id\":\"" + id + "\",\"listenId\":\"" + listenId + "\",\"catId\":\"2\",\"name\":\"" + name
                + "\",\"price\":\"" + price + "\",\"promotionType\":\"0\",\"releaseStatus\":\"0\"}";
    }

    @Test
    public void walletPaysTheOrderLessThePoints() {
        CreateOrderWXActivity activity = open("20");
        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o1\",\"orderNo\":\"n1\",\"payMethod\":\"2\",\"payAmount\":\"9.00\"}");
        TestBackend.tap(activity.findViewById(R.id.ll_jifen));
        TestBackend.tap(activity.findViewById(R.id.tv_submit));
        TestBackend.settle();
        String order = server.asked("POST /v1/order").get(0);
        assertTrue(order, order.contains("payAmount=9.00") && order.contains("payMethod=2") && order.contains("score=100"));
        assertEquals(1, server.asked("BalanceChangeStatus").size());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** WeChat is on the phone (not the real one: its signature doesn't match, so it never pays). */
    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void weChatCheckoutEndsUnpaid() {
        installWeChat();
        CreateOrderWXActivity activity = open("0");
        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o2\",\"orderNo\":\"n2\",\"payMethod\":\"1\",\"payAmount\":\"10.00\"}");
        server.serve("/pay/unifiedorder", "<xml><return_code>SUCCESS</return_code><prepay_id>p2</prepay_id></xml>");
        TestBackend.tap(activity.findViewById(R.id.ll_pay));
        TestBackend.tap(activity.findViewById(R.id.tv_submit));
        TestBackend.until(() -> server.asked("AddOrderLog").size() > 0);
        TestBackend.settle();

        String order = server.asked("POST /v1/order").get(0);
        assertTrue(order, order.contains("payAmount=10.00") && order.contains("payMethod=1"));
        String prepay = server.asked("POST /pay/unifiedorder").get(0);
        assertTrue(prepay, prepay.contains("<out_trade_no>n2</out_trade_no>") && prepay.contains("<total_fee>1000</total_fee>"));
        assertEquals(0, server.asked("WaterOrderSuccess").size() + server.asked("BalanceChangeStatus").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lowBalanceRefusesTheWallet() {
        CreateOrderWXActivity activity = open("5");
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nowallet).getVisibility());
        assertEquals(0, server.asked("/v1/order").size());
    }

    @Test
    public void chosenCouponLowersTheOrder() {
        CreateOrderWXActivity activity = open("20");
        TestBackend.tap(activity.findViewById(R.id.ll_coupon));
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChooseCouponActivity chooser = Robolectric.buildActivity(ChooseCouponActivity.class, choose).setup().get();
        TestBackend.settle();
        tapItem(chooser.findViewById(R.id.rv_coupon), "2");
        shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestBackend.settle();
        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o3\",\"orderNo\":\"n3\",\"payMethod\":\"2\"}");
        TestBackend.tap(activity.findViewById(R.id.tv_submit));
        TestBackend.settle();

        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_pay_money)).getText().toString());
        String order = server.asked("POST /v1/order").get(0);
        assertTrue(order, order.contains("codeId=e1&payAmount=8.00"));
    }

    @Test
    public void removedProductClosesTheCheckout() {
        CreateOrderWXActivity activity = open("20");
        server.serve("/v1/order", "{\"code\":110,\"msg\":\"商品已下架\",\"data\":null}");
        TestBackend.tap(activity.findViewById(R.id.tv_submit));
        TestBackend.settle();
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(0, server.asked("BalanceChangeStatus").size());
    }

    @Test
    public void expiredBlackCardStateIsKept() {
        server.on("/net/AppBlackCard/GetBlackCardStatus", "{\"hasBuy\":1,\"days\":0,\"blackCardEndTimeStr\":\"2026.01.01\"}");
        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"20\"}}");
        Intent buy = new Intent().putExtra("goodlist", "[{\"relationId\":\"5\",\"relationType\":\"2\"}]")
                .putExtra("paymoney", 10f).putExtra("fromTag", "listen");
        for (Class<? extends Activity> screen : Arrays.asList(CreateOrderWXActivity.class, CreateOrderHWActivity.class)) {
            MySharedPreferencesMgr.setInt("sp_days", 30);
            Activity activity = Robolectric.buildActivity(screen, buy).setup().get();
            TestBackend.settle();
            assertEquals("续费黑卡享受优惠 >", ((TextView) activity.findViewById(R.id.tv_black_card)).getText().toString());
            assertEquals(screen.getSimpleName(), 0, MySharedPreferencesMgr.getInt("sp_days", 30));
        }
    }

    /** Taps the list row that shows text, among the rows the window lays out. */
    public static void tapItem(View list, String text) {
        TestBackend.tap(TestBackend.row((ViewGroup) list, text, 0));
    }

    @Test
    public void huaweiCheckoutEndsUnpaid() {
        HWUtils.TEST = true;
        try {
            CreateOrderHWActivity activity = open("0", CreateOrderHWActivity.class);
            server.on("/v1/order", "{\"code\":100,\"orderId\":\"o4\",\"orderNo\":\"n4\",\"payMethod\":\"4\",\"payAmount\":\"10.00\"}");
            TestBackend.tap(activity.findViewById(R.id.ll_pay));
            TestBackend.tap(activity.findViewById(R.id.tv_submit));
            TestBackend.settle();

            assertTrue(server.asked("POST /v1/order").get(0).contains("payMethod=4"));
            // the two order logs are posted side by side and may arrive in either order
            TestBackend.until(() -> server.asked("AddOrderLog").size() >= 2);
            String logs = server.asked("AddOrderLog").toString();
            assertTrue(logs, logs.contains("notify%2FCloudWaterOrder%2FHuaWeiPayBackUrl") && logs.contains("step=3"));
            assertEquals("支付异常", ShadowToast.getTextOfLatestToast());
            assertEquals(0, server.asked("BalanceChangeStatus").size());
            assertFalse(activity.isFinishing());
        } finally {
            HWUtils.TEST = false;
        }
    }

    @Test
    public void toppingUpTheShortfallByWeChatEndsUnpaid() {
        installWeChat();
        FMApplication.setaMount(Arrays.asList("3", "6", "30", "50", "100", "200"));
        CreateOrderWXActivity checkout = open("5");
        TestBackend.tap(checkout.findViewById(R.id.text_recharge));
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(checkout).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        assertEquals("¥ 5", ((TextView) wallet.findViewById(R.id.tevWallet)).getText().toString());
        assertTrue(((RadioButton) wallet.findViewById(R.id.rg36)).isChecked());

        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o5\",\"orderNo\":\"n5\",\"payAmount\":\"6\"}");
        server.serve("/pay/unifiedorder", "<xml><return_code>SUCCESS</return_code><prepay_id>p5</prepay_id></xml>");
        TestBackend.tap(wallet.findViewById(R.id.tevRecharge));
        TestBackend.until(() -> server.asked("AddOrderLog").size() > 0);
        String order = server.asked("POST /v1/order").get(0);
        assertTrue(order, order.contains("orderType=0") && order.contains("payAmount=6&") && order.contains("payMethod=1"));
        assertTrue(server.asked("POST /pay/unifiedorder").get(0).contains("<total_fee>600</total_fee>"));
        assertEquals(0, server.asked("WaterOrderSuccess").size());
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void theWalletOffersOnlyTheServersAmountsAndARefusedOrderEndsTheWait() {
        installWeChat();
        FMApplication.setaMount(Arrays.asList("6", "30", "50"));
        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"5\"}}");
        WalletActivity wallet = UserActions.open(WalletActivity.class, null);
        assertEquals("6元|30元|50元|", TestBackend.shown(wallet.findViewById(R.id.rgpWallet)));

        server.serve("/v1/order", "{\"code\":110,\"msg\":\"下单失败\",\"data\":null}");
        TestBackend.tap(wallet.findViewById(R.id.tevRecharge));
        TestBackend.settle();
        assertEquals("下单失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blackCardMemberPaysTheDiscountAndItsStateIsKept() {
        server.on("/net/AppBlackCard/GetBlackCardStatus", "{\"hasBuy\":1,\"days\":30,\"blackCardEndTimeStr\":\"2027.01.01\"}");
        server.on("/net/AppBlackCard/GetBlackCardDiscountConfig", "{\"blackCardDiscount\":1,\"blackCardDiscountValue\":0.8}");
        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"20\"}}");
        // a detail page's "buy" (a member's cart offers removal instead of settling)
        Intent buy = new Intent().putExtra("goodlist", "[{\"relationId\":\"5\",\"relationType\":\"2\"}]")
                .putExtra("paymoney", 10f).putExtra("fromTag", "listen");
        CreateOrderWXActivity activity = Robolectric.buildActivity(CreateOrderWXActivity.class, buy).setup().get();
        TestBackend.settle();
        assertEquals("-2", ((TextView) activity.findViewById(R.id.tv_black_card)).getText().toString());
        assertEquals(30, MySharedPreferencesMgr.getInt("sp_days", 0));
        assertEquals("2027.01.01", MySharedPreferencesMgr.getString("sp_blackCardEndTimeStr", ""));

        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o7\",\"orderNo\":\"n7\",\"payMethod\":\"2\"}");
        TestBackend.tap(activity.findViewById(R.id.tv_submit));
        TestBackend.settle();
        assertTrue(server.asked("POST /v1/order").get(0).contains("payAmount=8.00"));
    }
}
