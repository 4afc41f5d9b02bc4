/*
 * Wraps the vivo SDK's image fetcher: download asks it for a URL and turns each of its three
 * possible results into a Callback call posted to the main thread.
 */
package ad.nativeexpress.base.core.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.fetch.AdLoader;

import java.io.File;

/** Downloads an ad's image through the vivo SDK's image loader and answers on the main thread. */
public class ImageLoader {
    /**
     * The single shared instance; loadImage only returns it and loads nothing.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onError(String url, String message);

        void onSuccess(String url, Bitmap bitmap);
    }

    public static ImageLoader loadImage() {
        return INSTANCE;
    }

    /**
     * Callbacks report the url that was requested, not the one the SDK passes back.
     */
    public void download(Context context, final String url, final Callback callback) {
        com.vivo.mobilead.util.fetch.ImageLoader.getInstance().loadImage(url, new AdLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(String loaded, Bitmap bitmap) {
                main.post(() -> callback.onSuccess(url, bitmap));
            }

            @Override
            public void onFileLoaded(String loaded, byte[] data, File file) {
                // The bytes are used when present, otherwise the file path; a bitmap that fails to
                // decode reaches onSuccess as null.
                Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                        : BitmapFactory.decodeFile(file.getPath());
                main.post(() -> callback.onSuccess(url, bitmap));
            }

            @Override
            public void onError(VivoAdError error) {
                // Only the numeric error code, as text, reaches the caller as the message.
                main.post(() -> callback.onError(url, String.valueOf(error.getCode())));
            }
        });
    }
}
