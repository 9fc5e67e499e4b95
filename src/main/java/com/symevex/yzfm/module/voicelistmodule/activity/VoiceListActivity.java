/*
 * Hosts a VoiceListFragment in the player activity's content area under a fixed title, and reports
 * a page view each time the screen resumes. goPage is the way in.
 */
package com.symevex.yzfm.module.voicelistmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.voicelistmodule.fragment.VoiceListFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

/**
 *  声度
 */
public class VoiceListActivity extends MinPlayActivity {


    VoiceListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("声度");

        // replace swaps out whatever already sits in R.id.contentview, so only this new fragment
        // is shown there.
        fragment = new VoiceListFragment();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.contentview, fragment)
                .commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The name sent is the runtime class's simple name, so a subclass reports under its own
        // name.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "声度");
        }
    }

    /**
     * Starts the activity with no extras, so the screen takes nothing from its caller.
     */
    public static void goPage(Context context){
        Intent intent = new Intent(context,VoiceListActivity.class);
        context.startActivity(intent);
    }
}
