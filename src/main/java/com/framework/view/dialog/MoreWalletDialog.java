/*
 * Bottom-anchored menu that opens the wallet record screen in one of two modes. Both record
 * options start the same implicit intent action and differ only in the walletType extra, 1 or 2.
 * Each then dismisses. Nothing is reported to the host activity.
 */
package com.framework.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;

/**
 * 钱包记录选择弹窗，充值记录和消费记录
 */
public class MoreWalletDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_more_wallet, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);

        }
        mMainView.findViewById(R.id.tevRechargeRecord).setOnClickListener(this);
        mMainView.findViewById(R.id.tevConsumptionRecord).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        return mMainView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tevRechargeRecord) {
            // The activity is found only by its action string, so some activity must declare a
            // matching intent filter, or startActivity throws ActivityNotFoundException.
            Intent intent = new Intent("com.symevex.yzfm.module.minemodule.activity.RechargeRecord");
            // walletType 1 is sent for the recharge record option; the consumption record option
            // below sends 2.
            intent.putExtra("walletType", 1);
            startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.tevConsumptionRecord) {
            Intent intent = new Intent("com.symevex.yzfm.module.minemodule.activity.RechargeRecord");
            intent.putExtra("walletType", 2);
            startActivity(intent);
            // dismiss follows startActivity, so the dialog closes whether or not the user comes
            // back to this screen.
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        }
    }
}
