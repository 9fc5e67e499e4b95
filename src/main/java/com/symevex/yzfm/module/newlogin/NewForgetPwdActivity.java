/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, then
 * submits the number and code for checking. The get-code button is enabled only when the phone
 * field holds exactly 11 characters. The submit button also needs a 4-character code. While the
 * 60-second TimeCount runs, isMMGetCode keeps the get-code button disabled. sendSms starts the
 * countdown only after the server answers with code 100. checkSms opens the new-password screen
 * with the returned ticket when the result's SUCCESS field reads TRUE. The activity also listens
 * on RxBus and finishes when a FindPwdEvent arrives, so it closes once the password has been
 * changed.
 */
package com.symevex.yzfm.module.newlogin;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.resultmodel.FindPwdEvent;
import com.symevex.yzfm.resultmodel.SendSmsResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewForgetPwdActivity extends BaseActivity {

    ImageView iv_mm_code_close, iv_mm_phone_close, iv_close;
    TextView tv_mm_code, tv_mm_login;
    EditText et_mm_phone, et_mm_code;
    LinearLayout ll_mm;
    /**
     * Set by a successful sendSms and on each timer tick, cleared when the countdown finishes;
     * while true, phone edits and onResume leave the get-code button disabled.
     */
    private boolean isMMGetCode = false;

    /**
     * One timer for the activity's lifetime, created in initMMView and cancelled in onDestroy.
     */
    TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_forgetpwd);
        setSwipeBackEnable(false);
        setStatusBarBlack();
        initMMView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the get-code button on every resume: enabled only with exactly 11 phone
        // characters and no countdown running; e.g. 10 characters, or 11 during a countdown, leave
        // it gray.
        if (isNotEmpty(et_mm_phone.getText().toString()) && et_mm_phone.getText().toString().length() == 11) {
            if (!isMMGetCode) {
                setMMCodeEnabled(true);
            } else {
                setMMCodeEnabled(false);
            }
        } else {
            setMMCodeEnabled(false);
        }
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "忘记密码");
        }
    }

    private void initMMView() {
        et_mm_phone = getView(R.id.et_mm_phone);
        iv_mm_phone_close = getView(R.id.iv_mm_phone_close);
        et_mm_code = getView(R.id.et_mm_code);
        iv_mm_code_close = getView(R.id.iv_mm_code_close);
        iv_close = getView(R.id.iv_close);
        // Both clear icons start hidden because the fields start empty; the watchers and focus
        // listeners show them later.
        iv_mm_phone_close.setVisibility(View.GONE);
        iv_mm_code_close.setVisibility(View.GONE);
        tv_mm_login = getView(R.id.tv_mm_login);
        ll_mm = getView(R.id.ll_mm);
        tv_mm_code = getView(R.id.tv_mm_code);

        // Submit starts disabled; only the text watchers below enable it.
        setMMLoginEnabled(false);
        setMMETFocus();
        setMMETTextChange();
        setMMCloseListener();
        // 60000 ms total in 1000 ms steps gives roughly one onTick per second for a minute.
        time = new TimeCount(60000, 1000);

        tv_mm_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmLogin();
            }
        });
        tv_mm_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMMCode();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewForgetPwdActivity.this.finish();
            }
        });
    }

    private void setMMETFocus() {
        // On any focus change, this field's clear icon shows only if it has text and the other
        // icon is hidden, so at most one is visible.
        et_mm_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_mm_code.getText().length() > 0) {
                    iv_mm_code_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_code_close.setVisibility(View.GONE);
                }
                iv_mm_phone_close.setVisibility(View.GONE);
            }
        });
        et_mm_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_mm_phone.getText().length() > 0) {
                    iv_mm_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_phone_close.setVisibility(View.GONE);
                }
                iv_mm_code_close.setVisibility(View.GONE);
            }
        });
    }

    private void setMMETTextChange() {
        et_mm_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_mm_phone_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_phone_close.setVisibility(View.GONE);
                }
                iv_mm_code_close.setVisibility(View.GONE);
                // Submit needs exactly 11 phone characters and exactly 4 code characters; a 12th
                // phone character or a 5th code character disables it again.
                if (s.length() == 11 && et_mm_code.getText().length() == 4) {
                    setMMLoginEnabled(true);
                } else {
                    setMMLoginEnabled(false);
                }
                // The get-code button follows the phone length only while no countdown runs, so
                // editing the number mid-countdown cannot re-enable it early.
                if (!isMMGetCode) {
                    if (s.length() == 11) {
                        setMMCodeEnabled(true);
                    } else {
                        setMMCodeEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_mm_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_mm_code_close.setVisibility(View.VISIBLE);
                } else {
                    iv_mm_code_close.setVisibility(View.GONE);
                }
                iv_mm_phone_close.setVisibility(View.GONE);
                // This watcher leaves the get-code button alone, since its state depends only on
                // the phone field and the countdown.
                if (s.length() == 4 && et_mm_phone.getText().length() == 11) {
                    setMMLoginEnabled(true);
                } else {
                    setMMLoginEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setMMCloseListener() {
        iv_mm_code_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the matching text watcher, which hides this icon and
                // disables submit.
                et_mm_code.setText("");
            }
        });
        iv_mm_phone_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_mm_phone.setText("");
            }
        });
    }

    private void setMMLoginEnabled(boolean flag) {
        if (flag) {
            tv_mm_login.setBackgroundResource(R.drawable.bg_new_login_enable);
            tv_mm_login.setEnabled(true);
        } else {
            tv_mm_login.setBackgroundResource(R.drawable.bg_new_login_unenable);
            tv_mm_login.setEnabled(false);
        }
    }

    private void setMMCodeEnabled(boolean flag) {
        // The null check covers every caller, including the timer callbacks; enabled state,
        // background and text color always switch together.
        if (tv_mm_code != null) {
            tv_mm_code.setEnabled(flag);
            tv_mm_code.setBackgroundResource(flag ? R.drawable.get_code_yellow : R.drawable.get_code_gray);
            tv_mm_code.setTextColor(flag ? Color.parseColor("#ffa000") : Color.parseColor("#a9a9a9"));
        }
    }

    private void mmLogin() {
        // Only emptiness is checked here; the 11- and 4-character rules are enforced only by the
        // button's enabled state, and the text is sent untrimmed.
        if (TextUtils.isEmpty(et_mm_phone.getText().toString())) {
            showToast("手机号不能为空");
            return;
        } else if (TextUtils.isEmpty(et_mm_code.getText().toString())) {
            showToast("密码不能为空");
            return;
        }

        checkSms(et_mm_phone.getText().toString(), et_mm_code.getText().toString());
    }

    /**
     * 检验验证码
     * 参数 mobile 手机号码, code 验证码
     */
    private void checkSms(String mobile, String code) {

        // The progress dialog is dismissed in onFinish once the request completes.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在验证");
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);

        GetApiUtil apiUtil = new GetApiUtil();
        apiUtil.post(mContext,
                "checkSms", params,
                new DefaultHttpCallback<SendSmsResultModel>() {

                    @Override
                    public void onSuccess(String url, SendSmsResultModel data, String sourceString, boolean isCache) {
                        super.onSuccess(url, data, sourceString, isCache);
                        // Success needs three things in order: code 100, a non-null result, and a
                        // SUCCESS value equal to TRUE ignoring case, so 'true' also passes; each
                        // failure shows the server message.
                        if (data.code != 100) {
                            showToast(data.msg);
                            return;
                        } else if (data.getResult() == null) {
                            showToast(data.msg);
                            return;
                        }
                        if (data.getResult() != null && "TRUE".equalsIgnoreCase(data.getResult().SUCCESS)) {
                            String ticket = data.getResult().TICKET;
                            // This screen stays open under the next one and closes only when the
                            // FindPwdEvent arrives.
                            JumpUtils.startnewFindPwd(NewForgetPwdActivity.this, ticket);
                        } else {
                            showToast(data.msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        // Shows the raw response content, whereas sendSms shows the error's
                        // message.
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

    private void setPreMgr(RegisterModel registerModel) {
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", false);
        MySharedPreferencesMgr.setString("sp_email", registerModel.getEMAIL());
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());
    }

    private void getMMCode() {
        // The raw phone text is sent; the button that leads here is enabled only when that text is
        // exactly 11 characters long.
        sendSms(et_mm_phone.getText().toString());
    }

    /**
     * 发送短信验证码
     * 参数 mobile 手机号码
     */
    private void sendSms(String phone) {
        // There is no progress dialog here; the get-code button stays enabled until the
        // countdown's first onTick disables it after a successful reply.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mobile", phone);

        GetApiUtil apiUtil = new GetApiUtil();
        apiUtil.post(mContext,
                "sendSms", params,
                new DefaultHttpCallback<SendSmsResultModel>() {

                    @Override
                    public void onSuccess(String url, SendSmsResultModel data, String sourceString, boolean isCache) {
                        super.onSuccess(url, data, sourceString, isCache);

                        // Logs code, message and the SUCCESS field, guarding against a null data
                        // payload.
                        LogUtil.i("data:" + data.code + " " + data.msg + " " + (data.data == null ? null : data.data.SUCCESS));
                        if (data.code != 100) //其他错误
                        {
                            showToast(data.msg);
                            return;
                        }
                        showToast("发送成功，请注意查收！");
                        // Only code 100 starts the countdown; any other code just shows the server
                        // message and leaves the button usable.
                        isMMGetCode = true;
                        time.start();
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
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

    /**
     * 设置状态栏
     */
    private void setStatusBarBlack() {
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps its callbacks from touching this activity's views after it is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 处理计时器
     */
    class TimeCount extends CountDownTimer {
        /**
         * Drives the get-code button during the countdown: each tick disables it and shows the
         * remaining seconds, and finishing restores it.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the button from the current phone length, then clears the flag; e.g. if the
            // number was shortened to 10 characters during the countdown, the button stays gray.
            setMMCodeEnabled(et_mm_phone.getText().length() == 11);
            isMMGetCode = false;
            if (tv_mm_code != null) {
                tv_mm_code.setText("获取验证码");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-asserts the flag and disabled state on every tick, so a watcher or onResume call
            // in between cannot leave the button enabled.
            isMMGetCode = true;
            setMMCodeEnabled(false);
            if (tv_mm_code != null) {
                // Integer division truncates, e.g. 59400 ms left shows 59s.
                tv_mm_code.setText("重新获取" + millisUntilFinished / 1000 + "s");
            }
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events arrive on the main thread and anything but FindPwdEvent is ignored;
        // NewFindPwdActivity posts that event after a successful password change.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof FindPwdEvent) {
                            NewForgetPwdActivity.this.finish();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

}
