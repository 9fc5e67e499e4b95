/*
 * Binds a phone number to the signed-in account through three server calls chained by callbacks.
 * Typing exactly 11 characters styles and enables the get-code button. Tapping it validates the
 * number, starts a 60-second TimeCount and posts "sendSms". The next button validates the number
 * and code and posts "checkSms"; only an accepted code leads on to updatePhone, which posts
 * "modPhone" and on success stores the number, sets result 1, posts a LoginSuccessEvent over RxBus
 * and closes. The phone and phoneCode fields and the DialogUtils progress dialog are the state
 * these steps share.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.LogoutUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.module.helpmodule.ProblemSummaryActivity;
import com.symevex.yzfm.resultmodel.PubResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.albenex.fmplayer.RxBus;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_phone_weixin)
public class PhoneWeixinActivity extends BaseActivity {
    @ViewInject(R.id.edtPhone)
    EditText edtPhone;
    @ViewInject(R.id.tevGetCode)
    TextView tevGetCode;
    @ViewInject(R.id.edtCode)
    EditText edtCode;
    @ViewInject(R.id.tevNext)
    TextView tevNext;
    @ViewInject(R.id.rltJump)
    RelativeLayout rltJump;

    /**
     * Starts this screen with no extras; nothing in this class reads intent data.
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, PhoneWeixinActivity.class);
        context.startActivity(intent);
    }


    /**
     * Overwritten from the input boxes on every get-code or next tap, so they hold the trimmed
     * text of the latest attempt rather than what an earlier request sent.
     */
    String phone;
    String phoneCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        // 60000 ms total in 1000 ms steps, so the button label counts down from about 60 to 1
        // before TimeCount.onFinish restores it.
        time = new TimeCount(60000, 1000);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw, untrimmed length is tested, so "138 0013800" with a space counts as 11
                // and enables the button; the format check waits for Util.isMobileNO on tap. This
                // only toggles enabled and style. During a countdown the button stays unclickable,
                // because TimeCount set clickable false and each tick re-applies the grey style.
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
    }

    @Event(R.id.tevGetCode)
    private void tevGetCode_onClick(View v) {
        phone = edtPhone.getText().toString().trim();

        // Empty is checked first so an empty box gets the "enter number" toast rather than the
        // "wrong number" one.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!Util.isMobileNO(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        // The countdown starts before the server replies, so the button stays unclickable for 60 s
        // even when sendSms then fails or the network is down.
        time.start();
        sendSms(phone);
    }


    /**
     * Requests an SMS code for the given number. A code 100 answer shows the "sent" toast and any
     * other code its msg; the SUCCESS flag is only logged.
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

            }

            @Override
            public void onFailure(Throwable error, String content, String httpurl) {
                super.onFailure(error, content, httpurl);
                showToast("发送失败");
            }

            @Override
            public void onNetWorkError(String httpType) {
                super.onNetWorkError(httpType);
                showToast("网络连接失败");
            }


        });

    }

    @Event(R.id.tevNext)
    private void tevNext_onClick(View v) {
        checkCode();

    }

    /**
     * Public and re-reads both boxes itself, so it does not depend on a prior get-code tap. The
     * checks run number, then format, then code; the first failure shows its toast and stops
     * before any request.
     */
    public void checkCode() {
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
        if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入验证码");
            return;
        }

        checkSms(phone, phoneCode);

    }

    /**
     * 验证码验证
     *
     * @param mobile
     * @param code
     */
    private void checkSms(final String mobile, String code) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在身份验证");

        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        new GetApiUtil().post(mContext, "checkSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            // Created fresh for each checkSms request and false until the code is accepted, so
            // onFinish can tell whether updatePhone has taken over the progress dialog.
            boolean binding;

            @Override
            public void onSuccess(String content, SendSmsResultModel data, String httpurl, boolean isCache) {
                super.onSuccess(content, data, httpurl, isCache);
                if (data.code != 100) {
                    PhoneWeixinActivity.this.showToast(data.msg);
                    return;
                }
                if (data.getResult() == null) {
                    PhoneWeixinActivity.this.showToast(data.msg);
                    return;
                }
                // Case is ignored, so "TRUE" and "true" both pass; null, "FALSE" or any other text
                // falls through to the msg toast.
                if ("TRUE".equalsIgnoreCase(data.getResult().SUCCESS)) {
                    //绑定手机号
                    binding = true;
                    updatePhone(mobile);
                } else {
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
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String httpurl) {
                super.onFinish(httpurl);
                // Runs from onFinish, so the "正在身份验证" dialog is closed whichever callback fired
                // first, unless a passed check has replaced it with updatePhone's own dialog.
                if (!binding) {
                    DialogUtils.dismiss();
                }
            }

        });
    }


    /**
     * 绑定手机号
     *
     * @param mobile
     */
    private void updatePhone(final String mobile) {

        // On the bind path, this request's own onFinish is the one that closes the progress
        // dialog.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在提交");

        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        new GetApiUtil().post(mContext, "modPhone", params, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onSuccess(String content, PubResultModel data, String httpurl, boolean isCache) {
                super.onSuccess(content, data, httpurl, isCache);

                // Both the raw data field and getResult must be non-null before SUCCESS is read;
                // if either is missing, the server msg is shown and the screen stays open.
                if (data.data == null) {
                    PhoneWeixinActivity.this.showToast(data.msg);
                    return;
                }
                if (data.getResult() == null) {
                    PhoneWeixinActivity.this.showToast(data.msg);
                    return;
                }
                PubResultModel.ModUser modUser = data.getResult();
                if (modUser.SUCCESS) {
                    // Saved under "sp_mobile" before the event is posted and the screen finishes.
                    MySharedPreferencesMgr.setString("sp_mobile", mobile);
                    // Result code 1 is the same value that onActivityResult below checks for.
                    PhoneWeixinActivity.this.setResult(1);
                    PhoneWeixinActivity.this.showToast("保存成功");

                    RxBus.getInstance().post(new LoginSuccessEvent(0));

                    finish();
                } else {
                    // A false SUCCESS keeps this screen open and shows the showPhoneNumberHolded
                    // dialog. Its OK opens ProblemSummaryActivity on top, and its cancel does
                    // nothing.
                    TipsDialogUtils.showPhoneNumberHolded(PhoneWeixinActivity.this, new CancelOkDialogEventInterface() {
                        @Override
                        public void onOk() {
                            Intent intent = new Intent(PhoneWeixinActivity.this, ProblemSummaryActivity.class);
                            PhoneWeixinActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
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
                PhoneWeixinActivity.this.showToast("网络连接失败");
            }

            @Override
            public void onFinish(String httpurl) {
                super.onFinish(httpurl);
                // Closes the progress dialog whichever way this request ends.
                DialogUtils.dismiss();
            }

        });

    }

    /**
     * Hides the keyboard first so it does not sit over the confirm dialog. The first listener only
     * dismisses the dialog and keeps the user here. The second finishes the screen and calls
     * LogoutUtils.clearUserInfo, so skipping the binding also drops the stored user info.
     */
    @Event(R.id.teJump)
    private void teJump_onClick(View v) {
        Util.hideSoftInputMethod(this);
        DialogUtils.showCustomDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                LogoutUtils.clearUserInfo(mContext);
            }
        }, "为了让你获得更好的服务，建议你绑定一个手机", "我再想想", "仍要跳过");
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no later tick or onFinish touches tevGetCode once
        // the screen is gone; the null guard covers an init that never ran.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();

    }

    TimeCount time;

    /**
     * An inner, non-static class so it can reach tevGetCode; it keeps a reference to the activity
     * until cancelled, which onDestroy does.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores clickable but leaves enabled as the text watcher last set it, so a number
            // edited away from 11 characters during the countdown stays disabled.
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
            // Integer division truncates, so 59500 ms left shows "(59)" and 1500 ms shows "(1)".
            tevGetCode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a child started with request code 1 comes back with result 1,
        // the same result value updatePhone sets on success.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
}
