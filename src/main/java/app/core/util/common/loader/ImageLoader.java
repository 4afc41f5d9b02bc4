package app.core.util.common.loader;

import android.graphics.Bitmap;

/** Image loads for ad views. */
public interface ImageLoader {
    interface Callback {
        // the image, or null when it could not be loaded
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoaded(String name, String filePath);
    }
}
