/*
 * Extends the held native ad data with the title, description and image that a view binds. The
 * image may be null, and BaseNativeView.bindData then skips it.
 */
package ads.core.sdk.nativead;

import android.graphics.Bitmap;

import ads.core.sdk.data.AdInfo;

/** A native ad's content: title, description and image. */
public class NativeAdParams extends NativeAdData {
    public final String title;
    public final String desc;
    public final Bitmap image;

    public NativeAdParams(AdInfo adInfo, String title, String desc, Bitmap image) {
        super(adInfo);
        this.title = title;
        this.desc = desc;
        this.image = image;
    }
}
