/*
 * Shows a gift offer dialog with a close button and a see button. See opens an in-app web page for
 * a logged-in user, or the login page otherwise, and then dismisses the dialog. The static show
 * adds a new instance to a FragmentManager, with state loss allowed.
 */
package com.symevex.yzfm.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.http.Http;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;

public class NewGiftDialog extends BaseDialogFragment implements View.OnClickListener {

    ImageView imvClose;
    String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The id comes from the Bundle that newInstance builds. The static show always passes
            // "1".
            id = args.getString("id");
        }
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_new_gift, container, false);
        }
        imvClose = (ImageView) mMainView.findViewById(R.id.imvClose);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.bt_see).setOnClickListener(this);
        return mMainView;
    }


    public static NewGiftDialog newInstance(String id) {

        Bundle args = new Bundle();
        args.putString("id", id);
        NewGiftDialog fragment = new NewGiftDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvClose) {
            dismiss();
        } else if (v.getId() == R.id.bt_see) {
            // A logged-in user gets a Bundle for BannerPage1 with a title, the page URL, sharing
            // turned off and addrType "21", passed as is.
            if (ServiceLogicUtils.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "可听新人礼包");
                // The user id comes from shared preferences and defaults to "0" when none is
                // stored. For example, a stored "123" gives HTTP_URL +
                // "couponNotesApp?userid=123".
                bundle.putString("url", Http.HTTP_URL + "couponNotesApp" + "?userid=" + MySharedPreferencesMgr.getString("sp_userid", "0"));
                bundle.putBoolean("isShare", false);
                bundle.putString("addrType", "21");
                BannerPage1.goPage(getContext(), bundle);
            } else {
                LoginActivity.goPage(getContext(), "main");
            }
            // After navigation, the state may already be saved. dismissAllowingStateLoss then
            // avoids the IllegalStateException that dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    /**
     * A plain add with commitAllowingStateLoss is used, so this can run after the host has saved
     * its state without throwing. Nothing checks for an existing "gift" fragment, so each call
     * adds another dialog.
     */
    public static void show(FragmentManager manager) {
        NewGiftDialog commonDialog = NewGiftDialog.newInstance("1");
        FragmentManager fm = manager;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(commonDialog, "gift");
        ft.commitAllowingStateLoss();


    }
}
