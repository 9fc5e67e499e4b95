/*
 * Runs the login screen. It offers two phone forms that share one toggle (an SMS code form and a
 * password form) and also Huawei and WeChat sign-in. Text watchers keep each form's clear icons
 * and submit button in step with the field lengths, and a 60-second countdown blocks re-sending
 * the SMS code. Every login path posts to the server. A reply with code 100 and a non-null user
 * model either opens phone binding or stores the profile and login type in shared preferences,
 * posts a LoadBlackCardEvent and requests the cart count. The stored login type picks the opening
 * form and badge, and the RxBus subscription brings in the WeChat auth code and closes the screen
 * on bind or login success events.
 */
package com.symevex.yzfm.module.newlogin;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.Space;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.event.LoadBlackCardEvent;
import com.framework.event.WechatEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.OSUtils;
import com.framework.utils.StatusBarGG;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BindSuccessEvent;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.loginmodule.activity.NewBindPhoneActivity;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.ui.base.BaseActivity;
import com.torvavex.annoation.MLinkRouter;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registered with the MLinkRouter annotation under the single key "login".
 */
@MLinkRouter(keys = {"login"})
public class NewLoginActivity extends BaseActivity {

    // SMS resend countdown. It is created in initMMView, started only from a successful sendSms,
    // and cancelled in onDestroy.
    TimeCount time;

    TextView tv_change_loginWay;
    LinearLayout ll_zh;
    LinearLayout ll_mm;

    EditText et_mm_phone;
    ImageView iv_mm_phone_close;
    EditText et_mm_code;
    ImageView iv_mm_code_close;
    TextView tv_mm_login;
    TextView tv_mm_code;
    // True from a successful SMS send until TimeCount.onFinish. While it is set, the phone watcher
    // leaves the get-code button alone, so typing cannot re-enable it mid-countdown.
    private boolean isMMGetCode = false;
    EditText et_zh_phone;
    EditText et_zh_pwd;
    ImageView iv_zh_phone_close;
    ImageView iv_zh_pwd_close;
    TextView tv_zh_login;

    ImageView iv_close;

    // Spacer next to the Huawei button. initHuaWeiLoginView shows it only on a Huawei OS.
    Space sb_space;
    LinearLayout ll_hw_login;
    // Huawei "last used" badge. loginInit makes it visible only when the stored login type is "7".
    ImageView iv_hw_last;
    LinearLayout ll_wechat_login;
    // WeChat "last used" badge. loginInit makes it visible only when the stored login type is "6".
    ImageView iv_wx_last;

