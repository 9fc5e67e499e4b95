/*
 * Checks a new password typed twice and sends it, with the phone number passed in the launching
 * Intent, to the register request. On success it stores the returned user id, opens the
 * personal-details screen and pops itself off the activity stack.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.RegisterBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.module.loginmodule.activity.EditPersonalActivity;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置用户名及密码
 */
@ContentView(R.layout.activity_setuser_layout)
public class SetUserAndPswActivity extends BaseActivity {
    @ViewInject(R.id.set_mm_old)
    EditText etOldPw;
    @ViewInject(R.id.set_mm_edit)
    EditText etNewPw;
    @ViewInject(R.id.set_mm_confirm)
    EditText etCheckPw;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes from the "phone" extra and is null if the launching Intent lacks it; it is passed
        // to register unchanged.
        phone = getIntent().getStringExtra("phone");
    }

    @Event(type = View.OnClickListener.class,value = {R.id.top_left_img,R.id.retrieve_confirm_btn})
    private void click(View v){
        switch (v.getId()){
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.retrieve_confirm_btn:
                setPw();
                break;
        }
    }
    private void setPw(){
        // The checks run in order, and the first one that fails shows its toast and returns, so
        // one tap shows at most one message. Every check compares trimmed text, so input made only
        // of spaces counts as empty.
        if (etNewPw.getText().toString().trim().isEmpty()) {
            ToastUtil.makeText(SetUserAndPswActivity.this,"新密码不能为空");
            return;
        }
        if (etCheckPw.getText().toString().trim().isEmpty()) {
            ToastUtil.makeText(SetUserAndPswActivity.this,"确认密码不能为空");
            return;
        }
        // AppUtils.match decides the format. The toast describes the rule as 6-18 letters or
        // digits, but that text only shows when match rejects either field.
        if (!AppUtils.match(etCheckPw.getText().toString().trim()) || !AppUtils.match(etNewPw.getText().toString().trim())
                ){
            ToastUtil.makeText(SetUserAndPswActivity.this,"请输入6-18位字母或数字密码");
            return;
        }
        if (!etNewPw.getText().toString().trim().equals(etCheckPw.getText().toString().trim())) {
            ToastUtil.makeText(SetUserAndPswActivity.this,"两次新密码输入不一致");
            return;
        }

        String oldPsd = etOldPw.getText().toString().trim();
        String newPsd = etNewPw.getText().toString().trim();
        String checkPsd = etCheckPw.getText().toString().trim();
        // By this point the trimmed checkPsd equals newPsd, so sending either gives the same
        // password.
        YzfmHttpNetWork.register(this, phone, checkPsd, new MyBaseProgressCallbackImpl<RegisterBean>(){
            @Override
            public void onSuccess(RegisterBean yzmBean) {
                super.onSuccess(yzmBean);
                // There are four outcomes: a null bean shows a generic failure toast; a bean with
                // null data shows the server's msg; data with a code other than 100 shows nothing;
                // and code 100 completes the flow below.
                if (yzmBean!=null){
                    if (yzmBean.getData()!=null){
                        if (yzmBean.getCode()==100){
                            ToastUtil.makeText(SetUserAndPswActivity.this,"注册成功");
                            // USERID is saved before EditPersonalActivity starts. This screen is
                            // then popped so that Back does not return to the form.
                            SPUtils.put("USERID",yzmBean.getData().getUSERID());
                            startActivity(new Intent(getApplicationContext(),EditPersonalActivity.class));
                            XActivityUtils.getInstance().popActivity(SetUserAndPswActivity.this);
                        }
                    }else {
                        ToastUtil.makeText(SetUserAndPswActivity.this,yzmBean.getMsg());
                    }
                }else {
                    ToastUtil.makeText(SetUserAndPswActivity.this,"注册失败");
                }
            }
        });

    }
}
