/*
 * Caches each URL's content in one file in a directory, named by the URL's URL-safe Base64, or a
 * SHA-256 digest when that name would be too long. Reads go through getEntry, which treats files
 * older than the maximum age as absent and deletes them. A miss in addListener downloads the URL
 * in the background and then reports the entry, or null. Each completed download trims the oldest
 * files until the total size fits.
 */
package com.vivo.mobilead.diskcache;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** A cache of URL contents in files, bounded by total size and by age. */
public class CacheStore {
    private final File dir;
    private final long maxSize;
    private final long maxTimeMillis;

    private CacheStore(Builder builder) {
        this.dir = builder.dir;
        this.maxSize = builder.maxSize;
        // The builder takes seconds; for example, the default 604800 s (7 days) becomes
        // 604,800,000 ms.
        this.maxTimeMillis = builder.maxTime * 1000L;
        dir.mkdirs();
    }

    private File fileOf(String url) {
        String name = Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        // File names are commonly limited to 255 bytes, and the ".part" temporary name must fit
        // too. Base64 makes names about 4/3 the URL's length, so a 200-byte URL gives 268
        // characters and switches to the 43-character digest name.
        if (name.length() + ".part".length() > 255) {
            name = digestName(url);
        }
        return new File(dir, name);
    }

    private static String digestName(String url) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(d, Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URL's cached file, or null when it is not cached or older than the maximum age (then it is deleted). */
    public CacheEntry getEntry(String url) {
        File file = fileOf(url);
        if (!file.exists()) {
            return null;
        }
        // Age is measured from the file's last modification, which is when its download finished.
        if (System.currentTimeMillis() - file.lastModified() > maxTimeMillis) {
            file.delete();
            return null;
        }
        return new CacheEntry(url, file);
    }

    /** The cached file's URI when allowed and cached, else the URL itself. */
    public String getString(String url, boolean allowCachedFile) {
        CacheEntry entry = allowCachedFile ? getEntry(url) : null;
        return entry == null ? url : Uri.fromFile(entry.file).toString();
    }

    public void remove(String url) {
        fileOf(url).delete();
    }

    public void clear() {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    /** Caches the URL in the background if needed, then tells the listener. */
    public void addListener(final String url, final CacheListener listener) {
        CacheEntry cached = getEntry(url);
        if (cached != null) {
            listener.onCacheAvailable(url, cached);
            return;
        }
        // On a miss, the listener runs on a TaskExecutor thread and receives null when the
        // download fails.
        TaskExecutor.execute(() -> listener.onCacheAvailable(url, download(url)));
    }

    /**
     * synchronized lets one download run at a time per store. The recheck returns the file when a
     * queued earlier call for the same URL has already written it.
     */
    private synchronized CacheEntry download(String url) {
        CacheEntry cached = getEntry(url);
        if (cached != null) {
            return cached;
        }
        File file = fileOf(url);
        // Content is written to a .part file and renamed only when complete, so getEntry never
        // returns a partial download.
        File part = new File(dir, file.getName() + ".part");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            in = conn.getInputStream();
            out = new FileOutputStream(part);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Closed before the rename so that all bytes are flushed to the file.
            out.close();
            if (!part.renameTo(file)) {
                return null;
            }
            trim();
            return new CacheEntry(url, file);
        } catch (Exception e) {
            // A failed download leaves no partial file behind.
            part.delete();
            return null;
        } finally {
            IoUtils.closeQuietly(in, out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Deletes the oldest files until the cache fits its maximum size. */
    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorted oldest first by modification time, so the least recently written files are
        // deleted first.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // For example, with maxSize 100 and files of 60, 50 and 30 bytes (oldest first), the total
        // of 140 drops to 80 after the 60-byte file is deleted, and the loop stops.
        for (int i = 0; i < files.length && total > maxSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static class Builder {
        private File dir;
        /**
         * The defaults are 512 MiB and 7 days, given in seconds.
         */
        private long maxSize = 512L * 1024 * 1024;
        private long maxTime = 7L * 24 * 3600;

        public Builder(Context context) {
            // By default, files go in a "cache3" folder under the app's cache directory.
            this.dir = new File(context.getCacheDir(), "cache3");
        }

        public Builder setCacheDir(File dir) {
            this.dir = dir;
            return this;
        }

        /** In bytes. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** In seconds. */
        public Builder setMaxTime(long maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        public CacheStore build() {
            return new CacheStore(this);
        }
    }
}