    TextView tv_register;
    TextView tv_forget_pwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every getView lookup there resolves
        // against it.
        setContentView(R.layout.activity_new_login);
        setSwipeBackEnable(false);
        setStatusBarBlack();
        // initView also restores the last login type, so the correct form and badges show before
        // the first frame.
        initView();
        iv_close = (ImageView) getView(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the get-code button on every return to the screen. It is enabled only when the
        // SMS phone field holds exactly 11 characters, for example a prefilled number restored by
        // loginInit.
        if(isNotEmpty(et_mm_phone.getText().toString())&&et_mm_phone.getText().toString().length()==11){
            setMMCodeEnabled(true);
        }else {
            setMMCodeEnabled(false);
        }
        // Reports a page view to YZMagicUtils under the activity's simple class name with the
        // label "登录" (login).
        if (mContext != null) {//app统计用户登录
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "登录");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_change_loginWay = (TextView) getView(R.id.tv_change_loginWay);
        initMMView();
        initZHView();
        sb_space = (Space) getView(R.id.sb_space);
        iv_hw_last = (ImageView) getView(R.id.iv_hw_last);
        iv_wx_last = (ImageView) getView(R.id.iv_wx_last);
        ll_hw_login = (LinearLayout) this.getView(R.id.ll_hw_login);
        ll_wechat_login=(LinearLayout)getView(R.id.ll_wechat_login);
        tv_register = (TextView) getView(R.id.tv_register);
        tv_forget_pwd = (TextView) getView(R.id.tv_forget_pwd);
        // Runs only after both forms are bound, because it writes into et_mm_phone or et_zh_phone
        // and toggles ll_mm and ll_zh. Its setText calls fire the watchers already attached, so
        // the button states follow the prefilled number.
        loginInit();
        tv_change_loginWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeClick();
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startRegister(NewLoginActivity.this);
            }
        });
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startNewForgetPwd(NewLoginActivity.this);
            }
        });
        // Decides whether the Huawei button and its spacer show before the click listener is
        // attached below.
        initHuaWeiLoginView();
        ll_wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weixinLogin();
            }
        });
        ll_hw_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hwLogin();
            }
        });
    }

    /**
     * 初始化免密登录控件
     */
    private void initMMView() {
        et_mm_phone = (EditText) getView(R.id.et_mm_phone);
        iv_mm_phone_close = (ImageView) getView(R.id.iv_mm_phone_close);
        et_mm_code = (EditText) getView(R.id.et_mm_code);
        iv_mm_code_close = (ImageView) getView(R.id.iv_mm_code_close);
        iv_mm_phone_close.setVisibility(View.GONE);
        iv_mm_code_close.setVisibility(View.GONE);
        tv_mm_login = (TextView) getView(R.id.tv_mm_login);
        ll_mm = (LinearLayout) getView(R.id.ll_mm);
        tv_mm_code = (TextView) getView(R.id.tv_mm_code);
        // The login button starts disabled. It is enabled later only by the watchers once the
        // phone has 11 characters and the code has 4.
        setMMLoginEnabled(false);
        setMMETFocus();
        setMMETTextChange();
        setMMCloseListener();
        // 60000 ms total with a tick every 1000 ms. For example, a tick with 42300 ms left labels
        // the button "重新获取42s" through integer division.
        time = new TimeCount(60000, 1000);
        tv_mm_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmLogin();
            }
        });
        tv_mm_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMMCode();
            }
        });

    }

    private void setMMETFocus() {
        // Focusing a field shows its clear icon only if it has text and always hides the other
        // field's icon, so at most one SMS clear icon is visible.
        et_mm_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_mm_code.getText().length() > 0) {
                    iv_mm_code_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_code_close.setVisibility(View.GONE);
                }
                iv_mm_phone_close.setVisibility(View.GONE);
            }
        });
        et_mm_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_mm_phone.getText().length() > 0) {
                    iv_mm_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_phone_close.setVisibility(View.GONE);
                }
                iv_mm_code_close.setVisibility(View.GONE);
            }
        });
    }

    private void setMMETTextChange() {
        et_mm_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_mm_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_phone_close.setVisibility(View.GONE);
                }
                iv_mm_code_close.setVisibility(View.GONE);
                // The login button is enabled only for an exact 11-character phone and a
                // 4-character code. For example, a 12-character phone or a 5-character code
                // disables it.
                if (s.length() == 11 && et_mm_code.getText().length() == 4) {
                    setMMLoginEnabled(true);
                } else {
                    setMMLoginEnabled(false);
                }
                // Skipped while the countdown runs, so that TimeCount keeps sole control of the
                // get-code button until onFinish.
                if (!isMMGetCode) {
                    if (s.length() == 11) {
                        setMMCodeEnabled(true);
                    } else {
                        setMMCodeEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_mm_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_mm_code_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_code_close.setVisibility(View.GONE);
                }
                iv_mm_phone_close.setVisibility(View.GONE);
                // Mirror of the phone watcher's rule, so the button follows whichever field
                // changed last.
                if (s.length() == 4 && et_mm_phone.getText().length() == 11) {
                    setMMLoginEnabled(true);
                } else {
                    setMMLoginEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setMMCloseListener() {
        iv_mm_code_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through setText fires the watcher, which hides this icon and disables
                // the login button.
                et_mm_code.setText("");
            }
        });
        iv_mm_phone_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_mm_phone.setText("");
            }
        });
    }

    // Swaps both the drawable and the enabled flag together, so a button that looks active can
    // always be clicked.
    private void setMMLoginEnabled(boolean flag) {
        if (flag) {
            tv_mm_login.setBackgroundResource(R.drawable.bg_new_login_enable);
            tv_mm_login.setEnabled(true);
        } else {
            tv_mm_login.setBackgroundResource(R.drawable.bg_new_login_unenable);
            tv_mm_login.setEnabled(false);
        }
    }

    // Enabled shows the yellow background with #ffa000 text, and disabled shows the grey
    // background with #a9a9a9 text.
    private void setMMCodeEnabled(boolean flag) {
        if (tv_mm_code != null) {
            tv_mm_code.setEnabled(flag);
            tv_mm_code.setBackgroundResource(flag ? R.drawable.get_code_yellow : R.drawable.get_code_gray);
            tv_mm_code.setTextColor(flag ? Color.parseColor("#ffa000") : Color.parseColor("#a9a9a9"));
        }
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The get-code button comes back only if the phone field still has exactly 11 characters.
         * The flag is then cleared so the phone watcher takes over again.
         */
        @Override
        public void onFinish() {
            setMMCodeEnabled(et_mm_phone.getText().length() == 11);
            isMMGetCode = false;
            if (tv_mm_code != null) {
                // Restores the label "获取验证码" (get verification code).
                tv_mm_code.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick and the button disabled again. This undoes any re-enable from
            // onResume within one second.
            isMMGetCode = true;
            setMMCodeEnabled(false);
            if (tv_mm_code != null) {
                tv_mm_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
            }
        }
    }

    // Checks only that the fields are non-empty. The exact 11 and 4 lengths are enforced by the
    // button's enabled state.
    private void mmLogin() {
        if (TextUtils.isEmpty(et_mm_phone.getText().toString())) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_mm_code.getText().toString())) {
            showToast("密码不能为空");
            return;
        }
        // The SMS code is sent as the "Pword" value of the v2 login request.
        loginV2(et_mm_phone.getText().toString(), et_mm_code.getText().toString());
    }

    // Posts Mobile and Pword to Http.HTTP_URL plus "v2/login". Success needs non-null data, code
    // 100 and a non-null result. Any other reply shows the server's msg.
    private void loginV2(final String mobile, String pword) {
        // The progress dialog is closed in onFinish below, whatever the outcome.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        Map<String, String> params = new ArrayMap<>();
        params.put("Mobile", mobile);
        params.put("Pword", pword);
        new GetApiUtil().post(mContext, Http.HTTP_URL + "v2/login", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    if (model.code == 100) {
                        YZMagicUtils.login(NewLoginActivity.this);
                        RegisterModel registerModel = model.getResult();
                        if (registerModel != null) {
                            showToast("登录成功");
                            // Profile fields are stored before the login type and phone number,
                            // and before the events and navigation that follow.
                            setPreMgr(registerModel);
                            MySharedPreferencesMgr.setString("sp_mobile", mobile);
                            MySharedPreferencesMgr.setString("sp_MobileLT", mobile);
                            // Type "101" makes loginInit reopen the SMS form and prefill
                            // sp_MobileLT on the next launch.
                            MySharedPreferencesMgr.setString("sp_LoginType", "101");  //修改登录方式
                            RxBus.getInstance().post(new LoadBlackCardEvent());
                            // Starts the cart-count request, and its onFinish sends the login
                            // success event.
                            goBack(0, registerModel.getMOBILE(), 0);
                            LiteOrmHelper.exitOrm();
                        } else {
                            showToast(model.msg);
                        }
                    } else {
                        showToast(model.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // With no exception object, the failure is treated as a wrong verification code.
                if (error != null) {
                    showToast(error.getMessage());
                } else {
                    showToast("验证码不正确");
                }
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

    // Writes the profile returned by either phone login into shared preferences and marks the
    // session as not third-party. setThirdLoginPreMgr is the third-party counterpart.
    private void setPreMgr(RegisterModel registerModel) {
        Log.e("gacmy","setUserid:"+registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        Log.e("gacmy","setUserid1:"+MySharedPreferencesMgr.getString("sp_userid","0"));
        Log.e("gacmy","setUserid2:"+MySharedPreferencesMgr.getString("sp_userid","0"));
        Log.e("gacmy","setUserid3:"+MySharedPreferencesMgr.getString("sp_userid","0"));
        Log.e("gacmy","setUserid4:"+MySharedPreferencesMgr.getString("sp_userid","0"));
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", false);
        MySharedPreferencesMgr.setString("sp_email", registerModel.getEMAIL());
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());
    }

    // Sends whatever is in the phone field. The button that calls this is enabled only at 11
    // characters and outside the countdown.
    private void getMMCode() {
        sendSms(et_mm_phone.getText().toString());
    }

    // Posts the mobile number to the relative "sendSms" endpoint. Only code 100 starts the
    // countdown, so the user can retry at once after any failure.
    private void sendSms(String phone) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                // Any non-100 code shows the server message and leaves the button and the flag
                // untouched.
                if (model.code != 100) //其他错误
                {
                    showToast(model.msg);
                    return;
                }
                showToast("发送成功，请注意查收！");
                // The flag is set before start(), so a phone edit made before the first tick
                // cannot re-enable the button.
                isMMGetCode = true;
                time.start();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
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
     * 初始化账号登录控件
     */
    private void initZHView() {
        // Binds the password form. Its watchers and close listeners follow the same pattern as the
        // SMS form.
        ll_zh = (LinearLayout) getView(R.id.ll_zh);
        et_zh_phone = (EditText) getView(R.id.et_zh_phone);
        et_zh_pwd = (EditText) getView(R.id.et_zh_pwd);
        tv_zh_login = (TextView) getView(R.id.tv_zh_login);
        iv_zh_phone_close = (ImageView) getView(R.id.iv_zh_phone_close);
        iv_zh_pwd_close = (ImageView) getView(R.id.iv_zh_pwd_close);
        setZHETFocus();
        setZHETTextChange();
        setZHCloseListener();
        // Starts disabled until the phone has 11 characters and the password is non-empty.
        setZHLoginEnabled(false);
        tv_zh_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhLogin();
            }
        });
    }

    private void setZHETFocus() {
        et_zh_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_zh_phone.getText().length() > 0) {
                    iv_zh_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_phone_close.setVisibility(View.GONE);
                }
                iv_zh_pwd_close.setVisibility(View.GONE);
            }
        });
        et_zh_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_zh_pwd.getText().length() > 0) {
                    iv_zh_pwd_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_pwd_close.setVisibility(View.GONE);
                }
                iv_zh_phone_close.setVisibility(View.GONE);
            }
        });
    }

    private void setZHETTextChange() {
        et_zh_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_zh_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_phone_close.setVisibility(View.GONE);
                }
                iv_zh_pwd_close.setVisibility(View.GONE);
                // The password has no length rule beyond being non-empty. For example, an 11-digit
                // phone with a one-character password enables login.
                if (s.length() == 11 && et_zh_pwd.getText().length() > 0) {
                    setZHLoginEnabled(true);
                } else {
                    setZHLoginEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_zh_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_zh_pwd_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_pwd_close.setVisibility(View.GONE);
                }
                iv_zh_phone_close.setVisibility(View.GONE);
                // Same rule checked from the password side, so the order of typing does not
                // matter.
                if (s.length() > 0 && et_zh_phone.getText().length() == 11) {
                    setZHLoginEnabled(true);
                } else {
                    setZHLoginEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setZHCloseListener() {
        iv_zh_phone_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_zh_phone.setText("");
            }
        });
        iv_zh_pwd_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_zh_pwd.setText("");
            }
        });
    }

    private void setZHLoginEnabled(boolean flag) {
        if (flag) {
            tv_zh_login.setBackgroundResource(R.drawable.bg_new_login_enable);
            tv_zh_login.setEnabled(true);
        } else {
            tv_zh_login.setBackgroundResource(R.drawable.bg_new_login_unenable);
            tv_zh_login.setEnabled(false);
        }
    }

    // No empty checks here, because the button is enabled only when both fields meet the watcher
    // rules.
    private void zhLogin() {
        login(et_zh_phone.getText().toString(), et_zh_pwd.getText().toString());
    }

    // Posts Mobile and Pword to the relative "login" endpoint. The success path matches loginV2
    // but also reports to Umeng, stores the hashPassword result under sp_pwd, and records login
    // type "0".
    private void login(final String mobile, final String pword) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        Map<String, String> params = new ArrayMap<>();
        params.put("Mobile", mobile);
        params.put("Pword", pword);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("password", pword);
        new GetApiUtil().post(mContext, "login", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    if (model.code == 100) {
                        YZMagicUtils.login(NewLoginActivity.this);
                        RegisterModel registerModel = model.getResult();
                        if (registerModel != null) {
                            //友盟登录
                            UmengUtils.onEventLogin(registerModel.getUSERID());
                            showToast("登录成功");
                            setPreMgr(registerModel);
                            MySharedPreferencesMgr.setString("sp_mobile", mobile);
                            MySharedPreferencesMgr.setString("sp_pwd", Util.hashPassword(pword));
                            MySharedPreferencesMgr.setString("sp_MobileLT", mobile);
                            // Type "0" makes loginInit open the password form next time, prefilled
                            // with this number.
                            MySharedPreferencesMgr.setString("sp_LoginType", "0");  //修改登录方式
                            RxBus.getInstance().post(new LoadBlackCardEvent());
                            goBack(0, registerModel.getMOBILE(), 0);
                            LiteOrmHelper.exitOrm();
                        } else {
                            showToast(model.msg);
                        }
                    } else {
                        showToast(model.msg);
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // The server message "没有数据" (no data) is shown as an account problem. Any other
                // message is shown as it is.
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

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * 沉浸式动态顶部Bar颜色
     */
    private void setStatusBarBlack() {
        // Clears the status bar background and switches to dark status text, as the method's
        // Chinese name (black status bar) suggests.
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
    }

    /**
     * 登录初始化
     */
    private void loginInit() {
        // The default "101" means a first launch shows the SMS form. A stored value matching none
        // of the cases changes nothing, so the layout's own form visibility stays.
        String loginType = MySharedPreferencesMgr.getString("sp_LoginType", "101");
        switch (loginType) {
            case "101":
                String mobileMM = MySharedPreferencesMgr.getString("sp_MobileLT", "");
                if (!TextUtils.isEmpty(mobileMM)) {
                    // setText fires the SMS phone watcher, so an 11-digit saved number enables the
                    // get-code button at once.
                    et_mm_phone.setText(mobileMM);
                }
                iv_wx_last.setVisibility(View.GONE);
                iv_hw_last.setVisibility(View.GONE);
                setMMState();
                break;
            case "0":
                String mobile = MySharedPreferencesMgr.getString("sp_MobileLT", "");
                if (!TextUtils.isEmpty(mobile)) {
                    et_zh_phone.setText(mobile);
                }
                iv_wx_last.setVisibility(View.GONE);
                iv_hw_last.setVisibility(View.GONE);
                setZHState();
                break;
            case "6":
                iv_wx_last.setVisibility(View.VISIBLE);
                // INVISIBLE instead of GONE keeps the hidden badge's space, so the two third-party
                // buttons keep their layout.
                iv_hw_last.setVisibility(View.INVISIBLE);
                setMMState();
                break;
            case "7":
                iv_wx_last.setVisibility(View.INVISIBLE);
                iv_hw_last.setVisibility(View.VISIBLE);
                setMMState();
                break;
        }
    }

    /**
     * 初始化华为登录控件
     */
    private void initHuaWeiLoginView() {
        // With HWUtils.TEST the button shows on any device, but sb_space keeps its layout
        // visibility.
        if (HWUtils.TEST) {
            ll_hw_login.setVisibility(View.VISIBLE);
        } else if (OSUtils.isHWOS()) {
            ll_hw_login.setVisibility(View.VISIBLE);
            sb_space.setVisibility(View.VISIBLE);
        } else {
            sb_space.setVisibility(View.GONE);
            ll_hw_login.setVisibility(View.GONE);
        }
    }

    /**
     * 华为登录
     */
    private void hwLogin() {
        // Starts Huawei sign-in. A non-null account goes to the server login below. A null result
        // shows the message that HWLoginConstants maps from the result code.
        HWUtils.signIn(new SignInHandler() {
            @Override
            public void onResult(final int rst, final SignInHuaweiId result) {
                if (result != null) {
                    // Empty photo URL or unionId values become null before they go into the
                    // request map.
                    String icon = TextUtils.isEmpty(result.getPhotoUrl()) ? null : result.getPhotoUrl();
                    String unionId = TextUtils.isEmpty(result.getUnionId()) ? null : result.getUnionId();
                    hwLogin(result.getOpenId(), result.getAccessToken(), result.getDisplayName(), icon, unionId);

                } else {
                    showToast(HWLoginConstants.LoginResultCode.getMsg(rst));

                }
            }
        });
    }

    // Posts the Huawei account to Http.HTTP_URL plus "v8/thirdHwLogin" as type "7". A returned
    // user id of "0" sends the user to phone binding. Any other id stores the session as login
    // type "7".
    private void hwLogin(String openid, String token, String nickname, String icon, String uid) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        Map<String, String> params = new ArrayMap<>();
        params.put("openid", openid);
        params.put("token", token);
        params.put("unionid", uid);
        params.put("type", "7");
        params.put("nickname", nickname);
        params.put("icon", icon);
        new GetApiUtil().post(mContext, Http.HTTP_URL + "v8/thirdHwLogin", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    Log.e("x_log", "thirdLoginWechat model:" + new Gson().toJson(model));
                    if (model.code != 100) {
                        showToast(model.msg);
                    } else {
                        YZMagicUtils.login(NewLoginActivity.this);
                        RegisterModel registerModel = model.getResult();
                        if (registerModel != null) {
                            // User id "0" means no app account is linked yet. The unionid and
                            // openid are saved for NewBindPhoneActivity, and a later
                            // BindSuccessEvent closes this screen.
                            if (registerModel.getUSERID().equals("0")) {
                                Log.e("gacmy", "unionId:" + registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("unionid", registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("openid", registerModel.getOpenId());
                                NewBindPhoneActivity.goPage(NewLoginActivity.this, 1, 7);
                            } else {
                                // Stored so that loginInit shows the Huawei badge on the next
                                // launch.
                                MySharedPreferencesMgr.setString("sp_LoginType", "7");
                                setThirdLoginPreMgr(registerModel);
                                RxBus.getInstance().post(new LoadBlackCardEvent());
                                goBack(0, registerModel.getMOBILE(), 0);
                                LiteOrmHelper.exitOrm();
                            }
                        } else {
                            showToast(model.msg);
                        }
                    }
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
     * 微信登录
     */
    private void weixinLogin() {
        // Checks the network and that WeChat is installed through UMShareAPI before calling the
        // SDK. Each failure shows a toast and stops.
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
    }

    private void wechatLogin() {
        // Marks the WeChat request as coming from login, and LOGINFROM is set to 200 before the
        // request is sent.
        MyApplication.wechatFrom = "login";
        showToast("请稍候");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);  //获取IWXAPI 实例
        api.registerApp("YOUR_WECHAT_APP_ID"); // 将应用的appId注册到微信
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" is the WeChat OAuth scope for profile access. The state string is
        // returned with the response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        // subscribeEvents acts only on a WechatEvent whose from is 200. The auth code therefore
        // comes back through RxBus, not as a return value.
        MyApplication.LOGINFROM = 200;
        api.sendReq(req);         // 调用微信SDK向微信终端程序发送第三方登录请求
    }

    /**
     * 切换登录方式
     */
    private void changeClick() {
        // The label tells which form is visible: setMMState shows "账号登录" while the SMS form is up.
        // A non-empty phone number is copied into the other form before it appears.
        if (tv_change_loginWay.getText().toString().equals("账号登录")) {
            if (!TextUtils.isEmpty(et_mm_phone.getText().toString())) {
                et_zh_phone.setText(et_mm_phone.getText().toString());
            }
            setZHState();
        } else {
            if (!TextUtils.isEmpty(et_zh_phone.getText().toString())) {
                et_mm_phone.setText(et_zh_phone.getText().toString());
            }
            setMMState();
        }
    }

    // Shows the password form and relabels the toggle "免密登录" (code-free login) for the way back.
    private void setZHState() {
        ll_zh.setVisibility(View.VISIBLE);
        ll_mm.setVisibility(View.GONE);
        tv_change_loginWay.setText("免密登录");
    }

    // Shows the SMS form and relabels the toggle "账号登录" (account login), which changeClick checks.
    private void setMMState() {
        ll_zh.setVisibility(View.GONE);
        ll_mm.setVisibility(View.VISIBLE);
        tv_change_loginWay.setText("账号登录");
    }

    // Every caller passes 0 for where and from. The call goes straight to getCartCount.
    private void goBack(int where, String mobile, int from) {
        getCartCount(where, mobile, from);
    }

    // Stores the cart count in MyApplication.cartNum only when the result is non-null. The login
    // success event is sent from onFinish, not onSuccess, so it does not depend on a usable count.
    private void getCartCount(final int where, final String mobile, final int from) {
        new GetApi().cartCount(mContext, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    MyApplication.cartNum = model.getResult();
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                ServiceLogicUtils.sendLoginSuccessEvent(NewLoginActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops onTick and onFinish from touching views after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        // Releases the UMShareAPI instance used for the WeChat install check.
        UMShareAPI.get(this).release();
    }

    // Type "6" marks a WeChat login for the server, for the bind page and for loginInit's badge
    // choice.
    private void thirdLoginWechat(String code) {
        thirdLogin(code, "6");
    }

    // Sends the WeChat auth code and type through GetApi.thirdLogin. Handling matches the Huawei
    // login: user id "0" opens binding with the parsed type, and any other id stores a third-party
    // session.
    private void thirdLogin(final String code, final String type) {
        LogUtil.e("wechat return code received");
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        new GetApi().thirdLogin(mContext, code, type, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    Log.e("x_log", "thirdLoginWechat model:" + new Gson().toJson(model));
                    if (model.code != 100) {
                        showToast(model.msg);
                    } else {
                        YZMagicUtils.login(NewLoginActivity.this);
                        RegisterModel registerModel = model.getResult();
                        if (registerModel != null) {
                            if (registerModel.getUSERID().equals("0")) {
                                Log.e("gacmy", "unionId11111:" + registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("unionid", registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("openid", registerModel.getOpenId());
                                // Integer.parseInt is given the type string passed in, which is
                                // "6" from thirdLoginWechat.
                                NewBindPhoneActivity.goPage(NewLoginActivity.this, 1, Integer.parseInt(type));
                            } else {
                                // Saving the type lets loginInit show the matching "last used"
                                // badge next time.
                                MySharedPreferencesMgr.setString("sp_LoginType", type);
                                setThirdLoginPreMgr(registerModel);
                                RxBus.getInstance().post(new LoadBlackCardEvent());
                                goBack(0, registerModel.getMOBILE(), 0);
                            }
                        } else {
                            showToast(model.msg);
                        }
                    }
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

    // Unlike setPreMgr, this marks the session as third-party and takes sp_mobile from the
    // server's record, not from typed input. It then calls LiteOrmHelper.exitOrm itself.
    private void setThirdLoginPreMgr(RegisterModel registerModel) {
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", true);
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());
        MySharedPreferencesMgr.setString("sp_mobile",registerModel.getMOBILE());
        LiteOrmHelper.exitOrm();
        LogUtil.e("====377==>userId=" + registerModel.getUSERID());
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are moved to the main thread, because every handler either updates views, shows a
        // dialog or finishes the activity.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof WechatEvent) {
                            // Only WeChat results tagged 200, the value wechatLogin sets in
                            // LOGINFROM, trigger the server login here.
                            if (((WechatEvent) event).from == 200) {
                                String code = ((WechatEvent) event).code;
                                LogUtil.i("wechatcode received");
                                thirdLoginWechat(code);
                            }

                        } else if (event instanceof BindSuccessEvent) {
                            // A completed phone binding, started from either third-party login,
                            // closes this screen.
                            finish();
                        } else if (event instanceof LoginSuccessEvent) {
                            // Closes the screen once any login path's success event arrives.
                            finish();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
