/*
 * Bottom-aligned picker dialog that works the same way as TouZiFragment, but inflates dialog_xueli
 * and reports through CallBackValue.SendMessageValue. onCreateView builds the view once, finds the
 * picker, casts the host activity to CallBackValue and registers listeners in init. onValueChange
 * stores the displayed text of the chosen row in value, and OK sends it before dismissing. Cancel
 * only dismisses.
 */
package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.view.NumberPickerView;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class XueLiFragment extends BaseDialogFragment implements NumberPickerView.OnScrollListener, NumberPickerView.OnValueChangeListener,
        NumberPickerView.OnValueChangeListenerInScrolling {


    private NumberPickerView picker;
    CallBackValue callBackValue;
    /**
     * This value is sent if OK is tapped before the picker reports any change.
     */
    String value = "博士";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (null == mMainView) {
            mMainView = inflater.inflate(R.layout.dialog_xueli, container, false);
            picker = (NumberPickerView) mMainView.findViewById(R.id.picker_xueli);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // The host activity must implement CallBackValue, or this cast throws
            // ClassCastException.
            callBackValue = (CallBackValue) getActivity();

            x.view().inject(this, mMainView);

            init();
        }

        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }

        return mMainView;
    }

    /**
     * Must run after picker is assigned. Of the three callbacks, only onValueChange changes state.
     */
    public void init() {
        picker.setOnScrollListener(this);
        picker.setOnValueChangedListener(this);
        picker.setOnValueChangeListenerInScrolling(this);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.ok_txt, R.id.cancel_txt})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ok_txt:
                // Using SendMessageValue rather than SendTouzi lets the host tell this picker's
                // result apart from TouZiFragment's.
                callBackValue.SendMessageValue(this.value);
                dismiss();
                break;
            case R.id.cancel_txt:
                dismiss();
                break;
        }
    }

    @Override
    public void onScrollStateChange(NumberPickerView view, int scrollState) {

    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        String[] content = picker.getDisplayedValues();
        if (content != null) {
            // The value is offset by the picker minimum to index the displayed array; for example,
            // min 0 and newVal 2 select content[2].
            int index = newVal - picker.getMinValue();
            this.value = content[index];
        }
        Log.w("cc", "value>>>" + value);
    }

    @Override
    public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {

    }
}
