/*
 * Hands a material already found in the cache to the load task's listener, keyed by the task's
 * URL. A decoded bitmap goes to onBitmapLoaded; otherwise the bytes and file go to onFileLoaded.
 */
package com.vivo.mobilead.util.fetch;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;

/** Hands a material found in the disk cache to the load's callback. */
public class CachedResultRunnable extends SafeRunnable {
    private final LoadTask task;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    public CachedResultRunnable(LoadTask task, byte[] bytes, File file, Bitmap bitmap) {
        this.task = task;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // A task with no listener has nobody to notify, so the runnable ends here.
        if (task.listener == null) {
            return;
        }
        // When a bitmap is present, the bytes and file are not delivered.
        if (bitmap != null) {
            task.listener.onBitmapLoaded(task.url, bitmap);
        } else {
            task.listener.onFileLoaded(task.url, bytes, file);
        }
    }
}
