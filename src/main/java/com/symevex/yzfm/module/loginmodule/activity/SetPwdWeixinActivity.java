/*
 * Saves the phone number passed in by the caller and, for one caller type, then sets a password.
 * The confirm button checks that both password fields are filled, pass Util.match and agree, then
 * always posts the phone to "modPhone" first. On success the response's TICKET replaces the ticket
 * field and the phone is stored in preferences. Type 1 then finishes with result 1; type 2 chains
 * into "editPass" with the new ticket and the confirmed password, finishing with result 1 once
 * that returns code 100. goPage starts the screen for a result with request code 1.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.app.Activity;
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
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.helpmodule.ProblemSummaryActivity;
import com.symevex.yzfm.resultmodel.PubResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改手机号，或修改手机号后设置密码
 */
@ContentView(R.layout.activity_set_pwd3)
public class SetPwdWeixinActivity extends BaseActivity {

    public static final String TICKET = "TICKET";
    public static final String TYPE = "TYPE";

    /**
     * Starts from the TICKET extra, which goPage does not write; editPass only ever receives the
     * value taken from a successful modPhone response.
     */
    private String ticket;
    private String phone;
    /**
     * 1 means the call only updates the phone number; 2 means it updates the phone and then sets
     * the password. Any other value stops after the phone is saved.
     */
    int Titletype;

    @ViewInject(R.id.edtNewPwd)
    EditText edtNewPwd;
    @ViewInject(R.id.edtNewPwdConfirm)    EditText edtNewPwdConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields. It must run before any click handler reads edtNewPwd or
        // edtNewPwdConfirm.
        x.view().inject(this);
        ticket = getIntent().getStringExtra(TICKET);
        phone =getIntent().getStringExtra("phone");
        Titletype =getIntent().getIntExtra("type",0);

    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View view) {
      finish();
    }




    @Event(R.id.tevConfirm)
    private void tevConfirm_onClick(View view) {
        // Despite its name, oldPwd holds the confirmation field. The checks stop at the first
        // failure in the order written, and neither value is sent here.
        String pwd = edtNewPwd.getText().toString().trim();
        String oldPwd = edtNewPwdConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(oldPwd)) {
            showToast("确认密码不能为空");
        } else if (!Util.match(pwd) || !Util.match(oldPwd)) {
            showToast("请输入6-18位字母或数字密码");
        } else if (!pwd.equals(oldPwd)) {
            showToast("两次新密码输入不一致");
        } else{
            // Validation passing leads only to the phone update. The password reaches the server
            // later, and only through the type-2 branch.
            updatePhone(phone);//修改电话号码


        }
    }

    /**
     * Runs only from the modPhone success path, with the ticket that response just returned.
     */
    private void editPass(String ticket,String password) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在处理中");
        Map<String, String> params = new ArrayMap<>();
        params.put("ticket", ticket);
        params.put("password", password);

        new GetApiUtil().post(mContext, "editPass", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.data == null) {
                    showToast(model.msg);
                    return;
                }
                // Code 100 reports result 1 to the caller before closing. Any other code with
                // non-null data leaves the screen open with no message.
                if (model.code == 100) {
                    MySharedPreferencesMgr.setBoolean("sp_isPass", true);
                    showToast("设置成功");
                    setResult(1);
                    finish();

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
     *修改电话号码
     */
    private void updatePhone(final String phone) {
        // Sends only the mobile number.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在提交");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "modPhone", params, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onSuccess(String content, PubResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // There are three failure layers, and each shows the server message or a dialog:
                // no data, no result object, or a result whose SUCCESS is false.
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    if (model.getResult() == null) {

                        showToast(model.msg);
                    } else if (model.getResult().SUCCESS) {
                        // This is stored before branching, so the type-2 branch below passes the
                        // fresh ticket to editPass.
                        ticket = model.getResult().TICKET;
                        MySharedPreferencesMgr.setString("sp_mobile", phone);
                        if(Titletype ==1){ //如果是修改手机号调用此接口
                            setResult(1);
                            showToast("保存成功");

                            finish();
                        }else if(Titletype==2){//如果设置密码则调用此接口
                            // The confirmation field is re-read at this point; by the earlier
                            // checks it equals the new password field.
                            editPass(ticket, edtNewPwdConfirm.getText().toString().trim());
                        }
                    } else {// 手机号已被占用
                        // A result that is not SUCCESS is handled as the number already being in
                        // use. OK opens ProblemSummaryActivity, and cancel does nothing.
                        TipsDialogUtils.showPhoneNumberHolded(SetPwdWeixinActivity.this, new CancelOkDialogEventInterface() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onOk() {

                                Intent intent = new Intent(SetPwdWeixinActivity.this, ProblemSummaryActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows the raw response content rather than a fixed message, unlike editPass's
                // failure handler.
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
                DialogUtils.dismiss();
            }
        });
    }
    /**
     * Uses startActivityForResult with request code 1, so the caller can pick up the result 1 set
     * on either success path.
     */
    public static void goPage(Activity context,String phone,int type){
        Intent intent = new Intent(context, SetPwdWeixinActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("type",type);
        context.startActivityForResult(intent,1);
    }
}
