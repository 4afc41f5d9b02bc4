package app.image.loader.ad;

import android.graphics.Bitmap;

import java.util.List;

import app.image.loader.core.AdInfo;

/** A prepared image ad: the image urls to load and, once loaded, its bitmap. */
public class Builder {
    private final AdInfo adInfo;
    private Bitmap bitmap;

    public Builder(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public List<String> getUrls() {
        return adInfo.getImageUrls();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // The click-through url; a plain image ad has none.
    public String getUrl() {
        return null;
    }

    public Object getError() {
        return null;
    }

    public String getAction() {
        return null;
    }
}
