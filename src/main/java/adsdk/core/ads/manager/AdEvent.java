package adsdk.core.ads.manager;

import app.pay.order.AdBannerView;

/** Tracks a channel's order responses. */
public interface AdEvent {
    void track(AdBannerView order);
}
