package com.symevex.yzfm.module.qingting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.fragment.QTAlbumListFragment;

import fm.qingting.qtsdk.QTSDK;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

/** D10: a QingTing album's page; the QingTing permission decides whether all of it plays or only its free programmes. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {
    private final TestBackend server = new TestBackend();
    private QTDetailActivity page;

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.start();
        QTSDK.setHost(server.url("/qt").replaceAll("/$", ""));
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").commit();
        server.serve("/qt/auth/v7/access", qt("{\"access_token\":\"t\",\"expires_in\":7200}"));
        server.serve("/qt/media/v7/channelondemands/77$", qt("{\"id\":77,\"title\":\"Album\",\"program_count\":2,\"thumbs\":{},"
                + "\"purchase_items\":[{\"item_id\":\"i1\",\"price\":9.9}]}"));
        server.serve("/qt/media/v7/channelondemands/77/programs", qt("{\"total\":2,\"data\":[{\"id\":701,\"title\":\"Free one\",\"is_free\":true},"
                + "{\"id\":702,\"title\":\"Paid one\",\"is_free\":false}]}"));
        for (int id = 701; id <= 702; id++) {
            String source = "http://media.test/q" + id + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            server.serve("/qt/media/v7/channelondemands/77/programs/" + id + "/editions", qt("{\"editions\":[{\"url\":[\"" + source + "\"]}]}"));
        }
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
        server.stop();
    }

    private static String qt(String data) {
        return "{\"errorno\":0,\"errormsg\":\"\",\"data\":" + data + "}";
    }

    private ViewGroup open(boolean valid) {
        server.serve("/qt/media/v7/channelondemands/77/permission", qt("{\"valid\":" + valid + "}"));
        page = UserActions.open(QTDetailActivity.class, new Intent().putExtra("id", 12).putExtra("qtId", 77));
        TestBackend.until(() -> list() != null && TestBackend.shown(list().getView()).contains("Paid one|"));
        return (ViewGroup) list().getView().findViewById(R.id.recycerview);
    }

    private QTAlbumListFragment list() {
        for (Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof QTAlbumListFragment && f.getView() != null) return (QTAlbumListFragment) f;
        return null;
    }

    /** A tap on the page's programme tab (the page opens on 详情); the pager slides to the list as it is drawn. */
    private void showProgrammes() {
        UserActions.tap(page, R.id.text_program);
        UserActions.slideIn(page.getWindow().getDecorView());
    }

    @Test
    public void anAlbumNotBoughtPlaysOnlyItsFreeProgrammes() throws Exception {
        ViewGroup rows = open(false);
        assertEquals("立即购买", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());
        String list = TestBackend.shown(list().getView());
        assertFalse(list, list.contains("暂无数据") || list.contains("网络错误"));
        showProgrammes();
        UserActions.tap(TestBackend.row(rows, "Paid one", 0));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy)).getText().toString().contains("¥9.9"));
        assertEquals(0, Player.getInstance().getPlayList().getNumOfAudios());

        Thread.sleep(1100); // the list takes one tap a second (wall clock)
        UserActions.tap(TestBackend.row(rows, "Free one", 0));
        assertEquals(701, Player.getInstance().getPlayList().getCurrentAudio().qtItemId);
        assertEquals(1, Player.getInstance().getPlayList().getNumOfAudios());
    }

    @Test
    public void anAlbumOpenedOfflineLoadsOnRetry() {
        server.serve("/qt/media/v7/channelondemands/77/permission", qt("{\"valid\":false}"));
        server.on("/net/AppCloudFmGood/GetGoodInfoById", "77");
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            page = UserActions.open(QTDetailActivity.class, new Intent().putExtra("id", 12));
            TestBackend.until(() -> page.findViewById(R.id.layout_net_error).getVisibility() == View.VISIBLE);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        UserActions.tap(page, R.id.net_retry);
        TestBackend.until(() -> list() != null && TestBackend.shown(list().getView()).contains("Paid one|"));
        assertEquals(View.GONE, page.findViewById(R.id.layout_net_error).getVisibility());
    }

    @Test
    public void aBoughtAlbumPlaysAll() {
        open(true);
        assertEquals("播放全部", ((TextView) page.findViewById(R.id.detail_price)).getText().toString());
        UserActions.tap(page, R.id.detail_layout_price);
        assertEquals(2, Player.getInstance().getPlayList().getNumOfAudios());
        assertEquals(701, Player.getInstance().getPlayList().getCurrentAudio().qtItemId);
    }
}
