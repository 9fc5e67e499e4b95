/*
 * A phone-binding screen in which the user enters a mobile number, requests an SMS code and
 * submits both to bind the number to the account. The get-code button is enabled only when the
 * number field holds exactly 11 characters, and tapping it posts the number to "sendSms".
 * Confirming re-validates the inputs, then calls bindPhone with the loginType taken from the
 * intent. On success the returned user fields are written to shared preferences and MainActivity
 * is opened. Leaving through the back button or back key signs out, clears the stored user info
 * and, when type is 0, returns to LoginActivity.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.LogoutUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.UserModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.helpmodule.ProblemSummaryActivity;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.resultmodel.BindPhoneResultModel;
import com.symevex.yzfm.resultmodel.PubResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.huawei.android.hms.agent.HWUtils;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_bind_phone)
public class OldBindPhoneActivity extends BaseActivity {

    @ViewInject(R.id.edtPhone2)
    EditText edtPhone;

    @ViewInject(R.id.edtCode2)
    EditText edtCode;



    /**
     * Both are refilled from the text fields on every get-code or confirm tap, so they only hold
     * the values of the most recent tap.
     */
    String phone, phoneCode;

    @ViewInject(R.id.tevGetCode2)
    TextView tevGetCode;

    TimeCount time;

    /**
     * Decides where exit() goes: 0 sends the user back to LoginActivity, and any other value just
     * closes this screen.
     */
    int type = 0;

    /**
     * onCreate overwrites this with the "loginType" extra, or with 0 when the extra is absent, so
     * the initial 6 only applies before onCreate runs.
     */
    int loginType = 6;

    public static void goPage(Context mContext, int type, int loginType) {
        mContext.startActivity(new Intent(mContext, NewBindPhoneActivity.class).putExtra("type", type).putExtra("loginType", loginType));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarGG.excludeBackground(OldBindPhoneActivity.this);
        StatusBarGG.setStatusTextColor(true, OldBindPhoneActivity.this);

        time = new TimeCount(61000, 1000);
        // A missing "type" extra yields 0, which is the case that leads exit() back to
        // LoginActivity.
        type = getIntent().getIntExtra("type", 0);
        loginType = getIntent().getIntExtra("loginType", 0);

        //禁止右滑
        setSwipeBackEnable(false);

        // The injected views are used right after super.onCreate, so they must already be bound by
        // then.
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the exact raw length counts: typing the 11th digit enables the button, and
                // deleting one or typing a 12th disables it again. The length is not trimmed, so a
                // leading space plus 10 digits still enables the button.
                if (charSequence.length()== 11) {
                    tevGetCode.setBackgroundResource(R.drawable.get_code_txt_shape);
                    tevGetCode.setTextColor(Color.parseColor("#ffa000"));
                    tevGetCode.setEnabled(true);
                } else {
                    tevGetCode.setBackgroundResource(R.drawable.default_get_code_txt_shape);
                    tevGetCode.setTextColor(Color.parseColor("#666470"));
                    tevGetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Event(R.id.tevBack2)
    private void onClickFinish(View view) {
        exit();
    }

    /**
     * 获取验证码
     */
    @Event(R.id.tevGetCode2)
    private void tevGetCode_onClick(View view) {
        // The trimmed text may differ from the length check above (" 1234567890" trims to 10
        // characters), so emptiness and format are checked again before any request is made.
        phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        // Having 11 characters does not make a number valid, so Util.isMobileNO is the real gate
        // before the SMS request.
        if (!Util.isMobileNO(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        sendSms(phone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a held key triggers exit(); auto-repeat events with a
                // count above 0 are ignored, so the user is signed out and navigated once.
                if (event.getRepeatCount() == 0) {
                    exit();
                }
                break;
        }
        return false;
    }

    /**
     * 账户退出
     */
    private void exit() {
        // Sign-out runs first on both branches.
        HWUtils.sigOut();
        // For type 0, LoginActivity is started before the user info is cleared and the screen
        // finishes; other types skip the login screen and only clear and finish.
        if (type == 0) {
            LoginActivity.goPage(this, "bind");
            LogoutUtils.clearUserInfo(this);
            finish();
        } else {
            LogoutUtils.clearUserInfo(this);
            finish();
        }
    }

    /**
     * 下一步
     */
    @Event(R.id.tevOk2)
    private void onClickOk(View v) {
       // Both the validation and the request go through checkCode, which is also public for other
       // callers.
       checkCode();
    }


    /**
     * 发送短信
     *
     * @param phone
     */
    private void sendSms(String phone) {
        // Only the number is sent, under "mobile". A code 100 answer shows the "sent" toast; any
        // other code shows its msg.
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", phone);
        new GetApiUtil().post(mContext, "sendSms", map, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String url, SendSmsResultModel resultModel, String actionTag, boolean fromCache) {
                super.onSuccess(url, resultModel, actionTag, fromCache);
                // The SUCCESS flag is logged only when data is present; otherwise "null" is
                // printed, so the log line itself cannot fail on a missing data object.
                LogUtil.i("data:" + resultModel.code + " " + resultModel.msg + " " + (resultModel.data == null ? null : resultModel.data.SUCCESS));
                // The toast is the only outcome here; nothing else on this screen reacts to a
                // successful send.
                if (resultModel.code != 100) //其他错误
                {
                    showToast(resultModel.msg);
                    return;
                }
                showToast("发送成功，请注意查收！");
            }

            @Override
            public void onFailure(Throwable t, String strMsg, String actionTag) {
                super.onFailure(t, strMsg, actionTag);
                // A failure without a Throwable still shows a fixed message rather than nothing.
                if (t != null)
                    showToast(t.getMessage());
                else
                    showToast("发送失败");
            }

            @Override
            public void onNetWorkError(String actionTag) {
                super.onNetWorkError(actionTag);
                showToast("网络连接失败");
            }

        });
    }

    /**
     * 校验验证码
     */
    private void checkSms(String phone, final String code) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在身份验证");
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        new GetApiUtil().post(mContext, "checkSms", map, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String url, SendSmsResultModel resultModel, String actionTag, boolean fromCache) {
                super.onSuccess(url, resultModel, actionTag, fromCache);
                if (resultModel.code != 100)
                    showToast(resultModel.msg);
                else if (resultModel.getResult() == null)
                    showToast(resultModel.msg);
                else if ("TRUE".equalsIgnoreCase(resultModel.getResult().SUCCESS))
                    updatePhone(phone);
                else
                    showToast(resultModel.msg);
            }

            @Override
            public void onFailure(Throwable t, String strMsg, String actionTag) {
                super.onFailure(t, strMsg, actionTag);
                showToast(strMsg);
            }

            @Override
            public void onNetWorkError(String actionTag) {
                super.onNetWorkError(actionTag);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String actionTag) {
                super.onFinish(actionTag);
                DialogUtils.dismiss();
            }
        });
    }

    class TimeCount extends CountDownTimer {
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

    public void checkCode() {
        phone = edtPhone.getText().toString().trim();
        phoneCode = edtCode.getText().toString().trim();
        // The checks run in order: empty number, malformed number, then empty code. Only the first
        // failing check shows a toast, so a missing code is reported only once the number is
        // valid.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!Util.isMobileNO(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入验证码");
            return;
        }
        // The arguments are passed code first, then number, which matches bindPhone's parameter
        // order (checkCode, phoneNum); swapping them would send the number as the code.
        bindPhone(phoneCode,phone);
    }

    /**
     * 绑定手机号
     *
     * @param checkCode
     * @param phoneNum
     */
    private void bindPhone(String checkCode, String phoneNum) {
        // The progress dialog is closed only in onFinish, so every outcome of the request is
        // expected to end there.
        DialogUtils.showProgressDialogWithMessage(OldBindPhoneActivity.this, "正在提交信息");
        // The loginType read in onCreate is sent with the code and number, so it reflects the
        // intent extra or 0.
        new GetApi().bindPhone(checkCode, phoneNum, loginType, OldBindPhoneActivity.this, new DefaultHttpCallback<BindPhoneResultModel>() {
            @Override
            public void onSuccess(String url, BindPhoneResultModel resultModel, String actionTag, boolean fromCache) {
                super.onSuccess(url, resultModel, actionTag, fromCache);
                // The checks run in order: missing data, missing result, code other than 100, then
                // the result's own success flag. Any failure shows the server msg, and only a code
                // of 100 with SUCCESS true binds the number. For example, code 100 with SUCCESS
                // false still just shows msg.
                if (resultModel.data == null) {
                    showToast(resultModel.msg);
                } else if (resultModel.getResult() == null) {
                    showToast(resultModel.msg);
                } else if (resultModel.code != 100) {
                    showToast(resultModel.msg);
                } else if (resultModel.getResult().isSUCCESS()) {
                    // User fields are saved before MainActivity opens, so the next screen can read
                    // them from preferences.
                    setPreMgr(resultModel.getResult().getUSER());
                    showToast("绑定成功");
                    // finish() follows the navigation, so the back stack does not return to this
                    // screen after a bind.
                    MainActivity.goPage(OldBindPhoneActivity.this, null);
                    finish();
                } else {
                    showToast(resultModel.msg);
                }


            }

            @Override
            public void onFailure(Throwable t, String strMsg, String actionTag) {
                super.onFailure(t, strMsg, actionTag);
                showToast(t.getMessage());
            }


            @Override
            public void onFinish(String actionTag) {
                super.onFinish(actionTag);
                DialogUtils.dismiss();
            }
        });
    }

    //保存用户信息
    private void setPreMgr(UserModel userModel) {

        // Each returned user field is stored under its own preference key. The mobile number is
        // not among them.
        MySharedPreferencesMgr.setString("sp_userid", userModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", userModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", userModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", userModel.getICON());
        // Always stored as false after a bind through this screen, whatever value it held before.
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", false);
        MySharedPreferencesMgr.setString("sp_email", userModel.getEMAIL());
        MySharedPreferencesMgr.setString("sp_previous_login_time", userModel.getPREVIOUS_LOGIN_TIME());
    }

    /**
     * 账号换绑手机号
     *
     * @param phoneNum
     */
    private void updatePhone(String phoneNum) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在提交");
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", phoneNum);//手机号
        new GetApiUtil().post(mContext, "modPhone", map, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onSuccess(String url, PubResultModel resultModel, String actionTag, boolean fromCache) {
                super.onSuccess(url, resultModel, actionTag, fromCache);
                if (resultModel.data == null)
                    showToast(resultModel.msg);
                else if (resultModel.getResult() == null)
                    showToast(resultModel.msg);
                else if (resultModel.getResult().SUCCESS) {
                    MySharedPreferencesMgr.setString("sp_mobile", phoneNum);
                    showToast("绑定成功");
                    MainActivity.goPage(OldBindPhoneActivity.this, null);
                    finish();
                } else {
                    TipsDialogUtils.showPhoneNumberHolded(OldBindPhoneActivity.this, new CancelOkDialogEventInterface() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOk() {
                            Intent intent = new Intent(OldBindPhoneActivity.this, ProblemSummaryActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg, String actionTag) {
                super.onFailure(t, strMsg, actionTag);
                showToast(strMsg);
            }

            @Override
            public void onNetWorkError(String actionTag) {
                super.onNetWorkError(actionTag);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String actionTag) {
                super.onFinish(actionTag);
                DialogUtils.dismiss();
            }
        });

    }
}
