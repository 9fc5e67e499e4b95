/*
 * Runs a singleton queue of audio downloads backed by the LiteOrm database. The constructor loads
 * every row not finished (2) and not -1, and shows them as stopped (3). startDownload checks that
 * the save path stays inside the cache directory and creates or reuses the database row. It skips
 * an audio whose downloaded file still exists, otherwise it issues an xUtils GET on a
 * single-thread executor. It then records the callback under the audio id and places the audio in
 * the in-memory list. DownloadCallback reports back through updateDownloadInfo and
 * successDownload. startDownloadWithActivity asks first on a mobile-only connection.
 */
package com.albenex.fmplayer.download;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.framework.cache.CacheManager;
import com.framework.utils.DialogUtils;
import com.framework.utils.ToastUtils;
import com.litesuits.common.assist.Network;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述:下载管理类
 */
public class DownloadManager {

    private static volatile DownloadManager instance;
    private LiteOrmHelper db;
    /**
     * This is the in-memory queue in display order; getDownloadListCount and getDownloadInfo read
     * it by index.
     */
    private List<Audio> downloadInfoList;
    /**
     * Callbacks are keyed by audio id, and startDownload keeps at most one live callback per id.
     */
    private ConcurrentHashMap<Long, DownloadCallback> callbackMap;
    private static final int MAX_DOWNLOAD_THREAD = 1;
    /**
     * With one thread the downloads run one at a time; queued requests get onWaiting until the
     * thread is free.
     */
    private final Executor executor = new PriorityExecutor(MAX_DOWNLOAD_THREAD, true);


