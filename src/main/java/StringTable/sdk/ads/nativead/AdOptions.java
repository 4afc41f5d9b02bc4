package StringTable.sdk.ads.nativead;

import android.graphics.Bitmap;

import ads.core.sdk.data.AdInfo;
import ads.core.sdk.nativead.NativeAdParams;

/** The ad a message ad view shows, with its place and size among the ad's values. */
public class AdOptions extends NativeAdParams {
    public AdOptions(AdInfo adInfo, String title, String desc, Bitmap image) {
        super(adInfo, title, desc, image);
    }
}
