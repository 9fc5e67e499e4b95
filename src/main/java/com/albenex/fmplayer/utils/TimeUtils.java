/*
 * Formats millisecond durations as clock text and returns the Chinese name of the current weekday
 * from the device calendar.
 */
package com.albenex.fmplayer.utils;

import android.annotation.SuppressLint;

import java.util.Calendar;

public class TimeUtils {

    @SuppressLint("DefaultLocale")
    public static String formatDuration(long duration) {
        // Sub-second remainders are dropped: 3725000 ms gives 3725 s, so hour 1, minute 2 and
        // second 5, and "%2d" pads the hour with a space to " 1:02:05".
        duration /= 1000;
        long minute = duration / 60;
        long hour = minute / 60;
        minute %= 60;
        long second = duration % 60;
        if (hour != 0) {
            return String.format("%2d:%02d:%02d", hour, minute, second);
        } else {
            // Under an hour, only minutes and seconds appear, as in "04:09".
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Reads DAY_OF_WEEK from Calendar.getInstance(), so the result follows the default time zone.
     */
    public static String getWeek() {
        String week = "";
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = "星期日";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
        }
        return week;
    }
}
