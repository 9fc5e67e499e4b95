package com.torvavex.util;

import android.util.Log;

public class DebugLog {

    /**
     * On by default.
     */
    public static boolean DEBUG = true;

    public static void e(String msg) {
        if (DebugLog.DEBUG) {
            // All messages are logged at error level under the tag "TorvaVex".
            Log.e("TorvaVex", msg);
        }
    }
}
