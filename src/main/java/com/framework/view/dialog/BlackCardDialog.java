/*
 * Notice dialog that cannot be closed by touching outside it. It fills a validity line each time
 * it starts and closes from either its close icon or its OK button. Callers build it with
 * newInstance, which attaches the given bundle as the arguments.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.R;

import org.xutils.common.util.LogUtil;

public class BlackCardDialog extends BaseDialogFragment implements View.OnClickListener {
    TextView tevTermOfValidity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.e("=====21======>");
        if (getArguments() != null) {

        }
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_blackcard, container, false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        // The view lookups and listeners run on every onCreateView, even when mMainView is reused,
        // so they always point at the current view tree.
        tevTermOfValidity = (TextView) mMainView.findViewById(R.id.tevTermOfValidity);
        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.btnOK).setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart rather than onCreateView, so the text is applied again each time the
        // dialog becomes visible.
        tevTermOfValidity.setText("有效期2018.03.27-2019.03.27");
        LogUtil.e("=====39======>");
    }


    @Override
    public void onClick(View v) {
        // Both buttons lead to the same result: the dialog simply closes and nothing is reported
        // back.
        if (v.getId() == R.id.imvClose) {
            dismiss();
        } else if (v.getId() == R.id.btnOK) {
            dismiss();
        }
    }



    public static BlackCardDialog newInstance(Bundle infoBundle) {
        BlackCardDialog orderDialog = new BlackCardDialog();
        // Whatever bundle the caller passes becomes the arguments; onCreateView checks for them
        // but reads nothing from them.
        orderDialog.setArguments(infoBundle);
        return orderDialog;
    }
}
