/*
 * Shows a transaction-record screen with two swipeable tabs inside the MinPlayActivity shell.
 * onCreate turns on the header and sets its title, then initView inflates the page layout and
 * binds a ViewPager of two BuyedFragment instances to an XTabLayout. Each onResume reports a page
 * view. The static goPage is how other screens open it.
 */
package com.symevex.yzfm.module.minemodule.activity;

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
import com.symevex.yzfm.module.minemodule.fragment.BuyedFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;

public class BuyedActivity extends MinPlayActivity {
    XTabLayout tabs;
    ViewPager show_viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("交易记录");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            // The report uses the runtime class name of mContext, so a subclass would be reported
            // under its own name.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "交易记录");
        }
    }

    private void initView() {
        View view = setPageView(R.layout.activity_buyed);
        tabs = view.findViewById(R.id.tabs);
        show_viewpager = view.findViewById(R.id.show_viewpager);
        ArrayList<String> titleStrList = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();

        titleStrList.add("消费");
        titleStrList.add("充值");

        // Titles and fragments are paired by index: the first tab gets newInstance(2) and the
        // second gets newInstance(1). Reordering one list means reordering the other.
        fragments.add(BuyedFragment.newInstance(2));
        fragments.add(BuyedFragment.newInstance(1));

        MyFragmentPageAdapter fragmentPageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), fragments);
        fragmentPageAdapter.setTitleList(titleStrList);
        show_viewpager.setAdapter(fragmentPageAdapter);
        // The limit equals the page count, 2, so neither fragment is torn down when the user
        // swipes between the tabs.
        show_viewpager.setOffscreenPageLimit(fragments.size());
        tabs.setupWithViewPager(show_viewpager);
        tabs.setTabMode(XTabLayout.MODE_FIXED);
    }

    public static void goPage(Context context) {
        Intent intent = new Intent(context, BuyedActivity.class);
        context.startActivity(intent);
    }
}
