/*
 * Posts and updates download-style notifications, one per key string (called iconUrl), through a
 * single shared instance. showNotification hashes the key into a notification id and builds either
 * a custom-layout progress notification or a plain one. It records the builder, the layout and the
 * id under that key. updateProgress and showCompleted look those up again to redraw the same
 * notification, and showCompleted also stores the finished File for getFile. The fields adCache
 * and remoteViews hold the most recently used builder and layout, so a call for an unknown key
 * falls back to whatever the previous call left there.
 */
package app.cache.worker.store.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jh.gzdssjh.vivo.R;
import com.receiver.DownloadReceiver;

import java.io.File;
import java.util.HashMap;

import app.worker.worker.store.store.StringCipher;
import app.worker.worker.store.store.StringDecoder3;

public class AdMediator {
    public Context adShowing;
    /**
     * Drawable used as both the small and the large icon of every notification built here.
     */
    public int pageMapper = R.drawable.uih;
    public static AdMediator instance;
    public NotificationManager activityLayouts;
    /**
     * Current builder, shared between calls; overwritten by each show, update or completion call
     * for a known key.
     */
    public NotificationCompat.Builder adCache;
    public Notification loadCount;
    /**
     * Maps each key to its notification id, kept as a decimal string and parsed back with
     * Integer.parseInt.
     */
    public HashMap<String, String> application;
    public RemoteViews remoteViews;
    public HashMap<String, File> entries;
    public HashMap<String, NotificationCompat.Builder> builders = new HashMap<>();
    public HashMap<String, RemoteViews> views = new HashMap<>();

    public AdMediator(Context ctx) {
        activityLayouts = (NotificationManager) ctx.getSystemService(StringDecoder3.decode(new byte[]{}, 164));
        adShowing = ctx;
        application = new HashMap<>();
        entries = new HashMap<>();
    }

    /**
     * Lazily creates the shared instance, so the Context passed on the first call is the one kept
     * for all later calls.
     */
    public static AdMediator getInstance(Context ctx) {
        if (instance == null) {
            instance = new AdMediator(ctx);
        }
        return instance;
    }

    public void showNotification(String title, String text, String iconUrl, int code, int style) {
        // An empty or null key posts nothing and records nothing.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        int id = stableId(iconUrl);
        application.put(iconUrl, String.valueOf(id));
        // Style 2 uses the custom layout; the builder call also assigns the remoteViews field,
        // which is stored just below. Style 3 reuses the previous builder and layout when one
        // exists. Every other style, or style 3 with no prior builder, gets a plain builder with
        // no layout.
        if (style == 2) {
            adCache = buildProgressNotification(adShowing, id, title, text, iconUrl, pageMapper, code);
        } else if (style != 3 || adCache == null) {
            adCache = buildDownloadNotification(adShowing, id, title, text, iconUrl, pageMapper, code);
            remoteViews = null;
        }
        builders.put(iconUrl, adCache);
        views.put(iconUrl, remoteViews);
        loadCount = adCache.build();
        // Cancelling the id first makes the notify below post the notification fresh rather than
        // update one already shown under the same id.
        cancelNotification(id);
        activityLayouts.notify(id, loadCount);
    }

    public File getFile(String iconUrl) {
        return entries.get(iconUrl);
    }

