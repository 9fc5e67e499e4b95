/*
 * Runs an Android Service that downloads one APK with the xUtils HTTP client, with auto-resume
 * turned on. onStartCommand reads the URL and target directory from the extras and starts
 * downloadApk at most once, guarded by isBegin. The request callbacks delete any stale file at the
 * target path, broadcast a whole-number percentage while loading, and broadcast the saved path on
 * success. Both success and error stop the service. The broadcasts all reuse one Intent, so extras
 * set earlier stay on it for later sends.
 */
package com.symevex.yzfm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.symevex.base.LibraryBaseProgressCallbackImpl;
import com.symevex.yzfm.utils.ToastUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Downloads an app update; expects the extras "downUrl" and "filePath".
 */

public class UpdateAppService extends Service {
    /**
     * Cancelable handle of the latest request; being static, it outlives the service instance that
     * started the download.
     */
    public static Callback.Cancelable globalCall = null;
    /**
     * Shared by every broadcast; extras accumulate, so the completion broadcast still carries the
     * last "rate".
     */
    Intent intent;
    private NumberFormat numberFormat;
    /**
     * Only onError clears this flag; until then, repeated starts of the same instance do not begin
     * a second download.
     */
    private boolean isBegin = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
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
        // Stays 0 when no download is started, both for a missing URL and for a start that arrives
        // while one is already running.
        int code = 0;
        String downUrl = intent == null ? null : intent.getStringExtra("downUrl");
        String filePath = intent == null ? null : intent.getStringExtra("filePath");
        if (TextUtils.isEmpty(downUrl)) {
            code = 0;
            stopSelf();
        } else if (!isBegin) {
            isBegin = true;
            downloadApk(downUrl, filePath);
            code = super.onStartCommand(intent, flags, startId);
        }
        return code;
    }

    /**
     * Deletes children first, because a directory cannot be removed while it still holds files. If
     * an exception occurs, for example when a listing comes back null, it is printed and the rest
     * of that subtree is left in place.
     */
    public void deleteFile(File oldPath) {
        try {
            if (oldPath.isDirectory()) {
                File[] files = oldPath.listFiles();
                for (File file : files) {

                    deleteFile(file);
                }
            } else {

                oldPath.delete();
            }
            oldPath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadApk(String appurl, String filePath) {
        RequestParams params = new RequestParams(appurl);
        params.setAutoResume(true);
        // filePath is joined to the name without a separator, so it must end with one:
        // "/sdcard/yzfm/" gives "/sdcard/yzfm/app-release.apk".
        final String apkPath = filePath + "app-release.apk";
        params.setSaveFilePath(apkPath);
        globalCall = x.http().get(params, new LibraryBaseProgressCallbackImpl<File>() {

            @Override
            public void onStarted() {
                ToastUtil.makeText(UpdateAppService.this, "开始更新");
                try {
                    File oldFile = new File(apkPath);
                    // Clears any file already at the target path before the new data is written.
                    deleteFile(oldFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 文件下载被取消的回调
             */
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                try {
                    File oldFile = new File(apkPath);
                    deleteFile(oldFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.makeText(UpdateAppService.this, "下载失败");
                // Reset so that a later start can retry; stopSelf ends this instance regardless.
                isBegin = false;
                stopSelf();
            }


            @Override
            public void onLoading(long total, long current, final boolean isDownloading) {

                // An unknown or zero total reports 0 rather than dividing by zero.
                Double rate = total > 0 ? ((double) (current)) / total : 0d;
                // The rate is rounded to two decimals in US format, so the text uses a dot that
                // Double.valueOf can parse: 1234 of 5000 gives 0.2468, then "0.25", then a
                // progress of 25.
                String rateText = numberFormat.format(rate);
                Double percent = Double.valueOf(rateText);
                percent *= 100;
                int progress = percent.intValue();
                intent.putExtra("rate", progress);
                intent.setAction("com.symevex.yzfm.updating");
                sendBroadcast(intent);
            }

            @Override
            public void onSuccess(File result) {
                ToastUtil.makeText(UpdateAppService.this, "下载完成");
                try {
                    // Sent on the same Intent as the progress updates, with the action switched
                    // and the saved path added under "filepath".
                    intent.setAction("com.symevex.yzfm.complete");
                    intent.putExtra("filepath", apkPath);
                    sendBroadcast(intent);
                    stopSelf();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void installApk(Context context, String downLoadFileName) {


        File apkfile = new File(downLoadFileName);

        if (!apkfile.exists()) {

            return;

        }

        Intent i = new Intent(Intent.ACTION_VIEW);

        i.setDataAndType(Uri.fromFile(new File(apkfile.getAbsolutePath())), "application/vnd.android.package-archive");

        context.startActivity(i);


    }
}
