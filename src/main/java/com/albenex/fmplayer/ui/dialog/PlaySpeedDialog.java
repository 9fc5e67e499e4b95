/*
 * Bottom-anchored dialog for choosing playback speed. Five option views are coloured so that the
 * one equal to MyApplication.speed stands out. A tap parses the tapped view's tag as a float and
 * hands it to the hosting activity's PlaySpeedEventInterface.playSpeed, then closes the dialog.
 * The hosting activity must implement that interface, since it is cast when the view is first
 * created. The cancel view and the root area close the dialog without a choice.
 */
package com.albenex.fmplayer.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.view.dialog.BaseDialogFragment;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlaySpeedEventInterface;

public class PlaySpeedDialog extends BaseDialogFragment implements View.OnClickListener {

    PlaySpeedEventInterface playSpeedEventInterface;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and cached, so gravity and the activity cast are set only
        // then. The colours below are recomputed on every call.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.popupwindow_playspeeddown, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            playSpeedEventInterface = (PlaySpeedEventInterface) getActivity();
        }
        TextView tev07 = (TextView) mMainView.findViewById(R.id.tev07);
        // The option matching the current speed gets the highlight colour and the rest get the
        // plain colour; if the speed matches none of them, no option is highlighted.
        if (MyApplication.speed == 0.7f) {
            tev07.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev07.setTextColor(Color.parseColor("#333333"));
        }
        tev07.setOnClickListener(this);
        TextView tev1 = (TextView) mMainView.findViewById(R.id.tev1);
        if (MyApplication.speed == 1.0f) {
            tev1.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev1.setTextColor(Color.parseColor("#333333"));
        }
        tev1.setOnClickListener(this);
        TextView tev125 = (TextView) mMainView.findViewById(R.id.tev125);
        if (MyApplication.speed == 1.25) {
            tev125.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev125.setTextColor(Color.parseColor("#333333"));
        }
        tev125.setOnClickListener(this);
        TextView tev15 = (TextView) mMainView.findViewById(R.id.tev15);
        if (MyApplication.speed == 1.5) {
            tev15.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev15.setTextColor(Color.parseColor("#333333"));
        }
        tev15.setOnClickListener(this);
        TextView tev2 = (TextView) mMainView.findViewById(R.id.tev2);
        if (MyApplication.speed == 2) {
            tev2.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev2.setTextColor(Color.parseColor("#333333"));
        }
        tev2.setOnClickListener(this);

        // Lets the back key cancel the dialog.
        this.setCancelable(true);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tevCancel) {
            dismiss();
        } else {
            // Each option view's tag must hold the speed as a numeric string. A non-numeric tag
            // makes Float.valueOf throw a NumberFormatException, and a missing tag causes a
            // NullPointerException.
            playSpeedEventInterface.playSpeed(Float.valueOf(v.getTag().toString()));
            dismiss();
        }
    }
}
