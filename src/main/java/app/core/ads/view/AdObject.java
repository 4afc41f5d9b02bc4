package app.core.ads.view;

import android.graphics.Bitmap;

/** A native ad's data: its texts, and its image as a bitmap or a url. */
public interface AdObject {
    CharSequence getTitle();

    CharSequence getDesc();

    CharSequence getBtnText();

    Bitmap getImageBitmap();

    String getImageUrl();
}
