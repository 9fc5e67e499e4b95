/*
 * Sets or resets a password for the account named by the TICKET extra. TYPE picks the mode: 1
 * titles the screen "set password" and, on success, stores sp_isPass and closes; any other value
 * titles it "reset password" and, on success, opens LoginActivity and closes. The confirm click
 * checks both fields and, only if every check passes, editPass posts the ticket and password to
 * editPass behind a progress dialog that onFinish dismisses.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 找回密码
 */
@ContentView(R.layout.activity_find_pwd)
public class FindPwdActivity extends BaseActivity {
    public static final String TICKET = "TICKET";
    @ViewInject(R.id.edtNewPwd)
    EditText edtNewPwd;
    @ViewInject(R.id.edtNewPwdConfirm)
    EditText edtNewPwdConfirm;
    @ViewInject(R.id.tevTitle)
    TextView tevTitle;
    private String ticket;
    public static final String TYPE = "TYPE";
    /**
     * Defaults to 0 when the caller sends no TYPE, which selects reset mode.
     */
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ticket = getIntent().getStringExtra(TICKET);
        type=getIntent().getIntExtra(TYPE,0);
        if (type==1){
            tevTitle.setText("设置密码");
        }else{
            tevTitle.setText("重置密码");
        }
    }
    @Event(R.id.imvBack)
    private void imvBack_onClick(View v) {
        finish();
    }
    @Event(R.id.tevConfirm)
    private void tevConfirm_onClick(View view) {
        // Checks run in order (empty password, empty confirmation, Util.match on each, equality,
        // then the ticket); the first that fails shows its toast and stops.
        String pwd = edtNewPwd.getText().toString().trim();
        String pwdConfirm = edtNewPwdConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwdConfirm)) {
            showToast("确认密码不能为空");
            return;
        }
        if (!Util.match(pwd)||!Util.match(pwdConfirm)){
            showToast("请输入6-18位字母或数字密码");
            return;
        }
        if (!pwd.equals(pwdConfirm)) {
            showToast("两次新密码输入不一致");
            return;
        }
        if (TextUtils.isEmpty(ticket)) {
            showToast("没有用户信息");
            return;
        }
        // pwdConfirm is sent, which equals pwd once the equality check has passed.
        editPass(ticket, pwdConfirm);
    }
    /*找回密码，重置密码*/
    private void editPass(String ticket, String password) {
        DialogUtils.showProgressDialogWithMessage(mContext,"正在处理中");
        Map<String,String> params = new ArrayMap<String, String>();
        params.put("ticket",ticket);
        params.put("password",password);
        new GetApiUtil().post(mContext,"editPass", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // When data is null the server's msg is shown; with non-null data only code 100
                // acts, and any other code leaves the screen open with no message.
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    if (model.code == 100) {
                        if (type==1){
                            // Stores that a password is now set before closing.
                            MySharedPreferencesMgr.setBoolean("sp_isPass",true);//已设置密码
                            showToast("设置成功");
                            finish();
                        }else{
                            showToast("修改成功");
                            // LoginActivity is started and this screen finished, so Back does not
                            // return to the reset form.
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows a fixed failure text; the error details are not shown.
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
                // Closes the dialog opened at the start of editPass.
                DialogUtils.dismiss();
            }
        });
    }
    /**
     * Starts this screen with the ticket under TICKET and the mode under TYPE, the two values
     * onCreate reads.
     */
    public static void goPage(Context context, String ticket ,int type) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        intent.putExtra(TICKET, ticket);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }
}
