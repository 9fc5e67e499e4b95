package com.symevex.yzfm.module.sharemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.framework.activity.ShareFriend1Activity;
import com.framework.activity.ShareFriendActivity;
import com.framework.activity.ShareNewImage1Activity;
import com.framework.utils.MySharedPreferencesMgr;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ShareModel;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;
import com.symevex.yzfm.module.sharemodule.activity.ShareReceiveActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SH1, SH2, SH3, SH4: sharing a page to a platform or its link; the app with the user's coupon poster; a chosen text
 * as a picture; sharing a book to get it free.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_nickname", "Ann");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private DialogFragment openShare() {
        server.on("/net/AppCloudFmShareConfig/GetShareConfig?relationType=100",
                "{\"jumpOutUrl\":\"http://share.test/vip?a=1\",\"title\":\"VIP\",\"relationId\":\"0\",\"relationType\":\"100\"}");
        BlackCardAdvActivity page = Robolectric.buildActivity(BlackCardAdvActivity.class).setup().get();
        TestBackend.settle();
        TestBackend.tap(page.findViewById(R.id.tvRightDes));
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BlackCardAdv");
    }

    @Test
    public void sharingToWeiboReportsItsEnd() {
        TestBackend.tap(openShare().getDialog().findViewById(R.id.btnSina));
        TestBackend.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        String report = server.asked("POST /v1/shareAdd").get(0);
        assertTrue(report, report.contains("relationType=100&relationId=0&nickName=Ann") && report.contains("shareChannel=4") && report.endsWith("shareSuccess=0"));
    }

    @Test
    public void copyingTheLinkPutsItOnTheClipboard() {
        TestBackend.tap(openShare().getDialog().findViewById(R.id.share_copyUrl));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.test/vip?a=1&state=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void couponPosterSumsTheCouponsAndSharesToWeibo() {
        server.on("/net/CloudExchangeCode/GetRecommendExchangeCode", "[{\"amounts\":10},{\"amounts\":15}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShareFriendActivity.goPage(home, new Bundle());
        ShareFriend1Activity poster = Robolectric.buildActivity(ShareFriend1Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.settle();
        assertEquals("25", ((TextView) poster.findViewById(R.id.tv_price)).getText().toString());

        TestBackend.shown(poster.getWindow().getDecorView());
        TestBackend.tap(poster.findViewById(R.id.btnSina));
        TestBackend.until(() -> server.asked("shareAdd").size() > 0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked("shareAdd").get(0).contains("shareChannel=4"));
    }

    @Test
    public void chosenTextBecomesAPosterToShare() throws Exception {
        server.on("/v2/viewAudio?audioId=31", "{\"audioId\":31,\"audioName\":\"Rates\",\"columnId\":4,\"relationType\":2,\"voliceListen\":\"Money\"}");
        AudioContentActivity article = Robolectric.buildActivity(AudioContentActivity.class,
                new Intent().putExtra("id", "31").putExtra("rType", "2").putExtra("rId", "9")).setup().get();
        TestBackend.settle();
        Object page = shadowOf((WebView) article.findViewById(R.id.detail_showcontent)).getJavascriptInterface("ActionSelect");
        Method onSelected = page.getClass().getMethod("onSelected", String.class, String.class);
        onSelected.setAccessible(true);
        onSelected.invoke(page, "生成图片", "Buy low."); // as the page's script does for the chosen action
        TestBackend.settle();

        ShareNewImage1Activity poster = Robolectric.buildActivity(ShareNewImage1Activity.class, shadowOf(article).getNextStartedActivity()).setup().get();
        String shown = TestBackend.shown(poster.getWindow().getDecorView());
        assertTrue(shown, shown.contains("引自《可听 · 听书》|") && shown.contains("可听APP | Rates|Buy low.|"));
        TestBackend.tap(poster.findViewById(R.id.btnSina));
        TestBackend.until(() -> server.asked("shareAdd").size() > 0);
        String report = server.asked("shareAdd").get(0);
        assertTrue(report, report.contains("relationId=9") && report.contains("keyId=31") && report.contains("shareChannel=4"));
    }

    @Test
    public void appPosterSavesToTheGallery() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("type", "app");
        ShareNewImage1Activity.goPage(home, bundle);
        ShareNewImage1Activity poster = Robolectric.buildActivity(ShareNewImage1Activity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.tap(poster.findViewById(R.id.share_savephoto));
        TestBackend.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存到本地相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToUnlockGrantsNothingWhenTheShareFails() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareModel act = new Gson().fromJson("{\"id\":4,\"title\":\"Share a book\",\"listenList\":[{\"relationId\":12,\"listenId\":\"12\",\"name\":\"Book S\",\"price\":\"9\"}]}", ShareModel.class);
        Bundle extras = new Bundle();
        extras.putParcelable("actModel", act);
        ShareReceiveActivity page = Robolectric.buildActivity(ShareReceiveActivity.class, new Intent().putExtras(extras)).setup().get();
        TestBackend.settle();
        assertTrue(TestBackend.shown(page.getWindow().getDecorView()).contains("Book S|"));

        TestBackend.tap(page.findViewById(R.id.item_share));
        TestBackend.settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked("shareAdd").get(0).contains("shareChannel=2"));
        assertEquals(0, server.asked("PostGetListenByShare").size());
    }
}
