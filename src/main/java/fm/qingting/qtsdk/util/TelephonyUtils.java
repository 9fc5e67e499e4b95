package fm.qingting.qtsdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

    /** The IMEI, or "" where the app may not read it (Android 10 on, or without the permission). */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
