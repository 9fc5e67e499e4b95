/*
 * Hosts MainBuyedFragment, created with argument 0, in the contentview container under a header
 * titled "My purchases", and reports a page-browse event each time the screen resumes.
 */
package com.symevex.yzfm.module.subscribmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.subscribmodule.fragment.MainBuyedFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class MainBuyedActivity extends MinPlayActivity
{
    
    MainBuyedFragment fragment;
    
    private final String TAG = this.getClass().getSimpleName();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTag(TAG);
        showHeadLayout();
        
        setHead_title("我的购买");
        
        fragment = MainBuyedFragment.newInstance(0);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of this transaction not being restored with that state.
        getSupportFragmentManager().beginTransaction().
            replace(R.id.contentview, fragment).
            commitAllowingStateLoss();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        if (mContext != null)
        {
            // Tracks the view under the activity's simple class name and the page title, leaving
            // the two middle fields empty.
            YZMagicUtils.pageBrowse(
                mContext,
                mContext.getClass().getSimpleName(),
                "",
                "",
                "我的购买");
        }
    }
    
    public static void goPage(Context context)
    {
        Intent intent=new Intent(context,MainBuyedActivity.class);
        context.startActivity(intent);
    }
}
