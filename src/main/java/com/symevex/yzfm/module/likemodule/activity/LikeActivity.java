/*
 * Shows the user's collection page: three swipeable tabs, each backed by its own list fragment,
 * under a header with a fixed title. onCreate turns on the header and sets its title, then
 * initView inflates the page and wires the tabs to the pager. onResume reports a page view each
 * time the screen comes back into view.
 */
package com.symevex.yzfm.module.likemodule.activity;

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
import com.symevex.yzfm.module.likemodule.fragment.LikeListenFragment;
import com.symevex.yzfm.module.likemodule.fragment.LikeTopFragment;
import com.symevex.yzfm.module.likemodule.fragment.LikeVoiceFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;

/**
 *      我的收藏
 */

public class LikeActivity extends MinPlayActivity {
    XTabLayout tabs;
    ViewPager show_viewpager;

    /**
     * Static entry point that starts this screen from the given Context.
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, LikeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("我的收藏");
        initView();
    }

    private void initView() {
        View view = setPageView(R.layout.activity_like);
        tabs = (XTabLayout) view.findViewById(R.id.tabs);
        show_viewpager = (ViewPager) view.findViewById(R.id.show_viewpager);
        // typeList and fragmentList are parallel lists: title i labels fragment i, so adding or
        // reordering a tab means changing both lists in step.
        ArrayList<String> typeList = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        typeList.add("头条");
        typeList.add("大咖课");
        typeList.add("听书");
        fragmentList.add(new LikeTopFragment());
        fragmentList.add(new LikeVoiceFragment());
        fragmentList.add(new LikeListenFragment());
        MyFragmentPageAdapter adapter = new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentList);
        adapter.setTitleList(typeList);
        show_viewpager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page alive, so each fragment runs its
        // one-time load at creation and is not rebuilt when swiped off screen.
        show_viewpager.setOffscreenPageLimit(fragmentList.size());
        // Runs after the adapter and its titles are set, so the tabs can be built from the pager's
        // pages.
        tabs.setupWithViewPager(show_viewpager);
        // Fixed mode spreads the three tabs across the full width instead of scrolling them.
        tabs.setTabMode(XTabLayout.MODE_FIXED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on each resume, keyed by this activity's simple class name; it is
        // skipped while mContext is null.
        if (mContext != null)
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "","", "我的收藏");
    }
}
