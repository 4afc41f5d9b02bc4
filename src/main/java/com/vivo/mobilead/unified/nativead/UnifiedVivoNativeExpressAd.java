/*
 * Requests native ads through UnifiedAdLoader, acting as its callback, and passes the first ad to
 * a DefaultNativeExpressAd built at construction. That object gets the game's listener. When its
 * load result is a success, this class hands the game the express view through onAdReady.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.DefaultNativeExpressAd;

import java.util.List;

/** A native express ad: loads the ad list, hands the ad to vivo's native express ad and gives the game its view. */
public class UnifiedVivoNativeExpressAd implements UnifiedAdLoader.Callback {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;
    private final DefaultNativeExpressAd expressAd;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        expressAd = new DefaultNativeExpressAd(activity, params);
        expressAd.setAdListener(listener);
        expressAd.setLoadResultListener(result -> {
            // Only success is handled here; a failed load result reaches no callback through this
            // lambda.
            if (result.isSuccess()) {
                listener.onAdReady(expressAd.getExpressView());
            }
        });
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_NATIVE, this);
    }

    @Override
    public void onLoaded(List<AdInfo> ads) {
        // Without an activity the ad is not built, and the failure uses ERROR_NOT_READY.
        if (activity == null) {
            listener.onAdFailed(new VivoAdError(UnifiedAdLoader.ERROR_NOT_READY, "no activity"));
            return;
        }
        // The show start time is the moment the list arrives.
        expressAd.loadBidAd(ads.get(0), System.currentTimeMillis());
    }

    @Override
    public void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
