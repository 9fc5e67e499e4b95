/*
 * Progress callback for xUtils requests that keeps one waiting dialog in a static field shared by
 * every instance. The two-argument constructor, only when the network is available, posts creation
 * of the dialog if none exists; onStarted and onLoading show it, and success, error or cancel
 * dismiss it and clear the field. The no-argument constructor clears any existing dialog up front.
 */
package com.symevex.yzfm.base;

import android.content.Context;
import android.os.Handler;

import com.symevex.yzfm.R;
import com.symevex.yzfm.utils.CustomDialog;
import com.symevex.yzfm.utils.NetworkUtils;

import org.xutils.common.Callback;

public class MyBaseProgressCallbackImpl<T> implements Callback.ProgressCallback<T> {


    /**
     * Static, so a dialog created for one request can be shown or dismissed by another instance.
     */
    public static CustomDialog logDialog = null;
    public Context content;
    /**
     * Created on the constructing thread's looper, so the constructors must run on a thread that
     * has one, normally the main thread.
     */
    Handler mHandler =new Handler();

    public MyBaseProgressCallbackImpl() {
        super();
        // A dialog that is currently showing is dismissed before the shared reference is dropped.
        if (logDialog != null) {
            logDialog.dismiss();
        }
        logDialog = null;
    }

    public MyBaseProgressCallbackImpl(final Context content, final String message) {

        this.content = content;
        if (NetworkUtils.isNetworkAvailable(MyBaseProgressCallbackImpl.this.content))
            //先判断是否有网络，有网络才创建dialog
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    // The check runs inside the posted task, so two callbacks built in the same
                    // turn end up sharing one dialog.
                    if (logDialog == null) {
                        logDialog = new CustomDialog(content,
                                R.style.mystyle, R.layout.login_wait_layout);
                        logDialog.setCanceledOnTouchOutside(false);
                    }

                }
            });
    }


    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {
        if (logDialog != null && !logDialog.isShowing()) {
            logDialog.show();
        }

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (logDialog != null) {
            logDialog.show();
        }
    }

    @Override
    public void onSuccess(T result) {
        if (logDialog != null) {
            logDialog.dismiss();
        }
        logDialog = null;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (logDialog != null) {
            logDialog.dismiss();
        }
        logDialog = null;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        if (logDialog != null) {
            logDialog.dismiss();
        }
        logDialog = null;
    }

    @Override
    public void onFinished() {

    }
}
