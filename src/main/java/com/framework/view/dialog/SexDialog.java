/*
 * Bottom-anchored dialog that lets the user pick a sex, reports the choice to its host activity
 * through DialogEventInterface.sendSex and then closes; the cancel button closes it without
 * reporting anything.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface;

public class SexDialog extends BaseDialogFragment implements View.OnClickListener {

    DialogEventInterface dialogEventInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the activity cast only on the first call; later calls reuse the
        // cached view and only rebind the click listeners. The host activity must implement
        // DialogEventInterface or the cast throws.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_sex, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            dialogEventInterface = (DialogEventInterface) getActivity();
        }
        mMainView.findViewById(R.id.tevBoy).setOnClickListener(this);
        mMainView.findViewById(R.id.tevGirl).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);

        return mMainView;
    }

    @Override
    public void onClick(View v) {
        // tevBoy sends 1 and tevGirl sends 0.
        if (v.getId() == R.id.tevBoy) {
            dialogEventInterface.sendSex(1);
            dismiss();
        } else if (v.getId() == R.id.tevGirl) {
            dialogEventInterface.sendSex(0);
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        }
    }
}
