package com.symevex.yzfm.module.helpmodule;

import static com.symevex.yzfm.module.UserActions.follow;
import static com.symevex.yzfm.module.UserActions.open;
import static com.symevex.yzfm.module.UserActions.tap;
import static com.symevex.yzfm.module.UserActions.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.minemodule.activity.FeedbackActivity;
import com.symevex.yzfm.module.newlogin.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xutils.x;

/** G6, G7, PU2: the help centre with its FAQ and ticket pages, the feedback page, the page-view report. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        MySharedPreferencesMgr.setString("sp_aboutwechat", "kt-helper");
    }

    @After
    public void tearDown() throws Exception {
        x.Ext.setDebug(false);
        UserActions.reset();
        server.stop();
    }

    private static String loaded(android.app.Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl();
    }

    @Test
    public void helpCentreOpensTheFaqAndTheTicketPages() {
        HelpActivity help = open(HelpActivity.class, null);
        assertTrue(text(help, R.id.tevServiceWeChat).contains("kt-helper"));
        tap(help, R.id.rerProblemSummary);
        assertEquals(server.url("/faq"), loaded(follow(help, ProblemSummaryActivity.class)));
        tap(help, R.id.rerTicket);
        assertEquals(server.url("/ticket"), loaded(follow(help, TicketActivity.class)));
    }

    @Test
    public void feedbackNeedsALoginThenOpensTheFeedbackPage() {
        HelpActivity help = open(HelpActivity.class, null);
        tap(help, R.id.rerFeedBack);
        Intent login = shadowOf(help).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(),
                help.getPackageManager().resolveActivity(login, 0).activityInfo.name);

        MySharedPreferencesMgr.setString("sp_userid", "7");
        tap(help, R.id.rerFeedBack);
        FeedbackActivity feedback = follow(help, FeedbackActivity.class);
        assertEquals("反馈吐槽", text(feedback, R.id.head_title));
        assertEquals("https://support.qq.com/product/50226", feedback.getIntent().getStringExtra("url"));
    }

    @Test
    public void aScreenReportsItsPageViewWithTheUser() {
        MySharedPreferencesMgr.setString("sp_userid", "7");
        x.Ext.setDebug(true);
        open(HelpActivity.class, null);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            reported |= item.msg.contains("page=HelpActivity") && item.msg.contains("user=7")
                    && item.msg.contains("event=页面浏览") && item.msg.contains("title=帮助中心");
        }
        assertTrue(reported);
    }
}
