package fm.qingting.qtsdk.utils;

import fm.qingting.qtsdk.util.DeviceUtils;

public class NetworkUtils {

    /** Same id as DeviceUtils.getDeviceId. */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }
}
