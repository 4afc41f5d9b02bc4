package adsdk.core.ads.callback;

import adsdk.core.ads.model.AdStatus;
import adsdk.core.ads.model.CachedAd;

/** Told when a retried load has finished. */
public interface AdMediator {
    void onResult(CachedAd ad, AdStatus status);
}
