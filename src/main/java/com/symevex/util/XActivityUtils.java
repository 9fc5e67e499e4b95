package com.symevex.util;

import com.framework.base.ActivityUtils;

/**
 * The library's name for the app's screen stack; it is the framework's ActivityUtils.
 */
public class XActivityUtils {

    public static ActivityUtils getInstance() {
        return ActivityUtils.getInstance();
    }
}
