/*
 * Hosts BigMasterListFragment in MinPlayActivity's content container and records a page view on
 * every resume. It shows the player panel whenever a showPanelEvent is posted to RxBus. The
 * activity is started with goPage.
 */
package com.symevex.yzfm.module.lastversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.showPanelEvent;
import com.symevex.yzfm.module.lastversion.fragment.BigMasterListFragment;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import rx.Subscription;
import rx.functions.Action1;

public class BigMasterListActivity extends MinPlayActivity {

    BigMasterListFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces whatever is in R.id.contentview, so committing again does not stack a second
        // fragment on top.
        fragment =new BigMasterListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentview, fragment)
                .commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mContext comes from the base class; when it is null, the page-view report is skipped
        // rather than crashing.
        if(mContext!=null){
            // Reports the simple class name as the page, with two empty fields and the album
            // label.
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","专辑");
        }
    }

    public static void goPage(Context context) {
        Intent intent = new Intent(context, BigMasterListActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected Subscription subscribeEvents() {

            // Every object posted on the bus reaches this callback, but only showPanelEvent
            // instances trigger showPlay; all others are ignored.
            return RxBus.getInstance()
                    .toObservable()
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            if (o instanceof showPanelEvent) {
                                showPlay();
                            }
                        }
                    });

    }
}
