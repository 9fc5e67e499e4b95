/*
 * Starts a change of the bound phone number. It first shows the current number; a tap then opens a
 * password form, and the server must verify that password before PhoneActivity opens for the new
 * number. It should be opened through goPage, which stores the number in a static field that init
 * reads during onCreate.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.resultmodel.SucessResultModel;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 更改手机号页面
 */
@ContentView(R.layout.activity_bindphone)
public class BindPhoneActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView head_title;

    @ViewInject(R.id.edtPwd)
    EditText edtPwd;

    @ViewInject(R.id.tevBindPhone)
    TextView tevBindPhone;

    @ViewInject(R.id.lltChangPhone)
    LinearLayout lltChangPhone;

    @ViewInject(R.id.lltVerifyPwd)
    LinearLayout lltVerifyPwd;

    /**
     * Static, so it is set by goPage before the activity starts and read once by init.
     */
    private static String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Starts on the change-phone panel with the verify-password panel hidden;
     * tevChangePhone_onClick swaps them and retitles the header.
     */
    private void init() {
        tevBindPhone.setText("您当前的手机号码为" + nickName);
        head_title.setText("更换手机号");
        lltChangPhone.setVisibility(View.VISIBLE);
        lltVerifyPwd.setVisibility(View.GONE);
    }

    /**
     * 点击更换手机号
     */
    @Event(R.id.tevChangePhone)
    private void tevChangePhone_onClick(View view) {
        lltChangPhone.setVisibility(View.GONE);
        lltVerifyPwd.setVisibility(View.VISIBLE);
        head_title.setText("验证密码");
    }

    public static void goPage(Context context, String name) {
        nickName = name;
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View view) {
        Util.hideSoftInputMethod(this);
        this.finish();
    }

    /**
     * 点击验证密码页面的下一步
     */
    @Event(R.id.tevPwdNext)
    private void tevPwdNext_onClick(View view) {
        // Input is trimmed, so a password of only spaces counts as empty and no request is sent.
        String Pword = edtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(Pword)) {
            showToast("请输入密码");
        } else {
            checkPass(Pword);
        }
    }

    /**
     * 验证密码
     */
    private void checkPass(String Pword) {
        // The typed password is posted under "Pword"; unlike the account screen, no progress
        // dialog is shown and there is no onFinish handler.
        Map<String, String> params = new ArrayMap<>();
        params.put("Pword", Pword);
        GetApiUtil util = new GetApiUtil();
        util.post(mContext, Http.HTTP_URL + "v2/checkPass", params, new DefaultHttpCallback<SucessResultModel>() {
            @Override
            public void onSuccess(String content, SucessResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.e("==101===>content=" + content);
                // A null model, or a result whose SUCCESS is false, shows a toast and leaves the
                // user on the password panel; only SUCCESS true opens PhoneActivity with the
                // argument 1.
                if (model == null) {//失败
                    showToast("验证失败");
                } else {
                    if (!model.getResult().SUCCESS) {//不是验证成功
                        showToast(model.msg);
                    } else {
                        PhoneActivity.goPage(BindPhoneActivity.this, 1);//密码验证成功，进入输入新手机号页面
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("验证失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }
}
