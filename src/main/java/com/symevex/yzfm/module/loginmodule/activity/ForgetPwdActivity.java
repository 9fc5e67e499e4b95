/*
 * Runs the first step of password recovery. The user enters a phone number, asks for an SMS code
 * through sendSms, then sends number and code to checkSms. When the check succeeds, the server's
 * TICKET and the incoming type extra are passed to FindPwdActivity, and this page finishes. A
 * TextWatcher turns the send button on by input length, and a 60-second TimeCount locks it after
 * each accepted send. Views are filled in by xUtils from the ContentView layout, and both back
 * paths return to LoginActivity.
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

/**
 * 忘记密码
 */
@ContentView(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends BaseActivity{
    @ViewInject(R.id.lltPage)
    LinearLayout lltPage;
    @ViewInject(R.id.tevTitle)
    TextView tevTitle;
    @ViewInject(R.id.edtMobile)
    EditText edtMobile;
    @ViewInject(R.id.tevforgetPwdTitle)
    TextView tevforgetPwdTitle;
    @ViewInject(R.id.edtCode)
    EditText edtCode;
    @ViewInject(R.id.btnSendSms)
    Button btnSendSms;

    /** 验证码倒计时*/
    private TimeCount time;
    /**
     * Comes from goPage's extra, is 0 when absent, and is passed on unchanged to FindPwdActivity.
     */
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils injection must come before initView and the listener below, because edtMobile and
        // btnSendSms are unset until then.
        x.view().inject(this);
        initView();
        // Countdown of 60000 ms total in 1000 ms ticks; each tick shows whole seconds left, so
        // 30500 ms left shows as 30.
        time = new TimeCount(60000, 1000);
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only length is checked here: exactly 11 characters turns the button on and
                // styles it orange, any other length greys and turns it off; the number format is
                // checked on click by Util.isMobileNO.
                if(charSequence.length()==11){
                    btnSendSms.setBackgroundResource(R.drawable.get_code_txt_shape);
                    btnSendSms.setTextColor(Color.parseColor("#ffa000"));
                    btnSendSms.setEnabled(true);
                }else {
                    btnSendSms.setBackgroundResource(R.drawable.default_get_code_txt_shape);
                    btnSendSms.setTextColor(Color.parseColor("#666470"));
                    btnSendSms.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    private void initView() {
        type=getIntent().getIntExtra("type",0);
    }
    /**
     * An empty or invalid number is rejected with a toast before any request is sent.
     */
    @Event(value = R.id.btnSendSms)
    private void btnSendSms_onClick(View view){
        String mobile=edtMobile.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            showToast("请输入手机号");
        }else if(!Util.isMobileNO(mobile)){
            showToast("请输入正确的手机号");
        }else {
            sendSms(mobile);
        }
    }

    @Event(value = R.id.imvBack)
    private void imvBack_onClick(View view){
        Util.hideSoftInputMethod(this);
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Works the same as imvBack_onClick, so the back key also leads to LoginActivity instead
        // of the previous screen.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            Util.hideSoftInputMethod(this);
            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }
    /**
     * Checks run in order: empty number, invalid number, then empty code; only the first failure
     * is shown.
     */
    @Event(value = R.id.tevEditPass)
    private void tevEditPass_onClick(View view){
        String mobile=edtMobile.getText().toString().trim();
        String code= edtCode.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            showToast("请输入手机号");
        }else if(!Util.isMobileNO(mobile)){
            showToast("请输入正确的手机号");
        }else if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
        }else {
            checkSms(mobile,code);
        }
    }
    /**
     * 验证短信的方法
     * @param mobile
     * @param code
     */
    private void checkSms(String mobile,String code) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在验证");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        // Posts to checkSms; only code 100 with a result whose SUCCESS equals TRUE, ignoring case,
        // goes on; any other answer shows model.msg.
        new GetApiUtil().post(mContext, "checkSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean cache) {
                super.onSuccess(content, model, url, cache);
                if (model.code != 100) //其他错误
                {
                    showToast(model.msg);
                } else {
                    if( model.getResult()==null){
                        showToast(model.msg);
                    }else {
                        if ("TRUE".equalsIgnoreCase(model.getResult().SUCCESS)) {
                            String ticket = model.getResult().TICKET;
                            // The page finishes after starting FindPwdActivity, so going back from
                            // there does not land here.
                            FindPwdActivity.goPage(ForgetPwdActivity.this,ticket,type);
                            finish();

                        } else {
                            showToast(model.msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // On failure the raw response content is shown as the toast.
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
     * 发送短信方法
     *
     * @param mobile
     */
    private void sendSms(String mobile) {
        // No progress dialog is shown here. The countdown starts only on a code 100 answer, so a
        // refusal, failure or network error leaves the button usable for another try.
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", mobile);
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean cache) {
                super.onSuccess(content, model, url, cache);
                LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                if (model.code != 100) //其他错误
                {
                    showToast(model.msg);
                    return;
                }
                showToast("发送成功，请注意查收！");
                // Starts TimeCount, which keeps the button unclickable and counting down for 60
                // seconds.
                time.start();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows the Throwable's message when one exists, and fixed text otherwise.
                if(error != null) {
                    showToast(error.getMessage());
                }else {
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
    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish()
        {// 计时完毕时触发
            btnSendSms.setBackgroundResource(R.drawable.get_code_txt_shape);
            btnSendSms.setTextColor(Color.parseColor("#ffa000"));
            btnSendSms.setText("获取验证码");
            btnSendSms.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {// 计时过程显示
            btnSendSms.setBackgroundResource(R.drawable.default_get_code_txt_shape);
            btnSendSms.setTextColor(Color.parseColor("#666470"));
            btnSendSms.setClickable(false);
            btnSendSms.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }
    /**
     * The type extra is read back in initView and passed on to FindPwdActivity.
     */
    public static void  goPage(Context context,int type){
       Intent intent=new Intent(context,ForgetPwdActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
