package com.symevex.yzfm.module.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.framework.adapter.MyFragmentPageAdapter;
import com.framework.base.BaseFragment;
import com.symevex.yzfm.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 模块：发现 (the third tab of MainActivity): the discovery feed, one page per relation type.
 */
@ContentView(R.layout.fragment_find_new)
public class FindNewFragment extends BaseFragment {

    @ViewInject(R.id.tab_layout)
    SlidingTabLayout tabLayout;

    @ViewInject(R.id.vp_content)
    ViewPager vp_content;

    String[] titles = {"全部", "活动", "大咖", "书单", "听书"};

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FindAllFragment());
        fragments.add(new FindActivityFragment());
        fragments.add(new FindBigMasterFragment());
        fragments.add(new FindBookListFragment());
        fragments.add(new FindListenBookFragment());
        // The pages live inside this fragment, so they belong to the child fragment manager.
        vp_content.setAdapter(new MyFragmentPageAdapter(getChildFragmentManager(), fragments));
        vp_content.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(vp_content, titles);
    }
}
