package com.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * The app's settings and session (user id, tokens, cached server answers), in the "yzfm"
 * preferences file that Preference.kt also reads. Needs x.Ext.init to have run.
 */
public class MySharedPreferencesMgr {
    public static final String FILE_NAME = "yzfm";

    private static SharedPreferences sp() {
        return x.app().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    /**
     * 0 when the key was never set.
     */
    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static void setFloat(String key, float value) {
        sp().edit().putFloat(key, value).commit();
    }

    public static void removeKey(String key) {
        sp().edit().remove(key).commit();
    }
}
