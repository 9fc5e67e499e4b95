package com.symevex.yzfm.module.minemodule;

import static com.symevex.yzfm.module.UserActions.follow;
import static com.symevex.yzfm.module.UserActions.open;
import static com.symevex.yzfm.module.UserActions.tap;
import static com.symevex.yzfm.module.UserActions.text;
import static com.symevex.yzfm.module.UserActions.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.loginmodule.activity.NewBindPhoneActivity;
import com.symevex.yzfm.module.loginmodule.activity.PersonalActivity;
import com.symevex.yzfm.module.loginmodule.activity.SetPwdActivity2;
import com.symevex.yzfm.module.minemodule.activity.AccountSafetyActivity;
import com.symevex.yzfm.module.minemodule.activity.ChangePhoneFirstActivity;
import com.symevex.yzfm.module.minemodule.activity.ChangePhoneSecondActivity;
import com.symevex.yzfm.module.minemodule.activity.ChangePhoneThreeActivity;
import com.symevex.yzfm.module.minemodule.activity.NewSetPwdActivity;
import com.symevex.yzfm.module.minemodule.activity.PhoneActivity;
import com.symevex.yzfm.module.minemodule.activity.UpdatePwdActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.module.newlogin.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A5, A8-A11: binding a phone (after a WeChat login or from the wallet), the profile, account security, changing the phone, setting the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_mobile", "13800000001");
        server.on("/v1/sendSms", "{\"SUCCESS\":\"true\"}");
        server.on("/v1/checkSms", "{\"SUCCESS\":\"true\",\"TICKET\":\"t9\"}");
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        server.stop();
    }

    @Test
    public void accountSecurityShowsTheBindingsAndUnbindsWeChat() {
        server.on("/v2/getUser", "{\"USERID\":\"7\",\"MOBILE\":\"13800000001\",\"MOBILE_STATE\":\"true\",\"WEIXIN_STATE\":\"true\",\"IS_PASS\":\"true\"}");
        server.on("/v1/getThird", "[{\"THIRD_TYPE\":6,\"THIRD_NICKNAME\":\"微信听友\"}]");
        AccountSafetyActivity safety = open(AccountSafetyActivity.class, null);
        assertEquals(1, server.asked("GET /v2/getUser?userid=7").size());
        assertEquals("138****0001", text(safety, R.id.tevPhone));
        assertEquals("微信听友", text(safety, R.id.tevWeixin));
        assertTrue(MySharedPreferencesMgr.getBoolean("sp_isPass", false));

        tap(safety, R.id.rltWeiXin);
        DialogFragment dialog = (DialogFragment) safety.getSupportFragmentManager().findFragmentByTag("ReleaseBindDialog");
        server.on("/v1/unThirdBind", "{\"USERID\":\"7\"}");
        server.on("/v2/getUser", "{\"USERID\":\"7\",\"MOBILE\":\"13800000001\",\"MOBILE_STATE\":\"true\",\"WEIXIN_STATE\":\"false\"}");
        tap(dialog.getView().findViewById(R.id.tevReleaseBind));

        assertTrue(server.asked("POST /v1/unThirdBind").get(0).contains("type=6"));
        assertEquals("解除绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("未绑定", text(safety, R.id.tevWeixin));
        tap(safety, R.id.rltPhone);
        follow(safety, ChangePhoneFirstActivity.class);
    }

    @Test
    public void changePhoneInThreeStepsStoresTheNewNumber() {
        ChangePhoneFirstActivity first = open(ChangePhoneFirstActivity.class, null);
        assertEquals("您当前的手机号码为138****0001", text(first, R.id.tv_phone));
        tap(first, R.id.tevPwdNext);

        ChangePhoneSecondActivity second = follow(first, ChangePhoneSecondActivity.class);
        assertEquals(1, server.asked("POST /v1/sendSms mobile=13800000001").size());
        type(second, R.id.et_code, "1234");
        tap(second, R.id.tevPwdNext);
        assertTrue(server.asked("POST /v1/checkSms").get(0).contains("code=1234"));

        ChangePhoneThreeActivity third = follow(second, ChangePhoneThreeActivity.class);
        type(third, R.id.edtPhone, "13800000001");
        tap(third, R.id.tevGetCode);
        assertEquals("该手机已经被注册", ShadowToast.getTextOfLatestToast());
        server.on("/v7/modPhone", "{\"SUCCESS\":true}");
        type(third, R.id.edtPhone, "13900000002");
        tap(third, R.id.tevGetCode);
        type(third, R.id.edtCode, "5678");
        tap(third, R.id.tevNext);

        assertEquals(1, server.asked("POST /v7/modPhone").size());
        assertEquals("13900000002", MySharedPreferencesMgr.getString("sp_mobile", ""));
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(third.isFinishing() && second.isFinishing() && first.isFinishing());
    }

    @Test
    public void setPasswordAfterTheSmsCheck() {
        NewSetPwdActivity check = open(NewSetPwdActivity.class, new Intent().putExtra("type", 1));
        assertEquals(1, server.asked("POST /v1/sendSms mobile=13800000001").size());
        type(check, R.id.et_code, "1234");
        tap(check, R.id.tevPwdNext);

        SetPwdActivity2 set = follow(check, SetPwdActivity2.class);
        assertEquals("修改密码", text(set, R.id.tevHeadTitle));
        type(set, R.id.edtNewPwd, "abc123");
        type(set, R.id.edtNewPwdConfirm, "abc124");
        tap(set, R.id.tevConfirm);
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        server.on("/v1/editPass", "{\"USERID\":\"7\"}");
        type(set, R.id.edtNewPwdConfirm, "abc123");
        tap(set, R.id.tevConfirm);

        assertTrue(server.asked("POST /v1/editPass").get(0).contains("ticket=t9"));
        assertTrue(MySharedPreferencesMgr.getBoolean("sp_isPass", false));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
    }

    @Test
    public void changeThePasswordAfterAPasswordLogin() {
        server.on("/v1/login", "{\"USERID\":\"7\",\"MOBILE\":\"13800000001\"}");
        NewLoginActivity login = open(NewLoginActivity.class, null);
        tap(login, R.id.tv_change_loginWay);
        type(login, R.id.et_zh_phone, "13800000001");
        type(login, R.id.et_zh_pwd, "abc123");
        tap(login, R.id.tv_zh_login);

        UpdatePwdActivity change = open(UpdatePwdActivity.class, null);
        type(change, R.id.edtOldPwd1, "abc124");
        type(change, R.id.edtNewPwd1, "abc456");
        type(change, R.id.edtConfirmPwd, "abc456");
        tap(change, R.id.tevConfirm);
        assertEquals("原密码输入不正确！", ShadowToast.getTextOfLatestToast());
        server.on("/v1/modPass", "{\"SUCCESS\":true}");
        type(change, R.id.edtOldPwd1, "abc123");
        tap(change, R.id.tevConfirm);
        assertTrue(server.asked("POST /v1/modPass").get(0).contains("originPassword=abc123"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(MySharedPreferencesMgr.getString("sp_pwd", "").contains("abc456"));

        change = open(UpdatePwdActivity.class, null);
        type(change, R.id.edtOldPwd1, "abc456");
        type(change, R.id.edtNewPwd1, "abc789");
        type(change, R.id.edtConfirmPwd, "abc789");
        tap(change, R.id.tevConfirm);
        assertEquals(2, server.asked("POST /v1/modPass").size());
    }

    @Test
    public void bindAPhoneAfterAWeChatLoginThenSetAPassword() {
        MySharedPreferencesMgr.setString("sp_userid", "0");
        MySharedPreferencesMgr.setString("unionid", "u1");
        MySharedPreferencesMgr.setString("openid", "o1");
        NewBindPhoneActivity bind = open(NewBindPhoneActivity.class,
                new Intent().putExtra("type", 1).putExtra("test", 6));
        tap(bind, R.id.tevOk);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edtPhone2, "13800000001");
        tap(bind, R.id.tevGetCode2);
        assertEquals("发送成功，请注意查收！", ShadowToast.getTextOfLatestToast());
        server.on("/v8/bindMobile", "{\"SUCCESS\":true,\"USER\":{\"USERID\":\"7\",\"NICKNAME\":\"听友\",\"HASPASSWORD\":false,\"TICKET\":\"t4\"}}");
        type(bind, R.id.edtCode2, "1234");
        tap(bind, R.id.tevOk);

        String sent = server.asked("POST /v8/bindMobile").get(0);
        assertTrue(sent, sent.contains("unionId=u1") && sent.contains("openId=o1") && sent.contains("type=6") && sent.contains("code=1234"));
        assertEquals("7", MySharedPreferencesMgr.getString("sp_userid", "0"));
        SetPwdActivity2 set = follow(bind, SetPwdActivity2.class);
        assertEquals("设置密码", text(set, R.id.tevHeadTitle));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aWalletUserWithoutAPhoneBindsOneThenSetsAPassword() {
        MySharedPreferencesMgr.setString("sp_mobile", "");
        server.on("/v1/getAsset", "{\"list\":{\"accountBalance\":\"5\"}}");
        WalletActivity wallet = open(WalletActivity.class, null);
        tap(wallet, R.id.tevRecharge);
        PhoneActivity phone = follow(wallet, PhoneActivity.class);
        assertEquals("关联手机号", text(phone, R.id.tevHeadTitle));
        int[] phoneStep = {R.id.edtPhone, R.id.edtCode, R.id.tevNext};
        int[] passwordStep = {R.id.edtNewPwd, R.id.edtNewPwdConfirm, R.id.tevSave};
        for (int id : passwordStep) assertFalse(phone.getResources().getResourceEntryName(id), phone.findViewById(id).isShown());
        type(phone, R.id.edtPhone, "13900000002");
        tap(phone, R.id.tevGetCode);
        type(phone, R.id.edtCode, "1234");
        tap(phone, R.id.tevNext);
        assertTrue(server.asked("POST /v1/checkSms").get(0).contains("code=1234"));

        assertEquals("设置密码", text(phone, R.id.tevHeadTitle));
        for (int id : phoneStep) assertFalse(phone.getResources().getResourceEntryName(id), phone.findViewById(id).isShown());
        type(phone, R.id.edtNewPwd, "abc123");
        type(phone, R.id.edtNewPwdConfirm, "abc123");
        server.on("/v1/modPhone", "{\"SUCCESS\":true,\"TICKET\":\"t5\"}");
        server.on("/v1/editPass", "{\"USERID\":\"7\"}");
        tap(phone, R.id.tevSave);

        assertEquals(1, server.asked("POST /v1/modPhone mobile=13900000002").size());
        String pass = server.asked("POST /v1/editPass").get(0);
        assertTrue(pass, pass.contains("ticket=t5") && pass.contains("password=abc123"));
        assertEquals(Util.hashPassword("abc123"), MySharedPreferencesMgr.getString("sp_pwd", ""));
        assertEquals("13900000002", MySharedPreferencesMgr.getString("sp_mobile", ""));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void editTheNicknameInTheProfile() {
        MySharedPreferencesMgr.setString("sp_nickname", "听友");
        PersonalActivity profile = open(PersonalActivity.class, null);
        assertEquals("听友", text(profile, R.id.tevNickname));
        tap(profile, R.id.rltNickname);
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("changeName");
        tap(dialog.getView().findViewById(R.id.text_ok));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        server.on("/v9/modNickName", "{\"SUCCESS\":true}");
        ((android.widget.EditText) dialog.getView().findViewById(R.id.edit_name)).setText("新名字");
        tap(dialog.getView().findViewById(R.id.text_ok));

        assertEquals(1, server.asked("POST /v9/modNickName").size());
        assertEquals("新名字", MySharedPreferencesMgr.getString("sp_nickname", ""));
        assertEquals("新名字", text(profile, R.id.tevNickname));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
