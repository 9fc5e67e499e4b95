package com.framework.base;

import android.app.Activity;

import com.torvavex.TorvaVexActivityManager;

import java.util.ArrayList;

/**
 * The stack of the app's open screens, kept from the Application's lifecycle callbacks (MyApplication
 * registers it), so that a screen can be closed from anywhere. The stack is the router's
 * TorvaVexActivityManager.activityList, one list for both.
 */
public class ActivityUtils extends TorvaVexActivityManager {
    private static ActivityUtils instance;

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
        activityList.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Closes the screens of the sign-up and login flow (the loginmodule and newlogin packages) once
     * the user is through it.
     */
    public void popRegisterActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            String name = activity.getClass().getName();
            if (name.contains(".loginmodule.") || name.contains(".newlogin.")) {
                popActivity(activity);
            }
        }
    }
}
