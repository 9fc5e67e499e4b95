/*
 * Hosts ExcellentCoursesListFragment inside a player-enabled activity headed "精品课". onResume
 * records a page view and sets a title flag according to whether FMApplication.BLACKFLAGLIST
 * contains 5.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.module.excellentcoursesmodule.fragment.ExcellentCoursesListFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class ExcellentCoursesListActivity extends MinPlayActivity {

    ExcellentCoursesListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("精品课");

        fragment = new ExcellentCoursesListFragment();
        // The fragment is placed into R.id.contentview, the container supplied by the base layout,
        // replacing anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentview, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so changes to the list made elsewhere take effect when
        // the user returns to the screen.
        showHeiKaTitle();
        if (mContext != null) {
            String deviceid = "";
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", deviceid, "精品课");
        }
    }

    private void showHeiKaTitle() {
        // indexOf is given a boxed Integer, so the list is searched by equals for the value 5.
        if (FMApplication.BLACKFLAGLIST.indexOf(Integer.valueOf(5)) != -1) {
            setIsShowHeiKaTitle(true);
        } else {
            setIsShowHeiKaTitle(false);
        }
    }

    public static void goPage(Context context) {
        Intent intent = new Intent(context, ExcellentCoursesListActivity.class);
        context.startActivity(intent);
    }
}
