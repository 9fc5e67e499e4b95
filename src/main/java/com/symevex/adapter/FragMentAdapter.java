package com.symevex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.framework.adapter.MyFragmentPageAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The library's pager over a list of fragments of one kind; it is the framework's
 * MyFragmentPageAdapter, over a view of the caller's list.
 */
public class FragMentAdapter<T extends Fragment> extends MyFragmentPageAdapter {

    public FragMentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm, Collections.<Fragment>unmodifiableList(fragments));
    }
}
