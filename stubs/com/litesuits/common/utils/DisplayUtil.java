// Stands in for litesuits-common's DisplayUtil (com.litesuits.common, not served): the screen's
// display metrics.
package com.litesuits.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
