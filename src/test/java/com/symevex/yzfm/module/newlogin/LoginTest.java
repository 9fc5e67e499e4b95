package com.symevex.yzfm.module.newlogin;

import static com.symevex.yzfm.module.UserActions.follow;
import static com.symevex.yzfm.module.UserActions.open;
import static com.symevex.yzfm.module.UserActions.tap;
import static com.symevex.yzfm.module.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.huawei.android.hms.agent.HWUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.loginmodule.activity.FirstLoginGuideActivity;
import com.symevex.yzfm.module.loginmodule.activity.NewBindPhoneActivity;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A1-A4, A6, A7: the login guide; logging in (code, password, WeChat, Huawei), registering, a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String USER = "{\"USERID\":\"7\",\"NICKNAME\":\"听友\",\"MOBILE\":\"13800000001\",\"ICON\":\"i.png\"}";
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        server.on("/v1/sendSms", "{\"SUCCESS\":\"true\"}");
        server.on("/v1/cartCount", "3");
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        HWUtils.TEST = false;
        server.stop();
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers the app's SendAuth request through the app's callback screen. */
    private static WXEntryActivity weChatGrants(String code) {
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = code;
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        callback.onResp(granted);
        TestBackend.settle();
        return callback;
    }

    @Test
    public void loginGuideLeadsToTheLoginAndSignsInABoundWeChatUser() {
        FirstLoginGuideActivity guide = open(FirstLoginGuideActivity.class, null);
        tap(guide, R.id.tv_register_login);
        follow(guide, NewLoginActivity.class);
        tap(guide, R.id.tv_register);
        follow(guide, NewRegisterActivity.class);

        installWeChat();
        tap(guide, R.id.ll_wechat_login);
        server.on("/v8/thirdWechatLogin", USER);
        weChatGrants("wx-code");

        assertTrue(server.asked("POST /v8/thirdWechatLogin").get(0).contains("type=6"));
        assertEquals("7", MySharedPreferencesMgr.getString("sp_userid", "0"));
        assertEquals("6", MySharedPreferencesMgr.getString("sp_LoginType", ""));
        assertTrue(MySharedPreferencesMgr.getBoolean("sp_isThirdLogin", false));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aBoundWeChatUserOnTheGuideGetsOneMainScreen() {
        FirstLoginGuideActivity guide = open(FirstLoginGuideActivity.class, null);
        installWeChat();
        tap(guide, R.id.ll_wechat_login);
        server.on("/v8/thirdWechatLogin", USER);
        weChatGrants("wx-code");

        int mainScreens = 0;
        for (Intent next; (next = shadowOf(guide).getNextStartedActivity()) != null; )
            if (next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) mainScreens++;
        assertEquals(1, mainScreens);
    }

    @Test
    public void logInWithPhoneAndSmsCodeSavesTheUser() {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        assertFalse(login.findViewById(R.id.tv_mm_code).isEnabled());
        type(login, R.id.et_mm_phone, "13800000001");
        tap(login, R.id.tv_mm_code);
        assertEquals("发送成功，请注意查收！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.asked("POST /v1/sendSms mobile=13800000001").size());
        assertFalse(login.findViewById(R.id.tv_mm_code).isEnabled());

        server.on("/v2/login", USER);
        type(login, R.id.et_mm_code, "1234");
        tap(login, R.id.tv_mm_login);

        assertTrue(server.asked("POST /v2/login").get(0).contains("Pword=1234"));
        assertEquals("7", MySharedPreferencesMgr.getString("sp_userid", "0"));
        assertEquals("听友", MySharedPreferencesMgr.getString("sp_nickname", ""));
        assertEquals("13800000001", MySharedPreferencesMgr.getString("sp_mobile", ""));
        assertEquals("101", MySharedPreferencesMgr.getString("sp_LoginType", ""));
        assertEquals(1, server.asked("GET /v1/cartCount").size());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRefusedCodeRequestSaysWhyAndLeavesTheButtonForARetry() {
        server.serve("/v1/sendSms", "{\"code\":101,\"msg\":\"发送过于频繁\",\"data\":null}");
        NewLoginActivity login = open(NewLoginActivity.class, null);
        type(login, R.id.et_mm_phone, "13800000001");
        tap(login, R.id.tv_mm_code);
        assertEquals("发送过于频繁", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.tv_mm_code).isEnabled());
    }

    @Test
    public void logInWithAccountAndPasswordAndARefusal() {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        tap(login, R.id.tv_change_loginWay);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_zh).getVisibility());
        type(login, R.id.et_zh_phone, "13800000001");
        type(login, R.id.et_zh_pwd, "wrong1");
        server.serve("/v1/login", "{\"code\":101,\"msg\":\"密码错误\",\"data\":{}}");
        tap(login, R.id.tv_zh_login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("0", MySharedPreferencesMgr.getString("sp_userid", "0"));

        server.on("/v1/login", USER);
        type(login, R.id.et_zh_pwd, "abc123");
        tap(login, R.id.tv_zh_login);
        assertEquals("7", MySharedPreferencesMgr.getString("sp_userid", "0"));
        assertEquals("0", MySharedPreferencesMgr.getString("sp_LoginType", ""));
        assertEquals(Util.hashPassword("abc123"), MySharedPreferencesMgr.getString("sp_pwd", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginOfAnUnboundAccountGoesOnToBindAPhone() {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        tap(login, R.id.ll_wechat_login);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        installWeChat();
        tap(login, R.id.ll_wechat_login);
        assertEquals("请稍候", ShadowToast.getTextOfLatestToast());
        server.on("/v8/thirdWechatLogin", "{\"USERID\":\"0\",\"UnionId\":\"u1\",\"OpenId\":\"o1\"}");
        assertTrue(weChatGrants("wx-code").isFinishing());
        assertTrue(server.asked("POST /v8/thirdWechatLogin").get(0).contains("code=wx-code"));
        assertEquals("u1", MySharedPreferencesMgr.getString("unionid", ""));
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(NewBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(6, bind.getIntExtra("test", 0));
        assertEquals("0", MySharedPreferencesMgr.getString("sp_userid", "0"));
    }

    @Test
    public void huaweiSignInIsOfferedOnlyOnHuaweiAndReportsNobodySignedIn() {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        assertEquals(View.GONE, login.findViewById(R.id.ll_hw_login).getVisibility());

        HWUtils.TEST = true;
        login = open(NewLoginActivity.class, null);
        tap(login, R.id.ll_hw_login);
        assertEquals("华为移动服务不可用，无法登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.asked("thirdHwLogin").isEmpty());
        assertEquals("0", MySharedPreferencesMgr.getString("sp_userid", "0"));
    }

    @Test
    public void registerWithoutAPasswordGoesOnToSetOne() {
        NewRegisterActivity register = open(NewRegisterActivity.class, null);
        type(register, R.id.et_mm_phone, "13800000001");
        tap(register, R.id.tv_mm_code);
        server.on("/v2/login", "{\"USERID\":\"9\",\"HASPASSWORD\":\"false\",\"TICKET\":\"t1\",\"MOBILE\":\"13800000001\"}");
        type(register, R.id.et_mm_code, "1234");
        tap(register, R.id.tv_mm_login);
        assertEquals("9", MySharedPreferencesMgr.getString("sp_userid", "0"));

        NewSetPwdActivity setPwd = follow(register, NewSetPwdActivity.class);
        type(setPwd, R.id.et_zh_phone, "abc123");
        type(setPwd, R.id.et_zh_pwd, "abc123");
        server.on("/v1/editPass", "{\"USERID\":\"9\"}");
        tap(setPwd, R.id.tv_zh_login);
        assertTrue(server.asked("POST /v1/editPass").get(0).contains("ticket=t1"));
        assertTrue(MySharedPreferencesMgr.getBoolean("sp_isPass", false));
        assertTrue(setPwd.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheCodeThenSetsANewOne() {
        NewLoginActivity login = open(NewLoginActivity.class, null);
        tap(login, R.id.tv_forget_pwd);
        NewForgetPwdActivity forget = follow(login, NewForgetPwdActivity.class);
        type(forget, R.id.et_mm_phone, "13800000001");
        tap(forget, R.id.tv_mm_code);
        server.on("/v1/checkSms", "{\"SUCCESS\":\"true\",\"TICKET\":\"t2\"}");
        type(forget, R.id.et_mm_code, "1234");
        tap(forget, R.id.tv_mm_login);

        NewFindPwdActivity find = follow(forget, NewFindPwdActivity.class);
        type(find, R.id.et_zh_phone, "abc123");
        type(find, R.id.et_zh_pwd, "abc1234");
        tap(find, R.id.tv_zh_login);
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        server.on("/v1/editPass", "{\"USERID\":\"7\"}");
        type(find, R.id.et_zh_pwd, "abc123");
        tap(find, R.id.tv_zh_login);

        assertTrue(server.asked("POST /v1/editPass").get(0).contains("ticket=t2"));
        assertTrue(find.isFinishing() && forget.isFinishing());
    }

    @Test
    public void aNumberShortenedDuringTheCountdownGetsNoCodeButtonAtItsEnd() {
        NewForgetPwdActivity forget = open(NewForgetPwdActivity.class, null);
        type(forget, R.id.et_mm_phone, "13800000001");
        tap(forget, R.id.tv_mm_code);
        type(forget, R.id.et_mm_phone, "1380000000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(forget.findViewById(R.id.tv_mm_code).isEnabled());
    }
}
