package com.symevex.yzfm.module.cartbuymodule;

import static com.symevex.yzfm.module.cartbuymodule.CheckoutTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.minemodule.activity.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** W1, W2: adding a book to the cart; the cart, settled, edited or cleared of what is gone. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private final TestBackend server = new TestBackend();
    private ShoppingCartActivity cart;

    @Before
    public void setUp() throws Exception {
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        server.on("/net/CloudUserShopping/ShopSearchApp", "[" + item("1", "5", "Book A", "10") + "," + item("2", "6", "Free B", "0") + ","
                + item("3", "8", "Gone C", "4").replace("\"releaseStatus\":\"0\"", "\"releaseStatus\":\"1\"") + "]");
        cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        TestBackend.settle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void settlingSendsThePricedItemsToCheckout() {
        String shown = TestBackend.shown(cart.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Book A|") && shown.contains("失效商品1件|") && shown.contains("合计：¥ 10.00|结算(1)|"));

        TestBackend.tap(cart.findViewById(R.id.text_tosettlement));
        Intent checkout = shadowOf(cart).getNextStartedActivity();
        assertEquals(10f, checkout.getFloatExtra("paymoney", 0), 0);
        assertEquals("[{\"relationId\":\"5\",\"relationType\":\"2\"}]", checkout.getStringExtra("goodlist"));
    }

    @Test
    public void editingDeletesTheChosenItems() {
        TestBackend.tap(cart.findViewById(R.id.head_right_text));
        CheckoutTest.tapItem(cart.findViewById(R.id.view_recycler), "Free B");
        TestBackend.tap(cart.findViewById(R.id.text_tosettlement));
        TestBackend.settle();
        DialogFragment confirm = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("exit");
        TestBackend.tap(confirm.getDialog().findViewById(R.id.btn_pos));
        TestBackend.settle();
        assertEquals("POST /v2/cartDel idStr=2%2C", server.asked("cartDel").get(0));
        assertEquals(2, server.asked("ShopSearchApp").size());

        TestBackend.tap(cart.findViewById(R.id.tevClearInvalid));
        TestBackend.settle();
        TestBackend.tap(((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("exit")).getDialog().findViewById(R.id.btn_pos));
        TestBackend.settle();
        assertEquals("POST /net/CloudUserShopping/ShopDel type=1&userId=7", server.asked("ShopDel").get(0));
    }

    @Test
    public void addingABookFromTheListCountsItInTheCart() {
        MyApplication.cartNum = 0;
        server.on("/v3/listen?page=1", "[" + item("9", "41", "Book L", "12") + "]");
        ListenListActivity list = Robolectric.buildActivity(ListenListActivity.class).setup().get();
        TestBackend.settle();
        TestBackend.shown(list.getWindow().getDecorView());
        TestBackend.tap(list.findViewById(R.id.item_cart));
        TestBackend.settle();

        assertEquals("POST /v1/cartAdd relationType=2&relationId=41&userId=7", server.asked("cartAdd").get(0));
        assertEquals("加入购物车成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals("1", ((TextView) list.findViewById(R.id.text_cartnum)).getText().toString());
    }
}
