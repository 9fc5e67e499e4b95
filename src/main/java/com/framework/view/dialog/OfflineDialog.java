/*
 * Notice dialog showing the text from the "txt" argument. The text is read in onCreateView and
 * applied in onStart on each start, and either the close icon or the OK button dismisses it. The
 * class has no factory, so callers must put the text under "txt" themselves.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.R;

/**
 * 意外掉线弹窗
 */
public class OfflineDialog extends BaseDialogFragment implements View.OnClickListener {


    private String txt;
    TextView tevTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is read on every onCreateView; a caller that omits it leaves txt null.
            txt = bundle.getString("txt");
        }
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_offline, container, false);
        }
        tevTxt = (TextView) mMainView.findViewById(R.id.tevTxt);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.tevOk).setOnClickListener(this);
        return mMainView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so tevTxt is already assigned when the text is set.
        tevTxt.setText(txt);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imvClose) {
            dismiss();
        } else if (v.getId() == R.id.tevOk) {
            dismiss();
        }
    }
}
