package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stands in for android-gif-drawable's GifImageView (an AAR whose GIF decoding is a native library that
 * does not load on the JVM): an ImageView that shows its image or background as a still picture.
 */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
