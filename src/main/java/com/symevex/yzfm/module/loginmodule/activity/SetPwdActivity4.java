/*
 * Lets the user set or change a password using a ticket passed in by the launching intent; an
 * intent extra of 0 titles the screen as setting and any other value as changing. The confirm
 * button checks both fields locally, then posts them to the "editPass" API under a progress
 * dialog. A success response with code 100 saves the "sp_isPass" flag and sends the login-success
 * event. Leaving by the back button or the back key also sends that event before finishing.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.resultmodel.RegisterResultModel;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 设置或修改密码
 */
@ContentView(R.layout.activity_set_pwd4)
public class SetPwdActivity4 extends BaseActivity {

    public static final String TICKET = "TICKET";
    public static final String TYPE = "TYPE";

    /**
     * Read once in onCreate from the TICKET extra; an empty or missing ticket stops the confirm
     * button before any request is made.
     */
    private String ticket;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticket = getIntent().getStringExtra(TICKET);
        setSwipeBackEnable(false);
        // Read under the literal key "type", which goPage writes; a missing extra gives 0, so the
        // screen shows the set-password title.
        type = this.getIntent().getIntExtra("type",0);
        tevHeadTitle = (TextView) findViewById(R.id.tevHeadTitle);
        edtNewPwd = (EditText) findViewById(R.id.edtNewPwd);
        edtNewPwdConfirm = (EditText) findViewById(R.id.edtNewPwdConfirm);
        // 0为设置密码，其他值为修改密码
        if(type == 0){
        tevHeadTitle.setText("设置密码");
        }else{
            tevHeadTitle.setText("修改密码");
        }
    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View view) {
        exit();
    }

    /**
     * Both ways out go through here, so the login-success event is sent whether or not a password
     * was saved.
     */
    private void exit() {
        ServiceLogicUtils.sendLoginSuccessEvent(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is acted on, so auto-repeats while the key is held don't send the
        // event twice; the method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exit();
        }
        return false;
    }

    TextView tevHeadTitle;
    EditText edtNewPwd;
    EditText edtNewPwdConfirm;

    @Event(R.id.tevConfirm)
    private void tevConfirm_onClick(View view) {
        // The checks run in a fixed order and only the first failure is shown: with "abc" typed
        // and the confirm field left empty, the toast is the missing-confirmation message, not the
        // length rule. Both entries go through Util.match before they are compared.
        String pwd = edtNewPwd.getText().toString().trim();
        String pwdConfirm = edtNewPwdConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(pwdConfirm)) {
            showToast("确认密码不能为空");
        } else if (!Util.match(pwd) || !Util.match(pwdConfirm)) {
            showToast("请输入6-18位字母或数字密码");
        } else if (!pwd.equals(pwdConfirm)) {
            showToast("两次新密码输入不一致");
        } else if (TextUtils.isEmpty(ticket)) {
            showToast("没有用户信息");
        } else {
            // pwdConfirm equals pwd at this point.
            editPass(ticket,pwdConfirm);
        }
    }

    /**
     * 设置密码
     */
    private void editPass(String ticket,String password) {
        // The onFinish override below dismisses this dialog.
        DialogUtils.showProgressDialogWithMessage(mContext,"正在处理中");
        Map<String, String> params = new ArrayMap<>();
        params.put("ticket", ticket);
        params.put("password", password);

        new GetApiUtil().post(mContext, "editPass",params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // When data is null the code is never read, so the server message is the only
                // feedback.
                if(model.data == null) {
                    showToast(model.msg);
                    return;
                }
                // Only code 100 records the password flag and sends the login-success event, which
                // closes the screen. It then confirms, and other codes give no feedback.
                if (model.code == 100) {
                    MySharedPreferencesMgr.setBoolean("sp_isPass", true);
                    ServiceLogicUtils.sendLoginSuccessEvent(SetPwdActivity4.this);
                    showToast("设置成功");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("修改失败");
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
     * Writes the ticket under TICKET and the type under "type", the two keys onCreate reads back.
     */
    public static void goPage(Context context, String ticket,int type) {
        Intent intent = new Intent(context, SetPwdActivity4.class);
        intent.putExtra(TICKET, ticket);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
