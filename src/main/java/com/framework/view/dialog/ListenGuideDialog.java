/*
 * Full-screen guide image that closes when tapped or when a 3 second countdown ends, whichever
 * comes first. onStart stretches the window to match the parent and starts a TimeCount; onStop
 * cancels it. As a result, a stop and restart begins a fresh 3 seconds rather than resuming. The
 * inner timer reaches the dialog through the shared time field.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.framework.R;

/**
 * 收听引导界面
 */
public class ListenGuideDialog extends BaseDialogFragment implements View.OnClickListener {
    private TimeCount time;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_listen_guide, container, false);
        }

        mMainView.findViewById(R.id.iv_listen_guide).setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onStart() {
        // The flag is cleared before super.onStart() runs, so it is already false when the base
        // start logic executes.
        isSetWindowAnimations = false;//如果需要去掉启动屏边框进入动画
        super.onStart();
        //去掉启动屏周围边框问题：
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The countdown runs 3000 ms in total with ticks every 1000 ms; because onTick does
        // nothing, only the finish matters.
        time = new TimeCount(3000, 1000);
        time.start();

    }

    @Override
    public void onStop() {
        // A null check is needed because onFinish may already have cleared time before the dialog
        // stops.
        if (time != null) {
            time.cancel();
            time = null;
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_listen_guide) {
            dismiss();
        }
    }

    /**
     * Inner class so that it can reach the dialog's time field and dismiss().
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // time is cleared before dismiss, so that when onStop runs it finds null and skips a
            // second cancel.
            time.cancel();
            time = null;
            dismiss();
        }
    }
}
