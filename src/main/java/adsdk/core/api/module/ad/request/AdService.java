package adsdk.core.api.module.ad.request;

import android.content.Context;

import adsdk.core.api.module.ad.listener.AdEventListener;
import adsdk.core.api.module.ad.listener.callback.AdServiceListener;

/** The ad service: set up, cache and events of the ad SDK. */
public interface AdService {
    void init(Context context) throws InterruptedException;

    void setFrequency(int frequency);

    int getCacheSize();

    void release();

    void setDebug(boolean debug);

    void onEvent(String enterAd, String classPath, AdEventListener listener);

    void register(AdServiceListener listener);

    String decode(String str);

    void clear();
}
