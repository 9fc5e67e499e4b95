/*
 * Drives a custom RemoteViews notification for the app-update download and also relays a few
 * control actions to services. The first broadcast builds the manager, views and notification,
 * using the builder on API 16 and later and the plain Notification fields before that. Later
 * broadcasts edit the same views and re-post notification id 0. "updating" moves the bar,
 * "complete" offers installation and starts it at once, and "failed" offers a retry that forwards
 * to UpdateAppService. The remaining actions cancel the update call or start or stop
 * DownLoadDingYueService.
 */
package com.symevex.yzfm.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.symevex.yzfm.R;
import com.symevex.yzfm.service.DownLoadDingYueService;
import com.symevex.yzfm.service.UpdateAppService;

import java.io.File;

public class UpdateReceiver extends BroadcastReceiver {

    /**
     * These three fields are filled together on the first broadcast and reused afterwards, so they
     * only carry over between broadcasts delivered to the same receiver instance.
     */
    private Notification notification;
    private NotificationManager manager;
    private RemoteViews views;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Building only while notification is null keeps later progress broadcasts on the same
        // views, so each update changes the existing notification instead of making a new one.
        if (notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                initNotification(context);
            } else {
                initNotificationForLowVersion(context);
            }
        }
        String action = intent.getAction();
        switch (action) {
            case "com.symevex.yzfm.updating":
                // The rate is treated as a percentage of 100 and defaults to 0 when missing; for
                // example, rate 42 shows "42%" and sets the bar to 42 of 100.
                int rate = intent.getIntExtra("rate", 0);
                views.setTextViewText(R.id.update_percent, rate + "%");
                views.setProgressBar(R.id.update_progress, 100, rate, false);
                manager.notify(0, notification);

                break;
            case "com.symevex.yzfm.complete":
                // The incoming intent is reused under the install action, so tapping the
                // notification broadcasts it back to this receiver with the same extras, including
                // filepath.
                intent.setAction("com.symevex.yzfm.install");
                // The failed case also uses request code 200 with FLAG_CANCEL_CURRENT, so
                // whichever of the two ran last replaces the other's pending intent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 200, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.ll_content, pendingIntent);
                views.setTextViewText(R.id.update_title, "可听最新版");
                views.setTextViewText(R.id.update_percent, "下载完成，点击安装");
                views.setProgressBar(R.id.update_progress, 100, 100, false);
                views.setViewVisibility(R.id.update_progress, View.GONE);
                manager.notify(0, notification);
                // The installer is also launched right away; installApk returns without doing
                // anything if the file at filepath does not exist.
                installApk(context, intent.getStringExtra("filepath"));
                break;
            case "com.symevex.yzfm.failed":
                // After retagging, a tap leads to the restart case, which passes this intent and
                // its extras on to UpdateAppService.
                intent.setAction("com.symevex.yzfm.restart");
                PendingIntent failedpendingIntent = PendingIntent.getBroadcast(context, 200, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                views.setOnClickPendingIntent(R.id.ll_content, failedpendingIntent);
                views.setTextViewText(R.id.update_percent, "下载失败，点击重试");
                manager.notify(0, notification);
                break;
            case "com.symevex.yzfm.install":
                // Unlike installApk, this path does not check that the file exists, and the
                // filepath extra must be present because new File(null) throws
                // NullPointerException.
                manager.cancel(0);//将下载的通知去除
                //意图的动作是安装
                Intent startInstall = new Intent();
                startInstall.setAction(Intent.ACTION_VIEW);
                //安装包的路径
                String filepath = intent.getStringExtra("filepath");
                //设置数据源
                startInstall.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than from an activity.
                startInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startInstall);
                break;
            case "com.symevex.yzfm.restart":
                manager.cancel(0);//将下载的通知去除

                // setClass keeps the intent's action and extras but sends it to UpdateAppService
                // as a service start.
                intent.setClass(context, UpdateAppService.class);
                context.startService(intent);
                break;
            case "com.symevex.yzfm.cancel":
                manager.cancel(0);
                UpdateAppService.globalCall.cancel();
                break;
            case "com.symevex.yzfm.stopdownloadaudio":
                Intent stopdIntent=new Intent(context,DownLoadDingYueService.class);
                context.stopService(stopdIntent);
                break;
            case "com.symevex.yzfm.downloadaudio":
                Intent downloadIntent=new Intent(context,DownLoadDingYueService.class);
                context.startService(downloadIntent);
                break;
        }
    }

    /**
     * Opens the system package installer for an APK at filePath, and does nothing if the file is
     * missing.
     */
    private void installApk(Context context, String filePath) {
        File apkfile = new File(filePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Pre-API-16 setup: sets the notification's fields directly and starts the views at 0% with an
     * empty bar.
     */
    private void initNotificationForLowVersion(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        views = new RemoteViews(context.getPackageName(), R.layout.app_update_layout);
        notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.tickerText = "可听APP正在下载";
        notification.contentView = views;
        notification.icon = R.mipmap.wechat_icon;
        views.setTextViewText(R.id.update_percent, "0%");
        views.setProgressBar(R.id.update_progress, 100, 0, false);
        Intent intent = new Intent("com.symevex.yzfm.cancel");
        PendingIntent.getBroadcast(context.getApplicationContext(), 200, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * API 16 and later setup: builds a notification that does not auto-cancel and uses the custom
     * views as its content, starting at 0%.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initNotification(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        views = new RemoteViews(context.getPackageName(), R.layout.app_update_layout);

        Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
        notification = builder.setAutoCancel(false)
                .setSmallIcon(R.mipmap.wechat_icon)
                .setContentText("下载中")
                .setContentTitle("下载")
                .setWhen(System.currentTimeMillis())
                .setTicker("可听APP正在下载")
                .setContent(views)
                .build();

        views.setTextViewText(R.id.update_percent, "0%");
        views.setProgressBar(R.id.update_progress, 100, 0, false);

        Intent intent = new Intent("com.symevex.yzfm.cancel");
        PendingIntent.getBroadcast(context.getApplicationContext(), 200, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
