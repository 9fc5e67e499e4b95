/*
 * Runs the downloaded-audio screen. It puts its layout into the player base activity, then uses a
 * two-button radio group to swap a frame between a downloaded-categories fragment and a
 * downloading fragment. On creation it sends two download-info requests for the stored user. The
 * radio listener must be attached before the first button is checked, because that check places
 * the first fragment. Each resume reports a page view through YZMagicUtils.
 */
package com.symevex.yzfm.module.downloadedmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.downloadedmodule.fragment.DownloadedCategoryFragment;
import com.symevex.yzfm.module.downloadedmodule.fragment.DownloadingFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

/**
 * 已下载
 **/
public class DownloadedActivity extends MinPlayActivity {
    FrameLayout down_framelayout;
    RadioGroup down_radiogroup;
    RadioButton radio_btn1, radio_btn2;
    ImageView head_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData(0);
        getData(1);
    }

    private void initView() {
        View view = setPageView(R.layout.activity_downloaded);
        down_framelayout = (FrameLayout) view.findViewById(R.id.down_framelayout);
        down_radiogroup = (RadioGroup) view.findViewById(R.id.down_radiogroup);
        radio_btn1 = (RadioButton) view.findViewById(R.id.radio_btn1);
        radio_btn2 = (RadioButton) view.findViewById(R.id.radio_btn2);
        head_left = (ImageView) view.findViewById(R.id.head_left);
        // Each check builds a new fragment instance and replaces the frame's content with it, so
        // switching tabs back and forth recreates the fragment instead of reusing it. Ids other
        // than the two buttons change nothing.
        down_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn1:
                        getSupportFragmentManager().beginTransaction().replace(R.id.down_framelayout, new DownloadedCategoryFragment()).commit();
                        break;
                    case R.id.radio_btn2:
                        getSupportFragmentManager().beginTransaction().replace(R.id.down_framelayout, new DownloadingFragment()).commit();
                        break;
                    default:
                        break;
                }
            }
        });
        // Checking here fires the listener set just above, which loads the downloaded-categories
        // fragment as the first content; without it the frame would start empty.
        radio_btn1.setChecked(true);
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under this activity's simple class name and a fixed header label, and
        // does so only once a context is available.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "已下载");
        }
    }

    /**
     * Callers can pass any context that can start an activity; the intent carries no extras.
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, DownloadedActivity.class);
        context.startActivity(intent);
    }


    /**
     * Sends one request per status, and onCreate calls it with 0 and with 1. Nothing is sent when
     * the stored user id is empty or equals "0". The callback is a default one, so this class
     * never reads the reply.
     */
    private void getData(int status) {
        String userId = MySharedPreferencesMgr.getString("sp_userid", "");
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            new GetApi().getDownloadMsg(mContext, status, userId, new DefaultHttpCallback<>());
        }
    }
}
