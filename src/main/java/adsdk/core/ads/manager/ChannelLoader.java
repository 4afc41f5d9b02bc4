package adsdk.core.ads.manager;

import android.content.Context;

/** Loads a pay channel under its unit id; the load hub tells the channel's callback when it is done. */
public class ChannelLoader {
    private String adId;

    public void init(Context context, String adId) {
        this.adId = adId;
    }

    public void load() {
        ChannelLoadHub.getInstance().onLoaded(this);
    }

    public String getAdId() {
        return adId;
    }
}
