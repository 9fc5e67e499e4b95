package fm.qingting.common.exception;

import android.util.Log;

import fm.qingting.qtsdk.QTSDK;

/** Errors that should never happen: logged, and thrown when the SDK runs in debug mode. */
public class ErrorUtil {

    public static void throwInDebugMode(Throwable t) {
        Log.e("QTSDK", "unexpected error", t);
        if (QTSDK.Debug) {
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
    }
}
