/*
 * Runs a phone-number sign-up screen. The user enters an 11-character mobile number, requests an
 * SMS code, and submits the number with a 4-character code. Text watchers and focus listeners keep
 * the clear icons, the code button and the submit button in step with what has been typed. The
 * shared isMMGetCode flag and the TimeCount countdown block a new code request for 60 seconds
 * after a send succeeds. On a successful submit the returned profile is saved to shared
 * preferences, the next step depends on whether the account has a password, and a cart-count
 * request runs whose completion closes the screen.
 */
package com.symevex.yzfm.module.newlogin;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.event.LoadBlackCardEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.minemodule.activity.PrivacyActivity;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * Views are looked up once in initMMView, so every listener and helper below relies on onCreate
 * having run that first.
 */
public class NewRegisterActivity extends BaseActivity {
    EditText et_mm_phone;
    EditText et_mm_code;
    ImageView iv_mm_phone_close;
    ImageView iv_mm_code_close;
    TextView tv_mm_code;
    TextView tv_mm_login;
    ImageView iv_close;
    TextView tv_use_agreement;
    TextView tv_privacy;
    /**
     * Created in initMMView, started only after an SMS send reports success, and cancelled in
     * onDestroy.
     */
    TimeCount time;
    /**
     * True while a countdown runs; the phone watcher checks it so that typing cannot re-enable the
     * code button before the countdown ends.
     */
    private boolean isMMGetCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        setSwipeBackEnable(false);
        setStatusBarBlack();

