/*
 * Shows a calendar picker in a dialog anchored to the bottom of the screen and keeps the chosen
 * year, month and day in fields, starting from today's date. Pressing OK hands those three numbers
 * as strings to the hosting activity through CallBackValue and closes the dialog; cancel only
 * closes it.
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
import com.symevex.yzfm.view.CalendarPickerView;

import java.util.Calendar;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class BirthdayFragment extends BaseDialogFragment{
    Calendar calendar;
    int year;
    int month;
    int day;
    CallBackValue callBackValue;
    private CalendarPickerView calendarPickerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
       // The view is inflated, wired and initialised only on the first call; later calls reuse
       // mMainView.
       if(null == mMainView){
           mMainView = inflater.inflate(R.layout.dialog_birthday,container,false);
           calendarPickerView = ((CalendarPickerView) mMainView.findViewById(R.id.calendar_view));
           // The host activity is cast here, so an activity that does not implement CallBackValue
           // fails with ClassCastException when the dialog first builds its view.
           callBackValue = ((CallBackValue)getActivity());
           getDialog().getWindow().setGravity(Gravity.BOTTOM);
           x.view().inject(this, mMainView);
           init();
       }

        // A reused view may still be attached to its old parent, and a View can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }



    public void init() {
        calendar = Calendar.getInstance();

        calendarPickerView.init();
        calendarPickerView.setOnDateChangedListener(new CalendarPickerView.OnDateChangedListener() {
            @Override
            public void onDateChanged(CalendarPickerView.CalendarData calendarData) {
                Calendar calendar = calendarData.getCalendar();
                year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
                month = calendar.get(Calendar.MONTH)+1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        });

        // Defaults are today's date, so pressing OK without touching the picker sends today.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * xUtils binds this handler to both buttons during x.view().inject in onCreateView.
     */
    @Event(value = {R.id.ok_txt, R.id.cancel_txt})
    private void Click(View view){
        switch (view.getId()){
            case R.id.ok_txt://完成
               callBackValue.SendBirthdayValue(year+"",month+"",day+"");
                dismiss();
                break;

            case R.id.cancel_txt://取消
                dismiss();
                break;

        }


    }
}
