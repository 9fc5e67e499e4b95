/*
 * Bottom-anchored "more" dialog for the player. It shows a volume seek bar tied to the system
 * music stream, a button labelled with the stored playback speed, and action buttons that send a
 * choice code to the hosting activity through PlayEventInterface.onChoice. onCreateView inflates
 * once and wires the listeners. onStart then loads the music stream's maximum and current volume
 * into the seek bar and refreshes the speed label from the "sp_speed" preference. Volume changes
 * go straight to AudioManager, never through the activity, and the hosting activity must implement
 * PlayEventInterface.
 */
package com.albenex.fmplayer.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.framework.view.dialog.BaseDialogFragment;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.ui.dialog.dialogEventInterface.PlayEventInterface;

public class PlayMoreDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView btnSpeed;
    public AudioManager audiomanage;// 音量管理器
    private SeekBar soundBar;
    private int maxVolume, currentVolume;
    PlayEventInterface playEventInterface;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.popupwindow_list_more, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            playEventInterface = (PlayEventInterface) getActivity();
        }
        mMainView.findViewById(R.id.btnAudioContent).setOnClickListener(this);
        mMainView.findViewById(R.id.btnSupport).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        mMainView.findViewById(R.id.imvsoundsmall).setOnClickListener(this);
        mMainView.findViewById(R.id.imvsoundloud).setOnClickListener(this);
        btnSpeed = (TextView) mMainView.findViewById(R.id.btnSpeed);
        btnSpeed.setOnClickListener(this);
        soundBar = (SeekBar) mMainView.findViewById(R.id.seek_bar);
        // The listener field is initialised when the object is constructed, so this attaches it on
        // every onCreateView call.
        if (onSeekBarChangeListener != null) {
            soundBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        }
        return mMainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 初始化音量的最大值
        audiomanage = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The seek bar ranges from 0 to the stream's maximum, so one step of progress equals one
        // volume index of STREAM_MUSIC.
        maxVolume = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 设置max属性
        soundBar.setMax(maxVolume);
        // 初始化当前进度
        currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 设置当前的音量
        soundBar.setProgress(currentVolume);

        // Speed defaults to 1.0 when the preference is missing.
        float speed = MySharedPreferencesMgr.getFloat("sp_speed", 1.0f);
        initSpeed(speed);
    }

    /**
     * Maps the speed to a label and a top icon by exact float comparison. A value that matches
     * none of the five listed speeds keeps the normal-speed label and icon set at the start.
     */
    private void initSpeed(float speed) {
        String msg = "正常播放";
        Drawable drawable = getResources().getDrawable(R.drawable.tk_1x);
        if (speed == 0.7f) {
            msg = "0.7倍播放";
            drawable = getResources().getDrawable(R.drawable.tk_07x);
        } else if (speed == 1.0f) {
            msg = "正常播放";
            drawable = getResources().getDrawable(R.drawable.tk_1x);
        } else if (speed == 1.25f) {
            msg = "1.25倍播放";
            drawable = getResources().getDrawable(R.drawable.tk_125x);
        } else if (speed == 1.5f) {
            msg = "1.5倍播放";
            drawable = getResources().getDrawable(R.drawable.tk_15x);
        } else if (speed == 2.0f) {
            msg = "2倍播放";
            drawable = getResources().getDrawable(R.drawable.tk_2x);
        }
        // 第一0是距左边距离
        // 第二0是距上边距离
        // 分别是长宽
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws nothing unless the drawable has bounds, which is why the
        // bounds are set just above from the drawable's minimum size.
        btnSpeed.setCompoundDrawables(null, drawable, null, null);//只放上面
        btnSpeed.setText(msg);
    }

    private OnSeekBarChangeListener onSeekBarChangeListener = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags change the volume. After setting it, the actual volume is read back
            // and pushed to the bar, so the bar shows the value the system applied. That
            // setProgress call reports fromUser as false, so it does not loop back here.
            if (fromUser) {
                audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                currentVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
                soundBar.setProgress(currentVolume);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Codes sent to the activity are "0" for btnAudioContent, "1" for btnSupport and "2" for
        // btnSpeed, and each of these closes the dialog. The two volume icons jump to 0 or to the
        // maximum and leave the dialog open.
        if (v.getId() == R.id.btnAudioContent) {
            playEventInterface.onChoice("0");
            dismiss();
        } else if (v.getId() == R.id.btnSupport) {
            playEventInterface.onChoice("1");
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        } else if (v.getId() == R.id.imvsoundsmall) {
            soundBar.setProgress(0);
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else if (v.getId() == R.id.imvsoundloud) {
            soundBar.setProgress(maxVolume);
            audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        } else if (v.getId() == R.id.btnSpeed) {
            playEventInterface.onChoice("2");
            dismiss();
        }
    }

    /**
     * Lets the caller update the speed button; it returns null until onCreateView has run.
     */
    public TextView getSpeedView() {
        return btnSpeed;
    }
}
