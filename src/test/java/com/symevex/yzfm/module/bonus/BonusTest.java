package com.symevex.yzfm.module.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.framework.http.Http;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** W11: the points and tasks page, and the points a finished task adds. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {
    @Test
    public void taskPageLoadsAndShowsTheAddedPoints() throws Exception {
        MySharedPreferencesMgr.setString("sp_userid", "7");
        BonusShowActivity activity = Robolectric.buildActivity(BonusShowActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.wvContent);
        assertEquals(Http.HTTP_URL + "taskList/userid/7/systemType/Android", shadowOf(page).getLastLoadedUrl());

        Object bridge = shadowOf(page).getJavascriptInterface("JSInterface");
        bridge.getClass().getMethod("show_score", String.class).invoke(bridge, "20");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment tips = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("jifen");
        assertEquals("+20", ((TextView) tips.getDialog().findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void leavingTheAppWhileThePointsShowCausesNoCrashAndTheyCloseOnReturn() throws Exception {
        MySharedPreferencesMgr.setString("sp_userid", "7");
        ActivityController<BonusShowActivity> controller = Robolectric.buildActivity(BonusShowActivity.class).setup();
        Object bridge = shadowOf((WebView) controller.get().findViewById(R.id.wvContent)).getJavascriptInterface("JSInterface");
        bridge.getClass().getMethod("show_score", String.class).invoke(bridge, "20");
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("jifen"));
    }
}
