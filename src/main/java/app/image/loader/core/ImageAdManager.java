package app.image.loader.core;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import app.core.common.common.util.GameContext;
import app.image.loader.ad.Builder;

/** Prepares image ads for showing. */
public class ImageAdManager {
    private static final ImageAdManager instance = new ImageAdManager();

    public static ImageAdManager getInstance() {
        return instance;
    }

    // A builder for an ad of a known type, null for one without.
    public Builder prepare(AdInfo adInfo) {
        return adInfo.getType() == null ? null : new Builder(adInfo);
    }

    public Context getApplication() {
        return Utils.getApp();
    }

    public Context getContext() {
        Context context = GameContext.getInstance().getContext();
        return context != null ? context : getApplication();
    }
}
