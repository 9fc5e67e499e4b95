package com.symevex.yzfm.module.minemodule;

import static com.symevex.yzfm.module.UserActions.follow;
import static com.symevex.yzfm.module.UserActions.open;
import static com.symevex.yzfm.module.UserActions.tap;
import static com.symevex.yzfm.module.UserActions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.framework.versionupdate.UpdateAppService;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.module.loginmodule.activity.FirstLoginGuideActivity;
import com.symevex.yzfm.module.minemodule.activity.AboutUsActivity;
import com.symevex.yzfm.module.minemodule.activity.MyMessageActivity;
import com.symevex.yzfm.module.minemodule.activity.PrivacyActivity;
import com.symevex.yzfm.module.minemodule.activity.PushSetActivty;
import com.symevex.yzfm.module.minemodule.activity.SetActivity;
import com.symevex.yzfm.module.minenewmodule.fragment.MineNewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** G1-G5, A12, M1, PU1: settings, version check, cache, push settings, about, log out, messages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        server.stop();
    }

    /** The push alias and tags the JPush stand-in was last given. */
    private static String pushAlias(Context context) {
        return context.getSharedPreferences("jpush", 0).getString("alias", null);
    }

    private static String pushTags() {
        return String.valueOf(x.app().getSharedPreferences("jpush", 0).getStringSet("tags", null));
    }

    @Test
    public void wifiOnlySwitchIsKept() {
        SetActivity settings = open(SetActivity.class, null);
        tap(settings, R.id.img_wifi_check);
        assertTrue(MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false));
        tap(settings, R.id.img_wifi_check);
        assertFalse(MySharedPreferencesMgr.getBoolean("sp_iswifiauto", true));
    }

    @Test
    public void versionCheckOffersTheNewVersionAndDownloadsIt() throws Exception {
        server.on("/v1/about", "{\"version\":\"0\",\"appurl\":\"\"}");
        SetActivity settings = open(SetActivity.class, null);
        tap(settings, R.id.layout_upadate_set);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        String apk = server.url("/app.apk");
        server.on("/v1/about", "{\"version\":\"999\",\"versionName\":\"9.9\",\"size\":\"10M\",\"applog\":\"更好听\",\"upgrade\":0,\"appurl\":\"" + apk + "\"}");
        tap(settings, R.id.layout_upadate_set);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("VersionUpdateDialog");
        assertTrue(TestBackend.shown(dialog.getView()).contains("发现新版本 9.9|大小：10M|更好听|"));
        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        tap(button(dialog.getView(), "立即更新"));
        // on a mobile network the app asks first
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tips_allow));

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!UpdateAppService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(apk, download.getStringExtra("downUrl"));

        // the service downloads the APK into the file named, shows the progress and asks to install it
        server.serveSlowly("/app.apk", "APK", 300);
        List<Integer> rates = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                rates.add(intent.getIntExtra("rate", -1));
            }
        }, new IntentFilter("com.symevex.yzfm.updating"));
        Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        TestBackend.until(() -> {
            install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
        });
        File saved = new File(download.getStringExtra("filePath"));
        assertEquals(Uri.fromFile(saved), install[0].getData());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(saved.isFile());
        assertEquals("APK", new String(Files.readAllBytes(saved.toPath())));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(rates.toString(), rates.contains(100));
    }

    private static View button(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SetActivity settings = open(SetActivity.class, null);
        assertEquals("3.00KB", text(settings, R.id.text_cache));
        tap(settings, R.id.layout_clearcache_set);
        TestBackend.until(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertEquals("0K", text(settings, R.id.text_cache));
    }

    @Test
    public void pushSwitchesSetTheTagAndTheAlias() {
        SetActivity settings = open(SetActivity.class, null);
        tap(settings, R.id.layout_push_set);
        PushSetActivty push = follow(settings, PushSetActivty.class);
        tap(push, R.id.img_check1);
        assertEquals("[notreceive]", pushTags());
        assertFalse(MySharedPreferencesMgr.getBoolean("sp_ispush1auto", true));
        tap(push, R.id.img_check1);
        assertEquals("[receive]", pushTags());
        tap(push, R.id.img_check2);
        assertEquals("0", pushAlias(push));
        tap(push, R.id.img_check2);
        assertEquals("7", pushAlias(push));
        assertTrue(MySharedPreferencesMgr.getBoolean("sp_ispush2auto", false));
    }

    @Test
    public void aboutUsShowsTheContactsAndTheAgreement() {
        MySharedPreferencesMgr.setString("sp_aboutwechat", "kt-helper");
        MySharedPreferencesMgr.setString("sp_aboutmail", "help@example.com");
        SetActivity settings = open(SetActivity.class, null);
        tap(settings, R.id.layout_about_set);
        AboutUsActivity about = follow(settings, AboutUsActivity.class);
        assertEquals("kt-helper", text(about, R.id.text_chat));
        assertEquals("help@example.com", text(about, R.id.text_email));

        server.on("/v3/agreement", "{\"agreement\":\"使用协议正文\",\"privacy\":\"隐私正文\"}");
        tap(about, R.id.ll_yinsi);
        PrivacyActivity privacy = follow(about, PrivacyActivity.class);
        assertEquals("隐私条款", text(privacy, R.id.head_title));
        WebView page = privacy.findViewById(R.id.web_showcontent);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("隐私正文"));
        assertEquals("使用协议正文", MySharedPreferencesMgr.getString("sp_aboutagreement", ""));
    }

    @Test
    public void aUserWithoutAnAvatarSeesTheDefaultOneOnTheMineTabAndTheBlackCardPage() {
        server.on("/v2/getUser", "{\"USERID\":\"7\",\"NICKNAME\":\"听友\",\"ICON\":\"\"}");
        FragmentActivity main = open(FragmentActivity.class, null);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineNewFragment()).commitNow();
        TestBackend.settle();
        assertEquals("听友", text(main, R.id.tevLoginText));
        assertEquals(R.mipmap.my_default, shadowOf(((ImageView) main.findViewById(R.id.iv_user_icon)).getDrawable()).getCreatedFromResId());

        tap(main, R.id.rltBlackCard);
        BlackCardNewActivity blackCard = follow(main, BlackCardNewActivity.class);
        assertEquals(R.mipmap.my_default, shadowOf(((ImageView) blackCard.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void logOutClearsTheUserAndReturnsToTheLoginGuide() {
        MySharedPreferencesMgr.setString("sp_nickname", "听友");
        MySharedPreferencesMgr.setString("sp_mobile", "13800000001");
        SetActivity settings = open(SetActivity.class, null);
        tap(settings, R.id.img_exitaccount);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("LogoutDialog");
        tap(dialog.getView().findViewById(R.id.tevLogout));

        assertEquals("0", MySharedPreferencesMgr.getString("sp_userid", ""));
        assertEquals("", MySharedPreferencesMgr.getString("sp_nickname", "?"));
        assertEquals("", MySharedPreferencesMgr.getString("sp_mobile", "?"));
        assertEquals("0", pushAlias(settings));
        assertEquals("[notreceive]", pushTags());
        follow(settings, FirstLoginGuideActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals(View.GONE, open(SetActivity.class, null).findViewById(R.id.img_exitaccount).getVisibility());
    }

    @Test
    public void myMessagesListsTheMessagesOrSaysThereAreNone() {
        server.on("/v1/message", "{\"count\":0,\"list\":[]}");
        MyMessageActivity empty = open(MyMessageActivity.class, null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_nodata).getVisibility());

        server.on("/v1/message", "{\"count\":1,\"list\":[{\"messageContent\":\"新课上线\",\"addTime\":0}]}");
        MyMessageActivity messages = open(MyMessageActivity.class, null);
        assertEquals(View.GONE, messages.findViewById(R.id.layout_nodata).getVisibility());
        assertTrue(TestBackend.shown(messages.findViewById(R.id.view_recycler)).contains("新课上线|"));
    }
}
