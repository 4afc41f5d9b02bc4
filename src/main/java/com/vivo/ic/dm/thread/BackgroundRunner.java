package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import textcodec.runtime.support.decoding.impl.AdMediator;

/**
 * 在单个后台HandlerThread上执行任务
 */
public class BackgroundRunner {
    private static HandlerThread sThread;
    private static Handler sHandler;

    static {
        sThread = new NamedHandlerThread(AdMediator.timer(new byte[]{}, 41));
        sThread.start();
        sHandler = new Handler(sThread.getLooper());
    }

    public interface Callback2 {
        void onResult(Object var);
    }

    public static void postReplacing(int what, Runnable runnable) {
        sHandler.removeMessages(what);
        Message msg = Message.obtain(sHandler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    /**
     * Post a new Runnable to the Thread with normal priority.<br/>
     * 
     * @param r
     *            the Runnable will be posted
     */
    public static void postDefault(final Runnable r) {
        postDelayedWithPriority(r, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(final Runnable r, int prio) {
        postDelayedWithPriority(r, 0, prio);
    }

    /**
     * Post a new Runnable to the Thread with specific priority<br/>
     * 
     * @param r
     *            the Runnable will be posted
     * @param delay
     *            the delay in milliseconds
     * @param prio
     *            specific the Thread's priority
     */
    public static void postDelayedWithPriority(final Runnable r, long delay, int prio) {
        sThread.setPriority(prio);
        if (sThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sHandler.postDelayed(r, delay);
        }
    }

    public static void cancel(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }
}
