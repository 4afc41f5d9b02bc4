/*
 * Loads a cached image for a key and reports the outcome to a listener. doWork looks up the key's
 * file path in the mediator's path map and calls onError at once if no file exists there.
 * Otherwise it decodes the file with BitmapFactory, logs details, and posts an AdMediator$4$1 to
 * the AsyncRunner handler so that onLoaded runs there. Any Throwable raised while decoding or
 * logging ends in onError and a printed stack trace.
 */
package app.cache.worker.store.StringTable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.cache.worker.store.app.AdMediator;
import app.cache.worker.store.task.PriorityTask;
import app.cache.worker.store.util.AsyncRunner;
import app.sdk.base.common.log.Logger;
import app.worker.worker.store.store.StringPool;
import app.worker.worker.store.store.StringVault;

public class AdMediator$4 extends PriorityTask {
    public final AdMediator.AppointEventListener listener;
    public final AdMediator mediator;
    public final String key;

    public AdMediator$4(AdMediator adMediator, String str, AdMediator.AppointEventListener appointEventListener) {
        this.mediator = adMediator;
        this.key = str;
        this.listener = appointEventListener;
    }

    // Decodes the cached file for the key and hands the bitmap to the listener on the handler's thread
    @Override
    public void doWork() {
        Throwable th;
        // The path is read from the map with the same key each time it is needed; this lookup sits
        // outside the try, so anything it throws leaves doWork.
        if (new File((String) AdMediator.getPaths(this.mediator).get(this.key)).exists()) {
            try {
                String decode = StringVault.decode(new byte[0], 194);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringPool.decode(new byte[0], 137));
                stringBuilder.append((String) AdMediator.getPaths(this.mediator).get(this.key));
                Logger.log(decode, stringBuilder.toString());
                Bitmap decodeFile = BitmapFactory.decodeFile((String) AdMediator.getPaths(this.mediator).get(this.key));
                String decode2 = StringVault.decode(new byte[0], 177);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(StringPool.decode(new byte[0], 67));
                // Logs true when BitmapFactory returned null, meaning the file could not be
                // decoded.
                stringBuilder2.append(decodeFile == null);
                Logger.log(decode2, stringBuilder2.toString());
                String decode3 = StringVault.decode(new byte[0], 170);
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(StringPool.decode(new byte[0], 147));
                stringBuilder3.append(decodeFile.getByteCount());
                stringBuilder3.append(StringVault.decode(new byte[0], 83));
                int byteCount = decodeFile.getByteCount();
                // The byte count is logged twice, once raw and once formatted by
                // AdMediator.formatSize.
                stringBuilder3.append(AdMediator.formatSize(byteCount));
                Logger.log(decode3, stringBuilder3.toString());
                if (decodeFile != null) {
                    // onLoaded runs on the handler's thread, whereas both onError calls run
                    // directly on the thread executing doWork.
                    AsyncRunner.getHandler().post(new AdMediator$4$1(this, decodeFile));
                    return;
                }
                return;
            } catch (Throwable th2) {
                th = th2;
            }
        } else {
            // No file at the mapped path, so the error is reported without any decode attempt.
            this.listener.onError(this.key, StringPool.decode(new byte[0], 183));
            return;
        }
        // Reached only through the catch above: a failure while decoding or logging is reported to
        // the listener, then printed.
        this.listener.onError(this.key, StringVault.decode(new byte[0], 33));
        th.printStackTrace();
    }
}
