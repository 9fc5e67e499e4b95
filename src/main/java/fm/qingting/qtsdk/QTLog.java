package fm.qingting.qtsdk;

import android.util.Log;

/** Debug log of the SDK. */
public class QTLog {

    public static void log(String tag, String msg) {
        Log.d("QTSDK-" + tag, String.valueOf(msg));
    }
}