        initMMView();
        // Starts the code button greyed out, because the phone field is empty here and its watcher
        // only updates the button once text changes.
        setMMCodeEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mContext) {
            // Reports a page view under the runtime class name each time the screen comes to the
            // foreground, skipped while the context is unset.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "注册");
        }
    }

    private void initMMView() {
        et_mm_phone = getView(R.id.et_mm_phone);
        iv_mm_phone_close = getView(R.id.iv_mm_phone_close);
        et_mm_code = getView(R.id.et_mm_code);
        iv_mm_code_close = getView(R.id.iv_mm_code_close);
        iv_mm_phone_close.setVisibility(View.GONE);
        iv_mm_code_close.setVisibility(View.GONE);
        tv_mm_login = getView(R.id.tv_mm_login);
        iv_close = getView(R.id.iv_close);
        tv_use_agreement = getView(R.id.tv_use_agreement);
        tv_privacy = getView(R.id.tv_privacy);
        tv_mm_code = getView(R.id.tv_mm_code);

        // Submit starts disabled; only the text watchers turn it on, once both fields have the
        // required lengths.
        setMMLoginEnabled(false);
        setMMETFocus();
        setMMETTextChange();
        setMMCloseListener();
        // 60000 ms in total with 1000 ms steps gives a one-minute lockout whose label is refreshed
        // about once a second.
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
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                Util.hideSoftInputMethod(NewRegisterActivity.this);
                finish();
            }
        });
        // Both agreement links open the same page and differ only in the string argument passed,
        // "-1" here and "3" for the privacy link.
        tv_use_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//用户协议
                PrivacyActivity.goPage(NewRegisterActivity.this,"-1");
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                隐私协议
                PrivacyActivity.goPage(NewRegisterActivity.this,"3");
            }
        });
    }

    private void setMMETFocus() {
        // The listener runs both when focus is gained and when it is lost, and never reads
        // hasFocus. Each change shows this field's clear icon when it holds text and always hides
        // the phone field's icon.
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
        // Mirrors the code-field listener: the phone clear icon follows whether this field has
        // text, and the code field's icon is hidden.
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
                // Submit is enabled only for exact lengths. For example, 11 characters with a
                // 3-character code leaves it disabled, and so does a 12-character number with a
                // 4-character code.
                if (s.length() == 11 && et_mm_code.getText().length() == 4) {
                    setMMLoginEnabled(true);
                } else {
                    setMMLoginEnabled(false);
                }
                // While a countdown runs, TimeCount owns the button state, so edits to the number
                // are ignored here. Otherwise an 11-character number enables the code button and
                // any other length disables it.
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
                // Applies the same exact-length rule from the code side, so whichever field is
                // edited last can enable submit.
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
                // Clearing the text fires this field's watcher, which hides the icon and disables
                // submit.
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

    /**
     * Changes the background and the enabled state together, so the button's look always matches
     * whether it can be tapped.
     */
    private void setMMLoginEnabled(boolean flag) {
        if (flag) {
            tv_mm_login.setBackgroundResource(R.drawable.bg_new_login_enable);
            tv_mm_login.setEnabled(true);
        } else {
            tv_mm_login.setBackgroundResource(R.drawable.bg_new_login_unenable);
            tv_mm_login.setEnabled(false);
        }
    }

    private void setMMCodeEnabled(boolean flag) {
        // Guards against a call before initMMView has assigned the view, since TimeCount also
        // calls this method.
        if (tv_mm_code != null) {
            tv_mm_code.setEnabled(flag);
            tv_mm_code.setBackgroundResource(flag ? R.drawable.get_code_yellow : R.drawable.get_code_gray);
            tv_mm_code.setTextColor(flag ? Color.parseColor("#ffa000") : Color.parseColor("#a9a9a9"));
        }
    }

    private void mmLogin() {
        // Only emptiness is checked here; the length rules are enforced through the submit
        // button's enabled state.
        if (TextUtils.isEmpty(et_mm_phone.getText().toString())) {
            showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(et_mm_code.getText().toString())) {
            showToast("密码不能为空");
        } else {
            loginV2(et_mm_phone.getText().toString(), et_mm_code.getText().toString());
        }
    }

    /**
     * Sends the number and code as the Mobile and Pword form fields while a progress dialog shows;
     * onFinish dismisses the dialog.
     */
    private void loginV2(final String mobile, String pword) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在注册");
        Map<String, String> params = new ArrayMap<>();
        params.put("Mobile", mobile);
        params.put("Pword", pword);
        new GetApiUtil().post(mContext,Http.HTTP_URL + "v2/login", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A response without a data payload is treated as an error and its server message
                // is shown before the code is even checked.
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                // 100 is the success code here; any other value only shows the server message.
                if (model.code == 100) {
                    YZMagicUtils.register(NewRegisterActivity.this);
                    RegisterModel registerModel = model.getResult();
                    if (registerModel == null) {
                        showToast(model.msg);
                        return;
                    }

                    setPreMgr(registerModel);

                    MySharedPreferencesMgr.setString("sp_mobile", mobile);
                    MySharedPreferencesMgr.setString("sp_MobileLT", mobile);
                    MySharedPreferencesMgr.setString("sp_LoginType", "101");

                    // Only the string "false", in any letter case, sends the user to set a
                    // password with the returned ticket. Any other value, including null, counts
                    // as having a password and fires the login-success event.
                    if ("false".equalsIgnoreCase(registerModel.getHASPASSWORD())) {
                        JumpUtils.startNewSetPwd(NewRegisterActivity.this, registerModel.getTICKET());
                    } else {
                        ServiceLogicUtils.sendLoginSuccessEvent(NewRegisterActivity.this);

                    }
                    RxBus.getInstance().post(new LoadBlackCardEvent());
                    // Always passes 0 as loginType; the cart request it starts is what closes the
                    // screen.
                    goBack(0, registerModel.getMOBILE());


                    // Runs after the cart request has been issued, as the last step of a
                    // successful sign-up.
                    LiteOrmHelper.exitOrm();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Every failure is reported as an incorrect verification code, whatever the actual
                // error was.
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
     * 返回之前页面首先调用此方法
     * 1.请求后台获取购物车数量
     */
    private void goBack(int loginType, String mobile) {
        // Delegates entirely to getCartCount, whose onFinish finishes the activity.
        getCartCount(loginType, mobile);

    }

    private void getCartCount(final int loginType, final String mobile) {
        GetApi getApi = new GetApi();
        getApi.cartCount(mContext, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A missing result leaves the stored cart count unchanged.
                if (model == null || model.getResult() == null) {
                    return;
                }

                MyApplication.cartNum = model.getResult();
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closing here rather than in onSuccess means the early return above does not
                // leave the screen open.
                finish();
            }
        });
    }

    private void setPreMgr(RegisterModel registerModel) {
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());


        // Marks the session as a phone sign-up rather than a third-party login.
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", false);
        MySharedPreferencesMgr.setString("sp_email", registerModel.getEMAIL());
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());


    }

    private void getMMCode() {
        // Sends whatever the phone field holds; the button that calls this is enabled only for an
        // 11-character number.
        sendSms(et_mm_phone.getText().toString());
    }


    private void sendSms(String phone) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                // Any code other than 100 shows the server message and starts no countdown, so the
                // button stays usable.
                if (model.code != 100) //其他错误
                {
                    showToast(model.msg);
                    return;
                }

                showToast("发送成功，请注意查收！");
                // Set before the timer starts, so the phone watcher stops toggling the code button
                // from this point on.
                isMMGetCode=true;
                time.start();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows the exception's message when one is supplied, otherwise a generic
                // send-failed message.
                if (error!=null) {
                    showToast(error.getMessage());
                }else{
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

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching views after the screen
        // is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 总时长,计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Re-enables the button only if the number is still 11 characters, since edits made
            // during the countdown were ignored.
            setMMCodeEnabled(et_mm_phone.getText().length() == 11);
            isMMGetCode=false;
            if (tv_mm_code != null) {
                tv_mm_code.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on every tick, so the button stays disabled for the whole countdown even
            // if a watcher ran in between.
            isMMGetCode=true;
            setMMCodeEnabled(false);
            if (tv_mm_code != null) {
                // Shows whole seconds remaining, truncated; for example, 45300 ms left displays as
                // 45s.
                tv_mm_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
            }
        }
    }

    private void setStatusBarBlack() {
        // Called from onCreate after the layout is set, so the status bar styling applies to this
        // screen's content.
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
    }
}
