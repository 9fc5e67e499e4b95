package com.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.framework.utils.ToastUtils;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.xutils.x;

/**
 * Base of the framework's screens: injects the xUtils @ContentView/@ViewInject/@Event of the
 * subclass, keeps the context and whether the screen is in front, and puts the content in a
 * SwipeBackLayout so that a swipe from the left edge closes the screen (unless turned off).
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /** True from onCreate until onDestroy (PrivacyActivity reads it in onCreate, NewPlayActivity in a late callback). */
    protected boolean mActive;
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActive = true;
        swipeBackLayout = new SwipeBackLayout(this);
        x.view().inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && swipeBackLayout.getParent() == null) {
            while (content.getChildCount() > 0) {
                View child = content.getChildAt(0);
                content.removeViewAt(0);
                swipeBackLayout.addView(child);
            }
            content.addView(swipeBackLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDestroy() {
        mActive = false;
        super.onDestroy();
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
        swipeBackLayout.setEnableGesture(enable);
    }

    /** The view with this id in the content, as the type the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
