/*
 * Runs one image load on a worker thread, trying DiskCache before the network. A cache hit is
 * handed to CachedResultRunnable on the main thread. On a miss, the task either starts a new
 * AdFetchTask, registers it in ImageLoader's tasks map and waits up to 10 seconds for it, or posts
 * PendingTaskRunnable to the loader's handler when a fetch for the URL is already registered.
 */
package com.vivo.mobilead.util.fetch;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stringdecode.runtime.core.text.codec.AdMediator;

public class LoadTask extends SafeRunnable {

    public final String url;
    public final ImageLoader loader;
    public final AdLoader.LoadCallback listener;


    public LoadTask(ImageLoader loader, String url, AdLoader.LoadCallback listener) {
        super();
        this.loader = loader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        File file = null;
        byte[] gifBytes = null;

        AdResponse result;
        // The URL suffix selects the cache form: a file or raw bytes when it matches, a Bitmap
        // otherwise.
        boolean flag = url.endsWith(AdMediator.timer(new byte[] {}, 5));
        Bitmap bitmap = null;
        // Look in the disk cache first; the cache form depends on the URL suffix and API level
        if (flag) {
            // On API 28 and above the cached File is read; below that, the raw bytes.
            if (Build.VERSION.SDK_INT >= 28) {
                file = DiskCache.getInstance().getFile(url);
            } else {
                gifBytes = DiskCache.getInstance().getBytes(url);
            }
        } else {
            bitmap = DiskCache.getInstance().getBitmap(url);
        }
        // A cache hit sets one of the three values, so all three being null means a miss.
        if (bitmap == null && gifBytes == null && file == null) {
            AdFetchTask adFetchTask2 = (AdFetchTask) ImageLoader.getTasks().get(url);
            // A new fetch starts when none is registered or this load has no listener, and it
            // replaces any map entry for the URL.
            if (adFetchTask2 == null || listener == null) {
                AdFetchTask adFetchTask3 = new AdFetchTask.Builder(url).setListener(listener).build();
                ImageLoader.getTasks().put(url,adFetchTask3);
                Future<AdResponse> future = TaskExecutor.submit(adFetchTask3);

                try {
                    // Blocks this worker for up to 10000 ms; a timeout throws and is reported
                    // below as error 402110.
                    result = future.get(10000, TimeUnit.MILLISECONDS);
                    if (result.error != null) {
                        adFetchTask3.deliverError(result.error);
                    } else if (!url.endsWith(AdMediator.timer(new byte[] {}, 71))) {
                        adFetchTask3.deliverBitmap(result.bitmap);

                    } else{
                        adFetchTask3.deliverFile(result.bytes, result.file);
                    }
                } catch (Exception e2) {
                    if (adFetchTask3 != null) {
                        adFetchTask3.deliverError(new VivoAdError(AdMediator.timer(new byte[] {}, 93), 402110));
                    }
                } finally {
                    // Runs on every path through the try, so the finish step is posted even after
                    // an error.
                    ImageLoader.getHandler(loader).post(new LoadFinishedRunnable(this));
                }

            } else {
                // A load for this URL is already running
                ImageLoader.getHandler(loader).post(new PendingTaskRunnable(this));
            }
        }
        else {
            // Delivers whichever cached form was found, on the main thread.
            MainThreadExecutor.getInstance().execute(new CachedResultRunnable(this, gifBytes, file, bitmap));
        }
    }
}
