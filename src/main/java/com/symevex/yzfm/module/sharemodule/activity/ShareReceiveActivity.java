/*
 * Screen titled "分享免费领取" that reads a ShareModel from its launch extras under the key "actModel"
 * and shows it in a ShareReceiveFragment placed in R.id.contentview. goPage is the entry point.
 */
package com.symevex.yzfm.module.sharemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ShareModel;
import com.symevex.yzfm.module.sharemodule.fragment.ShareReceiveFragment;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class ShareReceiveActivity extends MinPlayActivity {

    /**
     * Static, so it is shared by every instance and outlives this screen; it is replaced only when
     * a launch carries extras.
     */
    public static ShareModel actModel;

    private ShareReceiveFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the flag is already set when the inherited onCreate
        // runs.
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("分享免费领取");
        // Without extras, for example goPage with a null bundle, no fragment is added and the
        // content area stays empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            actModel = getIntent().getExtras().getParcelable("actModel");

            fragment = ShareReceiveFragment.newInstance(actModel);
            getSupportFragmentManager().beginTransaction().replace(R.id.contentview,fragment).commit();
        }
    }

    public static void goPage(Context context, Bundle bundle){
        Intent intent = new Intent(context,ShareReceiveActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
