/*
 * Hosts three fragment pages in a ViewPager under a header of three text labels, each with its own
 * indicator view. onCreate shows the no-network layout when offline and otherwise builds the
 * pages. Selection reaches the header by two paths. Tapping a header layout calls one of
 * toJingXuan, toSuiShiTing or toDingYue, which restyles the header and moves the pager. Swiping
 * fires onPageSelected, which calls the same method for the new index, so both paths keep the
 * header and the pager in step.
 */
package com.symevex.yzfm.activity.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.fragment.BookDoGoodFragment;
import com.symevex.yzfm.fragment.DingYueDoGoodFragment;
import com.symevex.yzfm.fragment.DoGoodFragment;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.view.IconDotTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_do_good_layout)
public class DoGoodActvity extends BaseActivity {

    @ViewInject(R.id.jingxuan_txt)
    IconDotTextView jingxuan_txt;
    @ViewInject(R.id.suishiting_txt)
    IconDotTextView suishiting_txt;
    @ViewInject(R.id.dingyue_txt)
    IconDotTextView dingyue_txt;
    @ViewInject(R.id.image_one)
    View image_one;
    @ViewInject(R.id.image_two)
    View image_two;
    @ViewInject(R.id.image_three)
    View image_three;
    @ViewInject(R.id.do_good_view_pager)
    public ViewPager do_good_view_pager;
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;
    FragMentAdapter<XLibraryLazyFragment> mAdapter;

    /**
     * The order of this list fixes the page indexes: 0 is DoGoodFragment, 1 is BookDoGoodFragment
     * and 2 is DingYueDoGoodFragment. The to* methods and onPageSelected rely on this order.
     */
    List<XLibraryLazyFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, initFragments is skipped, so mAdapter stays null and the pager has no
        // pages.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            no_wifi_layout.setVisibility(View.VISIBLE);
            do_good_view_pager.setVisibility(View.GONE);
        } else {
            no_wifi_layout.setVisibility(View.GONE);
            do_good_view_pager.setVisibility(View.VISIBLE);
            initFragments();
        }
    }

    /**
     * Appends to fragments, so it is meant to run once, from onCreate.
     */
    public void initFragments() {
        fragments.add(new DoGoodFragment());
        fragments.add(new BookDoGoodFragment());
        fragments.add(new DingYueDoGoodFragment());
        mAdapter = new FragMentAdapter<>(getSupportFragmentManager(), fragments);
        do_good_view_pager.setAdapter(mAdapter);
        // Selects the first tab at once so the header matches page 0 before any swipe.
        toJingXuan();
        do_good_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any exception while updating the header is printed and otherwise ignored, so the
                // pager keeps the new page.
                try {
                    if (position == 0) {
                        toJingXuan();
                    }
                    if (position == 1) {
                        toSuiShiTing();
                    }
                    if (position == 2) {
                        toDingYue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Each to* method highlights its own label, shows only its own indicator view, then moves the
     * pager to its index. This method and toSuiShiTing also hide the dot on dingyue_txt; toDingYue
     * leaves the dot as it is.
     */
    public void toJingXuan() {
        jingxuan_txt.setTextColor(R.color.select_color);
        suishiting_txt.setTextColor(R.color.normal_color);
        dingyue_txt.setTextColor(R.color.normal_color);
        image_one.setVisibility(View.VISIBLE);
        image_two.setVisibility(View.GONE);
        image_three.setVisibility(View.GONE);
        dingyue_txt.setDotVisibility(false);
        do_good_view_pager.setCurrentItem(0);
    }

    public void toSuiShiTing() {
        suishiting_txt.setTextColor(R.color.select_color);
        jingxuan_txt.setTextColor(R.color.normal_color);
        dingyue_txt.setTextColor(R.color.normal_color);
        image_one.setVisibility(View.GONE);
        image_two.setVisibility(View.VISIBLE);
        dingyue_txt.setDotVisibility(false);
        image_three.setVisibility(View.GONE);
        do_good_view_pager.setCurrentItem(1);
    }

    public void toDingYue() {
        dingyue_txt.setTextColor(R.color.select_color);
        jingxuan_txt.setTextColor(R.color.normal_color);
        suishiting_txt.setTextColor(R.color.normal_color);
        image_one.setVisibility(View.GONE);
        image_two.setVisibility(View.GONE);
        image_three.setVisibility(View.VISIBLE);
        do_good_view_pager.setCurrentItem(2);
    }

    /**
     * One handler serves the back image and the three header layouts. Each header layout selects
     * its page, and the back image pops this activity.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.top_left_img, R.id.jingxuan_layout, R.id.suishiting_layout, R.id.dingyue_layout})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.jingxuan_layout:
                toJingXuan();
                break;
            case R.id.suishiting_layout:
                toSuiShiTing();
                break;
            case R.id.dingyue_layout:
                toDingYue();
                break;
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
        }
    }
}
