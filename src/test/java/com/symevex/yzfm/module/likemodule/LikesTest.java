package com.symevex.yzfm.module.likemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.likemodule.activity.LikeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** L1: my likes, in three tabs; a like taken back leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class LikesTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        server.start();
        x.app().getSharedPreferences("yzfm", 0).edit().putString("sp_userid", "7").commit();
    }

    @After
    public void tearDown() throws Exception {
        UserActions.reset();
        server.stop();
    }

    @Test
    public void eachTabListsItsLikesAndUnlikingRemovesTheRow() {
        server.on("/v1/support?userId=7&relationType=1", "[{\"audioId\":31,\"audioName\":\"Top news\",\"columnId\":1,\"topId\":\"4\"},"
                + "{\"audioId\":32,\"audioName\":\"Other news\",\"columnId\":1,\"topId\":\"4\"}]");
        server.on("/v1/support?userId=7&relationType=3", "[{\"id\":\"5\",\"catId\":\"1\",\"name\":\"Master class\"}]");
        server.on("/v1/support?userId=7&relationType=2", "[{\"listenId\":\"6\",\"name\":\"Book talk\",\"promotionType\":\"0\"}]");
        server.on("/v1/supportDel", "\"ok\"");
        LikeActivity likes = UserActions.open(LikeActivity.class, new Intent());
        List<Fragment> tabs = likes.getSupportFragmentManager().getFragments();
        assertTrue(TestBackend.shown(tabs.get(1).getView()).contains("Master class|"));
        assertTrue(TestBackend.shown(tabs.get(2).getView()).contains("Book talk|"));
        String top = TestBackend.shown(tabs.get(0).getView());
        assertTrue(top, top.contains("Top news|") && top.contains("Other news|"));

        RecyclerView rows = tabs.get(0).getView().findViewById(R.id.view_recycler);
        UserActions.tap(TestBackend.row(rows, "Top news", 0).findViewById(R.id.item_more));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UserActions.tap(menu.findViewById(R.id.pop_like));

        String asked = server.asked("/v1/supportDel").get(0);
        assertTrue(asked, asked.contains("keyId=31") && asked.contains("relationId=4"));
        top = TestBackend.shown(tabs.get(0).getView());
        assertFalse(top, top.contains("Top news|"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
