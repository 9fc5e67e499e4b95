package com.albenex.fmplayer.ui.base;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the player screens and of the login/settings screens that use them: the framework's
 * base (context, active flag, toast, swipe back), plus the screen's bus subscriptions (made in
 * onCreate, released in onDestroy) and a handler that only runs while its activity is alive.
 */
public class BaseActivity extends com.framework.base.BaseActivity {

    /** The class name; MinPlayActivity tells MainActivity apart by it. */
    protected final String TAG = getClass().getSimpleName();
    protected String mTag;
    /** The cover's rotation, for the screens that spin it. */
    protected ObjectAnimator mObjectAnimator;
    private CompositeSubscription mSubscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSubscription(subscribeEvents());
    }

    @Override
    protected void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        super.onDestroy();
    }

    /** The screen's RxBus subscription, made once in onCreate; none by default. */
    protected Subscription subscribeEvents() {
        return null;
    }

    protected void addSubscription(Subscription subscription) {
        if (subscription == null) return;
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    /**
     * A handler bound weakly to its activity; canRun tells handleMessage overrides whether the
     * activity is still there.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;
        protected boolean canRun;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
            canRun = activity != null && !activity.isFinishing();
        }
    }
}
