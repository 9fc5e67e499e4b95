package com.symevex.yzfm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' settings: one preferences file ("yzfm" by default) read and written through
 * static calls after init. Values are stored with the type they are put with.
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "yzfm";
    private static Context appContext;
    private static SharedPreferences sp;

    public SPUtils(String name) {
        if (appContext != null) {
            sp = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        if (sp == null) {
            sp = appContext.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs() {
        if (sp == null) {
            init(org.xutils.x.app());
        }
        return sp;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** null when nothing is stored under the key. */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
