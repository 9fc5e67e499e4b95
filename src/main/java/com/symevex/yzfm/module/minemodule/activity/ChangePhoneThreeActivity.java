/*
 * Runs the last step of changing the account's phone number: the user enters a new number,
 * requests an SMS code, then submits the number and code. Typing exactly 11 characters enables the
 * code button, and its click handler checks the number before `sendSms` posts it. When the server
 * answers with code 100, the `TimeCount` countdown locks the button for about a minute. The next
 * button runs `checkCode`, then `checkSms`, then `updatePhone` in order. A successful change
 * stores the number under "sp_mobile", posts `ChangePhoneSuccessEvent` on `RxBus` and closes the
 * screen.
 */
package com.symevex.yzfm.module.minemodule.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.CommonDialog;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ChangePhoneSuccessEvent;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.helpmodule.ProblemSummaryActivity;
import com.symevex.yzfm.resultmodel.PubResultModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.albenex.fmplayer.RxBus;

import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * The activity holds the views, the countdown and the last number and code read from the inputs.
 * The button handlers and the network callbacks all share these fields.
 */
public class ChangePhoneThreeActivity extends BaseActivity {
    ImageView imvBack;
    TextView tevNext;
    TextView tevGetCode;
    EditText edtCode;
    EditText edtPhone;
    /**
     * Created once in `onCreate` and restarted after each accepted SMS request. `onDestroy`
     * cancels it.
     */
    TimeCount time;
    /**
     * Overwritten by both the code-button handler and `checkCode`, so it always holds the most
     * recent read of the number field.
     */
    String phone;
    String phoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_phone_three);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        edtPhone = (EditText) getView(R.id.edtPhone);
        tevGetCode = (TextView) getView(R.id.tevGetCode);
        imvBack = (ImageView) getView(R.id.imvBack);
        edtCode = (EditText) getView(R.id.edtCode);
        tevNext = (TextView) getView(R.id.tevNext);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The countdown runs 61 seconds with one tick per second. Each tick shows the whole
        // seconds left, so 45300 ms remaining shows as 45.
        time = new TimeCount(61000, 1000);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only the length is checked here, to toggle the button's enabled look. Format
                // checks wait for the click. While the countdown runs, the next tick puts back the
                // grey style within a second.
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
        tevGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = edtPhone.getText().toString().trim();
                // The checks run in order: empty, then not a valid mobile number, then equal to
                // the number already stored under "sp_mobile". The first one that fails shows its
                // toast, and no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!Util.isMobileNO(phone)) {
                    showToast("请输入正确手机号");
                } else if (phone.equals(MySharedPreferencesMgr.getString("sp_mobile",""))) {
                    showToast("该手机已经被注册");
                } else {
                    sendSms(phone);
                }
            }
        });

        tevNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
    }

    private void sendSms(String phone) {
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", phone);
        // Posts the "sendSms" action with the number as the "mobile" parameter.
        new GetApiUtil().post(mContext,
                "sendSms",
                map,
                new DefaultHttpCallback<SendSmsResultModel>() {
                    @Override
                    public void onSuccess(String result, SendSmsResultModel model, String url, boolean isCache) {
                        super.onSuccess(result, model, url, isCache);
                        LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                        // A response code of 100 means the server accepted the request. Any other
                        // code shows the server's message and leaves the button free.
                        if (model.code != 100) //其他错误
                        {
                            showToast(model.msg);
                            return;
                        }
                        showToast("发送成功，请注意查收！");
                        // The lockout starts only after the server has accepted the request, so a
                        // failed send can be retried at once.
                        time.start();
                    }

                    @Override
                    public void onFailure(Throwable ex, String result, String url) {
                        super.onFailure(ex, result, url);
                        // The failure callback may arrive without an exception, so a fixed
                        // fallback message is shown in that case.
                        if (ex != null)
                            showToast(ex.getMessage());
                        else
                            showToast("发送失败");
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                        showToast("网络连接失败");
                    }
                });
    }

    public void checkCode() {
        // Both fields are read again here instead of reusing the number from the code request. The
        // server checks whichever number and code are submitted together.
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

    private void checkSms(final String phone, String code) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在身份验证");
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        new GetApiUtil().post(mContext,
                "checkSms",
                map,
                new DefaultHttpCallback<SendSmsResultModel>() {
                    // Set once verification succeeds and `updatePhone` has opened its own progress
                    // dialog. `onFinish` runs after `onSuccess`, and dismissing the shared dialog
                    // at that point would close the dialog that `updatePhone` just opened.
                    boolean updating;

                    @Override
                    public void onSuccess(String result, SendSmsResultModel model, String url, boolean isCache) {
                        super.onSuccess(result, model, url, isCache);
                        // Three things must all hold before the phone is changed: response code
                        // 100, a non-null result, and a SUCCESS value equal to "TRUE".
                        if (model.code != 100) {
                            showToast(model.msg);
                            return;
                        }
                        if (model.getResult() == null) {
                            showToast(model.msg);
                            return;
                        }
                        // The comparison ignores case, so "true" also passes. A null SUCCESS fails
                        // the comparison and falls through to the server message.
                        if ("TRUE".equalsIgnoreCase(model.getResult().SUCCESS)) {
                            updating = true;
                            // Only this branch leads on to the change request. Every other outcome
                            // ends here with a toast.
                            updatePhone(phone);
                        } else {
                            showToast(model.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex, String result, String url) {
                        super.onFailure(ex, result, url);
                        // Unlike `sendSms`, this handler shows the raw response text and not the
                        // exception message.
                        showToast(result);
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

    private void updatePhone(final String phone) {
        // Opens the second progress dialog. It stays visible until this request's `onFinish`.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在提交");
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", phone);
        // The number is passed directly to `changePhone`.
        new GetApi().changePhone(phone, this,
                new DefaultHttpCallback<PubResultModel>() {
                    @Override
                    public void onSuccess(String result, PubResultModel model, String url, boolean isCache) {
                        super.onSuccess(result, model, url, isCache);
                        // Both the data field and `getResult()` must be non-null before SUCCESS is
                        // read. Either missing shows the server message.
                        if (model.data == null) {
                            showToast(model.msg);
                            return;
                        }
                        if (model.getResult() == null) {
                            showToast(model.msg);
                            return;
                        }
                        // Here SUCCESS is read as a boolean, unlike the string comparison used in
                        // `checkSms`.
                        if (model.getResult().SUCCESS) {
                            // The stored number is updated first, so the duplicate check in the
                            // code-button handler compares against the new number.
                            MySharedPreferencesMgr.setString("sp_mobile", phone);
                            showToast("更换成功");
                            // Tells subscribers elsewhere in the app that the number changed,
                            // before this screen closes.
                            RxBus.getInstance().post(new ChangePhoneSuccessEvent());
                            finish();
                        } else {
                            // The number is already bound to another account; offer the help page
                            TipsDialogUtils.showPhoneNumberHolded(ChangePhoneThreeActivity.this, new CancelOkDialogEventInterface() {
                                @Override
                                public void onOk() {
                                    Intent intent = new Intent(ChangePhoneThreeActivity.this, ProblemSummaryActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable ex, String result, String url) {
                        super.onFailure(ex, result, url);
                        // Failures are shown in a dialog built from the response text, not as a
                        // toast.
                        CommonDialog.newInstance(result).show(getSupportFragmentManager(), "tag");
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onFinish(String url) {
                        super.onFinish(url);
                        // This always dismisses, whatever the outcome. The dialog opened here is
                        // owned only by this request.
                        DialogUtils.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks, so the timer does not update the button's views after the activity
        // is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, not static, so its callbacks can style the code button of the enclosing
     * activity directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Puts back the orange style and the plain label and makes the button clickable again.
            // It does not check whether the number field still holds 11 characters.
            tevGetCode.setBackgroundResource(R.drawable.get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#ffa000"));
            tevGetCode.setText("获取验证码");
            tevGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The grey style and non-clickable state are applied again on every tick. This
            // overrides any restyling from the text watcher during the lockout.
            tevGetCode.setBackgroundResource(R.drawable.default_get_code_txt_shape);
            tevGetCode.setTextColor(Color.parseColor("#666470"));
            tevGetCode.setClickable(false);
            tevGetCode.setText("获取验证码" + "(" + millisUntilFinished / 1000 + ")");
        }
    }

}
