package com.framework.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of fragments made by the subclass's getItem from a list that may change: after
 * notifyDataSetChanged every page is made again.
 */
public abstract class FragmentListPageAdapter extends FragmentStatePagerAdapter {

    public FragmentListPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
