/*
 * Second step of changing the bound phone number. It sends an SMS code to the stored number on
 * open, lets the user request a new code after a countdown, and verifies the entered code with the
 * server. onCreate wires the views, creates the TimeCount that limits resends, and calls sendSms.
 * The next button stays disabled until the code field holds exactly four characters, and then
 * checkCode passes the input to checkSms. A confirmed code opens ChangePhoneThreeActivity, and
 * this screen stays open until a ChangePhoneSuccessEvent arrives on the RxBus.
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

import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ChangePhoneSuccessEvent;
import com.symevex.yzfm.bean.SendSmsModel;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 更换手机  2
 */

public class ChangePhoneSecondActivity extends BaseActivity {

    TextView tv_phone, tv_next, tevGetCode;
    ImageView head_left;
    EditText et_code;
    /**
     * Resend countdown. It is started only after a successful send and cancelled in onDestroy.
     */
    TimeCount time;
    /**
     * Read once from preferences in onCreate and reused for both sending and checking, so the code
     * is checked against the same number it was sent to.
     */
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changpwd_second);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);

        tv_phone = (TextView) getView(R.id.tv_phone);
        tv_next = (TextView) getView(R.id.tevPwdNext);
        tevGetCode = (TextView) getView(R.id.tevGetCode);
        head_left = (ImageView) getView(R.id.head_left);
        et_code = (EditText) getView(R.id.et_code);
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 61 s in total with 1 s ticks. The label shows millisUntilFinished / 1000 truncated, so
        // the extra second lets the count start near 60 instead of 59.
        time = new TimeCount(61000, 1000);
        mobile = MySharedPreferencesMgr.getString("sp_mobile", "");
        // Same masking as the first step: an 11-character number becomes its first 3 digits,
        // "****" and its last 4. Other lengths leave the text as laid out.
        if (isNotEmpty(mobile) && mobile.length() == 11) {
            String head = mobile.substring(0, 3);
            String end = mobile.substring(7, 11);
            String show = head + "****" + end;
            tv_phone.setText("已发送至手机" + show);
        }

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button state follows the length: only exactly 4 characters enable it, and 3 or 5
                // characters disable it again.
                if (s.length() == 4) {
                    setEnableNext();
                } else {
                    setNoEnableNext();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tevGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前点击的是重新获取
                sendSms(mobile);
            }
        });

        // 验证
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        // 不可点击
        setNoEnableNext();

        // 发送验证码
        sendSms(mobile);
    }

    /**
     * 发送验证码
     */
    private void sendSms(final String phone) {
        DialogUtils.showProgressDialogWithMessage(getApplicationContext(), null);
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "sendSms", params,
                new DefaultHttpCallback<SendSmsResultModel>() {
                    @Override
                    public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                        // Only code 100 counts as sent. Any other code shows the server message
                        // and returns before time.start(), so the resend label stays usable.
                        if (model.code != 100) //其他错误
                        {
                            showToast(model.msg);
                            DialogUtils.dismiss();
                            return;
                        }
                        showToast("发送成功，请注意查收！");
                        time.start();
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable error, String json, String url) {
                        super.onFailure(error, json, url);
                        // Every outcome dismisses the progress dialog itself, since onFinish is
                        // not overridden in this callback.
                        DialogUtils.dismiss();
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
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * 验证输入的验证码是否正确
     */
    public void checkCode() {
        String code = et_code.getText().toString().trim();
        // Empty or whitespace-only input is rejected locally, before any request is made.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        checkSms(mobile, code);
    }

    /**
     * 验证
     */
    private void checkSms(String phone, String code) {
        DialogUtils.showProgressDialogWithMessage(mContext, "正在身份验证");
        Map<String, String> params = new ArrayMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        new GetApiUtil().post(mContext, "checkSms", params,
                new DefaultHttpCallback<SendSmsResultModel>() {
                    @Override
                    public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        // Success needs three things: code 100, a non-null result, and a SUCCESS
                        // field equal to "TRUE" in any letter case. Every other case shows
                        // model.msg.
                        if (model.code != 100) {
                            //验证失败
                            showToast(model.msg);
                        } else {
                            if (model.getResult() == null) {
                                showToast(model.msg);
                            } else {
                                if ("TRUE".equalsIgnoreCase(model.getResult().SUCCESS)) {
                                    // This activity is not finished here. It closes later when a
                                    // ChangePhoneSuccessEvent is received.
                                    startActivity(new Intent(ChangePhoneSecondActivity.this, ChangePhoneThreeActivity.class));
                                } else {
                                    showToast(model.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String json, String url) {
                        super.onFailure(error, json, url);
                        // Shows the raw response body passed as json, whereas sendSms shows the
                        // error message.
                        showToast(json);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onFinish(String url) {
                        super.onFinish(url);
                        // The dialog is dismissed once here, rather than in each branch above.
                        DialogUtils.dismiss();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks from touching tevGetCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the brighter colour and makes the label clickable, so a new code can be
            // requested.
            tevGetCode.setTextColor(Color.parseColor("#ffa000"));
            tevGetCode.setText("重新获取");
            tevGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // While counting, the label is unclickable and shows the whole seconds left; for
            // example, 45999 ms shows "重新获取(45)".
            tevGetCode.setTextColor(Color.parseColor("#fcbf59"));
            tevGetCode.setClickable(false);
            tevGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");

        }
    }


    /**
     * Clickability and colours change together. The click listener stays attached, so only
     * clickability decides whether checkCode can run.
     */
    private void setEnableNext() {
        tv_next.setClickable(true);
        tv_next.setBackgroundResource(R.drawable.btn_txt_shape);
        tv_next.setTextColor(Color.parseColor("#ffa000"));
    }

    private void setNoEnableNext() {
        tv_next.setClickable(false);
        tv_next.setBackgroundResource(R.drawable.btn_txt_gray_shape);
        tv_next.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    protected Subscription subscribeEvents() {
        // Finishes this step when a ChangePhoneSuccessEvent arrives, observed on the main thread.
        // Other events are ignored.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof ChangePhoneSuccessEvent) {
                            finish();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
