package com.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.framework.utils.ToastUtils;

import org.xutils.x;

/**
 * Base of the framework's screens: injects the xUtils @ContentView/@ViewInject/@Event of the
 * subclass, keeps the context and whether the screen is in front.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /** True between onResume and onPause. */
    protected boolean mActive;
    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        x.view().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActive = true;
    }

    @Override
    protected void onPause() {
        mActive = false;
        super.onPause();
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.getInstance().showToast(msg);
        }
    }

    /**
     * Whether a swipe from the left edge closes the screen.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
