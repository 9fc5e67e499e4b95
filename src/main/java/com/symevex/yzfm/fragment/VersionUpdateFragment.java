package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.JingXuanPlayValue;

/**
 * Offers the new version: "立即更新" asks the host screen (a JingXuanPlayValue) to download it,
 * "以后再说" closes.
 */
public class VersionUpdateFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.dialog_version_update, container, false);
        mMainView.findViewById(R.id.update_now_txt).setOnClickListener(this);
        mMainView.findViewById(R.id.update_later_txt).setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.update_now_txt && getActivity() instanceof JingXuanPlayValue) {
            ((JingXuanPlayValue) getActivity()).sendPlayNotifi(true);
        }
    }
}
