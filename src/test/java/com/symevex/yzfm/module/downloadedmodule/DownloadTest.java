package com.symevex.yzfm.module.downloadedmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.player.Player;
import com.albenex.fmplayer.player.PlayerTesting;
import com.albenex.fmplayer.ui.main.NewPlayActivity;
import com.framework.cache.CacheManager;
import com.framework.utils.MySharedPreferencesMgr;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.TestBackend;
import com.symevex.yzfm.module.UserActions;
import com.symevex.yzfm.module.downloadedmodule.activity.DownloadedActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDownActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** O1, O2: downloading audios, one by one and in a batch; O3 the downloading list; O4 playing downloads offline; O5 deleting them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final TestBackend server = new TestBackend();

    @Before
    public void setUp() throws Exception {
        UserActions.reset();
        PlayerTesting.reset();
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
        UserActions.reset();
        PlayerTesting.reset();
        DownloadManager.getInstance().stopAllDownload();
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
        TestBackend.settle();

        TestBackend.tap(activity.findViewById(R.id.layout_chooseall));
        TestBackend.tap(activity.findViewById(R.id.text_download));
        TestBackend.until(() -> {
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

    @Test
    public void aSecondBatchStartsOnlyTheAudiosChosenForIt() throws Exception {
        server.on("/net/AppOutStandCourse/AppGetDetail?id=9", "{\"courseList\":[" + audio(1) + "," + audio(2) + "]}");
        server.serveSlowly("/media/c1.mp3", "bytes", 1500);
        server.serve("/media/c2.mp3", "more!");
        ExcellentCoursesDownActivity screen = UserActions.open(ExcellentCoursesDownActivity.class, new Intent().putExtra("id", "9"));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.view_recycler);

        TestBackend.tap(TestBackend.row(rows, "c1.mp3", 0));
        TestBackend.tap(screen.findViewById(R.id.text_download));
        TestBackend.until(() -> server.asked("/media/c1.mp3").size() == 1);
        TestBackend.tap(TestBackend.row(rows, "c2.mp3", 0));
        TestBackend.tap(screen.findViewById(R.id.text_download));
        TestBackend.until(() -> state(1) == 2 && state(2) == 2);
        assertEquals(1, server.asked("/media/c1.mp3").size());
    }

    @Test
    public void downloadingThePlayingAudioFromTheFullPlayerKeepsItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));
        PlayList list = new PlayList();
        for (int id = 1; id <= 2; id++) {
            Audio a = new Gson().fromJson(audio(id), Audio.class);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getAudioSource()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            list.addAudio(a);
        }
        server.serve("/media/c1.mp3", "heard");
        Player.getInstance().play(list, 0);
        NewPlayActivity player = UserActions.open(NewPlayActivity.class, new Intent());
        TestBackend.tap(player.findViewById(R.id.btnPlayNext));
        TestBackend.tap(player.findViewById(R.id.btnPlayPrevious)); // audio 1 now has its history row

        TestBackend.tap(player.findViewById(R.id.btnDownLoad));
        TestBackend.until(() -> state(1) == 2);
        Audio row = LiteOrmHelper.getInstance().queryById(1, Audio.class);
        assertEquals(new File(CacheManager.getCacheFilePath(), "c1.mp3").getPath(), row.getAudioLocalPath());
        assertEquals("heard", new String(Files.readAllBytes(new File(row.getAudioLocalPath()).toPath())));
    }

    /** A row as the downloader leaves it; a finished one (state 2) has its file. */
    private Audio stored(long id, int column, int state) throws Exception {
        Audio a = new Audio();
        a.setAudioId(id);
        a.setAudioName("d" + id + ".mp3");
        a.setColumnId(column);
        a.setRelationId("60");
        a.setAudioSize(5);
        a.setAudioSource(server.url("/media/d" + id + ".mp3"));
        a.downState = state;
        File file = new File(CacheManager.getCacheFilePath(), a.getAudioName());
        a.setFileSavePath(file.getPath());
        if (state == 2) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "local".getBytes());
            a.setAudioLocalPath(file.getPath());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        LiteOrmHelper.getInstance().save(a);
        return a;
    }

    private static int state(long id) {
        Audio row = LiteOrmHelper.getInstance().queryById(id, Audio.class);
        return row == null ? -9 : row.downState;
    }

    /** Taps the category tab that shows name; its page slides in. */
    private static void openTab(DownloadedActivity screen, String name) {
        TestBackend.tap(TestBackend.row((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0), name, 0));
        UserActions.slideIn(screen.getWindow().getDecorView());
    }

    private static Fragment downloadedTab(DownloadedActivity screen, int tab) {
        Fragment category = screen.getSupportFragmentManager().findFragmentById(R.id.down_framelayout);
        return category.getChildFragmentManager().getFragments().get(tab);
    }

    @Test
    public void downloadingListPausesResumesAndFinishes() throws Exception {
        stored(11, 2, 3);
        stored(12, 2, 4);
        server.serveSlowly("/media/d11.mp3", "eleven", 1500).serveSlowly("/media/d12.mp3", "twelve", 1500);
        DownloadedActivity screen = UserActions.open(DownloadedActivity.class, new Intent());
        TestBackend.tap(screen.findViewById(R.id.radio_btn2));
        TestBackend.settle();
        Fragment downloading = screen.getSupportFragmentManager().findFragmentById(R.id.down_framelayout);
        TextView all = (TextView) downloading.getView().findViewById(R.id.text_all);
        String shown = TestBackend.shown(downloading.getView());
        assertTrue(shown, shown.contains("d11.mp3|") && shown.contains("d12.mp3|") && shown.contains("全部暂停|"));

        TestBackend.tap(all);
        TestBackend.until(() -> state(11) == 3 && state(12) == 3);
        assertEquals("全部下载", all.getText().toString());
        TestBackend.tap(all);
        TestBackend.until(() -> state(11) == 2 && state(12) == 2);
        assertEquals(View.VISIBLE, downloading.getView().findViewById(R.id.layout_nodata).getVisibility());
        Audio row = LiteOrmHelper.getInstance().queryById(12, Audio.class);
        assertEquals("twelve", new String(Files.readAllBytes(new File(row.getAudioLocalPath()).toPath())));
    }

    @Test
    public void theMasterClassTabListsOnlyFinishedDownloads() throws Exception {
        stored(51, 3, 2);
        stored(52, 5, 2);
        stored(53, 5, 1);
        stored(54, 5, 4);
        DownloadedActivity screen = UserActions.open(DownloadedActivity.class, new Intent());
        openTab(screen, "大咖课");
        String shown = TestBackend.shown(downloadedTab(screen, 1).getView());
        assertTrue(shown, shown.contains("d51.mp3|") && shown.contains("d52.mp3|") && shown.contains("共2条|"));
        assertFalse(shown, shown.contains("d53.mp3|") || shown.contains("d54.mp3|"));
    }

    @Test
    public void aTabComingBackWithNoDownloadsLeftShowsNone() throws Exception {
        stored(55, 3, 2);
        ActivityController<DownloadedActivity> controller = Robolectric.buildActivity(DownloadedActivity.class, new Intent()).setup();
        TestBackend.settle();
        DownloadedActivity screen = controller.get();
        openTab(screen, "大咖课");
        assertTrue(TestBackend.shown(downloadedTab(screen, 1).getView()).contains("d55.mp3|"));

        controller.pause().stop();
        MySharedPreferencesMgr.setString("sp_userid", "8"); // another account signs in, with its own downloads
        LiteOrmHelper.exitOrm();
        controller.restart().start().resume();
        TestBackend.settle();
        String shown = TestBackend.shown(downloadedTab(screen, 1).getView());
        assertTrue(shown, !shown.contains("d55.mp3|") && shown.contains("共0条|"));
        controller.pause().stop().destroy();
    }

    @Test
    public void clearingTheDownloadingListDeletesItsRows() throws Exception {
        stored(13, 1, 3);
        stored(14, 1, 2);
        server.serveSlowly("/media/d13.mp3", "x", 3000);
        DownloadedActivity screen = UserActions.open(DownloadedActivity.class, new Intent());
        TestBackend.tap(screen.findViewById(R.id.radio_btn2));
        TestBackend.settle();
        Fragment downloading = screen.getSupportFragmentManager().findFragmentById(R.id.down_framelayout);
        TestBackend.tap(downloading.getView().findViewById(R.id.layout_clear_all));
        assertEquals(-9, state(13));
        assertEquals(2, state(14));
        assertEquals(View.VISIBLE, downloading.getView().findViewById(R.id.layout_nodata).getVisibility());
    }

    @Test
    public void downloadedBooksPlayOfflineOnlyWhileTheServerStillAllowsThem() throws Exception {
        Audio bought = stored(21, 2, 2);
        stored(22, 2, 2);
        server.on("/net/AppBlackCard/DownloadGoodStatusPro", "{\"list\":[{\"rId\":60,\"audioId\":21,\"goodStatus\":1,\"isFree\":0},"
                + "{\"rId\":60,\"audioId\":22,\"goodStatus\":0,\"isFree\":0}]}");
        DownloadedActivity screen = UserActions.open(DownloadedActivity.class, new Intent());
        openTab(screen, "听书");
        Fragment books = downloadedTab(screen, 2);
        String shown = TestBackend.shown(books.getView());
        assertTrue(shown, shown.contains("d21.mp3|") && shown.contains("（共2条）|"));
        assertTrue(server.asked("DownloadGoodStatusPro").get(0).contains("%22audioId%22%3A22"));

        TestBackend.tap(books.getView().findViewById(R.id.text_playall));
        assertEquals(21, Player.getInstance().getPlayingSong().getAudioId());
        assertEquals(1, Player.getInstance().getPlayList().getNumOfAudios());
        assertTrue(Player.getInstance().isPlaying());
        assertEquals(bought.getAudioLocalPath(), Player.getInstance().getPlayingSong().getAudioLocalPath());
    }

    @Test
    public void deletingDownloadsRemovesFileAndRow() throws Exception {
        stored(31, 1, 2);
        stored(32, 1, 2);
        DownloadedActivity screen = UserActions.open(DownloadedActivity.class, new Intent());
        Fragment tops = downloadedTab(screen, 0);
        TestBackend.tap(tops.getView().findViewById(R.id.text_manage));
        RecyclerView rows = (RecyclerView) tops.getView().findViewById(R.id.view_recycler);
        TestBackend.shown(tops.getView());
        String chosen = ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        long gone = chosen.equals("d31.mp3") ? 31 : 32;
        String file = LiteOrmHelper.getInstance().queryById(gone, Audio.class).getAudioLocalPath();
        TestBackend.tap(rows.getChildAt(0));
        TestBackend.tap(tops.getView().findViewById(R.id.text_download));

        assertEquals(-9, state(gone));
        assertEquals(2, state(63 - gone));
        assertFalse(new File(file).exists());
        String shown = TestBackend.shown(tops.getView());
        assertTrue(shown, !shown.contains(chosen + "|") && shown.contains("（共1条）|"));
    }

    @Test
    public void aDownloadedFileIsNotFetchedAgainUnlessItIsGoneAndNoNameLeavesTheCache() throws Exception {
        Audio kept = stored(41, 1, 2);
        server.serve("/media/d41.mp3", "again");
        DownloadManager.getInstance().startDownload(kept, new DownloadCallback(kept));
        PlayerTesting.idle(1);
        assertEquals(0, server.asked("/media/d41.mp3").size());

        new File(kept.getAudioLocalPath()).delete();
        DownloadManager.getInstance().startDownload(kept, new DownloadCallback(kept));
        TestBackend.until(() -> new File(kept.getAudioLocalPath()).exists());
        assertEquals("again", new String(Files.readAllBytes(new File(kept.getAudioLocalPath()).toPath())));

        Audio escaping = new Audio();
        escaping.setAudioId(42);
        escaping.setAudioName("../../d42.mp3");
        escaping.setAudioSource(server.url("/media/d42.mp3"));
        DownloadManager.getInstance().startDownload(escaping, new DownloadCallback(escaping));
        assertEquals(-9, state(42));
        assertEquals(0, server.asked("d42").size());
    }
}
