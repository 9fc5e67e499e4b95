/*
 * First step of changing the bound phone number. It shows the stored number in masked form and a
 * button that opens ChangePhoneSecondActivity. The activity stays in the back stack. It closes
 * when the back icon is tapped or when a ChangePhoneSuccessEvent reaches it through the RxBus
 * subscription returned by subscribeEvents.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ChangePhoneSuccessEvent;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 更换手机   1
 */

public class ChangePhoneFirstActivity extends BaseActivity {

    TextView tv_phone, tv_next;
    ImageView head_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changpwd_first);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        tv_phone = (TextView) getView(R.id.tv_phone);
        tv_next = (TextView) getView(R.id.tevPwdNext);
        head_left = (ImageView) getView(R.id.head_left);
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String mobile = MySharedPreferencesMgr.getString("sp_mobile", "");
        // Masking runs only when the number is exactly 11 characters long. It keeps the first 3
        // and the last 4, so 12345678901 becomes 123****8901. Any other length leaves the layout's
        // text unchanged and avoids out-of-range substrings.
        if (isNotEmpty(mobile) && mobile.length() == 11) {
            String head = mobile.substring(0, 3);
            String end = mobile.substring(7, 11);
            String show = head + "****" + end;
            tv_phone.setText("您当前的手机号码为" + show);
        }

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChangePhoneFirstActivity.this, ChangePhoneSecondActivity.class));
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because the callback calls finish(). Any event
        // that is not a ChangePhoneSuccessEvent is ignored.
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
