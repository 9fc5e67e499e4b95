package fm.qingting.qtsdk.util;

import android.provider.Settings;

import fm.qingting.qtsdk.QTSDK;

public class DeviceUtils {

    /** The device's Android id, sent as QT-Device-Id; "" when unknown. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(QTSDK.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
