/*
 * Runs one countdown at a time for a playback sleep timer, kept in static state shared by all
 * callers. startTimer(long) stores the duration and replaces any running CountTimer, startTimer()
 * restarts only when a duration is stored and no timer exists, and stopTimer() clears both and
 * posts a "0" TimerEvent. Each one-second tick posts the remaining time as mm:ss through RxBus,
 * and reaching zero stops the timer and pauses the Player.
 */
package com.albenex.fmplayer.ui.main;

import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.player.Player;

public class TimerTask {
    public static CountTimer mTimer;
    public static long INITTIME = 0L;
    public static boolean isQTPlayer = false;

    public TimerTask() {
    }

    public static void startTimer(long timer) {
        INITTIME = timer;
        // A zero duration cancels the timer instead of starting one.
        if (INITTIME == 0L) {
            stopTimer();
        } else if (mTimer == null) {
            mTimer = new CountTimer(INITTIME, 1000L);
            mTimer.start();
        } else {
            stopTimer();
            // stopTimer() has just reset INITTIME to 0, so the duration is stored again.
            INITTIME = timer;
            mTimer = new CountTimer(INITTIME, 1000L);
            mTimer.start();
        }
    }

    public static void startTimer() {
        if (INITTIME != 0L && mTimer == null) {
            mTimer = new CountTimer(INITTIME, 1000L);
            mTimer.start();
        }

    }

    public static void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
            INITTIME = 0L;
            RxBus.getInstance().post(new TimerEvent("0"));
        }

    }

    static class CountTimer extends CustomCountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            StringBuilder sb = new StringBuilder();
            // Whole seconds left: 125000 ms gives 125 s, shown as "02:05". Minutes are never split
            // into hours, so 3600 s shows as "60:00".
            long time = millisUntilFinished / 1000L;
            long minutes = time / 60L;
            if (minutes >= 10L) {
                sb.append(minutes + ":");
            } else {
                sb.append("0" + minutes + ":");
            }

            if (time % 60L >= 10L) {
                sb.append("" + time % 60L);
            } else {
                sb.append("0" + time % 60L);
            }

            RxBus.getInstance().post(new TimerEvent(sb.toString()));
            if (time == 0L) {
                TimerTask.stopTimer();
                Player.getInstance().pause();
            }

        }

        @Override
        public void onFinish() {
            TimerTask.stopTimer();
        }
    }

}
