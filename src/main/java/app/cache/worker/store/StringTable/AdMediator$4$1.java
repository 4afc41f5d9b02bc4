/*
 * Runnable that hands an already decoded bitmap, with the originating task's key, to that task's
 * listener through onLoaded.
 */
package app.cache.worker.store.StringTable;

import android.graphics.Bitmap;

import app.cache.worker.store.app.AdMediator;

public class AdMediator$4$1 implements Runnable {
    public final AdMediator$4 task;
    public final Bitmap val$bitmap;

    public AdMediator$4$1(AdMediator$4 adMediator_4, Bitmap bitmap) {
        this.task = adMediator_4;
        this.val$bitmap = bitmap;
    }

    @Override
    public void run() {
        // Any Throwable from the listener is printed and swallowed so it does not propagate out of
        // run.
        try {
            this.task.listener.onLoaded(this.task.key, this.val$bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
