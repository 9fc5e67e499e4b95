/*
 * Shows a search screen that hosts one ListenSearchFragment in the contentview container of a
 * MinPlayActivity, and records a page-browse event each time it resumes.
 */
package com.symevex.yzfm.module.searchmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.searchmodule.ListenSearchFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import org.xutils.common.util.LogUtil;

public class ListenSearchActivity extends MinPlayActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Set in onCreate: a new instance on first creation, otherwise the fragment the manager
     * restored into contentview, cast to ListenSearchFragment.
     */
    ListenSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new ListenSearchFragment is added only on first creation; on recreation the restored
        // fragment in the container is kept.
        if (savedInstanceState == null) {
            fragment = new ListenSearchFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.contentview, fragment).commit();
        } else {
            fragment = (ListenSearchFragment) getSupportFragmentManager().findFragmentById(R.id.contentview);
        }
    }

    /**
     * Starts this activity with an intent that carries no extras.
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, ListenSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("====65====>" + "MyApplication.cartNum=" + MyApplication.cartNum);
        // mContext is a base-class field; when it is null the browse event is skipped.
        if (mContext != null){
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","听书搜索");
        }
    }
}
