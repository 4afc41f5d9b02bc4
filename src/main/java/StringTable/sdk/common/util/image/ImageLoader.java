/*
 * Starts a new thread per call that opens the address as a stream and decodes it, then posts the
 * answer through a main-looper handler so callbacks run on the main thread.
 */
package StringTable.sdk.common.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/** Loads a picture from its address off the main thread and answers on the main thread. */
public final class ImageLoader {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onFailure(String url, String msg);

        void onSuccess(String url, Bitmap bitmap);
    }

    public static void load(String url, Callback callback) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream answers null for data it cannot decode, so onSuccess may get a null
                // bitmap.
                main.post(() -> callback.onSuccess(url, bitmap));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(url, String.valueOf(e)));
            }
        }).start();
    }
}
