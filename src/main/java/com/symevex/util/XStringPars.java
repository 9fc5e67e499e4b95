package com.symevex.util;

import android.content.Context;

import com.framework.utils.SystemUtil;
import com.framework.utils.Util;

/**
 * The library's string and version helpers; they hand on to the framework's Util and SystemUtil.
 */
public class XStringPars {

    public static boolean isMobileNO(String mobile) {
        return Util.isMobileNO(mobile);
    }

    public static int getVersionCode(Context context) {
        return SystemUtil.getVersionCode(context);
    }
}
