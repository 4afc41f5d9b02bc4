package StringTable.sdk.impl.ad;

import android.graphics.Bitmap;

import ads.core.sdk.data.AdInfo;
import StringTable.sdk.ads.nativead.AdOptions;

/** The ad a template ad view shows, with its template (JSON) among the ad's values. */
public class AdDataLimits extends AdOptions {
    public AdDataLimits(AdInfo adInfo, String title, String desc, Bitmap image) {
        super(adInfo, title, desc, image);
    }
}
