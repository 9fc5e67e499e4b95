/*
 * Hosts a BlackCardFragment in MinPlayActivity's content area under a visible header titled 购买中心.
 * It reports a page view with that title on every resume.
 */
package com.symevex.yzfm.module.blackcardmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.blackcardmodule.fragment.BlackCardFragment;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.torvavex.annoation.MLinkRouter;

@MLinkRouter(keys = {"blackCard"})
public class BlackCardActivity extends MinPlayActivity  {
    private final String TAG = getClass().getSimpleName();
    BlackCardFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(TAG);
        showHeadLayout();
        setHead_title("购买中心");
        this.fragment = new BlackCardFragment();
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of losing this transaction if that state is restored later.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.contentview,this.fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mContext!=null){
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(),"","","购买中心");
        }
    }

    // Opens BlackCardNewActivity, not this class, so callers of goPage never reach this screen.
    public static void goPage(Context context) {
        Intent intent = new Intent(context, BlackCardNewActivity.class);
        context.startActivity(intent);
    }
}
