package base.sdk.common.ad.base;

import android.graphics.Bitmap;

public class ImageLoader {
    /** Told of a loaded picture, or of why it did not load. */
    public interface AdListener {
        void onImage(String url, Bitmap image);

        void onText(String url, String content);
    }
}
