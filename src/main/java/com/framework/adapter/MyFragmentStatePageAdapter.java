package com.framework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Like MyFragmentPageAdapter, but pages away from the current one keep only their saved state.
 */
public class MyFragmentStatePageAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private List<String> titleList;

    public MyFragmentStatePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList != null && position < titleList.size() ? titleList.get(position) : "";
    }
}
