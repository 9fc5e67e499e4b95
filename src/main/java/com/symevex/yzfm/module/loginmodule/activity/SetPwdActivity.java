/*
 * First step of password recovery: the user enters a mobile number, requests an SMS code through
 * "sendSms", then submits the number and code to "checkSms". A successful check returns a ticket
 * that is passed to SetPwdActivity2 with type 0, and this screen finishes. A text watcher enables
 * the send-code button once the number has 11 characters. After a code is sent, the TimeCount
 * timer keeps the button unclickable for 60 seconds and shows the remaining seconds. onDestroy
 * cancels the timer.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.SendSmsModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_set_pwd)
public class SetPwdActivity extends BaseActivity {
    @ViewInject(R.id.tevTitle)
    TextView tevTitle;
    @ViewInject(R.id.tevforgetPwdTitle)
    TextView tevforgetPwdTitle;
    @ViewInject(R.id.edtMobile)
    EditText edtMobile;

    @ViewInject(R.id.lltPage)
    LinearLayout lltPage;
    @ViewInject(R.id.btnSendSms)
    Button btnSendSms;
    @ViewInject(R.id.edtCode)
    EditText edtCode;
    /**
     * Created once in onCreate; start is called only after a send reply with code 100.
     */
    private TimeCount time;
    /**
     * Filled from the "type" intent extra in initView, 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // 60000 ms in total with a 1000 ms tick gives a 60-second countdown whose label updates
        // about once per second.
        time = new TimeCount(60000, 1000);

        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The SMS button is only active once an 11-digit number has been entered
                if (s.length() == 11) {
                    // The watcher toggles enabled while TimeCount toggles clickable, so the two
                    // flags are independent: each tick sets clickable to false again even if the
                    // watcher has just re-enabled the button.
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

    private void initView() {
        type = getIntent().getIntExtra("type", 0);

    }

    @Event(R.id.btnSendSms)
    private void btnSendSms_onClick(View view) {
        String mobile = edtMobile.getText().toString().trim();
        // Validation order is empty check, then Util.isMobileNO; only a number passing both
        // reaches sendSms, since the length-11 watcher checks nothing but length.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else if (!Util.isMobileNO(mobile)) {
            showToast("请输入正确的手机号");
        } else {
            sendSms(mobile);
        }
    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View view) {
        // The keyboard is hidden before finishing so it does not stay up over the previous screen.
        Util.hideSoftInputMethod(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back-key event hides the keyboard and finishes; the method returns false for every
        // key, so it does not report the key as consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Util.hideSoftInputMethod(this);
            finish();
        }
        return false;
    }

    @Event(R.id.tevEditPass)
    private void tevEditPass_onClick(View view) {
        String mobile = edtMobile.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // Same order as the send handler, with the code checked last; only when all three pass is
        // checkSms called.
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号");
        } else if (!Util.isMobileNO(mobile)) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            checkSms(mobile, code);
        }
    }

    private void checkSms(String mobile, String code) {

        DialogUtils.showProgressDialogWithMessage(mContext, "正在验证");
        Map<String, String> params = new ArrayMap<>();

        params.put("mobile", mobile);
        params.put("code", code);

        GetApiUtil mGetApiUtil = new GetApiUtil();
        mGetApiUtil.post(mContext, "checkSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel data, String url, boolean cache) {
                super.onSuccess(content, data, url, cache);

                // Success needs three conditions: code 100, a non-null result, and a SUCCESS field
                // equal to "TRUE" ignoring case. Any other combination shows the server's msg and
                // leaves the user on this screen.
                if (data.code != 100) {
                    showToast(data.msg);
                } else if (data.getResult() == null) {
                    showToast(data.msg);
                } else if ("TRUE".equalsIgnoreCase(data.getResult().SUCCESS)) {
                    String ticket = data.getResult().TICKET;
                    // The ticket is the only state carried forward; type 0 selects
                    // SetPwdActivity2's first title branch, and finish removes this screen so back
                    // from the next one does not return here.
                    SetPwdActivity2.goPage(SetPwdActivity.this, ticket, 0);
                    finish();
                } else {
                    showToast(data.msg);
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
     * Unlike checkSms, no progress dialog is shown and there is no onFinish override.
     */
    private void sendSms(String mobile) {

        Map<String, String> params = new ArrayMap<>();

        params.put("mobile", mobile);

        GetApiUtil mGetApiUtil = new GetApiUtil();
        mGetApiUtil.post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel data, String url, boolean cache) {
                super.onSuccess(content, data, url, cache);
                // Logs code, msg and the SUCCESS flag, guarding against a null payload.
                LogUtil.i("data:" + data.code + " " + data.msg + " " + (data.data == null ? null : data.data.SUCCESS));
                // Only code is tested here; a reply with code 100 counts as sent regardless of
                // SUCCESS, and that is what starts the countdown.
                if (data.code != 100) //其他错误
                {
                    showToast(data.msg);
                    return;
                }
                showToast("发送成功，请注意查收！");
                // Starting the timer is what locks the button; a failed send leaves it clickable
                // so the user can retry at once.
                time.start();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows the exception's message when there is one, otherwise a fixed fallback
                // text.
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

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks so the timer no longer calls into btnSendSms after the
        // activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner (non-static) class so its callbacks can reach btnSendSms on the enclosing activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // Restores the active style, the plain label and clickability once the 60 seconds have
            // run out.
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
            // Integer division drops the fraction: with 42,500 ms left, 42500 / 1000 gives 42, so
            // the label shows (42).
            btnSendSms.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * The type is stored under "type", the key initView reads back.
     */
    public static void goPage(Context context, int type) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
