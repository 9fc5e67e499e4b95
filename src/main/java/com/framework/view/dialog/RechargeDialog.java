/*
 * Bottom-anchored option sheet with one recharge entry and a cancel button. The recharge entry
 * calls the host activity's RechargeDialogEventInterface.sendRecharge with 0 and closes; cancel
 * only closes.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.RechargeDialogEventInterface;

/**
 * 充值/打赏礼物弹窗选项
 */
public class RechargeDialog extends BaseDialogFragment implements View.OnClickListener {

    RechargeDialogEventInterface dialogEventInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_recharge, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The host activity must implement RechargeDialogEventInterface, or this cast throws
            // ClassCastException; it is done once per inflated view.
            dialogEventInterface = (RechargeDialogEventInterface) getActivity();

        }
        mMainView.findViewById(R.id.lltRecharge).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        return mMainView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lltRecharge) {
            // 0 is the only value this dialog ever passes to sendRecharge.
            dialogEventInterface.sendRecharge(0);
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        }
    }
}
