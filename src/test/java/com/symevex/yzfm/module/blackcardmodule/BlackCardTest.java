package com.symevex.yzfm.module.blackcardmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.albenex.fmplayer.player.PlayerTesting;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardActivity;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;
import com.symevex.yzfm.module.cartbuymodule.CheckoutTest;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.module.lastversion.CreateOrderWXActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** V1-V5: buying a black card from either page, its rights page, claiming a book with it, and its state after the payment. */
@RunWith(RobolectricTestRunner.class)
public class BlackCardTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_mobile", "13800000000");
        MySharedPreferencesMgr.setString("sp_icon", server.url("/icon.png"));
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset(); // destroys the book page, so it leaves the bus
        server.stop();
    }

    @Test
    public void buyingTheChosenCardPaysAndShowsItsTerm() {
        server.on("/net/AppCloudFmGood/GetBlackCardAuth", "{\"user\":{\"days\":0,\"hasBuy\":0,\"cards\":["
                + "{\"id\":1,\"name\":\"月卡\",\"price\":\"30\"},{\"id\":2,\"name\":\"年卡\",\"price\":\"198\"}]},\"vipBooks\":[]}");
        BlackCardNewActivity page = Robolectric.buildActivity(BlackCardNewActivity.class).setup().get();
        TestBackend.settle();
        assertTrue(TestBackend.shown(page.getWindow().getDecorView()).contains("一键开通黑卡VIP  好书好课任意听|"));

        CheckoutTest.tapItem(page.findViewById(R.id.rv_choice), "年卡");
        TestBackend.tap(page.findViewById(R.id.iv_buy));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("[{\"relationId\":\"2\",\"relationType\":\"100\"}]", next.getStringExtra("goodlist"));
        assertEquals(198f, next.getFloatExtra("paymoney", 0), 0);

        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"300\"}}");
        server.on("/v1/order", "{\"code\":100,\"orderId\":\"o6\",\"orderNo\":\"n6\",\"payMethod\":\"2\"}");
        server.on("/net/AppBlackCard/GetBlackCardList", "{\"blackCardBeginTime\":1767225600,\"blackCardEndTime\":1798761600}");
        CreateOrderWXActivity checkout = Robolectric.buildActivity(CreateOrderWXActivity.class, next).setup().get();
        TestBackend.settle();
        TestBackend.tap(checkout.findViewById(R.id.tv_submit));
        TestBackend.settle();

        assertTrue(server.asked("POST /v1/order").get(0).contains("payAmount=198.00"));
        assertTrue(checkout.isFinishing());
        Dialog term = ShadowDialog.getLatestDialog();
        assertEquals("有效期2026.01.01—2027.01.01", ((TextView) term.findViewById(R.id.tevTermOfValidity)).getText().toString());
    }

    @Test
    public void cardPageWithoutItsBookListOffersTheCards() {
        server.on("/net/AppCloudFmGood/GetBlackCardAuth", "{\"user\":{\"days\":0,\"hasBuy\":0,\"cards\":["
                + "{\"id\":1,\"name\":\"月卡\",\"price\":\"30\"}]}}");
        BlackCardNewActivity page = Robolectric.buildActivity(BlackCardNewActivity.class).setup().get();
        TestBackend.settle();
        String shown = TestBackend.shown(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("一键开通黑卡VIP  好书好课任意听|") && shown.contains("月卡|"));
    }

    @Test
    public void expiredCardOffersItsRenewal() {
        server.on("/net/AppBlackCard/GetBlackCardList", "{\"hasBuy\":1,\"days\":0,\"cards\":[{\"id\":\"3\",\"name\":\"季卡\",\"price\":\"68\"}]}");
        BlackCardActivity page = Robolectric.buildActivity(BlackCardActivity.class).setup().get();
        TestBackend.settle();
        String shown = TestBackend.shown(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("您的黑卡VIP已到期，立即续费|") && shown.contains("季卡|68|续费|"));

        TestBackend.tap(page.findViewById(R.id.tevRenew));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("[{\"relationId\":\"3\",\"relationType\":\"100\"}]", next.getStringExtra("goodlist"));
        assertEquals("blackCard", next.getStringExtra("fromTag"));
    }

    @Test
    public void rightsPageShowsTheUsersCardState() {
        server.on("/net/AppBlackCard/GetBlackCardStatus", "{\"hasBuy\":1,\"days\":12,\"blackCardEndTimeStr\":\"2027.01.01\"}");
        BlackCardAdvActivity page = Robolectric.buildActivity(BlackCardAdvActivity.class).setup().get();
        TestBackend.settle();
        WebView web = page.findViewById(R.id.wvBannerContent);
        assertEquals(server.url("/vipPromote?hasBuy=1&days=12&blackCardEndTimeStr=2027.01.01"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void memberClaimsABookFree() {
        server.on("/v3/viewListen/6", "{\"listenId\":\"6\",\"name\":\"Deep Book\",\"catId\":\"2\",\"promotionType\":\"0\",\"price\":\"19.9\"}");
        server.on("/net/AppCloudUser/GetBlackCardGood?relationId=6", "{\"goodStatus\":0,\"memberStatus\":1,\"isBlackAuth\":true}");
        ListenDetailActivity book = UserActions.open(ListenDetailActivity.class, new Intent().putExtra("id", "6"));
        PlayerTesting.idle(1); // the page shows its content after its loading dialog
        assertEquals(View.GONE, book.findViewById(R.id.layout_detail_price).getVisibility());

        server.on("/net/CloudWaterOrder/GainGoodByMember", "\"true\"");
        server.on("/net/AppCloudUser/GetBlackCardGood?relationId=6", "{\"goodStatus\":1,\"memberStatus\":1,\"isBlackAuth\":true}");
        TestBackend.tap(book.findViewById(R.id.layout_detail_blackCard_receive));
        TestBackend.settle();
        assertEquals("POST /net/CloudWaterOrder/GainGoodByMember relationType=2&relationId=6", server.asked("GainGoodByMember").get(0));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, book.findViewById(R.id.layout_detail_listen).getVisibility());
    }
}
