package adsdk.core.ads.manager;

import app.pay.order.PayOrder;

/** Tracks a channel's order responses. */
public interface AdEvent {
    void track(PayOrder order);
}
