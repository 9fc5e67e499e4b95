package com.symevex.yzfm.module.voicedetailmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.commentmodule.activity.CommentActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** D9 the audio's text page, C1 writing a comment from it, C2 liking a comment on it. */
@RunWith(RobolectricTestRunner.class)
public class AudioContentTest {
    private final TestBackend server = new TestBackend();
    private AudioContentActivity page;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").putString("sp_nickname", "Lin").commit();
        server.on("/v2/viewAudio?audioId=300", "{\"audioId\":300,\"audioName\":\"Rates\",\"relationType\":2,\"voliceListen\":\"Money Talk\"}");
        page = UserActions.open(AudioContentActivity.class, new Intent()
                .putExtra("id", "300").putExtra("rType", "2").putExtra("rId", "15"));
        web = (WebView) page.findViewById(R.id.detail_showcontent);
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        server.stop();
    }

    /** What the page's script does: call the app's bridge. */
    private void pageCalls(String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("ActionSelect");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        TestBackend.settle();
    }

    @Test
    public void thePageShowsTheAudiosTextForThisUser() {
        assertTrue(TestBackend.shown(page.getWindow().getDecorView()).contains("可听 · Money Talk|"));
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().endsWith("/viewAudio/type/2/rid/15/audioId/300/systemType/Android/uid/7/show/1"));
    }

    @Test
    public void aCommentWrittenFromThePageIsPosted() throws Exception {
        pageCalls("comment");
        CommentActivity comment = UserActions.follow(page, CommentActivity.class);
        UserActions.type(comment, R.id.et_comment, "Too short");
        server.on("/v6/addComment", "null");
        TestBackend.tap(comment.findViewById(R.id.tv_comment_send));
        TestBackend.settle();

        String posted = server.asked("/v6/addComment").get(0);
        for (String part : new String[] {"type=2", "rid=15", "audioId=300", "content=Too%20short", "uname=Lin", "title=Rates"})
            assertTrue(posted, posted.contains(part));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
    }

    @Test
    public void aShortCommentIsNotSent() throws Exception {
        pageCalls("comment");
        CommentActivity comment = UserActions.follow(page, CommentActivity.class);
        UserActions.type(comment, R.id.et_comment, " abc ");
        TestBackend.tap(comment.findViewById(R.id.tv_comment_send));
        assertEquals("请不要少于五个字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.asked("addComment").size());
    }

    @Test
    public void anImageTapReportedWithoutImagesLeavesThePageOpen() throws Exception {
        pageCalls("showImage", 0, new String[0]);
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void likingACommentOnThePageIsSent() throws Exception {
        pageCalls("thumb", "1", "55");
        assertEquals(1, server.asked("/v6/goodComment?").size());
        assertTrue(server.asked("goodComment").get(0).contains("commentid=55"));
    }
}
