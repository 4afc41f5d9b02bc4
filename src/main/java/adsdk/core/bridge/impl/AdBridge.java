/*
 * Adapts the AdService interface onto two singletons: init, release, setDebug and clear go to
 * AdEvent, while frequency, cache size, event dispatch and listener registration go to AdListener.
 * Every AdEvent call is skipped when its instance is null. release, setDebug and onEvent also
 * catch any Throwable and log it instead of passing it on.
 */
package adsdk.core.bridge.impl;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import adsdk.common.util.text.decode.StringDecoder;
import adsdk.common.util.text.decode.StringDecoder2;
import adsdk.core.api.module.ad.listener.AdEventListener;
import adsdk.core.api.module.ad.listener.callback.AdServiceListener;
import adsdk.core.api.module.ad.request.AdService;
import adsdk.core.api.module.log.Logger;

/**
 * Service implementation of {@link AdService} that forwards calls to {@link AdEvent} and {@link AdListener}.
 */
@ServiceImpl
public class AdBridge implements AdService {

    @Override
    public void init(Context context) throws InterruptedException {
        // No try block here, so an InterruptedException or other failure from AdEvent.init reaches
        // the caller and the log line below is skipped.
        AdEvent adEvent = AdEvent.getInstance();
        if (adEvent != null)
            adEvent.init(context);
        Logger.log(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 23));
    }

    @Override
    public void setFrequency(int frequency) {
        // Unlike onEvent, the AdListener instance is not null-checked, so a null instance throws
        // NullPointerException here.
        AdListener.getInstance().setFrequency(frequency, null);
    }

    @Override
    public int getCacheSize() {
        // Reads the cacheSize field directly, also without a null check.
        return AdListener.getInstance().cacheSize;
    }


    @Override
    public void release() {
        // Catching Throwable means release never throws, even on an Error.
        try {
            AdEvent adEvent = AdEvent.getInstance();
            if (adEvent != null)
                adEvent.destroy();
        } catch (Throwable e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 172));
        }
    }

    @Override
    public void setDebug(boolean debug) {
        try {
            AdEvent adEvent = AdEvent.getInstance();
            if (adEvent != null)
                adEvent.setDebug(debug);
        } catch (Throwable e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 115));
        }
    }

    @Override
    public void onEvent(String enterAd, String classPath, AdEventListener listener) {
        try {
            AdListener adListener = AdListener.getInstance();
            if (adListener != null)
                adListener.onEvent(enterAd, classPath, listener);
        } catch (Throwable e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 251));
        }
    }

    @Override
    public void register(AdServiceListener listener) {
        // A null listener is ignored silently rather than passed to AdListener.
        if (listener == null)
            return;
        AdListener.getInstance().register(listener);
    }

    @Override
    public String decode(String str) {
        return StringDecoder3.decode(str);
    }

    @Override
    public void clear() {
        // Not wrapped in try, so failures from clear propagate to the caller.
        AdEvent adEvent = AdEvent.getInstance();
        if (adEvent != null)
            adEvent.clear();
    }
}
