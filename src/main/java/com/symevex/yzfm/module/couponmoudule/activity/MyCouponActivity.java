/*
 * Hosts the user's own coupons in three tabs backed by three fragments in a ViewPager. A
 * SegmentTabLayout and the pager each move the other: selecting a tab sets the pager page, and a
 * swipe that selects a page sets the tab. The titles array and the fragment list are matched by
 * index, so they must stay in the same order and have the same length. Entry through goPage
 * happens only when ServiceLogicUtils.isLogin accepts the caller.
 */
package com.symevex.yzfm.module.couponmoudule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.framework.adapter.FragmentListPageAdapter;
import com.framework.base.YZMagicUtils;
import com.framework.utils.StatusBarGG;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.couponmoudule.fragment.CouponInvalidFragment;
import com.symevex.yzfm.module.couponmoudule.fragment.CouponNoUseFragment;
import com.symevex.yzfm.module.couponmoudule.fragment.CouponUsedFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.torvavex.annoation.MLinkRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this activity under the key coupons for the MLinkRouter annotation.
 */
@MLinkRouter(keys = {"coupons"})
public class MyCouponActivity extends MinPlayActivity {

    ImageView head_left;
    SegmentTabLayout tab_layout;
    ViewPager vp_coupon;
    // Index i labels the fragment at index i of mList: 0 with CouponNoUseFragment, 1 with
    // CouponUsedFragment, 2 with CouponInvalidFragment.
    String[] titles = {"未使用", "已使用", "已失效"};
    List<Fragment> mList = new ArrayList<>();

    public static void goPage(Activity context) {
        // When the user is not logged in, this method starts nothing.
        if (ServiceLogicUtils.isLogin(context)) {
            context.startActivity(new Intent(context, MyCouponActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        initView(setPageView(R.layout.activity_my_coupon));
        // Tabs are set up before the pager, and both rely on the views that initView just looked
        // up.
        initTabs();
        initViewPager();

    }


    private void initView(View view) {
        head_left = (ImageView) view.findViewById(R.id.head_left);
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_layout = (SegmentTabLayout) view.findViewById(R.id.tab_layout);
        vp_coupon = (ViewPager) view.findViewById(R.id.vp_coupon);


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "我的优惠券");
        }
    }


    private void initTabs() {
        tab_layout.setTabData(titles);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and the resulting onPageSelected sets the same tab
                // again, so the two stay in step without a loop.
                vp_coupon.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void initViewPager() {

        vp_coupon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Clearing first means a second call replaces the three fragments instead of appending
        // three more.
        mList.clear();
        mList.add(new CouponNoUseFragment());
        mList.add(new CouponUsedFragment());
        mList.add(new CouponInvalidFragment());
        vp_coupon.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    // Serves the fragments straight from the outer mList, so the page count always equals that
    // list's size, which is 3 here.
    class MyPagerAdapter extends FragmentListPageAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

}
