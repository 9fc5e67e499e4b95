// Stands in for XTabLayout (com.androidkun.xtablayout, not served): the support library's TabLayout does
// the work (setupWithViewPager, setTabMode, MODE_FIXED).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
