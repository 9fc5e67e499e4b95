/*
 * Handles the update broadcasts and drives a notification with a custom layout that shows download
 * progress and offers cancel, retry and install actions. onReceive picks a branch by action
 * string. "updating" redraws the percentage and progress bar. "complete" points the click target
 * at an install broadcast and opens the package installer. "failed" points the click target at a
 * restart broadcast. "restart" sends the same intent back to UpdateAppService. "cancel" calls the
 * service's static Cancelable. The manager, RemoteViews and Notification are built the first time
 * this receiver instance handles a broadcast and are reused afterwards. The click PendingIntents
 * share request code 200, and the notification uses id 0.
 */
package com.framework.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.framework.R;

import java.io.File;

public class UpdateReceiver extends BroadcastReceiver {
    private NotificationManager manager;
    private RemoteViews views;
    /**
     * The manager, the views and the notification are shared by every branch; views is the content
     * of notification, so changes to it appear on the next notify.
     */
    private Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (notification == null) {
            initNotification(context);
        }
        // Falls back to setting notification fields directly if the builder path left notification
        // null.
        if (notification == null) {
            initNotificationForLowVersion(context);
        }

        // Cancels the HTTP request if a download has started, hides the bar, and removes all
        // notifications this app has posted.
        if (intent.getAction().equals("com.symevex.yzfm.cancel")) {//取消
            if (UpdateAppService.cancelable != null) {
                UpdateAppService.cancelable.cancel();
            }
            views.setViewVisibility(R.id.update_progress, View.GONE);
            manager.cancelAll();
        } else if (intent.getAction().equals("com.symevex.yzfm.failed")) {//失败
            // Reuses the incoming intent with its extras and changes only the action.
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with code 200, so a tap sends
            // the restart broadcast.
            intent.setAction("com.symevex.yzfm.restart");
            PendingIntent restart = PendingIntent.getBroadcast(context, 200, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(R.id.ll_content, restart);
            views.setTextViewText(R.id.update_percent, "下载失败，点击重试");
            manager.notify(0, notification);
        } else if (intent.getAction().equals("com.symevex.yzfm.restart")) {//重试
            manager.cancel(0);
            // Sends the same intent, extras included, to UpdateAppService; the service stops
            // itself unless a non-empty "downUrl" extra is present.
            intent.setClass(context, UpdateAppService.class);
            context.startService(intent);
        } else if (intent.getAction().equals("com.symevex.yzfm.install")) {//安装
            manager.cancel(0);
            Intent installIntent = new Intent();
            installIntent.setAction(Intent.ACTION_VIEW);
            // Opens the package installer on the file named by the "filepath" extra, as a file
            // URI.
            installIntent.setDataAndType(Uri.fromFile(new File(intent.getStringExtra("filepath"))), "application/vnd.android.package-archive");
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        } else if (intent.getAction().equals("com.symevex.yzfm.complete")) {//完成
            //将跳转Action设为安装
            intent.setAction("com.symevex.yzfm.install");
            // The completion intent from the service carries "filepath", so after the action
            // change an install tap reaches the install branch with that path.
            PendingIntent install = PendingIntent.getBroadcast(context, 200, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            views.setOnClickPendingIntent(R.id.ll_content, install);
            views.setTextViewText(R.id.update_title, "可听最新版");
            views.setTextViewText(R.id.update_percent, "下载完成");
            views.setProgressBar(R.id.update_progress, 100, 100, false);
            views.setViewVisibility(R.id.update_progress, View.GONE);
            // Removes the progress notification and opens the installer right away through
            // installApk.
            manager.cancel(0);
            installApk(context, intent.getStringExtra("filepath"));
        } else if (intent.getAction().equals("com.symevex.yzfm.updating")) {//更新中
            // rate is the 0–100 value from the service. For example, 33 shows "33%" and sets the
            // bar to 33 of 100.
            int rate = intent.getIntExtra("rate", 0);
            views.setTextViewText(R.id.update_percent, rate + "%");
            views.setProgressBar(R.id.update_progress, 100, rate, false);
            manager.notify(0, notification);
        }
    }

    private void initNotification(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        views = new RemoteViews(context.getPackageName(), R.layout.toast_update);
        // setAutoCancel(false) keeps the notification after a tap, so the progress view stays
        // until one of the branches cancels it.
        notification = new Notification.Builder(context.getApplicationContext())
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentText("下载中")
                .setContentTitle("下载")
                .setWhen(System.currentTimeMillis())
                .setTicker("可听APP正在下载")
                .setContent(views)
                .build();

        views.setTextViewText(R.id.update_percent, "0%");
        views.setProgressBar(R.id.update_progress, 100, 0, false);
        Intent cancelIntent = new Intent("com.symevex.yzfm.cancel");
        // Taps on the content go to the cancel broadcast until a later branch replaces the
        // PendingIntent with code 200. FLAG_UPDATE_CURRENT keeps any matching PendingIntent and
        // updates its extras.
        PendingIntent cancel = PendingIntent.getBroadcast(context.getApplicationContext(), 200, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_content, cancel);

    }

    //初始化通知栏
    private void initNotificationForLowVersion(Context context) {
        // Builds the same view state as initNotification, but sets the Notification fields
        // directly instead of using a builder.
        views = new RemoteViews(context.getPackageName(), R.layout.toast_update);
        notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.tickerText = "可听APP正在下载";
        notification.contentView = views;
        notification.icon = R.mipmap.notification_icon;
        views.setTextViewText(R.id.update_percent, "0%");
        views.setProgressBar(R.id.update_progress, 100, 0, false);

        Intent cancelIntent = new Intent("com.symevex.yzfm.cancel");
        PendingIntent cancel = PendingIntent.getBroadcast(context.getApplicationContext(), 200, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_content, cancel);


    }


    /**
     * Returns without doing anything if the file is missing or there is no context.
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context.
     */
    private void installApk(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists() || context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
