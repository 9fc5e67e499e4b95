package com.torvavex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, for the router to tell whether the default screen already runs
 * (TorvaVex.isLaunchedActivity). autoSession registers it with the Application; ActivityUtils,
 * registered too, keeps its stack in the same list, so each screen is listed once.
 */
public class TorvaVexActivityManager implements Application.ActivityLifecycleCallbacks {
    public static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
