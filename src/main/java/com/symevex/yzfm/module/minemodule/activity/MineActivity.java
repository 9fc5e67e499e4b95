/*
 * Screen that shows MineFragment inside the MinPlayActivity base: onCreate puts the fragment into
 * R.id.contentview, and goPage is the static launcher.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.symevex.yzfm.R;
import com.symevex.yzfm.module.minemodule.fragment.MineFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class MineActivity extends MinPlayActivity{
    MineFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment=new MineFragment();
        // replace removes any fragment already in the container before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentview, fragment).commit();
    }


    public static void goPage(Context mContext) {
        Intent intent = new Intent(mContext, MineActivity.class);
        mContext.startActivity(intent);
    }

}