    private DownloadManager() {
        callbackMap = new ConcurrentHashMap<>();
        List<Audio> downAudioList = LiteOrmHelper.getInstance().query(new QueryBuilder(Audio.class)
                .whereNoEquals("downState", "2").whereAppendAnd()
                .whereNoEquals("downState", "-1"));
        downloadInfoList = new ArrayList<>();
        if (downAudioList != null) {
            for (Audio info : downAudioList) {
                LogUtil.i("DownloadManager getInstance " + info.downState + " " + info.getAudioId());
                // The stopped state is set only in memory and not written back, so interrupted
                // downloads show as stopped until started again.
                info.downState = 3;
                downloadInfoList.add(info);
            }
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void updateDownloadInfo(Audio downloadInfo) {
        LiteOrmHelper.getInstance().update(downloadInfo);
    }

    public void successDownload(Audio downloadInfo) {
        callbackMap.remove(downloadInfo.getAudioId());
        // List.remove(Object) finds the entry through Audio's equals.
        downloadInfoList.remove(downloadInfo);
    }

    public int getDownloadListCount() {
        return downloadInfoList.size();
    }

    public Audio getDownloadInfo(int i) {
        return downloadInfoList.get(i);
    }

    public synchronized void startDownloadWithActivity(Context context, final Audio audio, final DownloadCallback callback) {
        // On mobile data without Wi-Fi a dialog asks first, and only its allow button starts the
        // download. With Wi-Fi it starts at once; with neither, only a toast is shown.
        if (Network.isMobileConnected(context) && !Network.isWifiConnected(context)) {
            DialogUtils.show3Gtips(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == v.getRootView().findViewById(R.id.tips_allow)) {
                        DialogUtils.dismiss();
                        ToastUtils.getInstance().showToast("加入下载队列");
                        startDownload(audio, callback);
                    } else if (v == v.getRootView().findViewById(R.id.tips_dismiss)) {
                        DialogUtils.dismiss();
                    }
                }
            });
        } else if (Network.isWifiConnected(context)) {
            startDownload(audio, callback);
        } else {
            ToastUtils.getInstance().showToast("请检查网络后重试");
        }
    }


    public synchronized void startDownload(Audio downAudio, DownloadCallback callback) {
        Audio downInfo = LiteOrmHelper.getInstance().queryById(downAudio.getAudioId(), Audio.class);
        String cacheDir = CacheManager.getCacheFilePath() + "/";
        String saveFilePath = cacheDir + downAudio.getAudioName();
        // The paths are compared after canonical resolution, so a name such as "../a.mp3" resolves
        // outside cacheDir and the method returns with no download.
        if (!isInsideDirectory(cacheDir, saveFilePath)) {
            Log.e("fmplayer", "startDownload: invalid audio name:" + downAudio.getAudioName());
            return;
        }
        // A new row gets autoResume and autoRename set and is saved before the request, so the
        // callbacks' updates have a row to write to.
        if (downInfo == null) {//用户手动第一次点击下载时,
            downInfo = downAudio;
            downInfo.setAutoResume(true);
            downInfo.setAutoRename(true);
            downInfo.setFileSavePath(saveFilePath);
            LiteOrmHelper.getInstance().save(downInfo);
        } else {
            Log.e("fmplayer", "db audio:" + downInfo.toString());
            // A row stored by playing (ListenCache) has no save path yet; it gets a new download's.
            if (downInfo.getFileSavePath() == null) {
                downInfo.setFileSavePath(saveFilePath);
            }
            // The path is copied to downAudio because downAudio, not the database row, is the
            // object placed in the queue.
            downAudio.setFileSavePath(downInfo.getFileSavePath());
            // If the audio is already downloaded and its file (the local path the download
            // produced, else the save path) still exists, nothing happens. If the file is gone, it
            // downloads again.
            if (downInfo.downState == 2) {//已下载
                String localPath = downInfo.getAudioLocalPath();
                File file = new File(localPath != null ? localPath : downInfo.getFileSavePath());
                if (file.exists()) {
                    return;
                }
            }
        }
        long downAudioId = downInfo.getAudioId();
        // The waiting state is set on downAudio, the object placed in the list. When there was no
        // row, downAudio and downInfo are the same object.
        downAudio.downState = 0;

		// This must come before the request is made, because the callbacks call updateDownloadInfo
		// on the manager.
		callback.setDownloadManager(this);
        Log.e("fmplayer", "startDownload: audio source:" + downInfo.getAudioSource() + " ");
        // The request takes its URL, resume, rename and path settings from the stored row, so
        // changes made by earlier callbacks apply. For example, autoResume false after an error.
        RequestParams params = new RequestParams(downInfo.getAudioSource());
        params.setAutoRename(downInfo.isAutoRename());// 自动为文件命名
        params.setAutoResume(downInfo.isAutoResume());
        params.setSaveFilePath(downInfo.getFileSavePath());
        params.setExecutor(executor);
        params.setCancelFast(true);
        Callback.Cancelable cancelable = x.http().get(params, callback);
        callback.setCancelable(cancelable);
        LogUtil.e("downloadmanag startDown ");
        // The earlier request for the same audio is cancelled after the new one is queued; its
        // onCancelled marks its own Audio object as stopped.
        if (callbackMap.get(downAudioId) != null) {//重复添加
            callbackMap.get(downAudioId).cancel();
        }
        callbackMap.put(downAudioId, callback);
        int i;
        int index = -1;
        for (i = 0; i < downloadInfoList.size(); i++) {
            if (downAudioId == downloadInfoList.get(i).getAudioId()) {
                index = i;
                break;
            }
        }
        // The entry is replaced in place to keep its position. For example, with list [A, B, C],
        // restarting B puts the new B object back at index 1.
        if (index >= 0) {//重复添加到下载列表
            downloadInfoList.remove(index);
            downloadInfoList.add(index, downAudio);
        } else {
            downloadInfoList.add(downAudio);
        }
    }

    /**
     * The separator is appended to the prefix so that "/cache2/x" does not count as inside
     * "/cache". An IOException while resolving returns false, which rejects the path.
     */
    private static boolean isInsideDirectory(String dirPath, String filePath) {
        try {
            String dir = new File(dirPath).getCanonicalPath();
            String file = new File(filePath).getCanonicalPath();
            String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
            return file.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void stopDownload(Audio downloadInfo) {
        LogUtil.i("DownloadManager stopDown " + downloadInfo.downState + " " + downloadInfo.getAudioId());
        DownloadCallback callback = callbackMap.get(downloadInfo.getAudioId());
        // The state is set only in memory. It reaches the database only through the callback's
        // onCancelled, when a callback exists.
        downloadInfo.downState = 3;
        if (callback != null) {
            callback.cancel();
        }
    }

    public void stopAllDownload() {
        for (Audio downloadInfo : downloadInfoList) {
            // stopDownload does not change the list, so iterating it here is not disturbed by the
            // calls.
            stopDownload(downloadInfo);
        }
    }

    //用户手动删除
    public void removeDownload(Audio downloadInfo) {
        // This deletes the database row, cancels any request for the audio and drops it from the
        // queue. A file already on disk is not touched here.
        LiteOrmHelper.getInstance().delete(downloadInfo);
        stopDownload(downloadInfo);
        downloadInfoList.remove(downloadInfo);
    }

}
