/*
 * A lazily created singleton that maps the game's ad positions and the engine's ad types onto the
 * per-type states of one Adpos. showPosAds turns a position into a type through typeOf and tries
 * to show it. When nothing is ready it starts a load instead, and for the reward video it also
 * reports the failure to the game. The AdType overloads look up the ADType of the same enum name.
 */
package celb.work;

import android.app.Activity;
import android.app.Application;

import celb.utils.MLog;
import gameapi.AdMediator;
import gameapi.ads.AdProvider;
import gameapi.ads.AdType;

/** The shell's ad manager: ad positions of the game mapped to the ad types of the default SKU. */
public class AdManager implements AdProvider {
    private static AdManager sInstance;
    private final Adpos defaultSku = new Adpos();

    public static synchronized AdManager instance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public Adpos getDefaultSKU() {
        return defaultSku;
    }

    // "banner" is the banner, "home_mfzs" the reward video, every other position an interstitial.
    static ADType typeOf(String pos) {
        if ("banner".equals(pos)) return ADType.Banner;
        if ("home_mfzs".equals(pos)) return ADType.Video;
        return ADType.Inter;
    }

    public void showPosAds(String pos, String tag) {
        MLog.info("AdManager", "showPosAds " + pos + " from " + tag);
        Adpos.AdTypeImpl impl = defaultSku.getAdTypeImpl(typeOf(pos));
        // A failed show leaves the type unready, so this load prepares the next attempt. A video
        // request also gets an immediate reward failure with a try-later message.
        if (!impl.show()) {
            impl.load();
            if (impl.type == ADType.Video) {
                AdMediator.rewardFailed("暂无广告，请稍候再试！");
            }
        }
    }

    public boolean isVideoReady(String pos) {
        return defaultSku.getAdTypeImpl(typeOf(pos)).isReady();
    }

    @Override
    public void init(Application context) {
        MLog.info("AdManager", "init " + context.getPackageName());
        com.vivo.mobilead.manager.AppManager.getInstance().init(context, context.getString(com.jh.gzdssjh.vivo.R.string.vivo_ad_media_id));
    }

    @Override
    public void show(Activity activity, int index, boolean back) {
        // Activity ads use position names such as activity_2, which typeOf maps to an
        // interstitial.
        showPosAds("activity_" + index, back ? "back" : "enter");
    }

    @Override
    public void refresh() {
        for (ADType type : ADType.values()) {
            defaultSku.getAdTypeImpl(type).load();
        }
    }

    @Override
    public void show(AdType type) {
        // valueOf throws IllegalArgumentException when the engine's type name has no ADType of the
        // same name.
        defaultSku.getAdTypeImpl(ADType.valueOf(type.name())).show();
    }

    @Override
    public void load(AdType type) {
        defaultSku.getAdTypeImpl(ADType.valueOf(type.name())).load();
    }

    @Override
    public boolean isReady(AdType type) {
        return defaultSku.getAdTypeImpl(ADType.valueOf(type.name())).isReady();
    }
}
