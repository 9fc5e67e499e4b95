/*
 * Lets the user switch two push-message preferences, stored under "yunying" and "zhuanlan", both
 * on by default. Each box is set from its stored value when the screen opens, and every change
 * writes the new state back at once.
 */
package com.symevex.yzfm.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.utils.SPUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_push_msg_layout)
public class PushMsgActivity extends BaseActivity {

    @ViewInject(R.id.wifi_check_box)
    CheckBox wifi_check_box;
    @ViewInject(R.id.zhuanlan_check_box)
    CheckBox zhuanlan_check_box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Unset preferences count as true, so both boxes start checked on first use.
        wifi_check_box.setChecked(SPUtils.getBoolean("yunying", true));
        zhuanlan_check_box.setChecked(SPUtils.getBoolean("zhuanlan", true));

        // The listener is attached after setChecked, so restoring the saved state does not write
        // it back.
        wifi_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Both branches store isChecked, so the stored value always equals the box's
                // current state.
                if (isChecked) {
                    SPUtils.put("yunying", isChecked);
                } else {
                    SPUtils.put("yunying", isChecked);
                }
            }
        });


        // Same pattern as above for the "zhuanlan" key.
        zhuanlan_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    SPUtils.put("zhuanlan", isChecked);
                } else {
                    SPUtils.put("zhuanlan", isChecked);
                }
            }
        });

    }

    @Event(value = {R.id.top_left_img}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
        }

    }

}
