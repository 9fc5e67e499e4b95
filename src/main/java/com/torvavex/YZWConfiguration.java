/*
 * Holds one process-wide application Context and the logging switch. initContext stores a context
 * only when none is stored, while the constructor replaces the stored one each time.
 */
package com.torvavex;

import android.annotation.SuppressLint;
import android.content.Context;

import com.torvavex.util.DebugLog;

public class YZWConfiguration {

    @SuppressLint("StaticFieldLeak")
    private volatile static Context context;

    public YZWConfiguration(Context context) {
        initDefaultValue(context);
    }

    @Deprecated
    public YZWConfiguration setMLinkOpen() {
        return this;
    }

    /**
     * 配置是否开启日志
     *
     * @param isLogEnable
     * @return
     */
    public YZWConfiguration setLogEnable(boolean isLogEnable) {
        // DebugLog.DEBUG is static, so this turns logging on or off for the whole library.
        DebugLog.DEBUG = isLogEnable;
        return this;
    }

    private static synchronized void initDefaultValue(Context context) {
        if (context != null) {
            // The application context is stored rather than the given one, so the static field
            // does not keep an Activity alive.
            YZWConfiguration.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void initContext(Context context) {
        if (context != null) {
            if (YZWConfiguration.context == null) {
                YZWConfiguration.initDefaultValue(context);
            }
        }
    }
}
