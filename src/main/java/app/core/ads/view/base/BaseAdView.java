package app.core.ads.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.cache.worker.store.app.AdMediator;
import app.core.ads.view.AdObject;
import app.core.ads.view.AdViewBinder;
import app.core.util.common.loader.ImageLoader;

/**
 * Base of the native-ad views: holds the ad, the binder of its views, the views that take clicks and the
 * view's cache entry (until released); the subclass lays its views out when the view is made.
 */
public abstract class BaseAdView extends FrameLayout {
    public static class CacheEntry {
        private final String key;

        public CacheEntry(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    public AdObject activityLayouts;
    public AdViewBinder.Builder maxRetries;
    public List<View> pageMapper = new ArrayList<>();
    public CacheEntry adCache;

    public BaseAdView(Context context, AdObject ad) {
        super(context);
        activityLayouts = ad;
        adCache = new CacheEntry(getAdType() + "@" + Integer.toHexString(System.identityHashCode(ad)));
        setupViews();
    }

    public abstract void setupViews();

    public abstract void showBitmap(Bitmap bitmap);

    public abstract void addContent(View view);

    public abstract String getAdType();

    public boolean isCacheable() {
        return false;
    }

    public void release() {
        adCache = null;
        removeAllViews();
    }

    // The url of the ad's image.
    public String getTagText() {
        return activityLayouts.getImageUrl();
    }

    public ImageView createBackgroundView(Context context, Bitmap bitmap) {
        ImageView view = new ImageView(context);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        return view;
    }

    // Loads through the image cache; the callback gets the image, or null when it can't be had.
    public void loadImage(String url, final ImageLoader.Callback callback) {
        AdMediator.instance().load(getContext(), url, new AdMediator.AppointEventListener() {
            @Override
            public void onLoaded(String originUrl, Bitmap bitmap) {
                callback.onBitmapLoaded(originUrl, bitmap);
            }

            @Override
            public void onError(String originUrl, String msg) {
                callback.onBitmapLoaded(originUrl, null);
            }
        });
    }
}
