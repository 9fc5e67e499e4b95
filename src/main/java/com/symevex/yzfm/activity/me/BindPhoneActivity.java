/*
 * Shows the bound phone number, masked, and opens PhoneActivity with type 0 to change it.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bind_phone_layout)
public class BindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.bind_phone)
    TextView bind_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone= getIntent().getStringExtra("phone");
        // Reads the phone extra that AccountActivity sends; for example 12345678901 is shown as
        // 123****8901. A missing value, or one shorter than seven characters, throws.
        bind_phone.setText("您当前的手机号码为"+phone.substring(0,3)+"****"+phone.substring(7,phone.length()));
    }


    @Event(type = View.OnClickListener.class,value = {R.id.top_left_img,R.id.change_phone_txt})
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.change_phone_txt:
                // Passes only type 0 to the change screen, not the current number.
                startActivity(new Intent(this, PhoneActivity.class).putExtra("type", 0));
                break;
        }
    }
}
