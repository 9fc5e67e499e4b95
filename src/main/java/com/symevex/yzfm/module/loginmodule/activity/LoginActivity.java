/*
 * Runs a login screen that offers phone-plus-password login, phone-plus-SMS-code login, and
 * third-party sign-in through WeChat, Huawei ID, QQ and Weibo. onCreate reads intent extras and
 * builds the views. initView then calls initLoginMM and loginInit, which restores the login method
 * saved in MySharedPreferencesMgr. onClick validates input and calls login, loginV2, sendSms,
 * wechatLogin, v249Update or doOauthLogin. A successful server reply stores the user profile,
 * posts LoadBlackCardEvent on RxBus and calls goBack, which requests the cart count and then sends
 * the login-success event. A WeChat result arrives later as an RxBus event and is handled in
 * subscribeEvents, where bind and login success events also close the screen.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.cache.CacheManager;
import com.framework.event.LoadBlackCardEvent;
import com.framework.event.WechatEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.OSUtils;
import com.framework.utils.SystemUtil;
import com.framework.utils.ToastUtils;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.framework.versionupdate.UpdateAppService;
import com.framework.view.dialog.DialogEventInterface.DownLoadEventInterface;
import com.framework.view.dialog.VersionUpdateDialog;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BindSuccessEvent;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.module.newlogin.NewLoginActivity;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.huawei.android.hms.agent.HWLoginConstants;
import com.huawei.android.hms.agent.HWUtils;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.litesuits.common.assist.Network;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements DownLoadEventInterface so that the VersionUpdateDialog shown from v249Update can call
 * back into downLoad and closeUpdateDialog.
 */
public class LoginActivity extends MinPlayActivity implements DownLoadEventInterface, View.OnClickListener {
    /**
     * goPage uses this string as the intent extra key under which it passes the caller's name.
     */
    public static final String ORIGINALACTIVITY = "LOGINACTIVITY";
    EditText edtMobile;
    EditText edtPwd;
    ImageView imvHuaWei;
    ImageView imvClean;
    LinearLayout lltLoginLastTimeHW;
    RelativeLayout rltLoginLastTimeHW;
    LinearLayout lltLoginLastTimeWX;
    RelativeLayout rltLoginLastTimeWX;
    LinearLayout lltLoginLastTimeQQ;
    RelativeLayout rltLoginLastTimeQQ;
    LinearLayout lltLoginLastTimeWB;
    RelativeLayout rltLoginLastTimeWB;
    RadioGroup login_radiogroup;
    RadioButton login_radio_zh;
    RadioButton login_radio_mm;
    TextView tevGetCode;
    LinearLayout lltZH;
    LinearLayout lltMM;
    EditText edtMobileMM;
    EditText edtCode;

    /**
     * The initial value does double duty: onCreate uses it as the extra key to read, then
     * overwrites the field with that extra, which is null when the intent lacks it.
     */
    private String originalActivity = "LoginActivity";
    /**
     * Taken from the "Offline" extra. When true, initView stops and clears the player, and both
     * the back button and the back key open MainActivity instead of only finishing.
     */
    boolean isOffline = false;
    /**
     * Selects which pane the login button reads: 0 is mobile plus password, 1 is mobile plus SMS
     * code. Only the radio group listener sets it. It is separate from the "sp_LoginType"
     * preference string.
     */
    int loginType = 0;
    int type;

