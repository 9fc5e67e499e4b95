/*
 * Unbind confirmation for a third-party login account whose display label arrives in the
 * "txtValue" argument. The label is shown after the unbind prompt text. On confirmation it is
 * matched case-insensitively against three fixed labels, and each label sends its own code to the
 * host activity's ReleaseBindEventInterface.releaseBind. Cancel only closes.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.ReleaseBindEventInterface;

/**
 * 解除绑定弹窗（第三方登录：微信，QQ，微博）
 */
public class ReleaseBindDialog extends BaseDialogFragment implements View.OnClickListener {
    ReleaseBindEventInterface releaseBindEventInterface;
    String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_releasebind, container, false);
            // The arguments are read only on the first inflation, and getArguments() must be
            // non-null here or the call throws NullPointerException.
            type=getArguments().getString("txtValue");
            ((TextView)mMainView.findViewById(R.id.tevReleaseBind)).setText("解除绑定"+type);
            releaseBindEventInterface = (ReleaseBindEventInterface) getActivity();

        }
        mMainView.findViewById(R.id.tevReleaseBind).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        return mMainView;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tevReleaseBind) {
            // The checks are separate ifs, but the three labels differ, so at most one matches. A
            // label that matches none sends nothing, yet the dialog still dismisses below.
            if(type.equalsIgnoreCase("微信")){
                releaseBindEventInterface.releaseBind(6);
            }
            if(type.equalsIgnoreCase("QQ")){
                releaseBindEventInterface.releaseBind(5);
            }
            if(type.equalsIgnoreCase("微博")){
                releaseBindEventInterface.releaseBind(4);
            }
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        }
    }
}
