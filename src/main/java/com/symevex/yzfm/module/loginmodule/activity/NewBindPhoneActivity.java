/*
 * Shows a screen where the user binds a mobile number with an SMS code, and posts the number and
 * code through GetApi.bindPhone together with the loginType taken from the launching intent.
 * Callers start it through goPage, which passes type and loginType as the "type" and "test" extras
 * that onCreate reads back. The get-code button turns active only while the number field holds 11
 * characters, and a code that was sent starts the TimeCount countdown, which greys the button and
 * then restores it. A successful bind saves the returned user to shared preferences and moves on
 * to the main screen or to password setup, while backing out signs out and clears the stored user.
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
import android.util.Log;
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
import com.symevex.yzfm.bean.BindSuccessEvent;
import com.symevex.yzfm.bean.UserModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.helpmodule.ProblemSummaryActivity;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.resultmodel.BindPhoneResultModel;
import com.symevex.yzfm.resultmodel.PubResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.huawei.android.hms.agent.HWUtils;
import com.albenex.fmplayer.RxBus;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new_bind_phone)
public class NewBindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.edtPhone2)
    EditText edtPhone;
    @ViewInject(R.id.tevGetCode2)
    TextView tevGetCode;
    @ViewInject(R.id.edtCode2)
    EditText edtCode;
    /**
     * Both are refilled from the fields on each button press, so they hold the last submitted
     * values, not the live text.
     */
    String phone;
    String phoneCode;
    /**
     * Created in onCreate, started only after sendSms gets a code 100 answer, and cancelled in
     * onDestroy.
     */
    TimeCount time;
    /**
     * Chooses the exit path: 0 sends the user back to LoginActivity, and any other value just
     * closes this screen.
     */
    int type = 0;
    /**
     * The 6 set here is always replaced in onCreate by the "test" extra, which defaults to 0. So
     * bindPhone receives 0 whenever the extra is missing.
     */
    int loginType = 6;
    public static void goPage(Context context, int type, int loginType) {
        Intent intent = new Intent(context, NewBindPhoneActivity.class);

        Log.e("gacmy","goPage:"+loginType);

        // loginType travels under the key "test", and onCreate must read that same key back.
        intent.putExtra("type", type).putExtra("test", loginType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true,this);
        // The countdown runs 61000 ms and ticks every 1000 ms, so the button stays locked for
        // about a minute.
        time = new TimeCount(61000, 1000);
        setSwipeBackEnable(false);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the raw length before any trim, and only exactly 11 characters
                // enables the button. A 12-character entry with a space stays disabled.
                if (s.length() == 11) {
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
            public void afterTextChanged(Editable s) {

            }
        });

        // The default of 0 means that a launch without the extra takes the return-to-login branch
        // of exit.
        type = getIntent().getIntExtra("type", 0);

        loginType = getIntent().getIntExtra("test", 0);
        Log.e("gacmy","loginType:"+loginType+" type:"+type);
    }

    @Event(R.id.tevBack)
    private void onClickFinish(View view) {
        exit();
    }

    @Event(R.id.tevGetCode2)
    private void tevGetCode_onClick(View view) {
        // The number is trimmed here, unlike the length check in the watcher, so surrounding
        // spaces pass this validation.
        phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!Util.isMobileNO(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        // The request goes out only after both checks pass. An empty field and a malformed number
        // each get their own toast.
        sendSms(phone);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count test makes a held back key call exit once, not once per auto-repeat.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
        }

        // Returns false for every key, so this method never marks a key event as handled.
        return false;
    }

    private void exit() {
        // Signs out of the HMS account first, in both branches, before the stored user is cleared.
        HWUtils.sigOut();
        if (type == 0) {
            // The login screen is opened before the stored user is cleared and this screen
            // finished, so leaving without binding drops the current login.
            LoginActivity.goPage(this, "bind");
            LogoutUtils.clearUserInfo(this);
            finish();
        } else {
            LogoutUtils.clearUserInfo(this);
            finish();
        }
    }

    @Event(R.id.tevOk)
    private void onClickOk(View view) {
        checkCode();
    }

    private void sendSms(final String phone) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        // The countdown starts only on a code 100 answer. After a refusal, failure or network error
        // the button is left as it was, so the user can retry right away.
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // data may be null on a refusal, so the log prints null instead of reading
                // SUCCESS.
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
     * 校验输入的手机号和验证码后绑定手机号
     */
    public void checkCode() {
        // Both fields are re-read on submit, so edits made after the code was sent are what gets
        // bound.
        phone = edtPhone.getText().toString().trim();
        phoneCode = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!Util.isMobileNO(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        // The code is checked only for being empty. Its format and length are left to the server.
        if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入验证码");
            return;
        }
        // The arguments go as code first and then number, matching the parameter order of
        // bindPhone.
        bindPhone(phoneCode, phone);
    }

    private void checkSms(final String phone, String phoneCode) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在身份验证");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        params.put("code", phoneCode);
        new GetApiUtil().post(mContext, "checkSms", params, new DefaultHttpCallback<SendSmsResultModel>() {

            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.code != 100) {
                    showToast(model.msg);
                    return;
                }
                if (model.getResult() == null) {
                    showToast(model.msg);
                    return;
                }

                if ("TRUE".equalsIgnoreCase(model.getResult().SUCCESS)) {
                    //更换绑定的手机号
                    updatePhone(phone);
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(content);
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
     * 第三方登录使用手机号和验证码绑定
     *
     * @param code      验证码
     * @param loginName 手机号
     */
    private void bindPhone(final String code, final String loginName) {
        // The progress dialog is dismissed in onFinish, so it closes after both success and
        // failure.
        DialogUtils.showProgressDialogWithMessage(this, "正在提交信息");
        new GetApi().bindPhone(code, loginName, loginType, this, new DefaultHttpCallback<BindPhoneResultModel>() {
            @Override
            public void onSuccess(String content, BindPhoneResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The checks run in order: a null data, a null result, then a non-100 code each
                // show the server message and stop before the user is read.
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                if (model.getResult() == null) {
                    showToast(model.msg);
                    return;
                }
                if (model.code != 100) {
                    showToast(model.msg);
                } else {
                    if (model.getResult().isSUCCESS()) {
                        // With a password, the bind is complete and the app goes to MainActivity.
                        // Without one, the user is sent to SetPwdActivity2 with the returned
                        // ticket.
                        if (model.getResult().getUSER().isHASPASSWORD()) {
                            // The user is saved before the screen changes, so the next screen can
                            // already read the stored id and names.
                            setPreMgr(model.getResult().getUSER());
                            showToast("绑定成功");
                            MainActivity.goPage(NewBindPhoneActivity.this, null);
                            finish();
                        } else {
                            // 没有密码时进入设置密码界面
                            setPreMgr(model.getResult().getUSER());
                            SetPwdActivity2.goPage(NewBindPhoneActivity.this, model.getResult().getUSER().getTICKET(),
                                    0);
                            // Only the no-password path posts BindSuccessEvent on RxBus for
                            // subscribers elsewhere.
                            RxBus.getInstance().post(new BindSuccessEvent());
                            finish();
                        }
                    } else {
                        showToast(model.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(error.getMessage());
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Copies six string fields of the returned user into preferences and sets sp_isThirdLogin to
     * false, so the session now counts as a phone-bound login.
     */
    private void setPreMgr(UserModel registerModel) {
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", false);
        MySharedPreferencesMgr.setString("sp_email", registerModel.getEMAIL());
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());
    }

    private void updatePhone(final String phone) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在提交");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "modPhone", params, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onSuccess(String content, PubResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                if (model.getResult() == null) {
                    showToast(model.msg);
                    return;
                }

                if (model.getResult().SUCCESS) {
                    MySharedPreferencesMgr.setString("sp_mobile", phone);
                    showToast("绑定成功");
                    MainActivity.goPage(NewBindPhoneActivity.this, null);
                    finish();
                } else {
                    TipsDialogUtils.showPhoneNumberHolded(NewBindPhoneActivity.this, new CancelOkDialogEventInterface() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOk() {
                            Intent intent = new Intent(NewBindPhoneActivity.this, ProblemSummaryActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(content);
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
        // Cancelling stops pending ticks from changing tevGetCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so each tick reaches tevGetCode of the enclosing activity directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // This restores the same orange style that the watcher uses for an 11-character
            // number, with the label back to plain text.
            tevGetCode.setBackgroundResource(R.drawable.get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#ffa000"));
            tevGetCode.setText("获取验证码");
            // The countdown locks the button through setClickable, not setEnabled, which the text
            // watcher changes separately.
            tevGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tevGetCode.setBackgroundResource(R.drawable.default_get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#666470"));
            tevGetCode.setClickable(false);
            // Integer division drops the fraction, so 60999 ms left shows (60) and 999 ms left
            // shows (0).
            tevGetCode.setText("获取验证码" + "(" + millisUntilFinished / 1000 + ")");
        }
    }

}
