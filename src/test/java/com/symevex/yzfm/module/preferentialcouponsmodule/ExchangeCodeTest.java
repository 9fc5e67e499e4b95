package com.symevex.yzfm.module.preferentialcouponsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.preferentialcouponsmodule.activity.MyPreferentialCouponsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** W9: redeeming an exchange code. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeTest {
    private final TestBackend server = new TestBackend();
    private ActivityController<MyPreferentialCouponsActivity> page;
    private MyPreferentialCouponsActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        page = Robolectric.buildActivity(MyPreferentialCouponsActivity.class).setup();
        activity = page.get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void emptyCodeIsRefusedWithoutARequest() {
        ((EditText) activity.findViewById(R.id.edtCode)).setText("   ");
        TestBackend.tap(activity.findViewById(R.id.tevExchange));
        TestBackend.settle();
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests.size());
    }

    @Test
    public void listenCodeOpensTheWonBook() {
        server.on("/net/CloudExchangeCode/CodeExchange", "{\"list\":[{\"relationType\":2,\"relationId\":\"44\",\"name\":\"Book W\",\"price\":\"30\"}]}");
        ((EditText) activity.findViewById(R.id.edtCode)).setText(" ab12cd34ef56gh ");
        assertEquals("ab12cd34ef56", ((EditText) activity.findViewById(R.id.edtCode)).getText().toString());
        TestBackend.tap(activity.findViewById(R.id.tevExchange));
        TestBackend.settle();
        assertEquals("POST /net/CloudExchangeCode/CodeExchange codeStr=ab12cd34ef56", server.asked("CodeExchange").get(0));

        DialogFragment won = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String text = ((TextView) won.getDialog().findViewById(R.id.tv_share_listen_name)).getText().toString();
        assertTrue(text, text.contains("Book W") && text.endsWith("价值30元"));
        TestBackend.tap(won.getDialog().findViewById(R.id.bt_code_listen_see));
        assertEquals(ListenDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWonBooksPriceReadsTheSameAfterComingBackToTheApp() {
        server.on("/net/CloudExchangeCode/CodeExchange", "{\"list\":[{\"relationType\":2,\"relationId\":\"44\",\"name\":\"Book W\",\"price\":\"30\"}]}");
        ((EditText) activity.findViewById(R.id.edtCode)).setText("ab12cd34ef56");
        TestBackend.tap(activity.findViewById(R.id.tevExchange));
        TestBackend.settle();
        page.pause().stop().restart().start().resume();

        DialogFragment won = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String text = ((TextView) won.getDialog().findViewById(R.id.tv_share_listen_name)).getText().toString();
        assertTrue(text, text.endsWith("价值30元"));
    }
}
