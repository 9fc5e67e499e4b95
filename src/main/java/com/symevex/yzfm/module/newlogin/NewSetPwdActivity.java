/*
 * Screen that sets a new password from two text fields and submits it with a ticket string taken
 * from the launching Intent. onCreate reads the ticket and calls initZHView, which looks up the
 * views and installs the focus, text and click listeners. The text watchers keep the submit button
 * enabled only while both fields hold at least six characters. A submit click runs zhLogin's
 * checks and then editPass, which posts the ticket and password to the "editPass" endpoint while a
 * progress dialog shows. Leaving through the back arrow or the back key sends the login-success
 * event and finishes the activity.
 */
package com.symevex.yzfm.module.newlogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

public class NewSetPwdActivity extends BaseActivity {

    /**
     * Despite its name, this field holds the new password; zhLogin reads it as newPwd.
     */
    EditText et_zh_phone;
    /**
     * Holds the confirmation of the new password, which zhLogin compares with et_zh_phone.
     */
    EditText et_zh_pwd;
    TextView tv_zh_login;
    ImageView iv_zh_phone_close;
    ImageView iv_zh_pwd_close;
    ImageView iv_back;
    /**
     * Intent extra key under which callers pass the ticket; onCreate reads it once.
     */
    public static final String TICKET = "TICKET";
    /**
     * Sent as the "ticket" parameter of editPass; zhLogin refuses to submit while it is null or
     * empty.
     */
    String ticket;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_set_pwd);
        // The value is null if the extra is absent; that case is caught only at submit time, not
        // here.
        ticket = getIntent().getStringExtra(TICKET);
        setStatusBarBlack();
        initZHView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            // Records a page view labelled "设置密码" (set password) each time the screen comes to the
            // front.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "设置密码");
        }
    }

    /**
     * Must run after setContentView, because every getView lookup depends on the inflated layout.
     */
    private void initZHView() {
        et_zh_phone = getView(R.id.et_zh_phone);
        iv_back = getView(R.id.iv_back);
        et_zh_pwd = getView(R.id.et_zh_pwd);
        tv_zh_login = getView(R.id.tv_zh_login);
        iv_zh_phone_close = getView(R.id.iv_zh_phone_close);
        iv_zh_pwd_close = getView(R.id.iv_zh_pwd_close);
        setZHETFocus();
        setZHETTextChange();
        setZHCloseListener();
        // The button starts disabled; the watchers installed above enable it once both fields
        // reach six characters.
        setZHLoginEnabled(false);
        tv_zh_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhLogin();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    private void setZHETFocus() {
        // hasFocus is ignored, so this runs both on gaining and on losing focus. This field's
        // clear icon shows only when the field has text, and the other field's icon is hidden.
        et_zh_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_zh_phone.getText().length() > 0) {
                    iv_zh_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_phone_close.setVisibility(View.GONE);
                }
                iv_zh_pwd_close.setVisibility(View.GONE);
            }
        });
        et_zh_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_zh_pwd.getText().length() > 0) {
                    iv_zh_pwd_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_pwd_close.setVisibility(View.GONE);
                }
                iv_zh_phone_close.setVisibility(View.GONE);
            }
        });
    }

    private void setZHETTextChange() {
        et_zh_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is this field's new text. Lengths are counted before trimming, so spaces count
                // toward the six.
                if (s.length() > 0) {
                    iv_zh_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_phone_close.setVisibility(View.GONE);
                }
                iv_zh_pwd_close.setVisibility(View.GONE);
                // Example: new password "abc123" (6) and confirmation "abc12" (5) keep the button
                // disabled; typing "3" into the confirmation makes both 6 and enables it.
                if (s.length() >= 6 && et_zh_pwd.getText().length() >= 6) {
                    setZHLoginEnabled(true);
                } else {
                    setZHLoginEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_zh_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_zh_pwd_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_pwd_close.setVisibility(View.GONE);
                }
                iv_zh_phone_close.setVisibility(View.GONE);
                // Same rule as the first watcher, with this field as the confirmation side.
                if (s.length() >= 6 && et_zh_phone.getText().length() >= 6) {
                    setZHLoginEnabled(true);
                } else {
                    setZHLoginEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * setText("") fires the text watcher, which hides the clear icon and disables the submit
     * button.
     */
    private void setZHCloseListener() {
        iv_zh_phone_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_zh_phone.setText("");
            }
        });
        iv_zh_pwd_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_zh_pwd.setText("");
            }
        });
    }

    /**
     * Changes the background drawable and the enabled state together, so the look matches whether
     * clicks are accepted.
     */
    private void setZHLoginEnabled(boolean flag) {
        if (flag) {
            tv_zh_login.setBackgroundResource(R.drawable.bg_new_login_enable);
            tv_zh_login.setEnabled(true);
        } else {
            tv_zh_login.setBackgroundResource(R.drawable.bg_new_login_unenable);
            tv_zh_login.setEnabled(false);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty new password, empty
     * confirmation, either value failing Util.match (the toast asks for 6–18 letters or digits),
     * mismatch, then missing ticket. Both strings are equal by the time editPass runs, so sending
     * pwdConfirm is the same as sending newPwd.
     */
    private void zhLogin() {
        // Both values are trimmed, so "abc123 " and "abc123" pass the equality check.
        String newPwd = et_zh_phone.getText().toString().trim();
        String pwdConfirm = et_zh_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwdConfirm)) {
            showToast("确认密码不能为空");
            return;
        }
        if (!Util.match(newPwd) || !Util.match(pwdConfirm)) {
            showToast("请输入6-18位字母或数字密码");
            return;
        }
        if (!newPwd.equals(pwdConfirm)) {
            showToast("两次新密码输入不一致");
            return;
        }
        if (TextUtils.isEmpty(ticket)) {
            showToast("没有用户信息");
            return;
        }
        editPass(ticket, pwdConfirm);

    }

    /**
     * Shows a progress dialog, then posts the ticket and password to "editPass"; the dialog is
     * dismissed in onFinish.
     */
    private void editPass(String ticket, String password) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在处理中");
        Map<String, String> params = new ArrayMap<>();
        params.put("ticket", ticket);
        params.put("password", password);
        new GetApiUtil().post(mContext, "editPass", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A null data field shows the server's msg. Otherwise only code 100 stores
                // sp_isPass as true and sends the login-success event. No branch here calls
                // finish.
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    if (model.code == 100) {
                        MySharedPreferencesMgr.setBoolean("sp_isPass", true);
                        ServiceLogicUtils.sendLoginSuccessEvent(NewSetPwdActivity.this);
                    }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key calls exit, so auto-repeat does not send the
        // event or call finish again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
        }
        return false;
    }

    /**
     * The back arrow and the back key both end here. The login-success event is sent whether or
     * not a password was set, then the activity finishes.
     */
    private void exit() {
        ServiceLogicUtils.sendLoginSuccessEvent(this);
        finish();
    }

    /**
     * Called in onCreate before initZHView builds the views.
     */
    private void setStatusBarBlack() {
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
    }
}
