/*
 * Shows the listen-category screen. onCreate sets the header title to "分类" and puts a fresh
 * ListenCategoryFragment into R.id.contentview, onResume reports a page view, and goPage starts
 * this activity from any Context.
 */
package com.symevex.yzfm.module.listenlistmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.listenlistmodule.fragment.ListenCategoryFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

/**
 * 描述: 听书分类
 *
 */

public class ListenCategoryActivity extends MinPlayActivity {
    private final String TAG = this.getClass().getSimpleName();
    ListenCategoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(TAG);
        showHeadLayout();
        setHead_title("分类");
        fragment = new ListenCategoryFragment();
        // replace removes whatever fragment the container already held, so the container ends up
        // with one category fragment rather than a second one stacked on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentview, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported only when mContext is set; otherwise the call is skipped.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "听书分类");
        }
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, ListenCategoryActivity.class);
        context.startActivity(intent);
    }
}
