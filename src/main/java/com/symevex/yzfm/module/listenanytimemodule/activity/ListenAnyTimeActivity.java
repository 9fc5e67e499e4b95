/*
 * Hosts the anytime-listening screen on top of the mini-player base activity. On creation it puts
 * a ListenAnyTimeFragment into the R.id.contentview container, it offers a static launcher, and
 * each time it resumes it records a page-browse event.
 */
package com.symevex.yzfm.module.listenanytimemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.listenanytimemodule.fragment.ListenAnyTimeFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

/**
 * 首页-随时听模块
 */
public class ListenAnyTimeActivity extends MinPlayActivity {

    private final String TAG = this.getClass().getSimpleName();
    ListenAnyTimeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the value is already in place while the base class
        // performs its own onCreate.
        isSetStatusBar = false;
        super.onCreate(savedInstanceState);
        setTag(TAG);
        fragment = new ListenAnyTimeFragment();
        // commitAllowingStateLoss still commits if the activity's state has already been saved,
        // accepting that this transaction may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentview, fragment).commitAllowingStateLoss();
    }

    public static void goPage(Context context) {
        Intent intent = new Intent(context, ListenAnyTimeActivity.class);
        context.startActivity(intent);
    }

    /**
     * @desc 覆盖MinPlayActivity中的方法，记录页面浏览
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page-browse event is skipped entirely when mContext is null.
        if (mContext != null){
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","随时听");
        }
    }

}
