/*
 * Bottom-anchored picker for an image source. The take-photo option sends capture code 0 and the
 * select-photo option sends 1 to the host activity's DialogEventInterface.sendCapture, then each
 * closes; cancel only closes.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface;

/**
 * 拍照上传图片添加的选择弹窗，拍照和相册
 */
public class PictureSelectFragment extends BaseDialogFragment implements View.OnClickListener {
    DialogEventInterface dialogEventInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_picture_select, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The host activity must implement DialogEventInterface, or this cast throws
            // ClassCastException; it runs only on the first inflation.
            dialogEventInterface = (DialogEventInterface) getActivity();

        }
        mMainView.findViewById(R.id.tevTakePhoto).setOnClickListener(this);
        mMainView.findViewById(R.id.tevSelPhoto).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        return mMainView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tevTakePhoto) {
            // The host distinguishes camera from gallery only by this code, so the 0 and 1 values
            // must agree with its sendCapture handling.
            dialogEventInterface.sendCapture(0);
            dismiss();
        } else if (v.getId() == R.id.tevSelPhoto) {
            dialogEventInterface.sendCapture(1);
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            // Cancel closes without calling the host, so no capture request is made.
            dismiss();
        }
    }
}
