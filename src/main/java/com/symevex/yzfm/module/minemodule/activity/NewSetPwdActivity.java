/*
 * Sends an SMS verification code to the mobile number kept in shared preferences, lets the user
 * type it, and checks it with the server before opening the next password screen. onCreate wires
 * the views, masks the number for display, disables the next button and sends the code right away.
 * A successful send starts TimeCount, which locks the resend label while it counts down. Once
 * exactly four characters are typed, the next button goes through checkCode and checkSms, and a
 * passing check hands the server's ticket and the incoming type to SetPwdActivity2. An RxBus
 * subscription closes the screen on ChangePhoneSuccessEvent, and onDestroy cancels the timer.
 */
package com.symevex.yzfm.module.minemodule.activity;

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
import com.symevex.yzfm.module.loginmodule.activity.SetPwdActivity2;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewSetPwdActivity extends BaseActivity {
    EditText et_code;
    TextView tv_phone;
    TextView tv_next;
    TextView tevGetCode;
    String mobile;
    ImageView head_left;
    /**
     * Created once in onCreate, started again after each successful send, and cancelled in
     * onDestroy.
     */
    TimeCount time;
    /**
     * Read from the intent extra "type" (0 if absent) and passed unchanged to SetPwdActivity2.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changpwd_second);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true,this);
        type = getIntent().getIntExtra("type",0);
        tv_phone = getView(R.id.tv_phone);
        tv_next = getView(R.id.tevPwdNext);
        tevGetCode = getView(R.id.tevGetCode);
        head_left = getView(R.id.head_left);
        et_code = getView(R.id.et_code);
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs for about 61 seconds and ticks once a second; onTick keeps the resend label
        // unclickable and onFinish makes it clickable again.
        time = new TimeCount(61000, 1000);
        // Defaults to an empty string, in which case masking is skipped but sendSms is still
        // called with that empty value.
        mobile = MySharedPreferencesMgr.getString("sp_mobile"
                , "");
        // Masks only an 11-character number by keeping characters 0–2 and 7–10, e.g. 12345678901
        // becomes 123****8901; any other length leaves the label as the layout set it.
        if (isNotEmpty(mobile) && mobile.length() == 11) {
            String prefix = mobile.substring(0, 3);
            String suffix = mobile.substring(7, 11);
            String show = prefix + "****" + suffix;

            tv_phone.setText("已发送至手机" + show);
        }
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables next only at exactly four characters, so three or five disables it
                // again; this counts raw length, while checkCode trims before checking.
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
                sendSms(mobile);
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        setNoEnableNext();
        sendSms(mobile);
    }

    //发送验证码
    private void sendSms(String phone) {
        // Every callback branch below dismisses this dialog itself.
        DialogUtils.showProgressDialogWithMessage(getApplicationContext(), null);
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mobile", phone);
        new GetApiUtil().post(mContext, "sendSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.i("data:" + model.code + " " + model.msg + " " + (model.data == null ? null : model.data.SUCCESS));
                // Only code 100 counts as sent; otherwise the server message is shown and the
                // countdown is not started, so the resend label stays usable.
                if (model.code != 100) //其他错误
                {
                    showToast(model.msg);
                    DialogUtils.dismiss();
                    return;
                }
                showToast("发送成功，请注意查收！");
                DialogUtils.dismiss();
                // Starting the timer is what blocks repeated sends through onTick.
                time.start();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                DialogUtils.dismiss();
                if (error != null) showToast(error.getMessage());
                else showToast("发送失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
                DialogUtils.dismiss();
            }
        });
    }

    //校验验证码
    public void checkCode() {
        String code = et_code.getText().toString().trim();
        // Rejects an empty or all-space entry locally with a toast before any network call.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            checkSms(mobile, code);
        }
    }

    private void checkSms(String phone, String code) {
        // Unlike sendSms, this dialog is closed only in onFinish below, not in each branch.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在身份验证");
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mobile", phone);
        params.put("code", code);
        new GetApiUtil().post(mContext, "checkSms", params, new DefaultHttpCallback<SendSmsResultModel>() {
            @Override
            public void onSuccess(String content, SendSmsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The check passes only when code is 100, a result object is present, and its
                // SUCCESS field equals "TRUE" ignoring case; any failed gate shows the server
                // message and leaves the user here to retry.
                if (model.code != 100) {
                    showToast(model.msg);
                    return;
                }

                if (model.getResult() == null) {
                    showToast(model.msg);
                    return;
                }

                if (!"TRUE".equalsIgnoreCase(model.getResult().SUCCESS)) {
                    showToast(model.msg);
                    return;
                }

                if (model.code != 100) {
                    showToast(model.msg);
                    return;
                }

                if (model.getResult() == null) {
                    showToast(model.msg);
                    return;
                }

                if (!"TRUE".equalsIgnoreCase(model.getResult().SUCCESS)) {
                    showToast(model.msg);
                    return;
                }

                // The ticket from the server is what SetPwdActivity2 receives; finish then removes
                // this screen so back does not return to it.
                String ticket = model.getResult().TICKET;
                SetPwdActivity2.goPage(NewSetPwdActivity.this, ticket, type);
                finish();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows the raw response content rather than the throwable's message.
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
        // Events are delivered on the main thread so finish runs on the UI thread; any event type
        // other than ChangePhoneSuccessEvent is ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof ChangePhoneSuccessEvent) {
                            finish();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching tevGetCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class so its callbacks can update the activity's tevGetCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tevGetCode.setTextColor(Color.parseColor("#ffa000"));
            tevGetCode.setText("重新获取");
            tevGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tevGetCode.setTextColor(Color.parseColor("#fcbf59"));
            tevGetCode.setClickable(false);
            // Integer division gives whole seconds, e.g. 45300 ms left shows 重新获取(45).
            tevGetCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }
    }
}
