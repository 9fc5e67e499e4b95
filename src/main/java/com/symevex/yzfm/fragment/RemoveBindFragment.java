/*
 * Shows a bottom dialog that offers to remove one account binding, named by the "txtValue"
 * argument. The label shows that name after a fixed prefix. Tapping the label turns the name into
 * an int code and passes it to the host activity through UnBindCallBackValue.sendPlat, then closes
 * the dialog. The host activity must implement that interface, because it is cast on first
 * inflation.
 */
package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.UnBindCallBackValue;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class RemoveBindFragment extends BaseDialogFragment {

    UnBindCallBackValue unBindCallBackValue;

    TextView remove_bind_txt;

    String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_remove_bind, container, false);
            remove_bind_txt = (TextView)mMainView.findViewById(R.id.remove_bind_txt);
            unBindCallBackValue = (UnBindCallBackValue)getActivity();
            // Needs arguments to be set. A missing bundle throws here, and a missing "txtValue"
            // makes type null, which later fails in Click.
            type = getArguments().getString("txtValue");
            remove_bind_txt.setText("解除绑定"+type);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            x.view().inject(this, mMainView);
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Event(type = View.OnClickListener.class, value = {R.id.dialog_cancel,R.id.remove_bind_txt})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.remove_bind_txt:
                // Case-insensitive mapping: "微信" → 6, "QQ" → 5, "微博" → 4. Any other name sends
                // nothing, and the dialog stays open.
                if (type.equalsIgnoreCase("微信")){
                    unBindCallBackValue.sendPlat(6);
                    dismiss();
                }
                if (type.equalsIgnoreCase("QQ")){
                    unBindCallBackValue.sendPlat(5);
                    dismiss();
                }
                if (type.equalsIgnoreCase("微博")){
                    unBindCallBackValue.sendPlat(4);
                    dismiss();
                }
                break;

        }
    }

}
