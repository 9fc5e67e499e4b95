/*
 * Builds a static map from route keys to activity class names. It lists the activities declared in
 * the app's package info, loads each class and reads its annotations. An @MLinkDefaultRouter class
 * is stored under a reserved key, and each @MLinkRouter key maps to its class. init must run
 * before the getters return anything useful; a repeated call adds entries and overwrites
 * duplicates.
 */
package com.torvavex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torvavex.annoation.MLinkDefaultRouter;
import com.torvavex.annoation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnnoationHelper {

    /**
     * If two classes declare the same key, the one scanned later overwrites the earlier entry.
     */
    private static HashMap<String, String> activityMap = new HashMap<>();

    public static String getDefaultActivity() {
        // An empty map yields "", while a non-empty map without a default yields null.
        if (Preconditions.isBlank(activityMap))
            return "";
        return activityMap.get("default_MLink_mw_");
    }

    public static HashMap<String, String> getActivityMap() {
        return activityMap == null ? new HashMap<String, String>() : activityMap;
    }

    public static void init(Context context) {
        List<String> activitys = getActivitys(context);
        if (Preconditions.isNotBlank(activitys)) {
            for (String clsName : activitys) {
                try {
                    // Classes that fail to load are skipped silently, so one bad entry does not
                    // stop the scan.
                    AnnoationHelper.getAnnotations(clsName);
                } catch (ClassNotFoundException e) {

                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private static List<String> getActivitys(Context context) {
        List<String> activitys = new ArrayList<>();
        PackageInfo packageInfo = null;
        try {
            // Any failure leaves packageInfo null, and the method then returns an empty list.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {

        }
        if (packageInfo != null) {
            ActivityInfo[] aActivities = packageInfo.activities;
            if (Preconditions.isNotBlank(aActivities)) {
                for (ActivityInfo info : aActivities) {
                    activitys.add(info.name);
                }
            }
        }
        return activitys;
    }

    private static void getAnnotations(String clsName) throws ClassNotFoundException {
        boolean isMLinkDefaultRouter = hasMLinkDefaultRouter(Class.forName(clsName));
        // A class carrying both annotations is stored only as the default, and its @MLinkRouter
        // keys are ignored.
        if (isMLinkDefaultRouter) {
            activityMap.put("default_MLink_mw_", clsName);
            DebugLog.e("key:default_MLink_mw_" + " value:" + clsName);
        } else {
            String[] mLinkRouter = getMLinkRouter(Class.forName(clsName));
            if (Preconditions.isNotBlank(mLinkRouter)) {
                for (String key : mLinkRouter) {
                    DebugLog.e("key:" + key + " value:" + clsName);
                    activityMap.put(key, clsName);
                }
            }
        }
    }

    /**
     * 得到MLinkRouter中包含的keys
     *
     * @param cls
     */
    private static String[] getMLinkRouter(Class cls) {
        MLinkRouter mLinkRouter = (MLinkRouter) cls.getAnnotation(MLinkRouter.class);
        String[] mLinkRouterKeys = null;
        // An absent annotation or an empty keys array yields null, which isNotBlank treats as
        // blank.
        if (mLinkRouter != null && mLinkRouter.keys().length > 0) {
            mLinkRouterKeys = mLinkRouter.keys();
        }
        return mLinkRouterKeys;
    }

    /**
     * 得到时候注册了MLinkDefaultRouter
     *
     * @param cls
     */
    private static boolean hasMLinkDefaultRouter(Class cls) {
        MLinkDefaultRouter mLinkDefaultRouter = (MLinkDefaultRouter) cls.getAnnotation(MLinkDefaultRouter.class);
        return mLinkDefaultRouter != null;
    }


}
