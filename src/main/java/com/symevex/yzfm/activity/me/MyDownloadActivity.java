/*
 * Shows two download lists in a ViewPager, with a radio group acting as tabs. Page 0 is
 * DownLoadFragment and page 1 is DownloadingFragment. Swiping checks the radio button at the same
 * child index, and checking a button moves the pager, so the group's child order must match the
 * fragment order.
 */
package com.symevex.yzfm.activity.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symevex.adapter.FragMentAdapter;
import android.support.v4.app.Fragment;
import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.fragment.DownLoadFragment;
import com.symevex.yzfm.module.downloadedmodule.fragment.DownloadingFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_downloaded_layout)
public class MyDownloadActivity extends BaseActivity {
    @ViewInject(R.id.download_view_pager)
    public ViewPager download_view_pager;
    @ViewInject(R.id.download_radio_group)
    RadioGroup download_radio_group;
    FragMentAdapter<Fragment> mAdapter;
    /**
     * The order of this list sets the page indexes that the radio mapping below depends on.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
    }

    public void initFragments() {
        fragments.add(new DownLoadFragment());
        fragments.add(new DownloadingFragment());
        mAdapter = new FragMentAdapter<>(getSupportFragmentManager(), fragments);
        download_view_pager.setAdapter(mAdapter);
        download_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // getChildAt returns null for an index past the last child, and a child that
                    // is not a RadioButton fails the cast. Both cases land in the catch block and
                    // are only logged.
                    RadioButton radioButton = (RadioButton) download_radio_group.getChildAt(position);
                    radioButton.setChecked(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.top_left_img})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;

        }
    }

    @Event(type = RadioGroup.OnCheckedChangeListener.class, value = {R.id.download_radio_group})
    private void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The two radio ids map to fixed pages 0 and 1; any other id is ignored.
        switch (i) {
            case R.id.downloaded_radio:
                download_view_pager.setCurrentItem(0);
                break;
            case R.id.downloading_radio:
                download_view_pager.setCurrentItem(1);
                break;
        }
    }
}
