/*
 * A lazily created singleton that offers two ways to run work off the caller's thread: an executor
 * whose threads are PriorityThread instances, and named looper threads that are created on first
 * use and torn down by their AutoQuitHandler when idle. getHandler and quitHandler share the
 * instance lock, so a name is either mapped to a live handler or absent, and a post after a quit
 * starts a new thread under the same name. Every post method resolves its handler through
 * getHandler, so each post passes through AutoQuitHandler's idle tracking.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import textcodec.runtime.support.decoding.impl.AdMediator;
import textcodec.runtime.support.decoding.impl.StringDecoder3;

/**
 * 线程管理类， 1. 维持一个核心线程数为4的线程池，用于执行后台任务。空闲线程的销毁超时时长为10s 2. 按名称维护自动退出的HandlerThread
 */
public class HandlerThreadManager {
    private static final String TAG = AdMediator.timer(new byte[]{}, 77);
    private static HandlerThreadManager sInstance;
    private final ConcurrentHashMap<String, AutoQuitHandler> handlers;
    private final ExecutorService executor;
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;    

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            // Numbers threads from 1 upward; the counter is atomic because the pool may create
            // threads from several calling threads at once.
            return new PriorityThread(r, StringDecoder3.decode(new byte[]{}, 174) + counter.getAndIncrement());
        }
    };

    public static synchronized HandlerThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new HandlerThreadManager();
        }
        return sInstance;
    }

    private HandlerThreadManager() {
        handlers = new ConcurrentHashMap<String, AutoQuitHandler>();
        // With a SynchronousQueue nothing waits in a queue: each task goes to an idle thread, or
        // else a new thread is created, up to Integer.MAX_VALUE threads.
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE, 
                MAX_POOL_SIZE, 
                KEEP_ALIVE_SECONDS, 
                TimeUnit.SECONDS, 
                workQueue,
                sThreadFactory);
        // Lets even the four core threads end after 10 idle seconds, so the pool can shrink to
        // zero threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
    
    private synchronized Handler getHandler(final String mode) {
        AutoQuitHandler handler = handlers.get(mode);
        if (handler != null) {
            return handler;
        }
        VLog.d(StringDecoder3.decode(new byte[]{}, 5), AdMediator.timer(new byte[]{}, 135) + mode);
        NamedHandlerThread handlerThread = new NamedHandlerThread(mode);
        handlerThread.start();
        handler = new AutoQuitHandler(mode, handlerThread.getLooper());
        handlers.put(mode, handler);
        return handler;
    }

    public synchronized void quitHandler(String name) {
        VLog.d(StringDecoder3.decode(new byte[]{}, 247), AdMediator.timer(new byte[]{}, 236) + name);
        // Removing the entry before quitting means the next getHandler for this name builds a
        // fresh thread instead of returning a stopped one.
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }
    
    public void post2(final Runnable runnable, String mode) {
        getHandler(mode).post(runnable);
    }

    public void postDelayed2(final Runnable runnable, String mode, long delayMIllis) {
        getHandler(mode).postDelayed(runnable, delayMIllis);
    }

    /**
     * Post a new Runnable to the specific Thread, dropping pending messages
     * with the same what.<br/>
     * 
     * @param runnable
     *            the Runnable will be posted
     * @param mode
     *            the name of the Thread to run the Runnable
     * @param what
     *            the what of the message
     */
    public void postWithWhat(final Runnable runnable, String mode, int what) {
        // Dropping pending messages with this what before sending keeps only the newest runnable
        // for it queued; Message.obtain with a runnable makes the handler run that runnable rather
        // than handleMessage.
        final Handler handler = getHandler(mode);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }    

    public void postDelayedWithWhat(final Runnable runnable, String mode, int what, long delayMillis) {
        final Handler handler = getHandler(mode);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        handler.sendMessageDelayed(msg, delayMillis);
    }


    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
