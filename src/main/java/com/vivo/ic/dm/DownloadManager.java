/*
 * Keeps downloads in an in-memory table keyed by id and fetches each one over HTTP on one
 * background thread. init must come first, since start returns -1 until a context is stored.
 * pause, resume and cancel only change a row's status, which the worker checks before starting and
 * between chunks, so a status change stops a running copy.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.NetworkDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/** The download table (in memory) and its worker: each download is fetched into the app's cache directory. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Insertion-ordered, so queries list downloads in the order they were started; guarded by
     * synchronizing on the map itself.
     */
    private final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    /**
     * Ids start at 1 and are never reused within a process.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * One thread, so queued downloads run one after another.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context when there is one, so the stored context is not tied to
        // the caller's activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ConfigManager.getInstance().init(this.context);
        NetworkDetector.getInstance().ensureChecked(this.context);
    }

    public boolean isInit() {
        return context != null;
    }

    /** Adds a download (its URI and file name hint under the Downloads.Impl columns) and starts it; -1 before init. */
    public long start(ContentValues values) {
        if (context == null) {
            return -1;
        }
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String hint = values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
        long id = nextId.getAndIncrement();
        // Example: a missing or empty hint on the third start gives the file download-3 in the
        // cache directory; two starts with the same hint share one path.
        String name = TextUtils.isEmpty(hint) ? "download-" + id : hint;
        DownloadInfo info = new DownloadInfo(id, uri, hint, new File(context.getCacheDir(), name).getPath());
        synchronized (downloads) {
            downloads.put(id, info);
        }
        // Only queued here, so start returns the id at once.
        run(info);
        return id;
    }

    public void pause(long id) {
        DownloadInfo info = find(id);
        // Only pending or running rows (190 to 192) are paused; the worker sees 193 and stops
        // writing.
        if (info != null && Downloads.Impl.isDownloading(info.status)) {
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public void resume(long id) {
        DownloadInfo info = find(id);
        // Paused (193 to 196) and error (400 to 599) rows go back to pending; the new run
        // truncates the file and fetches it from the start.
        if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
            setStatus(info, Downloads.Impl.STATUS_PENDING);
            run(info);
        }
    }

    public void cancel(long id) {
        DownloadInfo info;
        synchronized (downloads) {
            // Removed first, so queries stop listing it before the worker has stopped.
            info = downloads.remove(id);
        }
        if (info != null) {
            // Status 193 makes a running copy leave its loop.
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
            new File(info.getFileName()).delete();
        }
    }

    /** The downloads whose URI is one of uris (all downloads when uris is null), oldest first. */
    public List<DownloadInfo> queryDownloads(String selection, String[] uris, String order) {
        List<DownloadInfo> result = new ArrayList<>();
        synchronized (downloads) {
            for (DownloadInfo info : downloads.values()) {
                if (uris == null || Arrays.asList(uris).contains(info.getUri())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    private DownloadInfo find(long id) {
        synchronized (downloads) {
            return downloads.get(id);
        }
    }

    private static void setStatus(DownloadInfo info, int status) {
        info.status = status;
        info.lastMod = System.currentTimeMillis();
    }

    private void run(final DownloadInfo info) {
        worker.execute(() -> {
            // Skips rows paused or cancelled before the worker reached them, and extra queued runs
            // of a row that already ran.
            if (info.status != Downloads.Impl.STATUS_PENDING) {
                return;
            }
            if (TextUtils.isEmpty(info.getUri())) {
                setStatus(info, Downloads.Impl.STATUS_BAD_REQUEST);
                return;
            }
            setStatus(info, Downloads.Impl.STATUS_RUNNING);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(info.getUri()).openConnection();
                // Connect and read each give up after 10 seconds, which ends in the catch below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(info.getFileName())) {
                    byte[] buf = new byte[8192];
                    int n;
                    // The read comes before the status test, so one chunk read just after a pause
                    // is dropped.
                    while ((n = in.read(buf)) != -1 && info.status == Downloads.Impl.STATUS_RUNNING) {
                        out.write(buf, 0, n);
                    }
                }
                // A pause or cancel during the copy keeps 193 instead of success.
                if (info.status == Downloads.Impl.STATUS_RUNNING) {
                    setStatus(info, Downloads.Impl.STATUS_SUCCESS);
                }
            } catch (Exception e) {
                if (info.status == Downloads.Impl.STATUS_RUNNING) {
                    setStatus(info, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }
}
