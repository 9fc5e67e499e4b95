/*
 * Hosts the top-list screen: a TopListFragment fills the content view under a head bar with a
 * fixed title, a share icon and a search icon. The share icon asks the fragment to share, and the
 * search icon opens the search page through JumpUtils. The back key goes to the fragment first,
 * and the activity closes only when the fragment's onBackPress returns true. Each resume reports a
 * page view, and goPage opens the screen from any context.
 */
package com.symevex.yzfm.module.cjtopmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.cjtopmodule.fragment.TopListFragment;
import com.symevex.yzfm.utils.JumpUtils;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.torvavex.annoation.MLinkRouter;

@MLinkRouter(keys = "toplist")
public class TopActivity extends MinPlayActivity {
    TopListFragment topListFragment;

    public static void goPage(Context context) {
        Intent intent = new Intent(context, TopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Read once in onCreate from ServiceLogicUtils for the top type; this class does not read it
     * again.
     */
    public int preType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("财经头条");
        setHeadRightShareIcon(R.mipmap.draft_share_icon);
        setHeadRightIcon(R.mipmap.home_ss);
        preType = ServiceLogicUtils.getPreType(this, ServiceLogicUtils.TYPE_TOP);
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can fire only after onCreate has assigned the fragment, but the
                // null check still guards the call.
                if (topListFragment != null) {
                    topListFragment.share();
                }
            }
        });
        rightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startTopSearch(TopActivity.this);
            }
        });
        topListFragment = new TopListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentview, topListFragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "财经头条");
        }

    }

    @Override
    public void onBackPressed() {
        // A false return means the fragment handled the key itself, so the activity stays open.
        if (topListFragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
