package com.symevex.yzfm.module.listendetailmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.lastversion.CreateOrderWXActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.AnchorDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

/** D1: a listen-book's page, locked or open as the server says; D2 its anchor's page. */
@RunWith(RobolectricTestRunner.class)
public class ListenDetailTest {
    private final TestBackend server = new TestBackend();
    private ListenDetailActivity page;
    private String book;

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").putString("sp_nickname", "Lin").commit();
        LiteOrmHelper.exitOrm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String source = server.url("/media/book6.mp3");
        book = "{\"listenId\":\"6\",\"name\":\"Deep Book\",\"catId\":\"2\",\"isFree\":\"0\",\"promotionType\":\"0\","
                + "\"price\":\"19.9\",\"anchorName\":\"Ann\",\"anchorId\":\"88\",\"audio\":{\"audioId\":61,\"audioName\":\"Deep Book full\","
                + "\"audioSource\":\"" + source + "\",\"audioLong\":100,\"audioSize\":4}}";
        server.on("/v3/viewListen/6", book);
        server.serve("/media/book6.mp3", "book");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(100_000, 0));
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.stop();
    }

    private void open(String blackCardGood) {
        server.on("/net/AppCloudUser/GetBlackCardGood?relationId=6", blackCardGood);
        page = UserActions.open(ListenDetailActivity.class, new Intent().putExtra("id", "6"));
        PlayerTesting.idle(1);
    }

    private int shown(int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void aBookNotBoughtCanOnlyBeAddedToTheCartOrBought() {
        open("{\"goodStatus\":0,\"memberStatus\":0,\"isBlackAuth\":false}");
        assertEquals(View.GONE, shown(R.id.layout_detail_listen));
        assertEquals(View.GONE, shown(R.id.layout_detail_download));
        assertTrue(TestBackend.shown(page.getWindow().getDecorView()).contains("Deep Book|"));
        // No coupon and no time limit: their rows and the texts in them stay hidden.
        for (int id : new int[]{R.id.tv_coupon, R.id.text_limit, R.id.text_hour, R.id.text_sec, R.id.tevBgBlackcard_listen}) {
            assertFalse(page.getResources().getResourceEntryName(id), page.findViewById(id).isShown());
        }
        assertEquals("¥ 19.9", ((TextView) page.findViewById(R.id.detail_money)).getText().toString());

        server.on("/v1/cartAdd", "\"ok\"");
        UserActions.tap(page, R.id.layout_detail_cart);
        String asked = server.asked("/v1/cartAdd").get(0);
        assertTrue(asked, asked.contains("relationId=6") && asked.contains("userId=7"));
        assertEquals("已加入购物车", ((TextView) page.findViewById(R.id.detail_cart)).getText().toString());

        UserActions.tap(page, R.id.layout_detail_price);
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateOrderWXActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("[{\"relationId\":\"6\",\"relationType\":\"2\"}]", checkout.getStringExtra("goodlist"));
        assertEquals(19.9f, checkout.getFloatExtra("paymoney", 0), 0.001);
    }

    @Test
    public void aTimeLimitedOfferShowsItsCountdownAndTheCouponsOnHand() {
        server.on("/v3/viewListen/6", book.replace("\"promotionType\":\"0\"", "\"promotionType\":\"1\",\"selfPrice\":\"9.9\",\"endTime\":4102444800"));
        server.on("/net/AppCloudFmGood/GetGoodYouHui?releationType=2&releationId=6", "[{\"id\":\"k1\"},{\"id\":\"k2\"}]");
        open("{\"goodStatus\":0,\"memberStatus\":0,\"isBlackAuth\":false}");
        TextView coupon = (TextView) page.findViewById(R.id.tv_coupon);
        assertTrue(coupon.isShown());
        assertEquals("当前有2张优惠券", coupon.getText().toString());
        TextView limit = (TextView) page.findViewById(R.id.text_limit);
        assertTrue(limit.isShown());
        assertEquals("限时特惠", limit.getText().toString());
        TextView hours = (TextView) page.findViewById(R.id.text_hour);
        assertTrue(hours.isShown());
        assertTrue(hours.getText().toString(), hours.getText().toString().matches("\\d{2,}"));
    }

    @Test
    public void aBlackCardClaimOpensTheBookToListenAndDownload() {
        open("{\"goodStatus\":0,\"memberStatus\":1,\"isBlackAuth\":true}");
        assertEquals(View.GONE, shown(R.id.layout_detail_listen));
        server.on("/net/CloudWaterOrder/GainGoodByMember", "\"true\"");
        server.on("/net/AppCloudUser/GetBlackCardGood?relationId=6", "{\"goodStatus\":1,\"memberStatus\":1,\"isBlackAuth\":true}");
        UserActions.tap(page, R.id.layout_detail_blackCard_receive);
        PlayerTesting.idle(1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked("GainGoodByMember").get(0).contains("relationId=6"));
        assertEquals(View.VISIBLE, shown(R.id.layout_detail_listen));

        UserActions.tap(page, R.id.layout_detail_listen);
        assertEquals(61, Player.getInstance().getPlayingSong().getAudioId());
        assertTrue(Player.getInstance().isPlaying());

        TestBackend.tap(page.findViewById(R.id.layout_detail_download));
        TestBackend.until(() -> "已下载".equals(((TextView) page.findViewById(R.id.detail_download)).getText().toString()));
        Audio row = LiteOrmHelper.getInstance().queryById(61, Audio.class);
        assertEquals(2, row.downState);
        assertEquals("6", row.getRelationId());
    }

    @Test
    public void aFreeBookWithoutAudioPlaysNothingWhenListenIsTapped() {
        server.on("/v3/viewListen/6", book.substring(0, book.indexOf(",\"audio\"")).replace("\"isFree\":\"0\"", "\"isFree\":\"1\"") + "}");
        open("{\"goodStatus\":0,\"memberStatus\":0,\"isBlackAuth\":false}");
        assertEquals(View.VISIBLE, shown(R.id.layout_detail_listen));
        UserActions.tap(page, R.id.layout_detail_listen);
        assertEquals(null, Player.getInstance().getPlayingSong());
    }

    @Test
    public void aLimitedFreeOfferThatEndsLocksTheBookAgain() {
        long end = System.currentTimeMillis() / 1000 + 4;
        server.on("/v3/viewListen/6", book.replace("\"promotionType\":\"0\"", "\"promotionType\":\"2\",\"endTime\":" + end));
        open("{\"goodStatus\":0,\"memberStatus\":0,\"isBlackAuth\":false}");
        assertEquals(View.VISIBLE, shown(R.id.layout_detail_listen));
        PlayerTesting.idle(6);
        TestBackend.until(() -> shown(R.id.layout_detail_listen) == View.GONE);
        assertEquals(View.GONE, shown(R.id.layout_detail_download));
        assertEquals(View.VISIBLE, shown(R.id.layout_detail_price));
    }

    @Test
    public void theAnchorsPageListsTheirBooks() {
        open("{\"goodStatus\":0,\"memberStatus\":0,\"isBlackAuth\":false}");
        server.on("/v1/viewAnchor/88", "{\"name\":\"Ann\",\"sex\":\"1\",\"summary\":\"Reads books\",\"listenVolice\":["
                + "{\"listenId\":\"6\",\"name\":\"Deep Book\",\"isFree\":\"0\",\"promotionType\":\"0\",\"price\":\"19.9\",\"catId\":\"2\"}]}");
        server.on("/v1/cartAdd", "\"ok\"");
        UserActions.tap(page, R.id.detail_anchor_layout);
        AnchorDetailActivity anchor = UserActions.follow(page, AnchorDetailActivity.class);
        String shown = TestBackend.shown(anchor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ann|") && shown.contains("她的音频(1)|"));
        RecyclerView rows = (RecyclerView) anchor.findViewById(R.id.view_recycler);
        assertTrue(TestBackend.shown(rows).contains("Deep Book|"));
        UserActions.tap(rows.getChildAt(0).findViewById(R.id.item_cart));
        assertTrue(server.asked("/v1/cartAdd").get(0).contains("relationId=6"));
    }
}
