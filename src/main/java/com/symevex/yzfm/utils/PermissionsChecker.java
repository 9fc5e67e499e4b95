package com.symevex.yzfm.utils;

import android.content.Context;

/**
 * The older screens' name for the framework's permission checker.
 */
public class PermissionsChecker extends com.framework.utils.PermissionsChecker {

    public PermissionsChecker(Context context) {
        super(context);
    }
}