    /**
     * A 60-second countdown that locks the get-code button. It is created in initLoginMM, started
     * only after sendSms succeeds, and cancelled in onDestroy.
     */
    TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Reads the extra whose key is the field's current value "LoginActivity", so the extra
        // must be put under exactly that key to arrive here.
        originalActivity = getIntent().getStringExtra(originalActivity);
        isOffline = getIntent().getBooleanExtra("Offline", false);
        // initView must come first because initHuaWeiLoginView changes the visibility of imvHuaWei
        // and lltLoginLastTimeHW, which initView binds.
        initView();
        initHuaWeiLoginView();
    }

    private void initView() {
        // Every view in this method is looked up on the returned content view, and each clickable
        // one routes to this activity's onClick.
        View childView = setPageView(R.layout.activity_login);
        edtMobile = (EditText) childView.findViewById(R.id.edtMobile);
        edtPwd = (EditText) childView.findViewById(R.id.edtPwd);
        imvHuaWei = (ImageView) childView.findViewById(R.id.imvHuaWei);
        imvClean = (ImageView) childView.findViewById(R.id.imvClean);
        lltLoginLastTimeHW = (LinearLayout) childView.findViewById(R.id.lltLoginLastTimeHW);
        rltLoginLastTimeHW = (RelativeLayout) childView.findViewById(R.id.rltLoginLastTimeHW);
        lltLoginLastTimeWX = (LinearLayout) childView.findViewById(R.id.lltLoginLastTimeWX);
        rltLoginLastTimeWX = (RelativeLayout) childView.findViewById(R.id.rltLoginLastTimeWX);
        lltLoginLastTimeQQ = (LinearLayout) childView.findViewById(R.id.lltLoginLastTimeQQ);
        rltLoginLastTimeQQ = (RelativeLayout) childView.findViewById(R.id.rltLoginLastTimeQQ);
        lltLoginLastTimeWB = (LinearLayout) childView.findViewById(R.id.lltLoginLastTimeWB);
        rltLoginLastTimeWB = (RelativeLayout) childView.findViewById(R.id.rltLoginLastTimeWB);
        childView.findViewById(R.id.tevRegister).setOnClickListener(this);
        childView.findViewById(R.id.imvTopLeftBack).setOnClickListener(this);
        childView.findViewById(R.id.tevLogin).setOnClickListener(this);
        childView.findViewById(R.id.tevForgetPwd).setOnClickListener(this);
        childView.findViewById(R.id.lltContent).setOnClickListener(this);
        childView.findViewById(R.id.imvWeiXin).setOnClickListener(this);
        childView.findViewById(R.id.imvHuaWei).setOnClickListener(this);
        childView.findViewById(R.id.imvQQ).setOnClickListener(this);
        childView.findViewById(R.id.imvWeiBo).setOnClickListener(this);
        imvClean.setOnClickListener(this);
        // Sets the clear icon to match any text already present. The watcher below keeps it in
        // step afterwards, including when loginInit later fills edtMobile from preferences.
        String mobile = edtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile))
            imvClean.setVisibility(View.GONE);
        else
            imvClean.setVisibility(View.VISIBLE);
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    imvClean.setVisibility(View.GONE);
                } else {
                    imvClean.setVisibility(View.VISIBLE);
                }
            }
        });

        // Order matters: initLoginMM binds the radio group and installs its listener, and
        // loginInit then calls check on that group. The check fires the listener, which sets
        // loginType and shows the matching pane.
        initLoginMM();

        //判断当前登录方式
        loginInit();
        // When the screen opens offline, playback is paused and the play list is cleared both in
        // the player and in the "sp_playList" preference, so it cannot be restored from there.
        if (isOffline) {
            mPlayer.pause();
            mPlayer.setPlayList(null);
            MyApplication.isLogoutPlayed = true;
            MySharedPreferencesMgr.setString("sp_playList", "");
        }

    }

    private void initLoginMM() {
        // These views are found on the activity itself rather than on childView. This works
        // because setPageView has already attached the layout.
        login_radiogroup = (RadioGroup) findViewById(R.id.login_radiogroup);
        login_radio_zh = (RadioButton) findViewById(R.id.login_radio_zh);
        login_radio_mm = (RadioButton) findViewById(R.id.login_radio_mm);
        tevGetCode = (TextView) findViewById(R.id.tevGetCode);
        lltZH = (LinearLayout) findViewById(R.id.lltZH);
        lltMM = (LinearLayout) findViewById(R.id.lltMM);
        edtMobileMM = (EditText) findViewById(R.id.edtMobileMM);
        edtCode = (EditText) findViewById(R.id.edtCode);
        // The value is only logged. Nothing in this class branches on it.
        boolean isFirstLogin = MySharedPreferencesMgr.getBoolean("isFirstLoginNew", true);
        Log.e("gacmy", "isFirstLogin:" + isFirstLogin);

        //验证码登录部分处理事件
        login_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching panes copies the phone number across so the user need not type it
                // again. For example, with 13800000000 in the password pane, choosing the code
                // pane fills edtMobileMM and, since the length is 11, gives the get-code button
                // its active style.
                switch (checkedId) {
                    case R.id.login_radio_zh:
                        lltZH.setVisibility(View.VISIBLE);
                        lltMM.setVisibility(View.GONE);
                        loginType = 0;
                        edtMobile.setText(edtMobileMM.getText());
                        break;
                    case R.id.login_radio_mm:
                        lltZH.setVisibility(View.GONE);
                        lltMM.setVisibility(View.VISIBLE);
                        loginType = 1;
                        edtMobileMM.setText(edtMobile.getText());
                        // Passes 0 for an empty field, otherwise the text length, so the button
                        // style follows the copied number.
                        setTevGetCodeStyle(TextUtils.isEmpty(edtMobileMM.getText()) ? 0 : edtMobileMM.getText().length());
                        break;
                }
            }
        });

        // Restyles the get-code button on every edit. Only length is checked here; format is
        // checked when the button is tapped.
        edtMobileMM.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setTevGetCodeStyle(s.length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 60 * 1000 ms in total with a tick every 1000 ms, so the label counts down about one
        // second per tick until TimeCount.onFinish re-enables the button.
        time = new TimeCount(60 * 1000, 1000);
        tevGetCode.setOnClickListener(this);
    }

    /**
     * The local string shadows the loginType field. The default "101" applies when nothing is
     * saved. "0", set by login, opens the password pane with the saved mobile. "6" and "7", set
     * after WeChat and Huawei sign-in, open the code pane and show the matching last-used marker.
     * "101", set by loginV2, opens the code pane with the saved mobile. Any other saved value
     * leaves the radio group unchanged.
     */
    private void loginInit() {
        String loginType = MySharedPreferencesMgr.getString("sp_LoginType", "101");
        switch (loginType) {
            case "0":
                login_radiogroup.check(R.id.login_radio_zh);
                String mobile = MySharedPreferencesMgr.getString("sp_MobileLT", "");
                if (!TextUtils.isEmpty(mobile)) {
                    edtMobile.setText(mobile);
                }
                break;
            case "6":
                login_radiogroup.check(R.id.login_radio_mm);
                rltLoginLastTimeWX.setVisibility(View.VISIBLE);
                rltLoginLastTimeHW.setVisibility(View.GONE);
                break;
            case "7":
                login_radiogroup.check(R.id.login_radio_mm);
                rltLoginLastTimeWX.setVisibility(View.GONE);
                rltLoginLastTimeHW.setVisibility(View.VISIBLE);
                break;
            case "101":
                login_radiogroup.check(R.id.login_radio_mm);
                String mobileMM = MySharedPreferencesMgr.getString("sp_MobileLT", "");
                if (!TextUtils.isEmpty(mobileMM)) {
                    edtMobileMM.setText(mobileMM);
                }
                break;
        }
    }

    /**
     * Starts NewLoginActivity, not this class, and passes the caller's name under
     * ORIGINALACTIVITY.
     */
    public static void goPage(Context context, String originalActivity) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.putExtra(ORIGINALACTIVITY, originalActivity);
        context.startActivity(intent);
    }

    /**
     * The Huawei button and its last-login marker are shown when HWUtils.TEST is true or
     * OSUtils.isHWOS() reports true; otherwise both are hidden.
     */
    private void initHuaWeiLoginView() {
        if (HWUtils.TEST) {
            imvHuaWei.setVisibility(View.VISIBLE);
            lltLoginLastTimeHW.setVisibility(View.VISIBLE);
        } else {
            if (OSUtils.isHWOS()) {
                imvHuaWei.setVisibility(View.VISIBLE);
                lltLoginLastTimeHW.setVisibility(View.VISIBLE);
            } else {
                imvHuaWei.setVisibility(View.GONE);
                lltLoginLastTimeHW.setVisibility(View.GONE);
            }
        }
    }

    public static final int LOGIN_REFRESH = 0x0064;

    /**
     * Every click registered in initView and initLoginMM arrives here and is routed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvClean:
                // Clearing the text triggers edtMobile's watcher, which then hides this icon.
                edtMobile.setText("");
                break;
            case R.id.tevRegister:
                JumpUtils.startRegister(this);
                break;
            case R.id.imvTopLeftBack:
                if (isOffline) {
                    MainActivity.goPage(this, null);
                } else {
                    finish();
                }
                break;
            case R.id.tevLogin:
                // Each pane is validated in the same order: empty mobile, then format per
                // Util.isMobileNO, then empty password or code. The first failure shows a toast
                // and returns before any request is made. Inputs are trimmed first.
                if (loginType == 0) {
                    String mobile = edtMobile.getText().toString().trim();
                    String pword = edtPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        showToast("请输入手机号");
                        return;
                    }
                    if (!Util.isMobileNO(mobile)) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(pword)) {
                        showToast("请输入密码");
                        return;
                    }
                    login(mobile, pword);
                } else if (loginType == 1) {
                    String mobile = edtMobileMM.getText().toString().trim();
                    String code = edtCode.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        showToast("请输入手机号");
                        return;
                    }
                    if (!Util.isMobileNO(mobile)) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入验证码");
                        return;
                    }
                    // The SMS code goes to loginV2 in the parameter named pword.
                    loginV2(mobile, code);
                }
                break;
            case R.id.tevForgetPwd:
                Intent intentPwd = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                startActivity(intentPwd);
                // This screen finishes after opening ForgetPwdActivity, so going back from there
                // does not return here.
                finish();
                break;
            case R.id.lltContent:
                Util.hideSoftInputMethod(this);
                break;
            case R.id.imvWeiXin:
                // WeChat needs a connection and an installed client as reported by UMShareAPI.
                // wechatFrom is set before wechatLogin, which sets it again.
                if (!Network.isConnected(x.app())) {
                    showToast("网络异常，请稍后再试！");
                    return;
                }
                if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showToast("请安装微信客户端");
                    return;
                }
                MyApplication.wechatFrom = "login";
                wechatLogin();

                break;

            case R.id.imvHuaWei:
                Log.e("gacmy", "huawei login:");
                if (!Network.isConnected(x.app())) {
                    showToast("网络异常，请稍后再试！");
                    return;
                }
                // The Huawei path goes through v249Update, which may show an update dialog instead
                // of signing in.
                v249Update();

                break;

            case R.id.imvQQ:
                if (!Network.isConnected(x.app())) {
                    showToast("网络异常，请稍后再试！");
                    return;
                }
                if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.QQ)) {
                    showToast("请安装QQ客户端");
                    return;
                }
                doOauthLogin(SHARE_MEDIA.QQ);
                break;

            case R.id.imvWeiBo:
                // Weibo checks only the network; unlike WeChat and QQ, there is no
                // installed-client check.
                if (!Network.isConnected(x.app())) {
                    showToast("网络异常，请稍后再试！");
                    return;
                }
                doOauthLogin(SHARE_MEDIA.SINA);
                break;
            // The countdown starts only inside sendSms's success branch, so a rejected or failed
            // send leaves this button clickable for another try.
            case R.id.tevGetCode:
                String phone = edtMobileMM.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!Util.isMobileNO(phone)) {
                    showToast("请输入正确手机号");
                    return;
                }
                sendSms(phone);
                break;
        }
    }

    /**
     * Posts Mobile and Pword to the "login" endpoint. A reply counts as success only when data is
     * non-null, code equals 100 and getResult is non-null; otherwise the server's msg is shown. On
     * success it stores the profile, the mobile, a hash of the password, and sp_LoginType "0" so
     * loginInit reopens the password pane next time. It then posts LoadBlackCardEvent, continues
     * through goBack, and calls LiteOrmHelper.exitOrm.
     */
    private void login(final String mobile, final String pword) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        Map<String, String> params = new ArrayMap<>();
        params.put("Mobile", mobile);
        params.put("Pword", pword);

        HashMap map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", pword);
        new GetApiUtil().post(mContext, "login", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                if (model.code != 100) {
                    showToast(model.msg);
                    return;
                }
                RegisterModel registerModel = model.getResult();
                if (registerModel == null) {
                    showToast(model.msg);
                } else {
                    UmengUtils.onEventLogin(registerModel.getUSERID());
                    showToast("登录成功");
                    setPreMgr(registerModel);
                    MySharedPreferencesMgr.setString("sp_mobile", mobile);
                    // Stores Util.hashPassword of the password rather than the typed text.
                    MySharedPreferencesMgr.setString("sp_pwd", Util.hashPassword(pword));

                    MySharedPreferencesMgr.setString("sp_MobileLT", mobile);
                    MySharedPreferencesMgr.setString("sp_LoginType", "0");
                    RxBus.getInstance().post(new LoadBlackCardEvent());
                    goBack(0, registerModel.getMOBILE(), 0);
                    LiteOrmHelper.exitOrm();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // A failure whose message equals "没有数据" is shown as an account problem; any other
                // failure shows its own message.
                if ("没有数据".equals(error.getMessage())) {
                    showToast("账号异常");
                } else {
                    showToast(error.getMessage());
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            // Dismisses the progress dialog opened at the start of login, once the request has
            // finished.
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });

    }

    /**
     * Reacts only to the first back-key press (repeat count 0) and follows the same offline rule
     * as the back button. When offline it also finishes this screen after opening MainActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isOffline) {
                MainActivity.goPage(this, null);
                finish();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Code login against Http.HTTP_URL + "v2/login", with the code sent under "Pword". The success
     * checks match login. On success it stores sp_LoginType "101", the same value loginInit uses
     * by default, so the code pane comes back next time. No password hash or Umeng event is
     * recorded. Every onFailure is reported as an incorrect code, whatever the cause.
     */
    private void loginV2(final String mobile, final String pword) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        Map<String, String> params = new ArrayMap<>();
        params.put("Mobile", mobile);
        params.put("Pword", pword);
        new GetApiUtil().post(mContext, Http.HTTP_URL+"v2/login", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                if (model.code != 100) {
                    showToast(model.msg);
                    return;
                }
                RegisterModel registerModel = model.getResult();
                if (registerModel == null) {
                    showToast(model.msg);
                } else {
                    showToast("登录成功");
                    setPreMgr(registerModel);
                    MySharedPreferencesMgr.setString("sp_mobile", mobile);

                    MySharedPreferencesMgr.setString("sp_MobileLT", mobile);
                    MySharedPreferencesMgr.setString("sp_LoginType", "101");
                    RxBus.getInstance().post(new LoadBlackCardEvent());
                    goBack(0, registerModel.getMOBILE(), 0);
                    LiteOrmHelper.exitOrm();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("验证码不正确");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });

    }

    /**
     * Writes the account fields shared by both phone logins. Setting sp_isThirdLogin to false is
     * what separates these from setThirdLoginPreMgr, which sets it true.
     */
    private void setPreMgr(RegisterModel registerModel) {
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", false);

        MySharedPreferencesMgr.setString("sp_email", registerModel.getEMAIL());
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());
    }

    /**
     * Hands off to getCartCount. The login flow continues only from that request's onFinish.
     */
    private void goBack(int loginType, String mobile, int code) {
        getCartCount(loginType, mobile, code);

    }


    /**
     * Stores the cart count in MyApplication.cartNum only when both the model and its result are
     * non-null. The success event is sent from onFinish rather than onSuccess, so login completion
     * does not depend on the cart count arriving.
     */
    private void getCartCount(final int loginType, final String mobile, final int code) {
        new GetApi().cartCount(mContext, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null) {
                    if (model.getResult() != null) {
                        MyApplication.cartNum = model.getResult();
                    }
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                ServiceLogicUtils.sendLoginSuccessEvent(LoginActivity.this);
            }
        });
    }

    /**
     * Reads the newest version code saved in "sp_aboutversion" (0 if none). Only an installed
     * version named "V2.4.9", ignoring case, is blocked, and only when the saved code is higher.
     * For example, saved 260 against installed 249 named "v2.4.9" shows the dialog with upgrade 1;
     * the same codes under the name "V2.5.0" go straight to hwLogin.
     */
    private void v249Update() {
        int newVersion = MySharedPreferencesMgr.getInt("sp_aboutversion", 0);
        int versionCode = SystemUtil.getVersionCode(this);
        String size = MySharedPreferencesMgr.getString("sp_appSize", "");
        String applog = MySharedPreferencesMgr.getString("sp_aboutapplog", "");
        String versionName = MySharedPreferencesMgr.getString("sp_versionName", "");
        if (newVersion > versionCode && "V2.4.9".equalsIgnoreCase(SystemUtil.getVersionName(this))) {
            showVersionUpdateDialog(versionName, size, applog, 1);
        } else {
            hwLogin();

        }
    }

    /**
     * Packs version name, size, change log and upgrade flag into the arguments VersionUpdateDialog
     * reads, and shows it under the tag "VersionUpdateDialog".
     */
    @Override
    public void showVersionUpdateDialog(String versionName, String size, String applog, int upgrade) {
        Bundle args = new Bundle();
        args.putString("versionName", versionName);
        args.putString("size", size);
        args.putString("applog", applog);
        args.putInt("upgrade", upgrade);

        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
        versionUpdateDialog.setArguments(args);
        versionUpdateDialog.show(getSupportFragmentManager(), "VersionUpdateDialog");
    }

    private void hwLogin() {
        // A null result means sign-in failed, and rst is mapped to a message through
        // HWLoginConstants. On success, an empty photo URL or union id is passed on as null rather
        // than as an empty string.
        HWUtils.signIn(new SignInHandler() {
            @Override
            public void onResult(int rst, SignInHuaweiId result) {
                if (result != null) {
                    String headImgPath = null;
                    String uid = null;
                    if (!(TextUtils.isEmpty(result.getPhotoUrl()))) {
                        headImgPath = result.getPhotoUrl();
                    }
                    if (!(TextUtils.isEmpty(result.getUnionId()))) {
                        uid = result.getUnionId();
                    }

                    hwLogin(result.getOpenId(), result.getAccessToken(), result.getDisplayName(),
                            headImgPath, uid);
                } else {
                    showToast(HWLoginConstants.LoginResultCode.getMsg(rst));
                }
            }
        });

    }

    private void wechatLogin() {
        // Posts an auth request with scope snsapi_userinfo. Setting LOGINFROM to 200 pairs with
        // the from == 200 check in subscribeEvents, which sends the returned code on to
        // thirdLoginWechat.
        MyApplication.wechatFrom = "login";
        showToast("请稍候");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        MyApplication.LOGINFROM = 200;
        api.sendReq(req);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 用户登录方法
     *
     * @param share_media
     */
    private void doOauthLogin(SHARE_MEDIA share_media) {
        // Starts Umeng OAuth verification for the given platform. onStart, onError and onCancel
        // each report progress with a toast.
        UMShareAPI.get(LoginActivity.this).doOauthVerify(LoginActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showToast("请求授权");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtil.i("login onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("获取失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast("取消授权");
            }
        });
    }

    /**
     * Sends the Huawei ID fields to Http.HTTP_URL + "v8/thirdHwLogin" with type "7". A USERID of
     * "0" saves the union and open ids to preferences and opens NewBindPhoneActivity with (1, 7).
     * Any other id stores sp_LoginType "7" and the third-party profile, posts LoadBlackCardEvent
     * and continues through goBack.
     */
    private void hwLogin(String openid, String token, String nickname, String icon, String uid) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        Map<String, String> params = new ArrayMap<>();
        params.put("openid", openid);
        params.put("token", token);
        params.put("unionid", uid);
        params.put("type", "7");
        params.put("nickname", nickname);
        params.put("icon", icon);
        new GetApiUtil().post(mContext, Http.HTTP_URL+"v8/thirdHwLogin", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                // Logs the whole reply as JSON before the code check, so rejected replies are
                // logged too.
                Log.e("x_log", "thirdLoginWechat model:" + new Gson().toJson(model));
                if (model.code != 100) {
                    showToast(model.msg);
                    return;
                }
                RegisterModel registerModel = model.getResult();
                if (registerModel != null) {
                    if (registerModel.getUSERID().equals("0")) {
                        Log.e("gacmy", "unionId:" + registerModel.getUnionId());
                        MySharedPreferencesMgr.setString("unionid", registerModel.getUnionId());
                        MySharedPreferencesMgr.setString("openid", registerModel.getOpenId());
                        NewBindPhoneActivity.goPage(LoginActivity.this, 1, 7);
                    } else {
                        MySharedPreferencesMgr.setString("sp_LoginType", "7");
                        setThirdLoginPreMgr(registerModel);

                        RxBus.getInstance().post(new LoadBlackCardEvent());
                        type = 6;
                        goBack(0, registerModel.getMOBILE(), 0);
                    }

                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("登录失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });

    }

    /**
     * Unlike setPreMgr, this stores the mobile from the server reply and calls
     * LiteOrmHelper.exitOrm itself. Its callers therefore do not call exitOrm again.
     */
    private void setThirdLoginPreMgr(RegisterModel registerModel) {
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", true);
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());
        MySharedPreferencesMgr.setString("sp_mobile", registerModel.getMOBILE());
        LiteOrmHelper.exitOrm();
        LogUtil.e("====377==>userId=" + registerModel.getUSERID());
    }

    /**
     * "6" is the type sent to the server and also the value stored as sp_LoginType, which
     * loginInit maps to the WeChat last-used marker.
     */
    private void thirdLoginWechat(String code) {
        thirdLogin(code, "6");

    }

    /**
     * The same type string is sent to the server, stored as sp_LoginType, and parsed with
     * Integer.parseInt for NewBindPhoneActivity; "6" becomes 6. Besides goBack, it posts
     * LoginSuccessEvent(0) directly, which subscribeEvents answers by finishing this screen.
     */
    private void thirdLogin(final String code, final String type) {
        LogUtil.e("wechat return code received");
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        new GetApi().thirdLogin(mContext, code, type, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                Log.e("x_log", "thirdLoginWechat model:" + new Gson().toJson(model));
                if (model.code != 100) {
                    showToast(model.msg);
                    return;
                }
                RegisterModel registerModel = model.getResult();
                if (registerModel != null) {
                    // A USERID of "0" leads to phone binding instead of completing login, as in
                    // the Huawei flow.
                    if (registerModel.getUSERID().equals("0")) {
                        Log.e("gacmy", "unionId11111:" + registerModel.getUnionId());
                        MySharedPreferencesMgr.setString("unionid", registerModel.getUnionId());
                        MySharedPreferencesMgr.setString("openid", registerModel.getOpenId());
                        NewBindPhoneActivity.goPage(LoginActivity.this, 1, Integer.parseInt(type));
                    } else {
                        MySharedPreferencesMgr.setString("sp_LoginType", type);
                        setThirdLoginPreMgr(registerModel);

                        RxBus.getInstance().post(new LoadBlackCardEvent());
                        RxBus.getInstance().post(new LoginSuccessEvent(0));
                        LoginActivity.this.type = 6;
                        goBack(0, registerModel.getMOBILE(), 0);
                    }

                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("登录失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });


    }


    @Override
    protected void onDestroy() {
        // Cancelling stops any onTick or onFinish that would otherwise update tevGetCode after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Observes every RxBus event on the main thread. A WechatEvent is acted on only when from is
     * 200, the value wechatLogin stores in LOGINFROM. BindSuccessEvent and LoginSuccessEvent both
     * close this screen, and all other event types are ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof WechatEvent) {
                            if (((WechatEvent) o).from == 200) {
                                String code = ((WechatEvent) o).code;
                                LogUtil.i("wechatcode received");
                                thirdLoginWechat(code);
                            }
                        } else if (o instanceof BindSuccessEvent) {
                            finish();
                        } else if (o instanceof LoginSuccessEvent) {
                            finish();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Called by the update dialog. An empty "sp_appUrl" shows a toast and stops. Mobile data
     * without Wi-Fi first asks through the 3G tips dialog, Wi-Fi downloads at once, and no
     * connection shows a retry toast.
     */
    @Override
    public void downLoad() {
        final String appUrl = MySharedPreferencesMgr.getString("sp_appUrl", "");
        LogUtil.e("appUrl:" + appUrl);
        if (TextUtils.isEmpty(appUrl)) {
            showToast("无下载链接");
        } else {
            if (Network.isMobileConnected(this) && !Network.isWifiConnected(this)) {
                DialogUtils.show3Gtips(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tells the allow and dismiss buttons apart by comparing the clicked view
                        // with each one found from the dialog's root view. Only allow starts the
                        // download.
                        if (v == v.getRootView().findViewById(R.id.tips_allow)) {
                            DialogUtils.dismiss();
                            ToastUtils.getInstance().showToast("准备更新");
                            update(CacheManager.getCachePagePath()+"/app-release.apk",appUrl);
                        }else if(v==v.getRootView().findViewById(R.id.tips_dismiss)) {
                            DialogUtils.dismiss();
                            ToastUtils.getInstance().showToast("放弃更新");
                        }
                    }
                });
            }else if (Network.isWifiConnected(this)) {//wifi
                update(CacheManager.getCachePagePath()+"/app-release.apk",appUrl);
            }else{
                ToastUtils.getInstance().showToast("请检查网络后重试");
            }
        }
    }

    /**
     * Creates the parent directory when the target file is absent, then hands the URL and path to
     * UpdateAppService. The path is always the cache page directory plus "/app-release.apk".
     */
    private void update(String filePath, String appUrl) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(this, UpdateAppService.class);
        intent.putExtra("downUrl", appUrl);
        intent.putExtra("filePath", filePath);
        startService(intent);
    }

    @Override
    public void closeUpdateDialog() {

    }

    private void sendSms(final String phone) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        // No progress dialog is shown for this request. Only a reply code of 100 starts the
        // countdown; any other code shows the server's msg.
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The null check on model.data keeps this log line from throwing when the reply
                // carries no data.
                LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                if (model.code != 100) //其他错误
                {
                    showToast(model.msg);
                    return;
                }
                showToast("发送成功，请注意查收！");
                time.start();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows the error's message, or a generic send-failed text when no Throwable is
                // supplied.
                if (error != null) {
                    showToast(error.getMessage());
                } else {
                    showToast("发送失败");
                }

            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

        });
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * An inner class so that it can reach tevGetCode directly. onTick greys the button, makes
         * it unclickable and shows whole seconds left; 45500 ms remaining reads as 45 because of
         * integer division. onFinish restores the active style, the label and clickability.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tevGetCode.setBackgroundResource(R.drawable.get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#ffa000"));
            tevGetCode.setText("获取验证码");
            tevGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tevGetCode.setBackgroundResource(R.drawable.default_get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#666470"));
            tevGetCode.setClickable(false);
            tevGetCode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * 设置验证码的背景
     *
     * @param TxtLength
     */
    private void setTevGetCodeStyle(int TxtLength) {
        // Exactly 11 characters gives the active orange style; any other length, such as 10 or 12,
        // gives the grey one. Only appearance changes here; clickability is set solely by
        // TimeCount. A running countdown therefore stays locked while typing, and onClick still
        // validates a tap made under the grey style.
        if (TxtLength != 11) {
            tevGetCode.setBackgroundResource(R.drawable.default_get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#666470"));
        } else {
            tevGetCode.setBackgroundResource(R.drawable.get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#ffa000"));
        }
    }

}
