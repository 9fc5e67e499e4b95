/*
 * Opens the top search page, a MinPlayActivity that hosts a single TopSearchFragment in
 * R.id.contentview, and goPage starts it without extras.
 */
package com.symevex.yzfm.module.searchmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.MyApplication;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.searchmodule.TopSearchFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import org.xutils.common.util.LogUtil;

/*
 * 顶部搜索
 *
 * */
public class TopSearchActivity extends MinPlayActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * After recreation this refers to the fragment the fragment manager restored, not to a new
     * one.
     */
    TopSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new TopSearchFragment is added only on first creation; on recreation the restored
        // fragment in the container is kept.
        if (savedInstanceState == null) {
            fragment = new TopSearchFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.contentview, fragment).commit();
        } else {
            // On recreation the fragment manager has already put the fragment back in the
            // container, so it is only looked up here.
            fragment = (TopSearchFragment) getSupportFragmentManager().findFragmentById(R.id.contentview);
        }
    }

    public static void goPage(Context context) {
        final Intent intent = new Intent(context, TopSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the shared cart count each time the page comes to the front.
        LogUtil.e("====65====>MyApplication.cartNum="+ MyApplication.cartNum);
    }
}
