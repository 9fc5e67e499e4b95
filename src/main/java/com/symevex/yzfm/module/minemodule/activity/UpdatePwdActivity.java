/*
 * Change-password screen whose layout, three password fields and click handlers are bound by
 * xUtils annotations. On confirm it checks the input locally, including comparing the hashed old
 * password with the stored hash, then posts the change to the "modPass" endpoint. On success it
 * stores the hash of the new password and closes. A progress dialog covers the request and is
 * dismissed in onFinish.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.resultmodel.PubResultModel;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类 名  ：UpdatePwdActivity
 * 功 能  ：修改密码
 * 包  名  ：com.symevex.yzfm.module.minemodule.activity
 */
@ContentView(R.layout.activity_updatepwd)
public class UpdatePwdActivity extends BaseActivity {
    boolean isPass = false;
    @ViewInject(R.id.edtOldPwd1)
    EditText edtOldPwd;
    @ViewInject(R.id.edtNewPwd1)
    EditText edtNewPwd;
    @ViewInject(R.id.edtConfirmPwd)
    EditText edtConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void goPage(Context context) {
        Intent intent = new Intent(context, UpdatePwdActivity.class);
        context.startActivity(intent);
    }

    @Event({R.id.tevConfirm})
    private void tevConfirm_onClick(View view) {
        // All three inputs are trimmed, so leading and trailing spaces never reach validation or
        // the server.
        String originPassword = edtOldPwd.getText().toString().trim();
        String newPassWord = edtNewPwd.getText().toString().trim();
        String confirmPassWord = edtConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(originPassword)) {
            showToast("请输入原始密码");
        } else {
            // The old password is checked locally by hashing the input and comparing it with the
            // hash stored under sp_pwd; with nothing stored, the stored value is empty.
            String oldPwd = MySharedPreferencesMgr.getString("sp_pwd","");
            if (!Util.hashPassword(originPassword).equals(oldPwd)){
                showToast("原密码输入不正确！");
            } else if (TextUtils.isEmpty(newPassWord)) {
                showToast("请输入新密码");
            } else if (TextUtils.isEmpty(confirmPassWord)) {
                showToast("请确认密码");
            } else if (!Util.match(newPassWord) || !Util.match(confirmPassWord)) {
                showToast("请输入6-18位字母或数字密码！");
            } else if (!newPassWord.equals(confirmPassWord)) {
                showToast("两次新密码输入不一致！");
            } else if (originPassword.equals(newPassWord)) {
                showToast("新密码和原密码一样！");
            } else {
                modPass(originPassword, newPassWord, confirmPassWord);
            }
        }
    }

    /**
     * Sends the raw old, new and confirm values as POST form parameters; the progress dialog
     * opened here is closed in onFinish.
     */
    public void modPass(String originPassword, String newPassWord, String confirmPassWord) {
        DialogUtils.showProgressDialogWithMessage(this, "正在提交");
        Map<String, String> params = new ArrayMap<>();
        params.put("originPassword", originPassword);
        params.put("newPassWord", newPassWord);
        params.put("confirmPassWord", confirmPassWord);
        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.post(mContext, "modPass", params, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onSuccess(String content, PubResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Success needs non-null data, code 100 and a SUCCESS result; every other outcome
                // shows the server's msg.
                if (model.data==null){
                    showToast(model.msg);
                } else if (model.code != 100) {
                    showToast(model.msg);
                } else if (model.getResult().SUCCESS) {
                    showToast("修改成功");
                    // confirmPassWord equals newPassWord at this point because validation required
                    // it, so the stored hash matches the new password.
                    MySharedPreferencesMgr.setString("sp_pwd",Util.hashPassword(confirmPassWord));
                    finish();
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("修改密码失败");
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

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null){
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "修改密码");
        }
    }

    @Event({R.id.imvBack})
    private void imvBack_onClick(View view) {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        Util.hideSoftInputMethod(this);
        finish();
    }

    @Event({R.id.lltContent})
    private void lltContent_onClick(View view) {
        Util.hideSoftInputMethod(this);
    }
}
