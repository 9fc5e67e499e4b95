/*
 * Tracks one audio's xUtils download. Each lifecycle callback writes a downState code into the
 * Audio and persists it through the DownloadManager, so setDownloadManager must be called before
 * the request starts; startDownload does this. The codes written here are 0 waiting, 1 running, 2
 * done, 3 cancelled and 4 error. Progress and completion are also posted on RxBus. cancel() sets a
 * local flag and cancels the request handle that was supplied through setCancelable.
 */
package com.albenex.fmplayer.download;

import android.util.Log;

import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.event.DownloadEvent;
import com.albenex.fmplayer.event.DownloadSuccessEvent;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 描述:创建下载请求
 */

public class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>, Callback.Cancelable {

    /**
     * This is the handle returned by x.http().get. It stays null until startDownload sets it, so a
     * cancel() before that only sets the flag.
     */
    private Callback.Cancelable cancelable;
    private Audio downloadInfo;
    private DownloadManager downloadManager;
    private boolean cancelled = false;

    public DownloadCallback(Audio downloadInfo) {
        super();
        this.downloadInfo = downloadInfo;
    }


    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }


    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    // 任务添加到manager后，加到了就绪队列中，还在manager的pending中
    @Override
    public void onWaiting() {
        downloadInfo.downState = 0;
        downloadManager.updateDownloadInfo(downloadInfo);
        Log.e("fmplayer", "downloadcallback onWaiting");
    }

    // 真正开始执行下载start才会执行
    @Override
    public void onStarted() {
        downloadInfo.downState = 1;
        downloadInfo.setAutoResume(true);
        downloadManager.updateDownloadInfo(downloadInfo);
        Log.e("fmplayer", "downloadcallback onStart");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        Log.e("fmplayer", "downloadcallback onLoading " + total + " " + current + " " + isDownloading);
        // Calls with isDownloading false leave the state and the database untouched.
        if (isDownloading) {
            downloadInfo.downState = 1;
            // Every progress call also writes the row through updateDownloadInfo, so the stored
            // progress follows the download.
            downloadInfo.downProgress = current;
            downloadInfo.setAudioSize(total);
            downloadManager.updateDownloadInfo(downloadInfo);
            RxBus.getInstance().post(new DownloadEvent(downloadInfo));
        }
    }

    @Override
    public void onSuccess(File result) {
        downloadInfo.downState = 2;
        // The local path is the file that the download actually produced.
        downloadInfo.setAudioLocalPath(result.getAbsolutePath());

        downloadInfo.downTime = System.currentTimeMillis();

        // The row is updated first so that it holds state 2, the local path and the finish time.
        // successDownload then drops the audio from the manager's callback map and queue.
        downloadManager.updateDownloadInfo(downloadInfo);
        downloadManager.successDownload(downloadInfo);

        RxBus.getInstance().post(new DownloadSuccessEvent(downloadInfo));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // 下载出错(HTTP 404 错误等)时回调.
        // ex: 错误对象
        // isOnCallback: 是否在 onSuccess 或 onCancelled 触发时出错回调
        downloadInfo.downState = 4;
        // startDownload reads autoResume from the stored row, so after an error the next attempt
        // on this audio requests without resuming.
        downloadInfo.setAutoResume(false);
        downloadManager.updateDownloadInfo(downloadInfo);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // 取消下载
        Log.e("fmplayer", "DownloadManager cancled " + downloadInfo.downState + " " + downloadInfo.getAudioId());
        // This fires for stopDownload and for a replaced duplicate request. It marks this
        // callback's own Audio object as stopped.
        downloadInfo.downState = 3;
        downloadManager.updateDownloadInfo(downloadInfo);
    }

    @Override
    public void onFinished() {
        // The flag is reset after every end of the request, so the same callback reports not
        // cancelled once its request is over.
        cancelled = false;
    }
}
