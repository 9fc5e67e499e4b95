package com.symevex.yzfm.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times as the player shows them, and the screen's full height.
 */
public class SystemUtils {

    /**
     * @param time a duration in milliseconds, e.g. formatTime("mm:ss", 83000) is "01:23"
     */
    public static String formatTime(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /** The screen's height in pixels, the system bars included. */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
