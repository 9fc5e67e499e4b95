package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.CallBackValue;

import java.util.Locale;

/**
 * The player's "more" sheet: shows the track's length (argument "time", seconds) and offers
 * sharing, reported as sendShare(1).
 */
public class MoreFragment extends BaseDialogFragment implements View.OnClickListener {
    private CallBackValue callBackValue;

    public void setCallBackValue(CallBackValue callBackValue) {
        this.callBackValue = callBackValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.dialog_play_more, container, false);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        int time = getArguments() != null ? getArguments().getInt("time") : 0;
        ((TextView) mMainView.findViewById(R.id.more_time_txt))
                .setText(String.format(Locale.CHINA, "时长 %02d:%02d", time / 60, time % 60));
        mMainView.findViewById(R.id.more_share_txt).setOnClickListener(this);
        mMainView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.more_share_txt && callBackValue != null) {
            callBackValue.sendShare(1);
        }
    }
}
