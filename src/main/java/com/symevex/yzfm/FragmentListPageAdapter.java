package com.symevex.yzfm;

import android.support.v4.app.FragmentManager;

/**
 * The app package's name for the framework's FragmentListPageAdapter (pages made again after each
 * data change).
 */
public abstract class FragmentListPageAdapter extends com.framework.adapter.FragmentListPageAdapter {

    public FragmentListPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
