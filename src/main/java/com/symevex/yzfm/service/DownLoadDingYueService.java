/*
 * Polls the user's subscriptions every 10 seconds and auto-downloads each audio item that is dated
 * today, has no saved PlayInfo row and is not already downloading. The download only starts while
 * the active network is Wi-Fi. The file is saved to external storage under /YZFM/<title>. When a
 * download succeeds, the PlayInfo is stored as "local" with the listen id in its anchor field, and
 * a 100 percent download is reported to the server. The downloadingIds set is filled before each
 * request and emptied in onFinished, which stops two polls from starting the same item twice.
 * onDestroy stops the polling loop.
 */
package com.symevex.yzfm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.symevex.yzfm.activity.MainActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.SubscribedBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.DownLoad.DaoImpl;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownLoadDingYueService extends Service {

    public DbManager db = null;
    DownloadManager downloadManager;
    private FragmentActivity mActivity;
    boolean isWifi = false;
    /**
     * Recomputed on every poll, so the "today" comparison follows the date change past midnight.
     */
    String currentDate;
    /**
     * Holds the relation ids of downloads in flight; an id is added before its request starts and
     * removed when it finishes.
     */
    private final Set<String> downloadingIds = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        currentDate = formatter.format(curDate);
        db = DaoImpl.getDaoImpl(getApplicationContext());
        downloadManager = DownloadManager.getInstance(getApplicationContext());
        // The first poll runs immediately, and the runnable then reschedules itself every 10
        // seconds until onDestroy removes it.
        subscribeRec();
        handler.postDelayed(runnable, 10000);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    /**
     * Starts this service with the given action; if the service is not already running, this also
     * starts the polling in onCreate.
     */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, DownLoadDingYueService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Copies a subscribed audio item into a PlayInfo and, only on Wi-Fi, downloads it under /YZFM
     * named by its title.
     */
    public void initShengDuUpdate(SubscribedBean.DataBean.ListBean.AudioBean audio, String listenId) {
        isWifi = SPUtils.getBoolean("wifi");
        PlayInfo playInfo = new PlayInfo();
        playInfo.setRelationId(audio.getAudioId());
        playInfo.setCatId(audio.getColumnId());
        playInfo.setAnchorId(audio.getAnchorId());
        playInfo.setTitle(audio.getAudioName());
        playInfo.setCoverPath(audio.getThumbnail());
        if (playInfo.getType() == null) {
            playInfo.setType("online");
        }
        playInfo.setArtist(audio.getAnchorName());
        playInfo.setAlbum(audio.getThumbnail());
        String[] strs = audio.getAudioSource().split(Pattern.quote("f0."));
        String downloadPath = strs[0] + "f0." + toURLEncoded(strs[1]);
        playInfo.setPath(downloadPath);
        playInfo.setAddTime(audio.getAddTime());
        playInfo.setEditTime(audio.getEditTime());
        // Tag names are joined with a leading '#', so tags A and B give "#A#B".
        StringBuffer localTag = new StringBuffer();
        if (audio.getTags() != null) {
            for (int j = 0; j < audio.getTags().size(); j++) {
                localTag.append("#" + audio.getTags().get(j).getTagName());
                playInfo.setLacalTag(localTag.toString());
            }
        }
        playInfo.setTags(audio.getTags());
        playInfo.setContent(audio.getAudioContent());
        playInfo.setAudioSize(audio.getAudioSize());
        // audioLong is read as whole seconds, so "90" gives 90000 ms, and a non-numeric value
        // throws NumberFormatException.
        playInfo.setDuration(Integer.parseInt(audio.getAudioLong()) * 1000);
        playInfo.setTags(audio.getTags());
        // 只在 WiFi 下自动下载
        if (NetworkUtils.isActiveNetworkWifi(getApplicationContext())) {
            String savePath = Environment.getExternalStorageDirectory() + "/YZFM/" + playInfo.getTitle();
            // Downloads only if the title-based path resolves inside /YZFM/; a title such as
            // "../x" resolves outside that folder and is skipped.
            if (isInsideFolder(new File(Environment.getExternalStorageDirectory() + "/YZFM/"), new File(savePath))) {
                download(playInfo.getPath(), savePath, playInfo, listenId);
            }
        }
    }

    /**
     * The separator is appended so that a sibling such as /YZFM2 does not match /YZFM/ and the
     * folder itself does not count as inside it; an IOException counts as outside.
     */
    private static boolean isInsideFolder(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Converts a seconds-since-epoch string to yyyy-MM-dd in the default time zone. The value must
     * fit in an int, and a non-numeric string throws NumberFormatException. For example, "86400"
     * gives 1970-01-02 in UTC.
     */
    public String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressWarnings("unused")
        long lcc = Long.valueOf(time);
        int i = Integer.parseInt(time);
        return sdr.format(new Date(i * 1000L));

    }

    Runnable runnable = new Runnable() {
        public void run() {
            subscribeRec();
            handler.postDelayed(this, 10000);
        }

    };
    /**
     * Created with no looper argument, so the handler posts to the looper of the thread that
     * constructs the service.
     */
    Handler handler = new Handler();

    public void subscribeRec() {
        currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        YzfmHttpNetWork.subscribed(getApplicationContext(), new MyBaseProgressCallbackImpl<SubscribedBean>() {
            @Override
            public void onSuccess(SubscribedBean result) {
                super.onSuccess(result);
                if (result != null && result.getData().getList() != null) {
                    for (SubscribedBean.DataBean.ListBean listen : result.getData().getList()) {
                        ArrayList<SubscribedBean.DataBean.ListBean.AudioBean> updateShengduList = new ArrayList<>();
                        updateShengduList.addAll(listen.getAudio());
                        for (final SubscribedBean.DataBean.ListBean.AudioBean downLoad : updateShengduList) {
                            String addTime = timet(downLoad.getTime());
                            // Only items whose time formats to today's date are candidates.
                            if (currentDate.equalsIgnoreCase(addTime)) {
                                try {
                                    List<PlayInfo> saved = db.selector(PlayInfo.class).where("relationId", "=", downLoad.getAudioId()).findAll();
                                    // The item is skipped if any row with this relationId already
                                    // exists or if its download is still in flight.
                                    if (saved.size() == 0 && !downloadingIds.contains(downLoad.getAudioId())) {
                                        MainActivity.isShengdu = true;
                                        initShengDuUpdate(downLoad,listen.getListenId());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns "" for null, empty or failed input; URLEncoder turns spaces into '+'.
     */
    public static String toURLEncoded(String s) {
        if (s == null || s.equals(""))
            return "";

        try {
            String str = new String(s.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
        }

        return "";
    }

    public void download(String url,
                         String pluginFolder, final PlayInfo downLoadPlayInfo, final String listenId) {
        RequestParams requestParams = new RequestParams(url);
        requestParams.setAutoRename(true);
        requestParams.setSaveFilePath(pluginFolder);
        requestParams.setCharset("UTF-8");
        File file = new File(pluginFolder);
        // Any existing file at the target path is deleted before the request is made.
        DownloadManager.delete(file);
        // The id is marked in flight before the request starts, so a poll that runs 10 seconds
        // later will not start it again.
        downloadingIds.add(downLoadPlayInfo.getRelationId());
        Callback.ProgressCallback<File> downloadCallback = new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(File result) {
                try {
                    if (downLoadPlayInfo.getLacalTag() != null) {
                        downLoadPlayInfo.setLacalTag(downLoadPlayInfo.getLacalTag());
                    }
                    // The anchor id is overwritten with the listen id, and addDown then sends that
                    // value to the server as the anchor.
                    downLoadPlayInfo.setAnchorId(listenId);
                    downLoadPlayInfo.setType("local");
                    // Once the row is saved, later polls find this relationId and skip the item.
                    db.saveOrUpdate(downLoadPlayInfo);
                    addDown(downLoadPlayInfo.getCatId(), downLoadPlayInfo.getAnchorId(), downLoadPlayInfo.getRelationId(), "100");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The id is removed whatever the outcome, so a failed download can be tried again
                // on a later poll while the item is still dated today.
                downloadingIds.remove(downLoadPlayInfo.getRelationId());
            }
        };
        x.http().get(requestParams, downloadCallback);
    }


    /**
     * Reports download progress for an audio item under the stored nickname; the callbacks only
     * pass results on to the base implementation.
     */
    public void addDown(String catId, String anchorId, String audioId, String percent) {
        YzfmHttpNetWork.downAdd(getApplicationContext(), SPUtils.getString("nickname"), catId, anchorId, audioId, percent, new MyBaseProgressCallbackImpl<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    public class PlayBinder extends Binder {
        public DownLoadDingYueService getService() {
            return DownLoadDingYueService.this;
        }
    }
}
