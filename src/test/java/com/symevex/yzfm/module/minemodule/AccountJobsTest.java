package com.symevex.yzfm.module.minemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.JobServer;
import com.symevex.yzfm.module.minemodule.activity.ChangePhoneFirstActivity;
import com.symevex.yzfm.module.minemodule.activity.ChangePhoneSecondActivity;
import com.symevex.yzfm.module.minemodule.activity.ChangePhoneThreeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A9-A11: account security, changing the phone, setting the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final JobServer server = new JobServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_mobile", "13800000001");
        server.on("/v1/sendSms", "{\"SUCCESS\":\"true\"}");
        server.on("/v1/checkSms", "{\"SUCCESS\":\"true\",\"TICKET\":\"t9\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        JobServer.settle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        JobServer.settle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void changePhoneInThreeStepsStoresTheNewNumber() {
        ChangePhoneFirstActivity first = open(ChangePhoneFirstActivity.class, null);
        assertEquals("您当前的手机号码为138****0001", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
        tap(first, R.id.tevPwdNext);
        Intent toSecond = next(first);
        assertEquals(ChangePhoneSecondActivity.class.getName(), toSecond.getComponent().getClassName());

        ChangePhoneSecondActivity second = open(ChangePhoneSecondActivity.class, toSecond);
        assertEquals(1, server.asked("mobile=13800000001").size());
        type(second, R.id.et_code, "1234");
        tap(second, R.id.tevPwdNext);
        assertEquals(1, server.asked("POST /v1/checkSms code=1234&mobile=13800000001").size()
                + server.asked("POST /v1/checkSms mobile=13800000001&code=1234").size());
        Intent toThird = next(second);
        assertEquals(ChangePhoneThreeActivity.class.getName(), toThird.getComponent().getClassName());

        ChangePhoneThreeActivity third = open(ChangePhoneThreeActivity.class, toThird);
        type(third, R.id.edtPhone, "13800000001");
        tap(third, R.id.tevGetCode);
        assertEquals("该手机已经被注册", ShadowToast.getTextOfLatestToast());
        server.on("/v7/modPhone", "{\"SUCCESS\":true}");
        type(third, R.id.edtPhone, "13900000002");
        tap(third, R.id.tevGetCode);
        type(third, R.id.edtCode, "5678");
        tap(third, R.id.tevNext);

        assertEquals(1, server.asked("POST /v7/modPhone").size());
        assertEquals("13900000002", MySharedPreferencesMgr.getString("sp_mobile", ""));
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(third.isFinishing() && second.isFinishing() && first.isFinishing());
    }
}
