/*
 * Completes password recovery using a ticket that the caller passes in the TICKET intent extra.
 * The user types a new password twice and the value is posted to the editPass endpoint. Text
 * watchers on the two fields keep each field's clear icon and the submit button in step with what
 * has been typed. zhLogin checks the input locally before editPass shows a progress dialog and
 * sends the request. A reply with code 100 and non-null data stores sp_isPass, posts a
 * FindPwdEvent on RxBus and finishes. Leaving by the back icon or the back key goes through
 * exit(), which sends the login-success event before finishing.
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
import com.symevex.yzfm.resultmodel.FindPwdEvent;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

public class NewFindPwdActivity extends BaseActivity {

    /**
     * Intent extra key for the ticket; onCreate copies it into ticket, which stays null when the
     * extra is absent, and zhLogin then refuses to submit.
     */
    public static final String TICKET = "TICKET";
    ImageView iv_back;
    EditText et_zh_phone, et_zh_pwd;
    TextView tv_zh_login;
    ImageView iv_zh_phone_close, iv_zh_pwd_close;
    String ticket;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_find_pwd);
        ticket = getIntent().getStringExtra(TICKET);
        setStatusBarBlack();
        initZHView();
    }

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
        // The button starts disabled because both fields are empty; only the text watchers enable
        // it again.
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
        // On any focus change, gained or lost, this field's clear icon shows only if the field
        // holds text, and the other field's icon is hidden, so at most one clear icon remains
        // visible.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view under the activity's simple class name, once per resume.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "找回密码");
        }
    }

    private void setZHETTextChange() {
        et_zh_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit shows or hides this field's clear icon and always hides the other one,
                // matching the focus listeners.
                if (s.length() > 0) {
                    iv_zh_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_zh_phone_close.setVisibility(View.GONE);
                }
                iv_zh_pwd_close.setVisibility(View.GONE);
                // Submit unlocks only when both fields hold at least six characters; e.g. 8 here
                // and 5 in the other leaves it disabled until the other gets a sixth. This is only
                // a button gate, and zhLogin still runs the full checks.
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
                // Mirror of the first watcher's rule, checked from this field's side, so typing in
                // either field can unlock the button.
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

    private void setZHCloseListener() {
        iv_zh_phone_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which hides this icon and disables
                // submit.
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

    private void setZHLoginEnabled(boolean flag) {
        // Background and enabled state always change together, so the look matches whether taps
        // are accepted.
        if (flag) {
            tv_zh_login.setBackgroundResource(R.drawable.bg_new_login_enable);
            tv_zh_login.setEnabled(true);
        } else {
            tv_zh_login.setBackgroundResource(R.drawable.bg_new_login_unenable);
            tv_zh_login.setEnabled(false);
        }
    }

    private void zhLogin() {
        // The text of et_zh_phone is read as the new password and et_zh_pwd as its confirmation,
        // both trimmed, so ' abc123 ' and 'abc123' count as equal.
        String newPwd = et_zh_phone.getText().toString().trim();
        String pwdConfirm = et_zh_pwd.getText().toString().trim();

        // Checks stop at the first failure, each with its own toast, in this order: empty first
        // value, empty second value, Util.match rejecting either, mismatch, missing ticket.
        if (TextUtils.isEmpty(newPwd)) {
            showToast("密码不能为空");
            return;
        } else if (TextUtils.isEmpty(pwdConfirm)) {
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
        // Either value would do here, since the equality check above has already passed.
        editPass(ticket, pwdConfirm);
    }

    /**
     * 找回密码
     */
    private void editPass(String ticket, String password) {
        // The progress dialog is dismissed in onFinish, whichever outcome callback ran before it.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在处理中");
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("ticket", ticket);
        params.put("password", password);
        GetApiUtil apiUtil = new GetApiUtil();
        apiUtil.post(mContext,
                "editPass", params,
                new DefaultHttpCallback<RegisterResultModel>() {

                    @Override
                    public void onSuccess(String url, RegisterResultModel data, String sourceString, boolean isCache) {
                        super.onSuccess(url, data, sourceString, isCache);

                        // A null data payload is reported with the server message before code is
                        // read, so even code 100 without data is not treated as success.
                        if (data.data == null) {
                            showToast(data.msg);
                            return;
                        }
                        if (data.code == 100) {
                            // The flag is stored and FindPwdEvent posted before finishing;
                            // NewForgetPwdActivity finishes when it receives that event, so both
                            // screens close.
                            MySharedPreferencesMgr.setBoolean("sp_isPass", true);
                            RxBus.getInstance().post(new FindPwdEvent());
                            NewFindPwdActivity.this.finish();
                        } else {
                            showToast(data.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        showToast(error.getMessage());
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
        // Only the first key-down of a press goes to exit(), so auto-repeats while the key is held
        // do not run it again; returning false leaves the event unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            exit();
        }
        return false;
    }

    private void exit() {
        // Every exit path, by back icon or back key, sends this event before the activity
        // finishes.
        ServiceLogicUtils.sendLoginSuccessEvent(NewFindPwdActivity.this);

        finish();
    }

    /**
     * 设置状态栏
     */
    private void setStatusBarBlack() {
        // Keeps the layout background out of the status bar and switches the status bar to dark
        // text.
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
    }

}
