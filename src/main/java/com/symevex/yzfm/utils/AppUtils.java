package com.symevex.yzfm.utils;

import android.content.Context;

import com.framework.utils.SystemUtil;
import com.framework.utils.Util;
import com.symevex.yzfm.service.PlayService;

/**
 * App-wide state of the older screens: the bound play service and the signed-in user.
 */
public class AppUtils {
    private static PlayService sPlayService;

    /** Makes the settings (where the signed-in user is kept) ready. */
    public static void init(Context context) {
        SPUtils.init(context);
    }

    public static PlayService getPlayService() {
        return sPlayService;
    }

    public static void setPlayService(PlayService service) {
        sPlayService = service;
    }

    /** The signed-in user's id, "0" when nobody is signed in. */
    public static String getUserId() {
        return SPUtils.getString("USERID", "0");
    }

    /** Whether a password keeps the rule of 6-18 letters or digits. */
    public static boolean match(String password) {
        return Util.match(password);
    }

    public static String getAppVersionName(Context context) {
        return SystemUtil.getVersionName(context);
    }
}
