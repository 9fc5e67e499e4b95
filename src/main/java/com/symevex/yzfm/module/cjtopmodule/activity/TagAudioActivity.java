/*
 * Shows one tag's audio list inside the mini-player activity shell. The head title and the tag's
 * name, id and count come from the launching intent's string extras and are handed to a
 * TagListFragment placed in the content view. A null intent finishes the activity before any view
 * is set up, and each resume reports a page view.
 */
package com.symevex.yzfm.module.cjtopmodule.activity;

import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.cjtopmodule.fragment.TagListFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class TagAudioActivity extends MinPlayActivity {

    TagListFragment tagListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
        } else {
            showHeadLayout();
            String topName = getIntent().getStringExtra("topName");
            setHead_title(topName);

            String tagName = getIntent().getStringExtra("tagName");
            String tagId = getIntent().getStringExtra("tagId");
            String tagCount = getIntent().getStringExtra("tagCount");

            // Extras that are absent arrive as null and are passed to the fragment unchanged.
            tagListFragment = TagListFragment.newInstance(tagName, tagId, tagCount);
            getSupportFragmentManager().beginTransaction().replace(R.id.contentview, tagListFragment).commit();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "分类");
        }
    }

}
