/*
 * Signs a user in by phone number and SMS code, fills the stored session and then closes. An
 * 11-character number enables the send button; its tap validates the number and posts "sendSms",
 * and the 60-second TimeCount starts only when the server answers code 100. The register tap
 * validates number and code and posts them as Mobile and Pword to v2/login. A usable result is
 * written to MySharedPreferencesMgr and routed by the HASPASSWORD flag, LoadBlackCardEvent is
 * posted, and the cart count is fetched, whose onFinish closes the screen.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.event.LoadBlackCardEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.minemodule.activity.PrivacyActivity;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 注册页面
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.btnSendSms)
    Button btnSendSms;
    @ViewInject(R.id.edtMobile)
    EditText edtMobile;
    @ViewInject(R.id.edtCode)
    EditText edtCode;
    @ViewInject(R.id.user_agreement_txt)
    TextView user_agreement_txt;
    @ViewInject(R.id.yinsi_txt)
    TextView yinsi_txt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches the injected fields: the text watcher below
        // dereferences edtMobile, which is null until this call fills it.
        x.view().inject(this);

        // 60000 ms in 1000 ms steps, so btnSendSms counts from about 60 down to 1.
        time = new TimeCount(60000, 1000);
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length of the untrimmed text decides, so 10 or 12 characters disable the
                // button; the real format check is Util.isMobileNO at tap time. During a countdown
                // this toggles only enabled and style, and clickable stays false until
                // TimeCount.onFinish.
                if (s.length() == 11) {
                    btnSendSms.setBackgroundResource(R.drawable.get_code_txt_shape);
                    btnSendSms.setTextColor(Color.parseColor("#ffa000"));
                    btnSendSms.setEnabled(true);

                } else {
                    btnSendSms.setBackgroundResource(R.drawable.default_get_code_txt_shape);
                    btnSendSms.setTextColor(Color.parseColor("#666470"));
                    btnSendSms.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 发送验证码
     *
     * @param v
     */
    @Event(R.id.btnSendSms)
    private void btnSendSms_onClick(View v) {
        String mobile = edtMobile.getText().toString().trim();

        // Empty is checked before format, each with its own toast and no request sent.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            showToast("请输入正确手机号码");
            return;
        }
        register(mobile);
    }

    private void register(String mobile) {
        sendSms(mobile);
    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View v) {
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        Util.hideSoftInputMethod(this);
        finish();
    }


    @Event(R.id.tevRegister)
    private void tevRegister_onClick(View v) {
        // Validates in the same order as the send tap, plus an empty-code check; the code itself
        // is judged only by the server in loginV2.
        String mobile = edtMobile.getText().toString().trim();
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

        loginV2(mobile, code);

    }


    private void loginV2(final String mobile, final String code) {

        // The progress dialog opened here is closed only by this request's onFinish, not by the
        // success or failure paths.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在注册");

        Map<String, String> params = new ArrayMap<>();
        params.put("Mobile", mobile);
        params.put("Pword", code);
        new GetApiUtil().post(mContext, Http.HTTP_URL + "v2/login", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel data, String httpurl, boolean isCache) {
                super.onSuccess(content, data, httpurl, isCache);

                // data.data is checked before code, so a reply without data shows msg even when
                // code is 100. After both checks, getResult can still be null, and that gets the
                // same toast.
                if (data.data == null) {
                    RegisterActivity.this.showToast(data.msg);
                    return;
                }
                if (data.code != 100) {
                    RegisterActivity.this.showToast(data.msg);
                    return;
                }
                RegisterModel registerModel = data.getResult();
                if (registerModel == null) {
                    RegisterActivity.this.showToast(data.msg);
                } else {
                    // The profile fields, the number under both "sp_mobile" and "sp_MobileLT", and
                    // login type "101" are all written before the HASPASSWORD branch posts an
                    // event or starts SetPwdActivity4.
                    setPreMgr(registerModel);
                    MySharedPreferencesMgr.setString("sp_mobile", mobile);
                    MySharedPreferencesMgr.setString("sp_MobileLT", mobile);
                    MySharedPreferencesMgr.setString("sp_LoginType", "101");

                    // Compared ignoring case, so "false" or "FALSE" opens the set-password screen
                    // with the ticket. "true", any other text or null takes the else branch and
                    // sends the login-success event right away.
                    if ("false".equalsIgnoreCase(registerModel.getHASPASSWORD())) {
                        SetPwdActivity4.goPage(RegisterActivity.this, registerModel.getTICKET(), 0);
                    } else {
                        ServiceLogicUtils.sendLoginSuccessEvent(RegisterActivity.this);
                    }
                    RxBus.getInstance().post(new LoadBlackCardEvent());
                    // Runs in both branches, so this screen closes after the cart request even
                    // when SetPwdActivity4 has just been started.
                    goBack(0, registerModel.getMOBILE());
                    // Called straight after the cart request is started, so it runs before that
                    // request answers.
                    LiteOrmHelper.exitOrm();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String httpurl) {
                super.onFailure(error, content, httpurl);
                // Every onFailure of the login request shows the "验证码不正确" toast rather than the
                // error's own text.
                RegisterActivity.this.showToast("验证码不正确");
            }

            @Override
            public void onNetWorkError(String httpType) {
                super.onNetWorkError(httpType);
                RegisterActivity.this.showToast("网络连接失败");
            }


            @Override
            public void onFinish(String httpurl) {
                super.onFinish(httpurl);
                DialogUtils.dismiss();
            }

        });

    }

    /**
     * Only forwards to getCartCount; the screen is closed from that request's onFinish.
     */
    private void goBack(final int loginByThird, final String LORM_MOBILE) {
        getCartCount(loginByThird, LORM_MOBILE);
    }

    /**
     * 获取购物车数量
     *
     * @param loginByThird
     * @param LORM_MOBILE
     */
    private void getCartCount(final int loginByThird, final String LORM_MOBILE) {

        new GetApi().cartCount(mContext, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel data, String httpurl, boolean isCache) {
                super.onSuccess(content, data, httpurl, isCache);

                // MyApplication.cartNum is overwritten only when the reply carries a result;
                // otherwise it keeps its previous value.
                if (data != null && data.getResult() != null) {
                    MyApplication.cartNum = data.getResult();//更新购物车数量
                }
            }

            @Override
            public void onFinish(String httpurl) {
                super.onFinish(httpurl);
                // finish is here rather than in onSuccess, so a reply without a count still closes
                // the screen.
                finish();
            }
        });
    }

    /**
     * Copies the profile fields of the login result into shared preferences and sets
     * sp_isThirdLogin to false; sp_mobile and the login type are written by the caller.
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
     * 验证码验证
     *
     * @param mobile
     * @param code
     */
    private void checkSms(final String mobile, String code) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在验证");

        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        new GetApiUtil().post(mContext, "checkSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel data, String httpurl, boolean isCache) {
                super.onSuccess(content, data, httpurl, isCache);
                if (data.code != 100) {
                    RegisterActivity.this.showToast(data.msg);
                    return;
                }
                if (data.getResult() == null) {
                    RegisterActivity.this.showToast(data.msg);
                    return;
                }
                if (!"TRUE".equalsIgnoreCase(data.getResult().SUCCESS)) {
                    showToast(data.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String httpurl) {
                super.onFailure(error, content, httpurl);
                showToast(content);
            }

            @Override
            public void onNetWorkError(String httpType) {
                super.onNetWorkError(httpType);
                RegisterActivity.this.showToast("网络连接失败");
            }

            @Override
            public void onFinish(String httpurl) {
                super.onFinish(httpurl);
                DialogUtils.dismiss();
            }

        });
    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void sendSms(final String mobile) {

        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel data, String httpurl, boolean isCache) {
                super.onSuccess(content, data, httpurl, isCache);
                LogUtil.i("data:" + data.code + " " + data.msg + " " + (data.data == null ? null : data.data.SUCCESS));
                if (data.code != 100) //其他错误
                {
                    showToast(data.msg);
                    return;
                }
                showToast("发送成功，请注意查收！");
                // Started only after code 100, so a rejected send leaves btnSendSms clickable for
                // another try.
                time.start();

            }

            @Override
            public void onFailure(Throwable error, String content, String httpurl) {
                super.onFailure(error, content, httpurl);
                // Prefers the throwable's message; only a null error falls back to "发送失败".
                if (error != null) {
                    showToast(error.getMessage());
                } else {
                    showToast("发送失败");
                }
            }

            @Override
            public void onNetWorkError(String httpType) {
                super.onNetWorkError(httpType);
                RegisterActivity.this.showToast("网络连接失败");
            }


        });
    }

    /**
     * Created in onCreate and cancelled in onDestroy so that ticks stop touching btnSendSms once
     * the screen is gone.
     */
    private TimeCount time;

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores clickable and the active style but not enabled, which the text watcher
            // controls.
            btnSendSms.setBackgroundResource(R.drawable.get_code_txt_shape);
            btnSendSms.setTextColor(Color.parseColor("#ffa000"));
            btnSendSms.setText("获取验证码");
            btnSendSms.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSendSms.setBackgroundResource(R.drawable.default_get_code_txt_shape);
            btnSendSms.setTextColor(Color.parseColor("#666470"));
            btnSendSms.setClickable(false);
            // Integer division truncates, so 42700 ms left shows "获取验证码(42)".
            btnSendSms.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Event(R.id.lltContent)
    private void lltContent_onClick(View v) {
        // Tapping the content area only dismisses the keyboard.
        Util.hideSoftInputMethod(this);

    }


    @Event(R.id.user_agreement_txt)
    private void toPricyAgreementClick(View v) {
        // user_agreement_txt opens PrivacyActivity with "-1" and yinsi_txt opens it with "3"; the
        // two links differ only in that argument.
        PrivacyActivity.goPage(mContext, "-1");
    }

    @Event(R.id.yinsi_txt)
    private void toPricyClick(View v) {
        PrivacyActivity.goPage(mContext, "3");
    }

}
