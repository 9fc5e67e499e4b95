package com.framework.utils;

import android.os.Build;

/**
 * Which phone maker's system this is (Huawei phones get Huawei sign-in and pay).
 */
public class OSUtils {

    public static boolean isHWOS() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String brand = Build.BRAND == null ? "" : Build.BRAND;
        return manufacturer.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HUAWEI")
                || brand.equalsIgnoreCase("HONOR");
    }
}
