package com.albenex.fmplayer.utils;

import android.annotation.SuppressLint;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Input is milliseconds. "%2d" pads hours with a space: 3725000 gives " 1:02:05", while 125000
     * gives "02:05".
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long duration) {
        duration /= 1000;
        long minute = duration / 60;
        long hour = minute / 60;
        minute %= 60;
        long second = duration % 60;
        if (hour != 0) {
            return String.format("%2d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    public static String getWeek() {
        String Week = "";
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in the default time zone, so the empty
        // default is never returned.
        int wek = c.get(Calendar.DAY_OF_WEEK);
        switch (wek) {
            case 1:
                Week = "星期日";
                break;
            case 2:
                Week = "星期一";
                break;
            case 3:
                Week = "星期二";
                break;
            case 4:
                Week = "星期三";
                break;
            case 5:
                Week = "星期四";
                break;
            case 6:
                Week = "星期五";
                break;
            case 7:
                Week = "星期六";
                break;
        }
        return Week;
    }
}
