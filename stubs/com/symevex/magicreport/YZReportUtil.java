// Stand-in for the magic-window analytics reporter (com.symevex.magicreport, a module this tree
// lacks, whose host is unknown): it writes each event to the log instead of sending it.
package com.symevex.magicreport;

import android.content.Context;

import java.util.Map;

import org.xutils.common.util.LogUtil;

public class YZReportUtil {

    public static void saveDmc(Context context, String page, String element, String userId, String eventName,
                               int eventType, Map<String, Object> params) {
        LogUtil.i("report page=" + page + " element=" + element + " user=" + userId + " event=" + eventName
                + " type=" + eventType + " " + params);
    }
}
