/*
 * Downloads an update package in the background and reports its progress by broadcasts.
 * onStartCommand reads a download URL and a target path from the starting intent and starts an
 * xUtils GET, guarded by isBegin so that only one request runs at a time. The request's Cancelable
 * is kept in a static field so another component can cancel it. The callback deletes whatever is
 * at the target path when the transfer starts and when it is cancelled. It broadcasts a
 * whole-number percentage on each progress update, then broadcasts completion with the path and
 * stops the service. isBegin is cleared on error and when the request finishes, so a later start
 * command can begin again.
 */
package com.framework.versionupdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.framework.base.MyApplication;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateAppService extends Service {
    /**
     * One Intent is reused for every broadcast, so extras build up: the completion broadcast also
     * carries the last "rate" value.
     */
    Intent intent;
    /**
     * Static so the receiver's cancel branch can stop the running request without binding to the
     * service; it is set each time a download starts.
     */
    public static Callback.Cancelable cancelable = null;
    private boolean isBegin = false;
    /**
     * The US locale makes the formatted text use '.' as the decimal separator, which
     * Double.valueOf can parse back.
     */
    private NumberFormat numberFormat;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only through start commands; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent();
        numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent; with nothing to download it stops
        // at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String downUrl = intent.getStringExtra("downUrl");
        String filePath = intent.getStringExtra("filePath");
        if (TextUtils.isEmpty(downUrl)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A second start command during an active download returns 0 and leaves the running
        // request alone.
        if (!isBegin) {
            isBegin = true;
            downloadApk(downUrl, filePath);
            return super.onStartCommand(intent, flags, startId);
        } else {
            return 0;
        }

    }

    private void downloadApk(String url, final String filePath) {
        RequestParams params = new RequestParams(url);
        // Auto-resume lets xUtils continue a partial download, and the body is written to
        // filePath.
        params.setAutoResume(true);
        params.setSaveFilePath(filePath);
        cancelable = x.http().get(params, new UpdateCallback() {

            @Override
            public void onStarted() {
                ToastUtils.getInstance().showToast("开始更新");
                try {
                    // Clears any file or directory left at the target path before the body
                    // arrives.
                    deleteFile(new File(filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Example: total 3, current 1 gives 0.3333, which formats to "0.33", parses to
                // 0.33 and becomes rate 33.
                double currentPercent = current * 1.0 / total;
                double roundedPercent = Double.valueOf(numberFormat.format(currentPercent));
                int rate = (int) (roundedPercent * 100);
                intent.putExtra("rate", rate);
                intent.setAction("com.symevex.yzfm.updating");
                sendBroadcast(intent);

            }

            @Override
            public void onSuccess(File file) {
                ToastUtils.getInstance().showToast("下载完成");
                // Sets a flag on the application object that the download has finished.
                MyApplication.isDownLoadUpdate = true;
                try {

                    intent.setAction("com.symevex.yzfm.complete");
                    intent.putExtra("filepath", filePath);
                    sendBroadcast(intent);
                    // Stops only after the completion broadcast has been sent, so the receiver
                    // gets the path.
                    stopSelf();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Clears the guard so a retry start command can begin a new download. The toast
                // adds the error message only when there is one.
                isBegin = false;
                ToastUtils.getInstance().showToast("下载失败" + (Util.isNotEmpty(throwable.getMessage()) ? (": " + throwable.getMessage()) : ""));

            }

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

                try {
                    // Removes the partly written file when the request is cancelled.
                    deleteFile(new File(filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                isBegin = false;
            }
        });
    }

    /**
     * Deletes recursively, children first, so that each directory is empty before its own delete.
     * Exceptions are printed, not thrown, and the result of delete is ignored.
     */
    public void deleteFile(File file) {
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteFile(f);
                }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
