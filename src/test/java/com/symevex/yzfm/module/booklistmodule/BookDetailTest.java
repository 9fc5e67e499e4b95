package com.symevex.yzfm.module.booklistmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.lastversion.CreateOrderWXActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

/** D7: a booklist's page; buy it all, or claim it with the black card and then play its list. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    private final TestBackend server = new TestBackend();
    private BookDetailActivity page;

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").commit();
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.stop();
    }

    private static String book(String state) {
        return "{\"id\":\"3\",\"name\":\"Summer list\",\"listDesc\":\"Good reads\",\"bookCount\":\"1\",\"price\":\"59\",\"promotionType\":\"0\","
                + state + ",\"bookList\":[{\"listenId\":\"6\",\"name\":\"Deep Book\",\"isFree\":\"0\",\"promotionType\":\"0\",\"price\":\"19.9\"}]}";
    }

    private void open(String state) {
        server.on("/net/AppCloudBookList/GetAppBookListDetail?id=3", book(state));
        page = UserActions.open(BookDetailActivity.class, new Intent().putExtra("id", "3"));
        PlayerTesting.idle(1);
    }

    @Test
    public void aBooklistNotBoughtListsItsBooksAndIsBoughtWhole() {
        open("\"goodStatus\":0,\"memberStatus\":0,\"isBlackAuth\":false");
        String shown = TestBackend.shown(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Summer list|") && shown.contains("1本|"));
        assertTrue(TestBackend.shown(page.findViewById(R.id.view_recycler_book)).contains("Deep Book|"));
        assertEquals(View.GONE, page.findViewById(R.id.layout_detail_listen).getVisibility());

        UserActions.tap(page, R.id.layout_detail_onekeybuy);
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(CreateOrderWXActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("[{\"relationId\":\"3\",\"relationType\":\"4\"}]", checkout.getStringExtra("goodlist"));
        assertEquals(59f, checkout.getFloatExtra("paymoney", 0), 0.001);
    }

    @Test
    public void aDetailAnsweredWithoutResultClosesTheLoadingSoRetryCanBeTapped() {
        page = UserActions.open(BookDetailActivity.class, new Intent().putExtra("id", "3")); // the detail comes back empty
        PlayerTesting.idle(1);
        assertFalse("the loading dialog stays over the page", ShadowDialog.getLatestDialog().isShowing());

        server.on("/net/AppCloudBookList/GetAppBookListDetail?id=3", book("\"goodStatus\":0,\"memberStatus\":0,\"isBlackAuth\":false"));
        UserActions.tap(page, R.id.net_retry);
        PlayerTesting.idle(1);
        String shown = TestBackend.shown(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Summer list|"));
    }

    @Test
    public void aBlackCardClaimLetsTheBooklistPlay() {
        open("\"goodStatus\":0,\"memberStatus\":1,\"isBlackAuth\":true");
        assertEquals(View.GONE, page.findViewById(R.id.layout_detail_listen).getVisibility());
        server.on("/net/CloudWaterOrder/GainGoodByMember", "\"true\"");
        server.on("/net/AppCloudBookList/GetAppBookListDetail?id=3", book("\"goodStatus\":1,\"memberStatus\":1,\"isBlackAuth\":true"));
        UserActions.tap(page, R.id.layout_detail_blackCard_receive);
        PlayerTesting.idle(1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_detail_listen).getVisibility());

        String source = "http://media.test/b1.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        server.on("/net/AppCloudBookList/GetAppBookListAudio?id=3", "{\"list\":[{\"audioId\":301,\"audioName\":\"Part 1\",\"audioSource\":\"" + source + "\",\"tags\":[]}]}");
        UserActions.tap(page, R.id.layout_detail_listen);
        assertEquals(301, Player.getInstance().getPlayingSong().getAudioId());
    }
}
