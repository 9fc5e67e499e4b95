/*
 * First step of password recovery. getCode validates the phone number, starts a 60-second resend
 * countdown and asks the server to send a verification code. checkCode validates the phone and
 * code, then asks the server to check them. When the server accepts them, it opens FindPwdActivity
 * with the TICKET it returned. A text watcher restyles the get-code button while the phone field
 * is empty or filled, and TimeCount keeps the button's label and clickability in step with the
 * countdown.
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
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CheckYzmBean;
import com.symevex.yzfm.bean.YzmBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:忘记密码
 */
@ContentView(R.layout.activity_forget_pwd_layout)
public class ForgetPwdActivity extends BaseActivity{
    /*@属性*/
    @ViewInject(R.id.phone_edittext)
    EditText phone_edittext;
    @ViewInject(R.id.code_edittext)
    EditText code_edittext;
    @ViewInject(R.id.get_code_txt)
    TextView get_code_txt;
    private String phone,phone_code;
    /*计时器*/
    private ForgetPwdActivity.TimeCount time;// 发送验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60000 ms in total, ticking every 1000 ms, gives a 60-second resend lockout.
        time = new ForgetPwdActivity.TimeCount(60000, 1000);
        phone_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty phone field gets the grey default style, and any input switches to the
                // highlighted style. Only the look changes, not whether the button can be clicked.
                if(s.length() == 0) {
                    get_code_txt.setBackgroundResource(R.drawable.default_get_code_txt_shape);
                    get_code_txt.setTextColor(Color.parseColor("#666470"));
                }else{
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
        // Cancelling stops ticks that would otherwise keep updating the button after the screen is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    /*控件事件*/
    @Event(value={R.id.top_left_img,R.id.get_code_txt,R.id.next_txt},type = View.OnClickListener.class)
    private  void  Click(View view){
        switch (view.getId()){
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.get_code_txt://获取验证码
                getCode();
                break;
            case R.id.next_txt://下一步
                checkCode();
                break;
        }
    }
    /*点击获取验证码做的操作*/
    public void getCode() {
        // An empty number and a malformed number each get their own toast, and neither one starts
        // the timer.
        phone = phone_edittext.getText().toString().trim();
        if(phone.isEmpty()){
            ToastUtil.makeText(this,"请输入手机号");
        }else if(!XStringPars.isMobileNO(phone)){
            ToastUtil.makeText(this,"请输入正确手机号");
        }else {
            // The countdown starts before the request is sent and keeps running whatever the
            // server replies.
            time.start();
            YzfmHttpNetWork.getYzm(this, phone, new MyBaseProgressCallbackImpl<YzmBean>() {
                @Override
                public void onSuccess(YzmBean yzmBean) {
                    super.onSuccess(yzmBean);
                    // The toast only needs a non-null response. The response's code is not checked
                    // here.
                    if(yzmBean != null){
                        ToastUtil.makeText(ForgetPwdActivity.this,"发送成功，请注意查收");
                    }
                }
            });
        }
    }
    /*校验验证码*/
    public  void  checkCode(){
        // Checks run in order: phone present, phone well formed, code present. Only the first
        // failure is shown.
        phone = phone_edittext.getText().toString().trim();
        phone_code = code_edittext.getText().toString().trim();
        if(phone.isEmpty()){
            ToastUtil.makeText(this,"请输入手机号");
        }else if(!XStringPars.isMobileNO(phone)){
            ToastUtil.makeText(this,"请输入正确手机号");
        }else if(phone_code.isEmpty()){
            ToastUtil.makeText(this,"请输入验证码");
        }else {
            YzfmHttpNetWork.checkYzm(this, phone,phone_code, new MyBaseProgressCallbackImpl<CheckYzmBean>() {
                @Override
                public void onSuccess(CheckYzmBean checkYzmBean) {
                    super.onSuccess(checkYzmBean);
                    // Code 100 with a SUCCESS of exactly "true" (case-sensitive here) moves on.
                    // Code 100 with anything else is reported as a wrong code.
                    if (checkYzmBean !=null && checkYzmBean.getCode()==100) {
                        if(checkYzmBean.getData().getSUCCESS().equals("true")){
                            Intent intent=new Intent(getApplicationContext(),FindPwdActivity.class);
                            // The ticket is what authorizes the password change on the next
                            // screen.
                            intent.putExtra("TICKET",checkYzmBean.getData().getTICKET());
                            startActivity(intent);
                        }else {
                            ToastUtil.makeText(ForgetPwdActivity.this,"验证码不正确");
                        }
                    }else if (checkYzmBean != null) {
                        ToastUtil.makeText(ForgetPwdActivity.this,checkYzmBean.getMsg());
                    }
                }
            });
        }
    }
    /**
     * Locks the get-code button while the countdown runs and restores it when the countdown ends.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_code_txt.setText("获取验证码");
            get_code_txt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            get_code_txt.setClickable(false);
            get_code_txt.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }
}
