/*
 * Hosts a tab strip over a ViewPager whose pages come from the fragments list. Myadapter reads
 * that list on each getItem and getCount call, so whoever changes it must notify the pager
 * afterwards. setSlidingBarLayout fills three pages at start, and testRefresh swaps in six pages
 * with six titles.
 */
package com.symevex.yzfm.module.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.framework.adapter.FragmentListPageAdapter;
import com.framework.base.BaseFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.excellentcoursesmodule.fragment.BuyedExcellentCoursesFragment;
import com.symevex.yzfm.module.excellentcoursesmodule.fragment.ExcellentCoursesListFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 模块：发现
 */
@ContentView(R.layout.fragment_find_new)
public class FindFragmentV2 extends BaseFragment {

    @ViewInject(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @ViewInject(R.id.vp_content)
    ViewPager vp_content;

    Myadapter myadapter;
    /**
     * Tab titles match pages by index: titles1 covers the three pages of setSlidingBarLayout,
     * titles2 the six of testRefresh.
     */
    String[] titles1 = { "titles", "tites2", "titles"};
    String[] titles2 = { "titles", "tites2", "titles3","title4","titles5","titles6"};
    ArrayList<Fragment> fragments=new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages are nested in this fragment, so they go through the child fragment manager.
        myadapter=new Myadapter(getChildFragmentManager());
        setSlidingBarLayout();
    }

    private void setSlidingBarLayout(){
        // Clearing first keeps the list at exactly three pages if this runs again.
        fragments.clear();
        fragments.add(new FindFragment());
        fragments.add(new ExcellentCoursesListFragment());
        fragments.add(new BuyedExcellentCoursesFragment());
        vp_content.setAdapter(myadapter);
        tabLayout.setViewPager(vp_content,titles1);
    }

    /**
     * Takes a View so it can serve as a click handler. It rebuilds the pages with each of the
     * three page types twice, as new instances.
     */
    public void testRefresh(View view){
        fragments.clear();
        fragments.add(new FindFragment());
        fragments.add(new ExcellentCoursesListFragment());
        fragments.add(new BuyedExcellentCoursesFragment());
        fragments.add(new FindFragment());
        fragments.add(new ExcellentCoursesListFragment());
        fragments.add(new BuyedExcellentCoursesFragment());
        // The tabs are rebound to the six titles, then the adapter is told the count went from
        // three to six.
        tabLayout.setViewPager(vp_content,titles2);
        myadapter.notifyDataSetChanged();
    }

    private class Myadapter extends FragmentListPageAdapter {
        public Myadapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


}
