/*
 * Lazily created singleton that starts one HandlerThread for each type in threadIds and also wraps
 * the main looper as type 3, keeping two lookups: thread id to type and type to Handler. Callers
 * post Runnables by type through postTask, getCurrentType maps the calling thread back to its
 * type, and destroy quits the worker loopers and drops the instance, so the next getInstance
 * starts fresh threads.
 */
package com.vivo.mobilead.antifraud.threads;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import shield.strings.codec.runtime.decoders.AdMediator;

public class HandlerManager {
    private static String tag = "";
    private static HandlerManager instance;
    private Map<Long, Integer> threadTypes = new HashMap<Long, Integer>();
    private SparseArray<Handler> handlers = new SparseArray<Handler>();
    private static int TYPE_NET = 2;
    private static int TYPE_MAIN_THREAD = 3;
    private static int TYPE_IO = 1;
    private static int TYPE_LOG = 4;
    private static int TYPE_NEW_LOG = 7;
    private static int TYPE_ASYN = 6;

    /**
     * Each id is both the SparseArray key for its Handler and the numeric suffix of its thread
     * name, e.g. type 4 gives a thread named with the decoded prefix followed by "4".
     */
    private static int[] threadIds = {
            TYPE_IO, TYPE_NET, TYPE_LOG, TYPE_ASYN, TYPE_NEW_LOG
    };

    private HandlerManager() {
        HandlerThread newThread;
        Handler handler;
        for (int threadId : threadIds) {
            newThread = new HandlerThread(AdMediator.timer(new byte[]{}, 81) + threadId);
            newThread.start();
            // HandlerThread.getLooper waits until the thread has prepared its looper, which is why
            // start must come first.
            handler = new Handler(newThread.getLooper());
            threadTypes.put(newThread.getLooper().getThread().getId(), threadId);
            handlers.put(threadId, handler);
        }


        handler = new Handler(Looper.getMainLooper());
        // The main thread is recorded too, so getCurrentType returns 3 when called on it.
        threadTypes.put(handler.getLooper().getThread().getId(), TYPE_MAIN_THREAD);
        handlers.put(TYPE_MAIN_THREAD, handler);

    }

    private int getTypeOfThread(long threadId) {
        Integer type = threadTypes.get(threadId);
        // Threads not created here, such as caller-owned threads, map to -1.
        return type != null ? type : -1;
    }

    public static synchronized void destroy() {
        Handler mainThreadHandler;
        if (instance != null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> typeOfThread : instance.threadTypes.entrySet()) {
                // The main-thread entry is skipped so the main looper is never quit; only the
                // worker loopers are stopped.
                if (typeOfThread.getKey() != mainThreadHandler.getLooper().getThread().getId()) {
                    Handler handler = instance.getHandler(typeOfThread.getValue());
                    handler.removeCallbacksAndMessages(null);
                    // quitSafely exists from API 18; older versions fall back to quit. Pending
                    // callbacks and messages were already removed just above.
                    if (Build.VERSION.SDK_INT >= 18) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }

                }
            }
            instance.threadTypes.clear();
            instance.handlers.clear();
            // Handlers fetched before this call stay bound to quit loopers, so later posts to them
            // are not delivered.
            instance = null;
        }
    }

    public static HandlerManager getInstance() {
        // Both null checks run under the same class lock that destroy also holds, so at most one
        // instance exists at a time.
        synchronized (HandlerManager.class) {
            if (HandlerManager.instance == null) {
                synchronized (HandlerManager.class) {
                    if (HandlerManager.instance == null) {
                        HandlerManager.instance = new HandlerManager();
                    }
                }
            }
            return HandlerManager.instance;
        }
    }

    /**
     * 获取当前线程类型
     */
    public final int getCurrentType() {
        return getTypeOfThread(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        return handlers.get(type);
    }

    /**
     * Queues at the end with no delay and without removing earlier posts of the same Runnable.
     */
    public final void post(Runnable r, int type) {
        postTask(r, type, false, 0, false);
    }

    public final void postDelayed(Runnable r, int type, long delayMillis, boolean dropRepeat) {
        postTask(r, type, false, delayMillis, dropRepeat);
    }

    /**
     * Returns silently when the type has no Handler. dropRepeat first removes pending posts of
     * this same Runnable object, so at most one copy stays queued; atFront ignores delayMillis.
     */
    public final void postTask(Runnable r, int type, boolean atFront, long delayMillis, boolean dropRepeat) {
        Handler handler = getHandler(type);
        if (handler == null) {
            return;
        }
        if (dropRepeat) {
            handler.removeCallbacks(r);
        }
        if (atFront) {
            handler.postAtFrontOfQueue(r);
        } else {
            handler.postDelayed(r, delayMillis);
        }
    }

}
