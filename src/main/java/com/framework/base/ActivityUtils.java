package com.framework.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's open screens, kept from the Application's lifecycle callbacks (MyApplication
 * registers it), so that a screen can be closed from anywhere.
 */
public class ActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static ActivityUtils instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    /**
     * Takes the screen off the stack and finishes it.
     */
    public void popActivity(Activity activity) {
        if (activity == null) return;
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Closes the screens of the sign-up and login flow (the loginmodule and newlogin packages) once
     * the user is through it.
     */
    public void popRegisterActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            String name = activity.getClass().getName();
            if (name.contains(".loginmodule.") || name.contains(".newlogin.")) {
                popActivity(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
