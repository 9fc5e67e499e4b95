/*
 * Binds or changes the user's mobile number through an SMS code, and for a first-time binding also
 * sets a new password. A get-code click checks the number and posts "sendSms"; on success the
 * TimeCount timer locks that button for a minute. A next click checks the number and the code and
 * posts "checkSms". Once the code is accepted, mode 1 calls "modPhone" at once, while modes 0 and
 * 2 swap the phone panel for the password panel. The save button then checks the passwords and
 * calls "modPhone", whose ticket feeds "editPass". The fields phone, Titletype and ticket carry
 * state between these requests, so they only work in that order.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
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
import com.symevex.yzfm.resultmodel.SendSmsResultModel;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：修改手机
 */
@ContentView(R.layout.activity_phone)
public class PhoneActivity extends BaseActivity {
    /**
     * Panel with the number and code inputs; it is shown first and hidden once the code is
     * accepted in mode 0 or 2.
     */
    @ViewInject(R.id.lltPhone)
    LinearLayout lltPhone;
    @ViewInject(R.id.edtPhone)
    EditText edtPhone;
    @ViewInject(R.id.tevGetCode)
    TextView tevGetCode;
    @ViewInject(R.id.edtCode)
    EditText edtCode;
    @ViewInject(R.id.tevTips)
    TextView tevTips;
    /**
     * Skip row, made visible only in mode 2.
     */
    @ViewInject(R.id.rltJump)
    RelativeLayout rltJump;
    @ViewInject(R.id.teJump)
    TextView teJump;
    @ViewInject(R.id.layout_head)
    LinearLayout layout_head;
    @ViewInject(R.id.tevHeadTitle)
    TextView tevHeadTitle;
    @ViewInject(R.id.tevNext)
    TextView tevNext;
    /**
     * Password panel, kept hidden until checkSms succeeds in mode 0 or 2.
     */
    @ViewInject(R.id.lltPwd)
    LinearLayout lltPwd;
    @ViewInject(R.id.edtNewPwd)
    EditText edtNewPwd;
    @ViewInject(R.id.edtNewPwdConfirm)
    EditText edtNewPwdConfirm;
    /**
     * Last number read from the input by a get-code or next click; tevSave_onClick submits this
     * stored value, not the current text, so the number bound is the one checkSms accepted.
     */
    String phone;
    String phoneCode;
    /**
     * Created in init and cancelled in onDestroy.
     */
    TimeCount time;
    /**
     * Filled from a successful modPhone reply and passed to editPass; it stays empty until then,
     * and editPass refuses an empty ticket.
     */
    String ticket = "";
    /**
     * Any other value keeps the default layout, and after a successful code check neither checkSms
     * nor updatePhone takes a further step.
     */
    int Titletype = 0;//type---0：绑定手机  1：更换手机  2：绑定手机（可跳过）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The extra defaults to 0, so starting the page without it behaves as plain binding.
        if (getIntent() != null) {
            Titletype = getIntent().getIntExtra("Titletype", 0);
        }
        if (Titletype == 0) {
            tevHeadTitle.setText("关联手机号");
            tevTips.setVisibility(View.VISIBLE);
        } else if (Titletype == 1) {
            tevHeadTitle.setText("更换手机号");
            tevNext.setText("保存");
        } else if (Titletype == 2) {
            tevHeadTitle.setText("关联手机号");
            tevTips.setVisibility(View.VISIBLE);
            rltJump.setVisibility(View.VISIBLE);
        }
        // Both panels are set here whatever the mode, so the page always opens on the phone step.
        lltPhone.setVisibility(View.VISIBLE);
        lltPwd.setVisibility(View.GONE);
        // 60,000 ms total in 1,000 ms ticks: a one-minute lockout after each successful send.
        time = new TimeCount(60000, 1000);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the length is checked here: typing the 11th character enables the button,
                // and 10 or 12 characters disable it; the number format is checked on click by
                // Util.isMobileNO.
                if (charSequence.length() == 11) {
                    tevGetCode.setBackgroundResource(R.drawable.get_code_txt_shape);
                    tevGetCode.setTextColor(Color.parseColor("#ffa000"));
                    tevGetCode.setEnabled(true);
                } else {
                    tevGetCode.setBackgroundResource(R.drawable.default_get_code_txt_shape);
                    tevGetCode.setTextColor(Color.parseColor("#666470"));
                    tevGetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 本界面入口方法
     */
    public static void goPage(Context context, int Titletype) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("Titletype", Titletype);
        context.startActivity(intent);
    }

