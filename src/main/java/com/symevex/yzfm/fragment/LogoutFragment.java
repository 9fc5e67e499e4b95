package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.LogoutCallBackValue;

/**
 * Confirms logging out: "退出登录" reports it, "取消" only closes.
 */
public class LogoutFragment extends BaseDialogFragment implements View.OnClickListener {
    private LogoutCallBackValue logoutCallBackValue;

    public void setLogoutCallBackValue(LogoutCallBackValue callBackValue) {
        logoutCallBackValue = callBackValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.dialog_logout, container, false);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mMainView.findViewById(R.id.tevLogout).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tevLogout && logoutCallBackValue != null) {
            logoutCallBackValue.sendLogout();
        }
    }
}
