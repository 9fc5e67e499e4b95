/*
 * Builds the two-tab 热门排行 screen, with one ranking fragment per tab inside a pager. In onCreate,
 * titles and fragments are added in matching order, so the tab bar set up from the pager labels
 * each page by the title at its index. onResume logs a page view each time the screen returns to
 * the foreground, and goPage starts the activity from any caller's context.
 */
package com.symevex.yzfm.module.findmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.framework.adapter.MyFragmentPageAdapter;
import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.findmodule.fragment.HotrankFragment;
import com.symevex.yzfm.module.findmodule.fragment.HotrankListenFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门排行榜
 */
public class HotrankActivity extends MinPlayActivity {

    XTabLayout tabs;

    ViewPager show_viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("热门排行");
        View view = setPageView(R.layout.activity_rank_free);
        tabs = (XTabLayout) view.findViewById(R.id.tabs);
        show_viewpager = (ViewPager) view.findViewById(R.id.show_viewpager);

        // Each title labels the fragment at its index; both lists must grow together when a tab is
        // added.
        ArrayList<String> list_title = new ArrayList<>();
        final ArrayList<Fragment> al_fragment = new ArrayList<>();
        list_title.add("声度");
        list_title.add("听书");
        al_fragment.add(HotrankFragment.newInstance("3"));
        al_fragment.add( HotrankListenFragment.newInstance("2"));

        MyFragmentPageAdapter fragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), al_fragment);
        fragmentPageAdapter.setTitleList(list_title);
        show_viewpager.setAdapter(fragmentPageAdapter);
        // The offscreen limit matches the number of fragments, so neither ranking tab is destroyed
        // when the user switches between them.
        show_viewpager.setOffscreenPageLimit(al_fragment.size());
        tabs.setupWithViewPager(show_viewpager);
        tabs.setTabMode(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so returning from another screen records a fresh view under this
        // class's simple name.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "热门排行");
        }
    }

    /**
     * 跳转页面所用
     *
     * @param context
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, HotrankActivity.class);
        context.startActivity(intent);
    }

}
