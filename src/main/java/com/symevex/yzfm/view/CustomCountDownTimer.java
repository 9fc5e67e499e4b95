package com.symevex.yzfm.view;

/**
 * The countdown the app's screens use (start, stop, onTick with the time left, onFinish): the
 * player's stoppable countdown under the name these screens import.
 */
public abstract class CustomCountDownTimer extends com.albenex.fmplayer.ui.main.CustomCountDownTimer {

    public CustomCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
