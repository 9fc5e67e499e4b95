/*
 * Shows a bottom dialog of share targets. Each target button passes a fixed int to the
 * CallBackValue given through setCallBackValue and then closes the dialog. Unlike the other
 * dialogs, the callback is not taken from the activity, so setCallBackValue must be called before
 * any share button is tapped.
 */
package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.CallBackValue;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class ShareFragment extends BaseDialogFragment {

    CallBackValue callBackValue;

    /**
     * Must be called before the dialog is shown. Click uses this reference with no null check.
     */
    public void setCallBackValue(CallBackValue callBackValue) {
        this.callBackValue = callBackValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.layout_share_dialog, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            x.view().inject(this, mMainView);
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * Codes by button: share_circle_radio 1, share_weixin_radio 2, share_qq_radio 3,
     * share_weibo_radio 4. Dispatch is by view id, so the order of ids in the annotation does not
     * matter.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.dialog_cancel, R.id.share_circle_radio, R.id.share_qq_radio, R.id.share_weixin_radio
            , R.id.share_weibo_radio})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.share_circle_radio:
                callBackValue.sendShare(1);
                dismiss();
                break;
            case R.id.share_weixin_radio:
                callBackValue.sendShare(2);
                dismiss();
                break;
            case R.id.share_qq_radio:
                callBackValue.sendShare(3);
                dismiss();
                break;
            case R.id.share_weibo_radio:
                callBackValue.sendShare(4);
                dismiss();
                break;
        }
    }

}
