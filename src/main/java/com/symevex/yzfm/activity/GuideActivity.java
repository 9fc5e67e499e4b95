/*
 * Runs a paged intro whose pages come from the list held on SplashActivity. A row of indicator
 * dots follows the current page, and two text buttons both leave for MainActivity. onCreate sets
 * the adapter, then initData fills the indicator row with one inflated image per list item, then
 * initDots reads those same children back into the dots array, so the two calls must keep this
 * order. The page listener then swaps the skip and start texts and moves the highlighted dot on
 * every page change.
 */
package com.symevex.yzfm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.adapter.GuideAdapter;
import com.symevex.yzfm.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide_layout)
public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.guide_view_pager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tiaoguo_txt)
    TextView tiaoguo_txt;
    @ViewInject(R.id.lijitiyan_txt)
    TextView lijitiyan_txt;
    @ViewInject(R.id.ll_indicator)
    private LinearLayout llIndicator;
    GuideAdapter introPager;
    private ImageView[] dots;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same static list drives the adapter, the number of dots and the last-page check, so
        // pages and dots match in number as long as the list is not changed while this screen is
        // open.
        introPager = new GuideAdapter(this, SplashActivity.dataBeanArrayList);
        mViewPager.setAdapter(introPager);

        initData();
        initDots();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, selecting position 2 hides the skip text and shows the start
                // text; going back to position 0 or 1 reverses it.
                if (position == SplashActivity.dataBeanArrayList.size() - 1) {
                    //最后一页
                    tiaoguo_txt.setVisibility(View.GONE);
                    lijitiyan_txt.setVisibility(View.VISIBLE);
                } else {
                    tiaoguo_txt.setVisibility(View.VISIBLE);
                    lijitiyan_txt.setVisibility(View.GONE);
                }
                setCurrentDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 设置底部小点
     */
    private void initDots() {
        // Relies on initData having already added one child per list item to llIndicator, in list
        // order, so index i here is the dot for page i.
        dots = new ImageView[SplashActivity.dataBeanArrayList.size()];
        for (int i = 0; i < SplashActivity.dataBeanArrayList.size(); i++) {
            dots[i] = (ImageView) llIndicator.getChildAt(i);
            if (i != 0) {
                dots[i].setImageResource(R.mipmap.unselect_icon);
            }
        }
        currentIndex = 0;
        dots[currentIndex].setImageResource(R.mipmap.select_icon);
    }
    private void setCurrentDot(int position){
        // Out-of-range positions and reselecting the page that is already lit are ignored, so only
        // a real move repaints two dots.
        if (position < 0 || position > SplashActivity.dataBeanArrayList.size() - 1
                || currentIndex == position)
        {
            return;
        }
        dots[position].setImageDrawable(null);
        dots[position].setImageResource(R.mipmap.select_icon);

        dots[currentIndex].setImageDrawable(null);
        dots[currentIndex].setImageResource(R.mipmap.unselect_icon);

        // currentIndex is the only record of which dot is lit; the next call needs it to switch
        // the old dot back to the unselected icon.
        currentIndex = position;

    }

    private void initData() {
        for (int i = 0; i < SplashActivity.dataBeanArrayList.size(); i++) {
            ImageView image = (ImageView) LayoutInflater.from(this).inflate(R.layout.guide_img_layout,null);
            if(i != 0){
                image.setImageResource(R.mipmap.unselect_icon);
            }else{
                image.setImageResource(R.mipmap.select_icon);
            }
            llIndicator.addView(image);
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tiaoguo_txt, R.id.lijitiyan_txt})
    private void Click(View view) {
        // Both texts do the same thing: open MainActivity, then remove this screen through
        // XActivityUtils.
        switch (view.getId()) {
            case R.id.tiaoguo_txt:
                startActivity(new Intent(this, MainActivity.class));
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.lijitiyan_txt:
                startActivity(new Intent(this, MainActivity.class));
                XActivityUtils.getInstance().popActivity(this);
                break;
        }

    }
}
