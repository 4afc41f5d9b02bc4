/*
 * Carries a banner ad's text, its picture as a bitmap or an address, and an optional close
 * listener on top of the fields the AdOptions chain supplies. The getters hand back those
 * inherited title, desc and image fields along with the two added here; BaseAdView reads
 * closeListener when its view is dismissed.
 */
package StringTable.sdk.ads.view;

import android.graphics.Bitmap;

import ads.core.sdk.data.AdInfo;
import StringTable.sdk.ads.nativead.AdOptions;

/** The ad a banner ad view shows: headline, ad title, description, and its picture or the picture's address. */
public class AdViewOptions extends AdOptions {
    public final String adTitle;
    public final String imageUrl;
    public AdEvents.CloseListener closeListener;

    public AdViewOptions(AdInfo adInfo, String title, String adTitle, String desc, Bitmap image, String imageUrl) {
        super(adInfo, title, desc, image);
        this.adTitle = adTitle;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return desc;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setCloseListener(AdEvents.CloseListener listener) {
        closeListener = listener;
    }
}
