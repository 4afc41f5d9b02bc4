/*
 * Keeps one process-wide loader that owns a background HandlerThread and hands image loads off its
 * caller's thread. An empty URL is answered on the main thread with an error; any other URL
 * becomes a LoadTask run by TaskExecutor. LoadTask uses the shared tasks map to track fetches by
 * URL and posts its follow-up work to this loader's handler.
 */
package com.vivo.mobilead.util.fetch;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import stringdecode.runtime.core.text.codec.AdMediator;
import stringdecode.runtime.core.text.codec.StringDecoder3;

public class ImageLoader {

    /**
     * Shared by every caller and keyed by URL; LoadTask registers each new fetch here.
     */
    private static ConcurrentHashMap<String, AdFetchTask> tasks = new ConcurrentHashMap();

    private HandlerThread thread;
    private Handler handler;
    private static volatile ImageLoader instance;

    private ImageLoader() {
        thread = new HandlerThread(StringDecoder3.decode(new byte[] {}, 116));
        thread.start();

        // The thread is started first because HandlerThread.getLooper returns null for a thread
        // that is not alive.
        handler = new Handler(thread.getLooper());

    }
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * Double-checked locking; the volatile field makes a fully built loader visible to other
     * threads.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Lets LoadTask post runnables onto this loader's background thread.
     */
    public static Handler getHandler(ImageLoader loader) {

        return loader.handler;
    }

    public void loadImage(String url) {
        loadImage(url, null);
    }

    public void loadImage(final String url, final AdLoader.LoadCallback callback) {
        // TextUtils.isEmpty treats null and "" alike; with no callback the empty-URL case does
        // nothing, otherwise it gets error 40219 on the main thread.
        if (TextUtils.isEmpty(url)) {
            MainThreadExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new VivoAdError(AdMediator.timer(new byte[] {}, 141), 40219));
                    }
                }
            });
        } else {
            TaskExecutor.execute(new LoadTask(this, url, callback));
        }
    }
}
