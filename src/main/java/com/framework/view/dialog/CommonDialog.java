/*
 * Generic message dialog whose text comes from the "txt" argument. newInstance stores the text
 * under that key. onCreateView reads it into txt, and onStart writes it to the TextView each time
 * the dialog starts. The close icon and the OK button both just dismiss it.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.R;

public class CommonDialog extends BaseDialogFragment implements View.OnClickListener {


    private String txt;
    TextView tevTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The text is read on every onCreateView, so the arguments are the single source of
            // the message, even when the view is reused.
            txt = bundle.getString("txt");
        }
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_common, container, false);
        }
        tevTxt = (TextView) mMainView.findViewById(R.id.tevTxt);

        mMainView.findViewById(R.id.imvClose).setOnClickListener(this);
        mMainView.findViewById(R.id.tevOk).setOnClickListener(this);
        return mMainView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // tevTxt is set in onCreateView, which runs before onStart, so it is never null here.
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


    /**
     * 把要显示的文字放进参数，在onCreateView中取出
     */
    public static CommonDialog newInstance(String content) {
        CommonDialog dialog = new CommonDialog();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView, or the dialog shows no message.
        bundle.putString("txt", content);
        dialog.setArguments(bundle);
        return dialog;
    }
}
