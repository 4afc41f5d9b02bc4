/*
 * Sends Runnables to one of three places: a background HandlerThread, two fixed thread pools of
 * four and two threads on unbounded queues, or the main-thread Handler. Each resource lives in a
 * static holder class, so it is built once, on first use of that holder. The main-thread checks
 * compare Looper.myLooper() with the main looper.
 */
package com.vivo.mobilead.util.threading;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import stringguard.runtime.support.text.codec.AdMediator;
import stringguard.runtime.support.text.codec.StringDecoder3;

public class ThreadHelper {
    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        // Removing any pending post of the same Runnable first means repeated calls reschedule it
        // instead of queueing it again, so it runs once, delayMillis after the last call.
        BackgroundHandlerHolder.getHandler().removeCallbacks(runnable);
        BackgroundHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void executeOnPool(Runnable runnable) {
        TaskExecutorHolder.getExecutor().execute(runnable);
    }

    public static class BackgroundHandlerHolder {
        private static final HandlerThread thread;
        private static Handler handler;

        static {
            // The thread must be started before the Handler is built, because getLooper() waits
            // until the started thread has prepared its Looper.
            thread = new HandlerThread(StringDecoder3.decode(new byte[]{}, 106));
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class TaskExecutorHolder {
        /**
         * Core and maximum sizes are both 4, so the 15-second keep-alive never retires idle
         * threads. The unbounded deque queues tasks instead of rejecting them, which leaves the
         * rejection handler for submissions after shutdown.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                new RejectedTaskHandler(AdMediator.timer(new byte[]{}, 249)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    // Moves work off the main thread; other threads run it in place.
    public static void runOnPoolIfMain(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TaskExecutorHolder.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeOnShortPool(Runnable runnable) {
        ShortTaskExecutorHolder.getExecutor().execute(runnable);
    }

    public static class ShortTaskExecutorHolder {
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                new RejectedTaskHandler(StringDecoder3.decode(new byte[]{}, 13)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return mainHandler;
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void cancelMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        // Unlike postBackgroundDelayed, earlier posts of the same Runnable stay queued, so posting
        // it twice runs it twice.
        MainHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancelMainRunnable(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }
}
