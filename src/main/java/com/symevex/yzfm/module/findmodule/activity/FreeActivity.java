/*
 * Builds a two-tab pager screen titled 限免. onCreate fills a title list and a fragment list in the
 * same order, so each tab is labeled by the title at its index, then binds the tab bar to the
 * pager. onResume reports a page view on each visit, and goPage is the static entry point that
 * starts the screen.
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
import com.symevex.yzfm.module.findmodule.fragment.FreeFragment;
import com.symevex.yzfm.module.findmodule.fragment.FreeListenFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 限免
 */
public class FreeActivity extends MinPlayActivity {

    XTabLayout tabs;

    ViewPager show_viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("限免");
        View view = setPageView(R.layout.activity_rank_free);
        tabs = (XTabLayout) view.findViewById(R.id.tabs);
        show_viewpager = (ViewPager) view.findViewById(R.id.show_viewpager);

        // Titles and fragments are matched by index, so adding a tab means appending to both lists
        // at the same position.
        ArrayList<String> list_title = new ArrayList<>();
        final ArrayList<Fragment> al_fragment = new ArrayList<>();
        list_title.add("声度");
        list_title.add("听书");
        al_fragment.add(FreeFragment.newInstance("3"));
        al_fragment.add( FreeListenFragment.newInstance("2"));

        MyFragmentPageAdapter fragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), al_fragment);
        fragmentPageAdapter.setTitleList(list_title);
        show_viewpager.setAdapter(fragmentPageAdapter);
        // The offscreen limit equals the fragment count, so the pager keeps both tabs alive
        // instead of recreating them on a switch.
        show_viewpager.setOffscreenPageLimit(al_fragment.size());
        tabs.setupWithViewPager(show_viewpager);
        tabs.setTabMode(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on creation, so coming back to the screen counts as
        // another view.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "限免");
        }
    }


    /**
     * 跳转页面所用
     *
     * @param context
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, FreeActivity.class);
        context.startActivity(intent);
    }

}
