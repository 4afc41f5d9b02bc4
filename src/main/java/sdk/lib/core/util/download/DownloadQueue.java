/*
 * Wraps the system DownloadManager: decode builds a queue from a context, a DownloadRequest gets
 * its title and description, and enqueue hands it over and returns the download's id.
 */
package sdk.lib.core.util.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/** The download queue: hands download requests to the system's DownloadManager. */
public final class DownloadQueue {
    private final DownloadManager manager;

    private DownloadQueue(DownloadManager manager) {
        this.manager = manager;
    }

    public static DownloadQueue decode(Context context) {
        return new DownloadQueue((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    public long enqueue(DownloadRequest request) {
        return manager.enqueue(request.request);
    }

    public static class DownloadRequest {
        final DownloadManager.Request request;

        public DownloadRequest(String url) {
            request = new DownloadManager.Request(Uri.parse(url));
            // Keeps the notification shown while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        /** The name the download is shown under. */
        public void setPriority(String title) {
            request.setTitle(title);
        }

        public void setTag(String tag) {
            // The tag becomes the description shown in the download's notification.
            request.setDescription(tag);
        }
    }
}
