// Stands in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout; the served build needs AndroidX):
// told when a tab is selected, or tapped again while selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
