/*
 * Bottom-anchored choice dialog with two options and a cancel button. Each option sends a fixed
 * sex code to the host activity through DialogEventInterface and closes; cancel only closes.
 * Despite the class name and the map field, the shown click handling reports only these codes.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface;

import java.util.Map;

/**
 * 学历认证弹窗，学历选择弹窗
 */
public class EducationDialog extends BaseDialogFragment implements View.OnClickListener {
    DialogEventInterface dialogEventInterface;
    private Map<String, String> edu_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_education, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The host activity must implement DialogEventInterface, or this cast throws
            // ClassCastException; it runs only on the first inflation.
            dialogEventInterface = (DialogEventInterface)getActivity();

        }
        // The wheel is looked up but not configured here, so any content it shows comes from the
        // layout alone.
        WheelView view = (WheelView)mMainView.findViewById(R.id.main_wv);
        // Listeners are attached on every onCreateView so a reused view tree still routes clicks
        // here.
        mMainView.findViewById(R.id.tevBoy).setOnClickListener(this);
        mMainView.findViewById(R.id.tevGirl).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);

        return mMainView;
    }

    @Override
    public void onClick(View v) {

        // Sex codes sent to the host: 1 for tevBoy, 0 for tevGirl. Each choice closes the dialog.
        if (v.getId() == R.id.tevBoy) {
            dialogEventInterface.sendSex(1);
            dismiss();
        }
        else if (v.getId() == R.id.tevGirl) {
            dialogEventInterface.sendSex(0);
            dismiss();
        }
        else if(v.getId()==R.id.tevCancel){
            // Cancel closes without calling the host, so no code is sent.
            dismiss();
        }
    }

}
