package com.framework.base;

import android.content.pm.PackageManager;

import com.symevex.base.XLibraryApplication;

/**
 * The framework's Application: the app-wide state the screens share, and the screen stack.
 * FMApplication extends it and is the one the manifest names.
 */
public class MyApplication extends XLibraryApplication {
    private static MyApplication instance;

    public static boolean isDebug = false;
    /** Items in the shopping cart, as the last v1/cartCount answer said. */
    public static int cartNum = 0;
    /** Playback speed. */
    public static float speed = 1.0f;
    /** Which flow started the WeChat sign-in ("login", ...). */
    public static String wechatFrom = "";
    /** Where the login was started from (100, 200). */
    public static int LOGINFROM = 0;
    public static boolean isMainShow = false;
    public static boolean isPlayed = false;
    public static boolean isLogoutPlayed = false;
    /** A recommended update is offered once per run. */
    public static boolean isShowUpdateDialog = true;
    public static boolean isDownLoadUpdate = false;
    public static int bookListenSelPosition = 0;
    public static int bookListenAllCount = 0;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityUtils.getInstance());
    }

    public String getVerName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
