package com.albenex.fmplayer.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main looper that can be stopped: as android.os.CountDownTimer, onTick runs at
 * start and after every interval while time is left (never with 0), then onFinish (unless stop came first).
 */
public abstract class CustomCountDownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private boolean mStopped = true;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mStopped) return;
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mStopped = true;
                onFinish();
                return;
            }
            onTick(left);
            if (!mStopped) {
                mHandler.postDelayed(this, Math.min(mCountdownInterval, left));
            }
        }
    };

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public synchronized void start() {
        mHandler.removeCallbacks(mTick);
        mStopped = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
    }

    public synchronized void stop() {
        mStopped = true;
        mHandler.removeCallbacks(mTick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
