/*
 * Runs as a SafeRunnable on a worker thread. If the key is not yet in the disk cache, it downloads
 * the material synchronously. It then hands the listener the cached file, or null when the
 * material is still absent.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.network.MaterialDownloadRequest;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

/** Makes sure a material is in the disk cache (downloading it if needed) and reports its file. */
public class PreloadTask extends SafeRunnable {
    private final String key;
    private final int priority;
    private final LoadCallback listener;

    public PreloadTask(String key, int priority, LoadCallback listener) {
        this.key = key;
        this.priority = priority;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        if (!DiskCache.getInstance().containsData(key)) {
            try {
                new HttpRequestTask(new MaterialDownloadRequest(key, null)).execute();
            } catch (Exception e) {
                // A failed download is only logged, and execution continues to the callback, so
                // the listener still receives a null result.
                LogUtil.w("PreloadTask", "download of " + key + " (priority " + priority + ") failed: " + e.getMessage());
            }
        }
        if (listener != null) {
            // The cache is checked again because the download may have failed or may not have
            // stored the material.
            listener.onResult(key, DiskCache.getInstance().containsData(key) ? DiskCache.getInstance().getFile(key) : null);
        }
    }
}
