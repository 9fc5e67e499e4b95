/*
 * Bottom-anchored dialog that inflates dialog_birthday and keeps a reference to the host activity
 * as its DialogEventInterface.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface;

public class BirthdayDialog extends BaseDialogFragment {
    DialogEventInterface dialogEventInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_birthday, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The cast needs the host activity to implement DialogEventInterface, or it throws
            // ClassCastException. It runs only on the first inflation, because mMainView is reused
            // after that.
            dialogEventInterface = (DialogEventInterface) getActivity();
        }
        return mMainView;
    }

}
