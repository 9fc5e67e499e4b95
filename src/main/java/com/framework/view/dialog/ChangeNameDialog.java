/*
 * Bottom-anchored nickname editor that opens the soft keyboard as soon as it shows. OK trims
 * nothing: it rejects an empty name or one longer than 10 characters with a toast and keeps the
 * dialog open. A valid name is passed to the host activity's sendNewName, then the keyboard is
 * hidden and the dialog closes. Cancel hides the keyboard and closes without reporting.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.framework.R;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.DialogEventInterface;
import com.litesuits.common.utils.InputMethodUtils;

/**
 * 修改昵称的弹窗
 */
public class ChangeNameDialog extends BaseDialogFragment implements View.OnClickListener {
    EditText edit_name;
    DialogEventInterface dialogEventInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_changename, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().setCanceledOnTouchOutside(false);
            // The host activity must implement DialogEventInterface; the cast runs only on first
            // inflation, since mMainView is reused afterwards.
            dialogEventInterface = (DialogEventInterface) getActivity();
        }
        edit_name = (EditText) mMainView.findViewById(R.id.edit_name);
        mMainView.findViewById(R.id.text_cancle).setOnClickListener(this);
        mMainView.findViewById(R.id.text_ok).setOnClickListener(this);
        // The request is posted so it runs after the EditText is attached and laid out, when the
        // input method can take focus on it.
        edit_name.post(new Runnable() {
            @Override
            public void run() {
                //进入页面自动吊起输入法
                InputMethodUtils.showSoftInput(edit_name);
            }
        });
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_ok) {
            String newName = edit_name.getText().toString();
            if (Util.isEmpty(newName)) {
                ToastUtils.getInstance().showToast("昵称不能为空");
            } else {
                // length() counts UTF-16 units, so a 10-character Chinese name passes, while an
                // 11-character one shows the toast and returns without dismissing.
                if (newName.length() > 10) {
                    ToastUtils.getInstance().showToast("昵称长度为10字以内");
                    return;
                }
                dialogEventInterface.sendNewName(newName);
                // The keyboard is hidden before dismiss so it does not stay open over the host
                // after the dialog goes away.
                InputMethodUtils.hideSoftInput(edit_name);
                dismiss();
            }
        } else if (v.getId() == R.id.text_cancle) {
            InputMethodUtils.hideSoftInput(edit_name);
            dismiss();
        }
    }
}
