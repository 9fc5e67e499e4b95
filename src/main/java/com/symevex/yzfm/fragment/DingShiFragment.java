/*
 * Bottom-anchored dialog of sleep-timer choices for the playing audio. Each choice passes a minute
 * value to the host activity through TimerCallBackValue and closes the dialog. The host activity
 * must implement that interface, since it is cast when the view is first built.
 */
package com.symevex.yzfm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.interf.TimerCallBackValue;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.view.NumberPickerView;

import org.xutils.view.annotation.Event;
import org.xutils.x;

//定时关闭
public class DingShiFragment extends BaseDialogFragment {
    private NumberPickerView picker;
    TimerCallBackValue timerCallBackValue;
    int time;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; any "time" argument is read then, and Bundle.getInt returns 0 if it is
        // missing.
        if(null == mMainView){
            mMainView = inflater.inflate(R.layout.dialog_dingshi,container,false);
            picker = (NumberPickerView) mMainView.findViewById(R.id.picker_xueli);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            timerCallBackValue = (TimerCallBackValue) getActivity();
            Bundle bundle = getArguments();
            if(bundle!=null){
                time = bundle.getInt("time");
            }
            x.view().inject(this, mMainView);

        }

        // A reused view may still be attached to its old parent, and a View can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }


    /**
     * Starts the quit timer only when the context is a PlayDetailActivity, using the service that
     * activity exposes statically; other contexts are ignored.
     */
    private static void startTimer(Context context, int minute){
        if(context instanceof PlayDetailActivity){
            PlayDetailActivity activity = (PlayDetailActivity)context;
            PlayService service = PlayDetailActivity.getPlayService();
            service.startQuitTimer(minute);
        }
    }

    /**
     * xUtils binds all six views to this handler during x.view().inject in onCreateView.
     */
    @Event(value = {R.id.dialog_cancel,R.id.thirty_txt,R.id.sixty_txt,R.id.ninety_txt,R.id.this_over_txt,R.id.close_timer_txt})
    private void Click(View view){
        switch (view.getId()){
            case R.id.dialog_cancel://关闭
                dismiss();
                break;
            case R.id.thirty_txt://三十分钟
                timerCallBackValue.sendTimeToPlay(30);
                dismiss();
                break;
            case R.id.sixty_txt://六十分钟
                timerCallBackValue.sendTimeToPlay(60);
                dismiss();
                break;
            case R.id.ninety_txt://九十分钟
                timerCallBackValue.sendTimeToPlay(90);
                dismiss();
                break;
            case R.id.this_over_txt://正在播放完成
                // The finish-current choice passes 1 and the turn-off choice below passes 0; the
                // receiver decides what these values mean.
                timerCallBackValue.sendTimeToPlay(1);
                dismiss();
                break;
            case R.id.close_timer_txt://关闭定时
                timerCallBackValue.sendTimeToPlay(0);
                dismiss();
                break;

        }

    }

}
