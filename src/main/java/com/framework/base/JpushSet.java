/*
 * Sends the given tags to JPush as the device's tag set, adding an offline tag in debug builds.
 */
package com.framework.base;

import cn.jpush.android.api.JPushInterface;

import com.framework.utils.Util;

import java.util.HashSet;
import java.util.Set;

import org.xutils.x;

/**
 * Jpush标签设置
 */
public class JpushSet {
    public static void updateTags (String ...tag) {
        Set<String> tags = new HashSet<String>();
        for (int i = 0; i <tag.length ; i++) {
            tags.add(tag[i]);
        }
        if (com.framework.base.MyApplication.isDebug)
        {
            tags.add("offline");
        }
        if (!Util.isEmpty(tags)) {
            // Duplicate tags have already collapsed in the HashSet, and filterValidTags removes
            // tags JPush rejects before sending.
            tags = JPushInterface.filterValidTags(tags);
            JPushInterface.setTags(x.app(), 110, tags);
        }
    }
}
