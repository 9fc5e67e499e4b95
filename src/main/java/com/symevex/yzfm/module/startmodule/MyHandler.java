package com.symevex.yzfm.module.startmodule;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its screen weakly; in handleMessage, after super.handleMessage, canRun
 * tells whether the screen is still there to act on.
 */
public class MyHandler extends Handler {
    private final WeakReference<Activity> activity;
    protected boolean canRun;

    public MyHandler(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity screen = activity.get();
        canRun = screen != null && !screen.isFinishing();
    }
}
