/*
 * Shows a bottom dialog with two recharge buttons and a cancel button. Both recharge buttons call
 * sendRecharge() on the host activity and then close the dialog. The activity is cast to
 * RechargeCallBack on first inflation, so a host that does not implement it fails with
 * ClassCastException when the dialog is shown.
 */
package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.RechargeCallBack;
import com.symevex.yzfm.utils.SPUtils;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class RechargeFragment extends BaseDialogFragment {

    RechargeCallBack rechargeCallBack;
    boolean isLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.recharge_dialog, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            isLogin = SPUtils.getBoolean("login", false);
            // The callback is the hosting activity itself and is taken only on first inflation. It
            // is not passed in from outside.
            rechargeCallBack = (RechargeCallBack)getActivity();
            x.view().inject(this, mMainView);
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Both payment buttons take the same path, and sendRecharge() is given nothing that tells them
     * apart.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.dialog_cancel, R.id.recharge_alipay, R.id.recharge_weixin})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.recharge_alipay:
                rechargeCallBack.sendRecharge();
                dismiss();
                break;
            case R.id.recharge_weixin:
                rechargeCallBack.sendRecharge();
                dismiss();
                break;
        }
    }

}
