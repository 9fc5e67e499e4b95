/*
 * Binds a mobile number to the account or changes it, using an SMS verification code. The "type"
 * extra picks the mode: 0, also the default, shows the tips and the bind title, and 1 shows the
 * change title. getCode checks the number, starts a 60-second countdown and asks the server to
 * send a code. checkCode checks the number and code, has the server verify them, and only on
 * success calls updatePhone, which saves the number, shows a toast for the mode and closes the
 * screen. TimeCount keeps the get-code button disabled while it runs, and onDestroy cancels it.
 */
package com.symevex.yzfm.activity.me;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.symevex.yzfm.view.CustomTitleBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_phone_layout)
public class PhoneActivity extends BaseActivity {


    @ViewInject(R.id.ctb_title)
    CustomTitleBar ctbTitle;
    @ViewInject(R.id.phone_edittext)
    EditText phone_edittext;
    @ViewInject(R.id.code_edittext)
    EditText code_edittext;
    @ViewInject(R.id.get_code_txt)
    TextView get_code_txt;
    @ViewInject(R.id.tips)
    TextView tips;
    private TimeCount time;
    private String phone;
    private String phone_code;
    /**
     * Chooses the toast texts in updatePhone as well as the title; values other than 0 and 1 get
     * neither.
     */
    int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts 60000 ms in 1000 ms steps, so the button shows the seconds left and unlocks after
        // a minute.
        time= new TimeCount(60000, 1000);
        type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            ctbTitle.setTitle_text("修改手机号");
        } else if (type == 0) {
            tips.setVisibility(View.VISIBLE);
            ctbTitle.setTitle_text("关联手机号");
        }
    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Cancelling stops further ticks from writing to get_code_txt after the screen is
            // gone.
            time.cancel();
        }
        super.onDestroy();
    }
    @Event(value = {R.id.top_left_img, R.id.next_txt,R.id.get_code_txt},type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.get_code_txt:
                getCode();
                break;
            case R.id.next_txt:
                checkCode();
                break;
        }
    }


    /**
     * 获取验证码
     */
    public void getCode() {
        // The number is checked for emptiness first, then for format, so each case gets its own
        // toast.
        phone = phone_edittext.getText().toString().trim();
        if (phone.isEmpty()) {
            ToastUtil.makeText(this, "请输入手机号");
        } else if (!XStringPars.isMobileNO(phone)) {
            ToastUtil.makeText(this, "请输入正确手机号");
        } else {
            // The countdown starts before the request is sent, so the button is locked even if
            // sending fails.
            time.start();
            YzfmHttpNetWork.getYzm(PhoneActivity.this, phone, new MyBaseProgressCallbackImpl<YzmBean>(){
                @Override
                public void onSuccess(YzmBean result) {
                    super.onSuccess(result);
                    if (result!=null){
                        ToastUtil.makeText(PhoneActivity.this,"发送成功，请注意查收");
                    }
                }
            });


        }


    }

    /**
     * 检查验证码
     */
    public void checkCode() {
        // The number is read again here, so the number verified and saved is the one in the field
        // now, not the one a code was requested for.
        phone = phone_edittext.getText().toString().trim();
        phone_code = code_edittext.getText().toString().trim();

        if (phone.isEmpty()) {
            ToastUtil.makeText(this, "请输入手机号");
        } else if (!XStringPars.isMobileNO(phone)) {
            ToastUtil.makeText(this, "请输入正确手机号");
        } else if (phone_code.isEmpty()) {
            ToastUtil.makeText(this, "请输入验证码");

        } else {
            YzfmHttpNetWork.checkYzm(this, phone, phone_code, new MyBaseProgressCallbackImpl<CheckYzmBean>() {
                @Override
                public void onSuccess(CheckYzmBean checkYzmBean) {
                    super.onSuccess(checkYzmBean);
                    if (checkYzmBean != null) {
                        // SUCCESS must equal "true" exactly here, while updatePhone compares it
                        // ignoring case.
                        if (checkYzmBean.getData().getSUCCESS().equals("true")) {
                            updatePhone(phone);
                        } else {

                            // A rejected code and a null response both show the same wrong-code
                            // toast.
                            ToastUtil.makeText(PhoneActivity.this, "验证码不正确");
                        }

                    } else {
                        ToastUtil.makeText(PhoneActivity.this, "验证码不正确");
                    }

                }
            });

        }

    }

    /**
     * 更改手机号
     */
    public void updatePhone(String phone) {
        YzfmHttpNetWork.modPhone(this, phone, new MyBaseProgressCallbackImpl<YzmBean>() {
            @Override
            public void onSuccess(YzmBean yzmBean) {
                super.onSuccess(yzmBean);
                if (yzmBean != null) {
                    // Both the code 100 and SUCCESS "true" are required; otherwise the server's
                    // message is shown and the screen stays open.
                    if (yzmBean.getCode() == 100 && yzmBean.getData().getSUCCESS().equalsIgnoreCase("true")) {

                        if (type==1){
                            ToastUtil.makeText(PhoneActivity.this, "修改成功");

                        }else if (type==0){
                            ToastUtil.makeText(PhoneActivity.this, "关联成功");
                        }
                        // The screen closes after any success, whatever the type.
                        XActivityUtils.getInstance().popActivity(PhoneActivity.this);

                    } else {
                        ToastUtil.makeText(PhoneActivity.this, yzmBean.getMsg());
                    }
                } else {

                    // A null response shows a failure toast for the mode and leaves the screen
                    // open.
                    if (type==1){
                        ToastUtil.makeText(PhoneActivity.this, "修改失败");

                    }else if (type==0){
                        ToastUtil.makeText(PhoneActivity.this, "关联失败");
                    }
                }
            }
        });

    }

    /**
     * Inner class, so its callbacks can reach get_code_txt directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            get_code_txt.setText("获取验证码");
            // Enabling the button again is what allows a new getCode request.
            get_code_txt.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            get_code_txt.setClickable(false);
            // Whole seconds left are shown, so 59500 ms displays as "获取验证码(59)".
            get_code_txt.setText("获取验证码("+millisUntilFinished / 1000+")");
        }
    }
}
