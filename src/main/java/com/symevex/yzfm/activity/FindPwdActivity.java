/*
 * Last step of password recovery: checks the new password the user typed twice, then sends it to
 * the server together with the TICKET extra issued by the code-check step. On success it marks the
 * user logged out, opens the login screen and removes itself from the activity stack. On any other
 * result it shows a toast and stays open.
 */
package com.symevex.yzfm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.YzmBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:忘记密码修改密码
 */
@ContentView(R.layout.activity_find_pwd_layout)
public class FindPwdActivity extends BaseActivity{
    /*@属性*/
    @ViewInject(R.id.pwd_edittext)
    EditText pwd_edittext;
    @ViewInject(R.id.comfirm_edittext)
    EditText comfirm_edittext;

    private String  pwd,comfirmPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /*控件事件*/
    @Event(value={R.id.top_left_img,R.id.finish_txt},type = View.OnClickListener.class)
    private  void  Click(View view){
        switch (view.getId()){
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.finish_txt:
                resetPwd();
                break;
        }
    }
    /**
     * Checks run in a fixed order, and only the first failure is reported. Both fields are trimmed
     * first, so input made only of spaces counts as empty.
     */
    public  void  resetPwd(){
        pwd = pwd_edittext.getText().toString().trim();
        comfirmPwd = comfirm_edittext.getText().toString().trim();
        if(pwd.isEmpty()){
            Toast.makeText(getApplicationContext(),"新密码不能为空！",Toast.LENGTH_SHORT).show();
        }else if(comfirmPwd.isEmpty()){
            Toast.makeText(getApplicationContext(),"确认密码不能为空！",Toast.LENGTH_SHORT).show();
        }else if(!AppUtils.match(pwd) || !AppUtils.match(comfirmPwd)){//输入6-18位字母或数字密码
            Toast.makeText(getApplicationContext(),"请输入6-18位字母或数字密码！",Toast.LENGTH_SHORT).show();
        }else if(!pwd.equals(comfirmPwd)){
            Toast.makeText(getApplicationContext(),"两次新密码输入不一致！",Toast.LENGTH_SHORT).show();
        }else {
            // comfirmPwd equals pwd at this point, so either could be sent. A missing TICKET extra
            // is passed on as null.
            YzfmHttpNetWork.editPass(this, getIntent().getStringExtra("TICKET"), comfirmPwd, new MyBaseProgressCallbackImpl<YzmBean>() {

                @Override
                public void onSuccess(YzmBean result) {
                    super.onSuccess(result);
                    if (result !=null) {
                        // Success needs both code 100 and a SUCCESS field of "true" in any letter
                        // case. Otherwise the server's own message is shown.
                        if(result.getCode()==100 && result.getData().getSUCCESS().equalsIgnoreCase("true")){
                            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                            //登录状态
                            SPUtils.put("login",false);
                            startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                            XActivityUtils.getInstance().popActivity(FindPwdActivity.this);
                        }else{
                            Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
