package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.DownLoadTipsCallBackValue;

/**
 * Asks before a download on mobile data: "立即下载" reports true, "取消" false.
 */
public class AlertTipsFragment extends BaseDialogFragment implements View.OnClickListener {
    private DownLoadTipsCallBackValue downLoadTipsCallBackValue;

    public void setDownLoadTipsCallBackValue(DownLoadTipsCallBackValue callBackValue) {
        downLoadTipsCallBackValue = callBackValue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.dialog_3gtips1, container, false);
        ((TextView) mMainView.findViewById(R.id.txt_msg)).setText("您正在使用流量，是否确定下载");
        Button allow = (Button) mMainView.findViewById(R.id.tips_allow);
        Button dismiss = (Button) mMainView.findViewById(R.id.tips_dismiss);
        allow.setText("立即下载");
        dismiss.setText("取消");
        allow.setOnClickListener(this);
        dismiss.setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (downLoadTipsCallBackValue != null) {
            downLoadTipsCallBackValue.sendNetWorkTips(v.getId() == R.id.tips_allow);
        }
    }
}
