package com.symevex.yzfm.module.downloadedmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadManager;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.JobServer;
import com.symevex.yzfm.module.voicedetailmodule.activity.BatchDownActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** O1, O2: downloading audios, one by one and in a batch. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final JobServer server = new JobServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        MySharedPreferencesMgr.setString("sp_userid", "7");
        MySharedPreferencesMgr.setString("sp_nickname", "listener");
        LiteOrmHelper.exitOrm();
        Field f = DownloadManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private String audio(int id) {
        return "{\"audioId\":" + id + ",\"audioName\":\"c" + id + ".mp3\",\"columnId\":5,\"audioSize\":5,\"audioSource\":\""
                + server.url("/media/c" + id + ".mp3") + "\",\"tags\":[]}";
    }

    @Test
    public void batchDownloadSavesEveryChosenAudioAndReportsIt() throws Exception {
        server.on("/net/AppCloudFmGood/GetMasterCourseDetail?id=9",
                "{\"listenId\":\"9\",\"anchorName\":\"An\",\"courseList\":[" + audio(1) + "," + audio(2) + "]}");
        server.serve("/media/c1.mp3", "bytes");
        server.serve("/media/c2.mp3", "more!");
        BatchDownActivity activity = Robolectric.buildActivity(BatchDownActivity.class,
                new Intent().putExtra("id", "9")).setup().get();
        JobServer.settle();

        JobServer.tap(activity.findViewById(R.id.layout_chooseall));
        JobServer.tap(activity.findViewById(R.id.text_download));
        JobServer.until(() -> {
            Audio row = LiteOrmHelper.getInstance().queryById(2, Audio.class);
            return row != null && row.downState == 2 && server.asked("keyId=2").size() == 2;
        });

        for (int id = 1; id <= 2; id++) {
            Audio row = LiteOrmHelper.getInstance().queryById(id, Audio.class);
            assertEquals(2, row.downState);
            assertEquals("9", row.getRelationId());
            File file = new File(row.getAudioLocalPath());
            assertEquals(id == 1 ? "bytes" : "more!", new String(Files.readAllBytes(file.toPath())));
        }
        assertTrue(server.asked("/v1/downAdd").get(0).contains("relationId=9"));
    }
}
