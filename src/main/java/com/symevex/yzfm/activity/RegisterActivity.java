/*
 * Registration screen: the user enters a phone number, asks for an SMS code and then submits the
 * code for checking. A matching code opens SetUserAndPswActivity with the phone number attached.
 * Requesting a code starts a 60-second TimeCount, which keeps the get-code button disabled and
 * counting down until it finishes. Creation also fetches the agreement URLs and stores them in
 * SPUtils. onDestroy cancels the timer.
 */
package com.symevex.yzfm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.util.XStringPars;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.me.SetUserAndPswActivity;
import com.symevex.yzfm.activity.me.UserAgreementActivity;
import com.symevex.yzfm.activity.me.YinSiAgreementActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AboutUsBean;
import com.symevex.yzfm.bean.CheckYzmBean;
import com.symevex.yzfm.bean.YzmBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册页面
 */

@ContentView(R.layout.activity_register_layout)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.phone_edittext)
    EditText phone_edittext;

    @ViewInject(R.id.code_edittext)
    EditText code_edittext;

    /**
     * Clickable text that requests a code. The phone field's text watcher restyles it, and
     * TimeCount disables it and rewrites its label while a countdown runs.
     */
    @ViewInject(R.id.get_code_txt)
    TextView get_code_txt;

    /**
     * Both fields are refreshed from the inputs at the start of getCode and checkCode. The
     * checkYzm callback reads phone when the response arrives, so the next screen gets whatever
     * value the field holds at that moment.
     */
    private String phone;
    private String phone_code;

    /**
     * Created once in onCreate and reused for every code request. Calling start() on it again
     * restarts the 60-second countdown from the top.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 60000 ms in total with a 1000 ms interval, so the timer ticks about once a second for a
        // minute.
        time = new TimeCount(60000, 1000);

        // Runs on every creation, whatever the user does next, so the stored agreement URLs are
        // refreshed each time this screen opens.
        getAboutUS();
        phone_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty phone field gives the button its default shape and colour. Any typed
                // character switches it to the other shape and colour. The button's clickability
                // is not changed here.
                if (s.length() == 0) {
                    get_code_txt.setBackgroundResource(R.drawable.default_get_code_txt_shape);
                    get_code_txt.setTextColor(Color.parseColor("#666470"));
                } else {
                    get_code_txt.setBackgroundResource(R.drawable.get_code_txt_shape);
                    get_code_txt.setTextColor(Color.parseColor("#d7b56b"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching get_code_txt after the
        // activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 关于我们（获取几个协议的url）
     */
    public void getAboutUS() {
        YzfmHttpNetWork.about(this, new MyBaseProgressCallbackImpl<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean result) {
                super.onSuccess(result);
                // Only result is checked for null; getData() is dereferenced without a check.
                if (result != null) {
                    // Writes the four URLs under fixed keys, overwriting any values saved by an
                    // earlier run.
                    SPUtils.put("agreement", result.getData().getAgreement());
                    SPUtils.put("privacy", result.getData().getPrivacy());
                    SPUtils.put("balancePayAgreement", result.getData().getBalancePayAgreement());
                    SPUtils.put("webchatPayAgreement", result.getData().getWebchatPayAgreement());
                }
            }

        });
    }

    /**
     * xUtils binds clicks on these five view ids to this private method through the annotation.
     */
    @Event(value = {R.id.register_txt, R.id.get_code_txt, R.id.top_left_img, R.id.user_agreement_txt, R.id.yinsi_txt},
            type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.register_txt:
                // The register button goes straight to checkCode, which reads and validates both
                // inputs itself.
                checkCode();
                break;
            case R.id.user_agreement_txt:
                startActivity(new Intent(RegisterActivity.this, UserAgreementActivity.class));
                break;
            case R.id.yinsi_txt:
                startActivity(new Intent(RegisterActivity.this, YinSiAgreementActivity.class));
                break;
            case R.id.get_code_txt:
                getCode();
                break;
            case R.id.top_left_img:
                // The back image removes this activity through XActivityUtils rather than calling
                // finish() directly.
                XActivityUtils.getInstance().popActivity(this);
                break;
        }

    }

    /**
     * 注册
     */
    public void register() {
        // checkCode reads both inputs again itself, so these assignments are repeated there.
        phone = phone_edittext.getText().toString().trim();
        phone_code = code_edittext.getText().toString().trim();
        checkCode();
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        phone = phone_edittext.getText().toString().trim();
        // Validation stops at the first failure: an empty number gets one message and a badly
        // formatted number another. Only a number that passes XStringPars.isMobileNO reaches the
        // network.
        if (phone.isEmpty()) {
            ToastUtil.makeText(this, "请输入手机号");
        } else if (!XStringPars.isMobileNO(phone)) {
            ToastUtil.makeText(this, "请输入正确手机号");
        } else {
            // The countdown starts before the request is sent and does not depend on its outcome.
            // The first tick makes the button unclickable.
            time.start();
            YzfmHttpNetWork.getYzm(this, phone, new MyBaseProgressCallbackImpl<YzmBean>() {
                @Override
                public void onSuccess(YzmBean result) {
                    super.onSuccess(result);
                    if (result != null) {
                        // A success toast appears only for a non-null result; otherwise nothing is
                        // shown.
                        ToastUtil.makeText(RegisterActivity.this, "发送成功，请注意查收");
                    }
                }
            });
        }
    }

    /**
     * 校验验证码
     */
    public void checkCode() {
        phone = phone_edittext.getText().toString().trim();
        phone_code = code_edittext.getText().toString().trim();
        // Checks run in this order: empty phone, invalid phone, empty code. The user sees only the
        // first failing message.
        if (phone.isEmpty()) {
            ToastUtil.makeText(this, "请输入手机号");
        } else if (!XStringPars.isMobileNO(phone)) {
            ToastUtil.makeText(this, "请输入正确手机号");
        } else if (phone_code.isEmpty()) {
            ToastUtil.makeText(this, "请输入验证码");
        } else {
            YzfmHttpNetWork.checkYzm(this, phone, phone_code, new MyBaseProgressCallbackImpl<CheckYzmBean>(this, "") {
                @Override
                public void onSuccess(CheckYzmBean result) {
                    super.onSuccess(result);
                    // SUCCESS is compared without regard to case, so "TRUE" and "true" both pass.
                    // Any other value, or a null result, shows the incorrect-code toast instead.
                    if (result != null && result.getData().getSUCCESS().equalsIgnoreCase("true")) {
                        Intent intent = new Intent(getApplicationContext(), SetUserAndPswActivity.class);
                        // The next screen receives the number under the key "phone".
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }else {
                        ToastUtil.makeText(RegisterActivity.this,"验证码不正确");
                    }
                }
            });
        }
    }


    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {

        /**
         * Passes the total duration and the tick interval straight to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the original label returns and the button becomes clickable
            // again, allowing a new request.
            get_code_txt.setText("获取验证码");
            get_code_txt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The remaining milliseconds are divided by 1000 using integer division, so 45800 ms
            // shows as (45).
            get_code_txt.setClickable(false);
            get_code_txt.setText("获取验证码" + "(" + millisUntilFinished / 1000 + ")");
        }
    }


}
