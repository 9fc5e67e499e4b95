// Stands in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout; the served build needs AndroidX):
// a row of titled tabs with no pager of its own, reporting the user's choice.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends SlidingTabLayout {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per title; the first is selected. */
    public void setTabData(String[] titles) {
        removeAllTabs();
        for (String title : titles) addTab(newTab().setText(title), false);
        setCurrentTab(0);
    }
}
