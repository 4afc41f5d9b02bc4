/*
 * When a broadcast arrives, takes a String extra as the download url and asks AdMediator to cancel
 * that url's notification. Keys are ignored: every extra is scanned, and the last String value met
 * in iteration order wins. With no extras, or no String extra, nothing happens.
 */
package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.worker.store.notification.AdMediator;

/** Click on a download notification: the notification of that url is taken away. */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = null;
        for (String key : intent.getExtras() == null ? new java.util.HashSet<String>() : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof String) {
                url = (String) value;
            }
        }
        if (url != null) {
            AdMediator.getInstance(context).cancel(url);
        }
    }
}
