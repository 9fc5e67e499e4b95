/*
 * Shows a bottom-anchored dialog with a cancel button and two recharge buttons. Each recharge
 * button opens RechargeHistoeyActivity with a "type" extra and then closes the dialog. The view is
 * inflated and injected once and reused, and it is detached from any old parent before it is
 * returned.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.me.RechargeHistoeyActivity;
import com.symevex.yzfm.base.BaseDialogFragment;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class MoreWalletFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_wallet_bottom, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            x.view().inject(this, mMainView);
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * recharge_weixin sends type "2" and recharge_alipay sends type "1". The activity is started
     * before dismiss, while getActivity() is still attached.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.dialog_cancel, R.id.recharge_weixin, R.id.recharge_alipay})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.recharge_weixin:
                startActivity(new Intent(getActivity(), RechargeHistoeyActivity.class).putExtra("type","2"));
                dismiss();
                break;
            case R.id.recharge_alipay:
                startActivity(new Intent(getActivity(), RechargeHistoeyActivity.class).putExtra("type","1"));

                dismiss();
                break;
        }
    }


}
