/*
 * Sets a new password using the ticket obtained from the SMS check. The ticket arrives as the
 * "TICKET" extra, and the "type" extra selects the header text. The tevConfirm listener validates
 * both fields and posts ticket and password to "editPass". A reply with a payload and code 100
 * sets sp_isPass, posts LoginSuccessEvent(0) on RxBus and finishes. Leaving through imvBack or the
 * back key posts the same event through exit. This screen extends the framework BaseActivity and
 * wires its click listeners by hand after injection.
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
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.albenex.fmplayer.RxBus;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_set_pwd2)
public class SetPwdActivity2 extends BaseActivity {

    /**
     * The extra key goPage writes the ticket under; onCreate reads it back with the same literal.
     */
    public static final String TICKET = "TICKET";
    public static final String TYPE = "TYPE";
    @ViewInject(R.id.tevHeadTitle)
    TextView tevHeadTitle;
    @ViewInject(R.id.edtNewPwd)
    EditText edtNewPwd;
    @ViewInject(R.id.edtNewPwdConfirm)
    EditText edtNewPwdConfirm;
    /**
     * Not injected; it is looked up with findViewById in onCreate.
     */
    TextView tevConfirm;
    private String ticket;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ticket = getIntent().getStringExtra("TICKET");
        setSwipeBackEnable(false);
        type = getIntent().getIntExtra("type", 0);
        // Any nonzero type selects the second title; the null checks let the screen work with a
        // layout that has no tevHeadTitle.
        if (type == 0) {
            if (tevHeadTitle != null) {
                tevHeadTitle.setText("设置密码");
            }
        } else {
            if (tevHeadTitle != null) {
                tevHeadTitle.setText("修改密码");
            }
        }
        tevConfirm = (TextView) this.findViewById(R.id.tevConfirm);
        tevConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the ticket is tested last, so format and match errors
                // are reported before a missing ticket.
                String newPwd = edtNewPwd.getText().toString().trim();
                String pwdConfirm = edtNewPwdConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(newPwd)) {
                    showToast("密码不能为空");
                } else if (TextUtils.isEmpty(pwdConfirm)) {
                    showToast("确认密码不能为空");
                } else if (!Util.match(newPwd) || !Util.match(pwdConfirm)) {
                    showToast("请输入6-18位字母或数字密码");
                } else if (!newPwd.equals(pwdConfirm)) {
                    showToast("两次新密码输入不一致");
                } else if (TextUtils.isEmpty(ticket)) {
                    showToast("没有用户信息");
                } else {
                    editPass(ticket, pwdConfirm);
                }

            }
        });
        this.findViewById(R.id.imvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Posting LoginSuccessEvent(0) before finish lets RxBus subscribers react even when the user
     * leaves without saving a password.
     */
    private void exit() {
        RxBus.getInstance().post(new LoginSuccessEvent(0));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 means holding the back key triggers exit once, not again
        // for each repeat event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
        }
        return false;
    }

    private void editPass(String ticket, String password) {

        DialogUtils.showProgressDialogWithMessage(mContext, "正在处理中");
        Map<String, String> params = new ArrayMap<>();

        params.put("ticket", ticket);
        params.put("password", password);

        GetApiUtil mGetApiUtil = new GetApiUtil();
        mGetApiUtil.post(mContext, "editPass", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel data, String url, boolean cache) {
                super.onSuccess(content, data, url, cache);
                // A null payload or any code other than 100 shows the server's msg and keeps the
                // screen open; only code 100 with a payload counts as success.
                if (data.data == null) {
                    showToast(data.msg);
                } else if (data.code == 100) {
                    // Records in preferences that a password has now been set.
                    MySharedPreferencesMgr.setBoolean("sp_isPass", true);
                    showToast("设置成功");
                    RxBus.getInstance().post(new LoginSuccessEvent(0));
                    finish();
                } else {
                    showToast(data.msg);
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

    public static void goPage(Context context, String ticket, int type) {
        Intent intent = new Intent(context, SetPwdActivity2.class);
        intent.putExtra(TICKET, ticket);
        // The type goes under the lowercase "type" key, which onCreate reads.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