    @Event(R.id.tevGetCode)
    private void tevGetCode_onClick(View view) {
        // Stored in the field as well as passed on, so later steps see the same number.
        phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!Util.isMobileNO(phone)) {
            showToast("请输入正确手机号");
        } else {
            sendSms(phone);
        }
    }

    /**
     * 发送短信
     */
    private void sendSms(String phone) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                // Code 100 means success; any other code shows the server message and leaves the
                // timer off, so the user can ask again at once.
                if (model.code != 100) //其他错误
                {
                    showToast(model.msg);
                    return;
                }
                showToast("发送成功，请注意查收！");
                // The lockout starts only after the server confirms the send.
                time.start();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Falls back to a generic message when no throwable comes with the failure.
                if (error != null) {
                    showToast(error.getMessage());
                } else {
                    showToast("发送失败");
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }

    @Event(R.id.tevNext)
    private void tevNext_onClick(View view) {
        checkCode();
    }

    /**
     * 验证码验证
     */
    public void checkCode() {
        // Reads the number again, so an edit made after requesting the code replaces the stored
        // phone.
        phone = edtPhone.getText().toString().trim();
        phoneCode = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!Util.isMobileNO(phone)) {
            showToast("请输入正确手机号");
        } else if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入验证码");
        } else {
            checkSms(phone, phoneCode);
        }
    }

    /**
     * 身份验证
     */
    private void checkSms(final String phone, String code) {
        // The dialog stays up until onFinish, unless it is handed over to updatePhone.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在身份验证");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        new GetApiUtil().post(mContext, "checkSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            // Set when the flow goes on to updatePhone, which opens its own progress dialog and
            // dismisses it in its own onFinish; the flag stops this callback's onFinish from
            // dismissing it.
            boolean updating;

            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Three checks in turn: code 100, a present result, and SUCCESS equal to "TRUE"
                // ignoring case ("true" passes too). Each failure shows the server message and
                // leaves the page unchanged.
                if (model.code != 100) {
                    showToast(model.msg);
                } else {
                    if (model.getResult() == null) {
                        showToast(model.msg);
                    } else {
                        if ("TRUE".equalsIgnoreCase(model.getResult().SUCCESS)) {
                            // Mode 1 submits straight away; modes 0 and 2 need a password first,
                            // so modPhone waits for the save button.
                            if (Titletype == 1) {
                                updating = true;
                                updatePhone(phone);
                            } else if (Titletype == 0 || Titletype == 2) {
                                lltPhone.setVisibility(View.GONE);
                                lltPwd.setVisibility(View.VISIBLE);
                                tevHeadTitle.setText("设置密码");
                            }
                        } else {
                            showToast(model.msg);
                        }
                    }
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
                if (!updating) {
                    DialogUtils.dismiss();
                }
            }
        });
    }

    /**
     * 绑定或更改手机信息
     */
    private void updatePhone(final String phone) {
        // Called from checkSms in mode 1 and from tevSave_onClick in modes 0 and 2.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在提交");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "modPhone", params, new DefaultHttpCallback<PubResultModel>() {
            @Override
            public void onSuccess(String content, PubResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The reply needs both data and a result; a missing one shows the server message.
                if (null != model.data) {
                    if (null == model.getResult()) {
                        showToast(model.msg);
                    } else {
                        // A false SUCCESS opens a dialog: OK opens ProblemSummaryActivity, and
                        // Cancel only closes the dialog.
                        if (!model.getResult().SUCCESS) {//"SUCCESS": true 成功，false 失败
                            TipsDialogUtils.showPhoneNumberHolded(PhoneActivity.this, new CancelOkDialogEventInterface() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onOk() {
                                    Intent intent = new Intent(PhoneActivity.this, ProblemSummaryActivity.class);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            // The ticket and the saved "sp_mobile" number are both written before
                            // the mode branch, so every mode records the new number.
                            ticket = model.getResult().TICKET;
                            MySharedPreferencesMgr.setString("sp_mobile", phone);
                            if (Titletype == 1) {
                                showToast("保存成功");
                                finish();
                            } else if (Titletype == 0 || Titletype == 2) {
                                // The password comes from the confirm field; tevSave_onClick has
                                // already checked that it equals the new-password field.
                                editPass(ticket, edtNewPwdConfirm.getText().toString().trim());
                            }
                        }
                    }
                } else {
                    showToast(model.msg);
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
                DialogUtils.dismiss();
            }
        });
    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View view) {
        // Hides the keyboard before the page closes.
        Util.hideSoftInputMethod(PhoneActivity.this);
        finish();
    }

    @Event(R.id.teJump)
    private void teJump_onClick(View view) {
        Util.hideSoftInputMethod(PhoneActivity.this);
        // The first button only dismisses the dialog; the second finishes the page without binding
        // a number.
        DialogUtils.showCustomDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "为了让你获得更好的服务，建议你绑定一个手机", "我再想想", "仍要跳过");

    }

    @Event(R.id.lltContent)
    private void lltContent_onClick(View view) {
        // Tapping the background only hides the keyboard.
        Util.hideSoftInputMethod(PhoneActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further ticks change the views of a destroyed page.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the get-code button's label and clickability during the lockout.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the enabled style and the plain label once the minute is over.
            tevGetCode.setBackgroundResource(R.drawable.get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#ffa000"));
            tevGetCode.setText("获取验证码");
            tevGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows the disabled style and blocks clicks for the whole countdown.
            tevGetCode.setBackgroundResource(R.drawable.default_get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#666470"));
            tevGetCode.setClickable(false);
            // Integer division truncates: with 42,300 ms left the label reads "获取验证码(42)".
            tevGetCode.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
        }
    }

    @Event(R.id.tevSave)
    private void tevSave_onClick(View view) {
        // Checks run in order: empty new password, empty confirmation, both passing Util.match,
        // then equality. Only when all pass does it call updatePhone with the stored phone, so the
        // number is bound only together with a valid password.
        String newPwd = edtNewPwd.getText().toString().trim();
        String pwdConfirm = edtNewPwdConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(pwdConfirm)) {
            showToast("确认密码不能为空");
        } else if (!(Util.match(newPwd) && Util.match(pwdConfirm))) {
            showToast("请输入6-18位字母或数字密码");
        } else if (!(newPwd.equals(pwdConfirm))) {
            showToast("两次新密码输入不一致");
        } else {
            updatePhone(phone);
        }
    }

    /**
     * 设置密码
     *
     * @param ticket
     * @param password
     */
    private void editPass(String ticket, final String password) {
        // An empty ticket shows a toast and sends no request.
        if (TextUtils.isEmpty(ticket)) {
            showToast("没有用户信息");
        } else {
            DialogUtils.showProgressDialogWithMessage(mContext, "正在处理中");
            Map<String, String> params = new ArrayMap<>();
            params.put("ticket", ticket);
            params.put("password", password);
            new GetApiUtil().post(mContext, "editPass", params, new DefaultHttpCallback<RegisterResultModel>() {

                @Override
                public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // Success needs both data and code 100. Only then is the password hashed with
                    // Util.hashPassword, stored under "sp_pwd", and the page closed.
                    if (model.data != null) {
                        if (model.code == 100) {
                            MySharedPreferencesMgr.setString("sp_pwd", Util.hashPassword(password));
                            showToast("设置成功");
                            finish();
                        } else {
                            showToast(model.msg);
                        }
                    } else {
                        showToast(model.msg);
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
                    // Dismisses the progress dialog opened above whatever the outcome.
                    DialogUtils.dismiss();
                }
            });
        }
    }
}
