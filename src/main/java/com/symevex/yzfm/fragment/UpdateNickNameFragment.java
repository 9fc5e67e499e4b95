/*
 * Centered dialog with a text field for a new nickname. Save trims the input, rejects anything
 * over ten characters with a toast, and otherwise passes the text to the host activity through
 * NameCallBackValue.sendName and closes. The view is built once and the host activity is cast to
 * NameCallBackValue on first creation.
 */
package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.NameCallBackValue;
import com.symevex.yzfm.utils.ToastUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UpdateNickNameFragment extends BaseDialogFragment {

    NameCallBackValue nameCallBackValue;
    @ViewInject(R.id.name_edittext)
    EditText name_edittext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (null == mMainView) {
            mMainView = inflater.inflate(R.layout.dialog_update_name, container, false);
            getDialog().getWindow().setGravity(Gravity.CENTER);
            // The host activity must implement NameCallBackValue, or this cast throws
            // ClassCastException.
            nameCallBackValue = (NameCallBackValue) getActivity();
            x.view().inject(this, mMainView);

        }

        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }

        return mMainView;
    }

    @Event(type = View.OnClickListener.class, value = {R.id.save_txt, R.id.cancel_txt})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.cancel_txt:
                dismiss();
                break;
            case R.id.save_txt:
                String str = name_edittext.getText().toString().trim();
                // The length is counted in UTF-16 chars after trimming. An 11-char name shows the
                // toast and keeps the dialog open, while an empty name passes this check and is
                // sent.
                if (str.length() > 10) {
                    ToastUtil.makeText(getActivity(), "昵称长度为10字以内");
                    return;
                }
                nameCallBackValue.sendName(str);
                dismiss();
                break;
        }
    }
}
