// Stands in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout; the served build needs AndroidX):
// a support TabLayout with the given titles that follows and switches a support ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends TabLayout {
    private ViewPager viewPager;
    private TabLayoutOnPageChangeListener pageWatcher;
    private OnTabSelectListener listener;
    /** Set while tabs are built or selected by code, so only the user's choices are reported. */
    private boolean quiet;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
                if (!quiet && listener != null) listener.onTabSelect(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (!quiet && listener != null) listener.onTabReselect(tab.getPosition());
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** One tab per title, as far as the pager has pages; the selected tab follows the pager. */
    public void setViewPager(ViewPager pager, String[] titles) {
        if (viewPager != null && pageWatcher != null) viewPager.removeOnPageChangeListener(pageWatcher);
        viewPager = pager;
        quiet = true;
        removeAllTabs();
        int count = pager.getAdapter() == null ? titles.length : Math.min(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < count; i++) addTab(newTab().setText(titles[i]), false);
        pageWatcher = new TabLayoutOnPageChangeListener(this);
        pager.addOnPageChangeListener(pageWatcher);
        if (count > 0) getTabAt(Math.min(pager.getCurrentItem(), count - 1)).select();
        quiet = false;
    }

    /** As above; a pager with no adapter yet gets one over the given fragments. */
    public void setViewPager(ViewPager pager, String[] titles, FragmentActivity activity, final ArrayList<Fragment> fragments) {
        if (pager.getAdapter() == null) {
            pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });
        }
        setViewPager(pager, titles);
    }

    /** Selects the tab (and the pager's page) without reporting it to the listener. */
    public void setCurrentTab(int position) {
        Tab tab = getTabAt(position);
        if (tab == null) return;
        quiet = true;
        tab.select();
        quiet = false;
    }

    public int getCurrentTab() {
        return getSelectedTabPosition();
    }

    /** Clears the message dot of a tab; this stand-in draws no dots, so there is none to clear. */
    public void hideMsg(int position) {
    }
}
