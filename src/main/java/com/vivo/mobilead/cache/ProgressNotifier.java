/*
 * Shows the app downloader's progress as a single notification on a low-importance channel, which
 * is created on first use. Both notifyProgress and reset get the context from AppManager and do
 * nothing without it.
 */
package com.vivo.mobilead.cache;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.vivo.mobilead.manager.AppManager;

/** The download progress notification of the app downloader. */
public class ProgressNotifier {
    private static final ProgressNotifier INSTANCE = new ProgressNotifier();
    private static final String CHANNEL = "vivo_ad_download";
    /**
     * A fixed id, so each notify replaces the same notification and reset removes it.
     */
    private static final int ID = 0x7a1d;

    public static ProgressNotifier getInstance() {
        return INSTANCE;
    }

    private NotificationManager manager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when missing; NotificationChannel requires Android 8.0 (API
        // 26).
        if (nm != null && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    public void notifyProgress(long percent, String appName) {
        Context context = AppManager.getInstance().getContext();
        // With no context or no notification service, no progress is shown.
        NotificationManager nm = context == null ? null : manager(context);
        if (nm == null) {
            return;
        }
        // percent is cast to int against a maximum of 100. The notification stays ongoing, so it
        // cannot be swiped away, until percent reaches 100.
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appName)
                .setProgress(100, (int) percent, false)
                .setOngoing(percent < 100)
                .build();
        nm.notify(ID, notification);
    }

    public void reset() {
        Context context = AppManager.getInstance().getContext();
        NotificationManager nm = context == null ? null : manager(context);
        if (nm != null) {
            nm.cancel(ID);
        }
    }
}
