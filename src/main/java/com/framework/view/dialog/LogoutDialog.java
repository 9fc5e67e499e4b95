/*
 * Bottom-anchored logout confirmation. The logout option calls the host activity's
 * LogoutDialogEventInterface.logout() and then closes; cancel only closes.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.LogoutDialogEventInterface;

/**
 * 退出登录弹窗
 */
public class LogoutDialog extends BaseDialogFragment implements View.OnClickListener {

    LogoutDialogEventInterface logoutDialogEventInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_logout, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The host activity must implement LogoutDialogEventInterface, or this cast throws
            // ClassCastException; it is done once per inflated view.
            logoutDialogEventInterface = (LogoutDialogEventInterface) getActivity();

        }
        mMainView.findViewById(R.id.tevLogout).setOnClickListener(this);

        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        return mMainView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tevLogout) {
            // The host is called before dismiss, so the logout request is made even though the
            // dialog closes right after.
            logoutDialogEventInterface.logout();
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        }

    }
}
