/*
 * Final step of phone registration: the user enters a new password twice, it is checked locally,
 * and then the mobile number and password are posted to the "Register" endpoint. The mobile number
 * arrives as the "mobile" intent extra written by goPage and is read once in onCreate. A
 * successful reply (payload present and code 100) has setPreMgr copy the returned profile into
 * shared preferences. The mobile number and hashed password are also stored, and
 * EditPersonalActivity opens with the returned user id. A progress dialog covers the request and
 * is closed in onFinish.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_set_pawd)
public class SetPawdActivity extends BaseActivity {
    @ViewInject(R.id.edtNewPwd)
    EditText edtNewPwd;
    @ViewInject(R.id.edtNewPwdConfirm)
    EditText edtNewPwdConfirm;
    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which is null when the
     * screen is started without that extra; TextUtils.isEmpty treats both null and "" as missing,
     * so the click handler rejects either.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and @Event handlers; the EditText fields stay null until
        // this runs.
        x.view().inject(this);
        mobile = getIntent().getStringExtra("mobile");
    }

    @Event(R.id.tevNext)
    private void tevNext_onClick(View view) {
        // Both inputs are trimmed, so surrounding spaces neither count toward the Util.match
        // format check nor break the equality comparison.
        String newPwd = edtNewPwd.getText().toString().trim();
        String pwdConfirm = edtNewPwdConfirm.getText().toString().trim();
        // Checks run in order and only the first failing one shows a toast. Util.match is applied
        // to both fields before the equality test, so a mismatch is reported only when both
        // entries already have a valid format.
        if (TextUtils.isEmpty(mobile)) {
            showToast("没有注册手机号");
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(pwdConfirm)) {
            showToast("确认密码不能为空");
        } else if (!Util.match(newPwd) || !Util.match(pwdConfirm)) {
            showToast("请输入6-18位字母或数字密码");
        } else if (!newPwd.equals(pwdConfirm)) {
            showToast("两次新密码输入不一致");
        } else {
            // pwdConfirm is sent; at this point it is known to equal newPwd.
            register(mobile, pwdConfirm);
        }

    }

    private void register(final String mobileEmail, final String password) {

        DialogUtils.showProgressDialogWithMessage(mContext, "正在处理中");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobileEmail", mobileEmail);
        params.put("password", password);

        GetApiUtil mGetApiUtil = new GetApiUtil();
        mGetApiUtil.post(mContext, "Register", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel data, String url, boolean cache) {
                super.onSuccess(content, data, url, cache);
                // Registration counts as successful only when the payload is present and code is
                // 100; in every other case the server's msg is shown and the user stays on this
                // screen.
                if (data.data == null) {
                    showToast(data.msg);
                } else if (data.code != 100) {
                    showToast(data.msg);
                } else {
                    setPreMgr(data.getResult());
                    MySharedPreferencesMgr.setString("sp_mobile", mobileEmail);
                    // Stores the result of Util.hashPassword rather than the plain password string
                    // that was sent in the request.
                    MySharedPreferencesMgr.setString("sp_pwd", Util.hashPassword(password));
                    String USERID = data.getResult().getUSERID();
                    EditPersonalActivity.goPage(SetPawdActivity.this, USERID);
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
                // The progress dialog opened at the start of register is closed here rather than
                // in each outcome handler.
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * The mobile value passed here is what register later sends as "mobileEmail" and stores under
     * "sp_mobile".
     */
    public static void goPage(Context context, String mobile) {
        Intent intent = new Intent(context, SetPawdActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    /**
     * Copies the returned profile fields into shared preferences and records the session as not a
     * third-party login via sp_isThirdLogin = false.
     */
    private void setPreMgr(RegisterModel data) {
        MySharedPreferencesMgr.setString("sp_userid", data.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", data.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", data.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", data.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", false);
        MySharedPreferencesMgr.setString("sp_email", data.getEMAIL());
        MySharedPreferencesMgr.setString("sp_previous_login_time", data.getPREVIOUS_LOGIN_TIME());
    }
}