    public void updateProgress(int progress, String iconUrl) {
        // For a key never shown, the builder and layout from the last call are used instead.
        if (builders.containsKey(iconUrl)) {
            adCache = builders.get(iconUrl);
            remoteViews = views.get(iconUrl);
        }
        if (activityLayouts != null && adCache != null) {
            // Layout-based notifications show the bar and hide the text view. Plain ones use the
            // builder's own progress bar with the percentage as text. Both use a maximum of 100.
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.wk7, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.t89, View.GONE);
                remoteViews.setProgressBar(R.id.wk7, 100, progress, false);
            } else {
                adCache.setContentText(progress + StringDecoder3.decode(new byte[]{}, 98));
                adCache.setProgress(100, progress, false);
                if (progress >= 100) {
                    adCache.setContentText(StringDecoder3.decode(new byte[]{}, 20));
                }
            }
            String fromId = application.get(iconUrl);
            // Without a recorded id the notification is updated in memory but not reposted.
            if (!TextUtils.isEmpty(fromId)) {
                activityLayouts.notify(Integer.parseInt(fromId), adCache.build());
            }
        }
    }

    // Notification id derived from the hash of the key.
    public final int stableId(String key) {
        // hashBytes keeps its result below 2^28, so the mask leaves it unchanged and the id is
        // never negative. For example, "AB" gives 65 × 16 + 66 = 1106. getBytes uses the platform
        // default charset.
        long hashed = hashBytes(key.getBytes());
        return (int) (hashed & 0xff_ff_ff_ffL);
    }

    public final NotificationCompat.Builder buildProgressNotification(Context ctx, int id, String title, String text, String iconUrl, int smallIcon, int code) {
        // Sets the shared field as a side effect; showNotification depends on it to store the
        // layout for this key.
        remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.i69);
        remoteViews.setImageViewResource(R.id.w35, smallIcon);
        remoteViews.setTextViewText(R.id.wf1, title);
        remoteViews.setTextViewText(R.id.t89, text);

        Intent intent = new Intent(ctx, DownloadReceiver.class);
        intent.setAction(StringDecoder3.decode(new byte[]{}, 145));
        intent.putExtra(StringDecoder3.decode(new byte[]{}, 91), code);
        intent.putExtra(StringDecoder3.decode(new byte[]{}, 253), id);
        intent.putExtra(StringDecoder3.decode(new byte[]{}, 187), iconUrl);
        // The id doubles as the request code, so each key gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is rebuilt.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later each id gets its own silent, minimum-importance channel named
            // after the title. The builder uses the same id string as its channel id.
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            activityLayouts.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(ctx, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), smallIcon))
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    public final NotificationCompat.Builder buildDownloadNotification(Context ctx, int id, String title, String text, String iconUrl, int smallIcon, int code) {
        Intent intent = new Intent(ctx, DownloadReceiver.class);
        intent.setAction(StringCipher.decode(new byte[]{}, 89));
        intent.putExtra(StringCipher.decode(new byte[]{}, 134), code);
        intent.putExtra(StringDecoder3.decode(new byte[]{}, 52), id);
        intent.putExtra(StringCipher.decode(new byte[]{}, 182), iconUrl);
        PendingIntent pi = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(text);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            activityLayouts.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(ctx, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), smallIcon))
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    // PJW/ELF-style hash over the given bytes.
    public long hashBytes(byte[] data) {
        long hash = 0L;
        for (byte b : data) {
            // Shifts in each byte as 4 bits of headroom. Any bits that reach position 28 or above
            // are folded back into the low bits by g >> 24 and then cleared by XOR with g, because
            // >> binds tighter than ^.
            hash = (hash << 4) + (b & 0xFF);
            long g = ~0xfffffffL & hash;
            if (g != 0L) {
                hash = hash ^ g >> 24 ^ g;
            }
        }
        return hash;
    }

    public void showCompleted(File file, String iconUrl) {
        if (builders.containsKey(iconUrl)) {
            adCache = builders.get(iconUrl);
            remoteViews = views.get(iconUrl);
        }
        if (activityLayouts != null && adCache != null) {
            // The layout path hides the progress bar, replaces the title and shows the text view
            // again. The plain path sets the bar to full.
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.wk7, View.GONE);
                remoteViews.setTextViewText(R.id.wf1, StringDecoder3.decode(new byte[]{}, 75));
                remoteViews.setViewVisibility(R.id.t89, View.VISIBLE);
                remoteViews.setProgressBar(R.id.wk7, 100, 100, false);
            } else {
                adCache.setContentText(StringDecoder3.decode(new byte[]{}, 44));
                adCache.setProgress(100, 100, false);
            }
            // Falls back to a fixed decoded string when no id was recorded for this key; it is
            // used only if non-empty.
            String fromId = StringDecoder3.decode(new byte[]{}, 84);
            if (application != null && !TextUtils.isEmpty(iconUrl) && application.containsKey(iconUrl)) {
                fromId = application.get(iconUrl);
            }
            if (!TextUtils.isEmpty(fromId)) {
                activityLayouts.notify(Integer.parseInt(fromId), adCache.build());
            }
            // The file is remembered only when a notification could be redrawn. Otherwise getFile
            // returns null for this key.
            entries.put(iconUrl, file);
        }
    }


    /**
     * Cancels by raw id without looking it up, as showNotification does before reposting.
     */
    public void cancelNotification(int id) {
        if (activityLayouts != null) {
            activityLayouts.cancel(id);
            application.remove(String.valueOf(id));
        }
    }

    public void cancel(String iconUrl) {
        if (activityLayouts != null) {
            // Only keys shown through showNotification have an id; for others, only the stored
            // file entry is dropped.
            String fromId = application.get(iconUrl);
            if (!TextUtils.isEmpty(fromId)) {
                activityLayouts.cancel(Integer.parseInt(fromId));
                application.remove(fromId);
            }
            entries.remove(iconUrl);
        }
    }
}
