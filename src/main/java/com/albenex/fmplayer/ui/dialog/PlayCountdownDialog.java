/*
 * Bottom-anchored dialog for picking a countdown option. Each option view is coloured to mark the
 * one that matches the shared TimerTask.INITTIME value, and a tap passes that view's tag string to
 * the hosting activity through PlayEventInterface.onChoice, then closes the dialog. The hosting
 * activity must implement PlayEventInterface, because it is cast to it when the view is first
 * created. Tapping the root area or the cancel view closes the dialog without reporting anything.
 */
package com.albenex.fmplayer.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.framework.view.dialog.BaseDialogFragment;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlayEventInterface;
import com.albenex.fmplayer.ui.main.TimerTask;

public class PlayCountdownDialog extends BaseDialogFragment implements View.OnClickListener {

    PlayEventInterface playEventInterface;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in mMainView, so inflating, setting window gravity and the
        // activity cast happen only on the first call. The colours and listeners below are
        // reapplied on every call, so they always reflect the current timer state.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.popupwindow_playcountdown, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            playEventInterface = (PlayEventInterface) getActivity();
        }
        TextView tev30 = (TextView) mMainView.findViewById(R.id.tev30);
        tev30.setOnClickListener(this);
        // The highlight colour marks the option whose value equals TimerTask.INITTIME, and every
        // other option gets the plain colour.
        if (TimerTask.INITTIME == 1800000) {
            tev30.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev30.setTextColor(Color.parseColor("#333333"));
        }
        TextView tev60 = (TextView) mMainView.findViewById(R.id.tev60);
        tev60.setOnClickListener(this);
        if (TimerTask.INITTIME == 3600000) {
            tev60.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev60.setTextColor(Color.parseColor("#333333"));
        }
        TextView tev90 = (TextView) mMainView.findViewById(R.id.tev90);
        tev90.setOnClickListener(this);
        if (TimerTask.INITTIME == 5400000) {
            tev90.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tev90.setTextColor(Color.parseColor("#333333"));
        }
        TextView tevDone = (TextView) mMainView.findViewById(R.id.tevDone);
        tevDone.setOnClickListener(this);
        // tevDone is highlighted only when INITTIME is 0 and the stored "sp_issettimer" flag is
        // true; the flag reads as false when it is absent.
        if (TimerTask.INITTIME == 0 && MySharedPreferencesMgr.getBoolean("sp_issettimer", false)) {
            tevDone.setTextColor(Color.parseColor("#ffa000"));
        } else {
            tevDone.setTextColor(Color.parseColor("#333333"));
        }

        mMainView.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // tevCountDown falls into the tag branch of onClick, so its layout tag must be set the
        // same way as the option views.
        mMainView.findViewById(R.id.tevCountDown).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tevCancel) {
            dismiss();
        } else {
            // Every view except tevCancel reaches here, so each one must carry a tag; a missing
            // tag makes toString throw a NullPointerException.
            playEventInterface.onChoice(v.getTag().toString());
            dismiss();
        }
    }
}
