/*
 * Builds a three-page tabbed pager of downloaded content: each page is a child fragment created
 * with its own integer argument, and the tab strip is bound to the pager so that tabs and pages
 * stay in step.
 */
package com.symevex.yzfm.module.downloadedmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.framework.adapter.MyFragmentPageAdapter;
import com.framework.base.BaseFragment;
import com.symevex.yzfm.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rank_free)
public class DownloadedCategoryFragment extends BaseFragment {
    @ViewInject(R.id.tabs)
    XTabLayout tabs;
    @ViewInject(R.id.show_viewpager)
    ViewPager show_viewpager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Titles are matched to fragments by position, so the third title labels the third
        // fragment added below; reordering one list without the other mislabels the tabs.
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add("头条");
        titles.add("大咖课");
        titles.add("听书");

        fragments.add(DownloadedTopsFragment.newInstance(1));
        fragments.add(DownloadedBigMasterFragment.newInstance(3));
        fragments.add(DownloadedListenFragment.newInstance(2));
        MyFragmentPageAdapter fragmentPageAdapter = new MyFragmentPageAdapter(getChildFragmentManager(), fragments);
        fragmentPageAdapter.setTitleList(titles);
        show_viewpager.setAdapter(fragmentPageAdapter);
        // The limit equals the page count (3), so the pager keeps every page alive instead of
        // rebuilding pages as the user swipes.
        show_viewpager.setOffscreenPageLimit(fragments.size());

        tabs.setupWithViewPager(show_viewpager);
        // 1: fixed tab mode
        tabs.setTabMode(1);
    }
}
