/*
 * Runs a Runnable at once when called on the main looper's thread; any other caller hands it to
 * AsyncRunner.helper.
 */
package app.cache.worker.store.util;

import android.os.Looper;

public class MainThread {
    //在主线程中执行run方法
    public static void runOnMainThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {//主线程直接执行
            runnable.run();
        } else {//非主线程时交由AsyncRunner处理
            AsyncRunner.helper(runnable);
        }
    }
}
