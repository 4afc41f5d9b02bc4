/*
 * A base for channels that load through the shared ChannelLoadHub and report their results to the
 * pay manager. startLoad hands the hub this channel's loadCallback, which forwards each loaded
 * item to AppPayManager.onAdLoaded, then creates, initialises and starts a ChannelLoader for the
 * unit id. onAdResponse takes a finished order: it tracks it, logs its error code, and sends a
 * status-0 order through handleLoadError before reporting it to the pay manager and to the
 * listener.
 */
package com.lp.gsv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core.pay.order.AppPayManager;
import app.pay.order.PayOrder;
import app.sdk.base.common.log.Logger;
import app.sdk.channel.platform.init.UnionSdkInitializer;
import app.sdk.common.base.util.AsyncRunner;
import adsdk.internal.text.encoding.strings.StringDecoder;
import adsdk.internal.text.encoding.strings.StringCipher;
import adsdk.core.ads.manager.RetryPolicy;
import adsdk.core.ads.manager.ChannelLoadHub;
import adsdk.core.ads.manager.AdEvent;
import adsdk.core.ads.manager.ChannelLoader;
import adsdk.core.ads.model.CachedAd;
import adsdk.core.ads.model.AdStatus;
import adsdk.core.ads.callback.AdMediator;

public abstract class BasePayChannel {

    public static interface LoadListener {
        void onResult(PayOrder PayParams);
    }

    public LoadListener listener;

    public ChannelLoader ad = null;
    public boolean destroyed = false;
    public boolean active = false;
    public AdEvent tracker = null;

    public final void handleLoadError(final String adUnitId, int code) {
        // While the hub is disabled the whole method does nothing: no logging, no state change and
        // no retry.
        if(ChannelLoadHub.getInstance().isDisabled()) {
            return;
        }

        // Codes 10 and 11 log one event, and codes 104, 106 and 107 log another, both keyed by the
        // unit id. Any other code logs nothing here but still goes on to the state check.
        if(code == 10 || code == 11) {
            ChannelLoadHub.getInstance().logEvent(StringDecoder.decode(new byte[] {}, 224), adUnitId);
        }
        else if(code == 104 || code == 106 || code == 107) {
            ChannelLoadHub.getInstance().logEvent(StringDecoder.decode(new byte[] {}, 138), adUnitId);
        }

        // A unit already in this state only has its state updated and is not retried.
        if(ChannelLoadHub.getInstance().hasState(StringCipher.decode(new byte[] {}, 43), adUnitId)) {
            ChannelLoadHub.getInstance().updateState(StringCipher.decode(new byte[] {}, 131), adUnitId);

            return;
        }

        if(!RetryPolicy.isRetryEnabled()) {
            return;
        }

        // schedule a reload

        AsyncRunner.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The retry runs 2000 ms after the failure. Only a non-null, valid result updates
                // the unit's state and delivers its payload; any other result is dropped.
                ChannelLoadHub.getInstance().retryLoad(adUnitId, new AdMediator() {

                    @Override
                    public void onResult(CachedAd ad, AdStatus PayParams) {
                        if(ad != null && ad.isValid()) {
                            ChannelLoadHub.getInstance().updateState(StringDecoder.decode(new byte[] {}, 173), adUnitId);

                            ChannelLoadHub.getInstance().deliver(ad.getPayload(), adUnitId);
                        }
                    }

                });
            }
        }, 2000L);
    }

    /**
     * Volatile, so a write to this field on one thread is seen by reads on others; every loaded
     * item goes straight to the pay manager.
     */
    public volatile ChannelLoadHub.LoadCallback loadCallback = new ChannelLoadHub.LoadCallback() {

        @Override
        public void onResult(CachedAd adview, AdStatus PayParams) {
            AppPayManager.getInstanceStatic().onAdLoaded(adview, PayParams);
        }

    };

    abstract public String getAdUnitId();
    abstract public void loadAd(Activity activity, PayOrder adview);
    abstract public boolean canShow(Context context);

    abstract public int getAdType();

    abstract public int getAdFormat();

    public boolean startLoad(Context context, String adUnitId) {
        if(context == null) {
            return false;
        }

        ChannelLoadHub.getInstance().setLoadCallback(loadCallback);

        // Each call replaces the previous loader, so getAd and getAdId follow the latest load. A
        // null context returns false before any of this happens.
        ad = new ChannelLoader();
        ad.init(context, adUnitId);

        ad.load();

        return true;
    }

    public boolean tryLoad(Context context) {
        return startLoad(context, getAdUnitId());
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }


    public boolean isActive() {
        return active;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // Whether the pay SDK behind the channels is initialised.
    public boolean initialized(Context context) {
        return UnionSdkInitializer.getInstance().isInitialized();
    }

    // 1 = the pay manager checks the channel later, when it is first used.
    public int getLoadMode() {
        return 0;
    }

    public String getAppId() {
        return getAdUnitId();
    }

    public boolean hasAppId() {
        return getAppId() != null && getAppId().length() > 0;
    }

    public void onDestroy(Activity activity) {

    }

    public void onDestroy() {
        // Afterwards both isDestroyed and isActive return true, and the channel is handed to the
        // pay manager's registerAdController.
        destroyed = true;
        active = true;

        AppPayManager.getInstanceStatic().registerAdController(this);
    }

    public void onResume(Activity activity) {

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    public void onStop(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onNewIntent(Intent intent) {

    }

    public String getAdId() {
        // Throws NullPointerException until startLoad has created a loader.
        return ad.getAdId();
    }

    public ChannelLoader getAd() {
        return ad;
    }

    public void onAdEvent(String event, String eventId, int eventValue, String url, String extras1, String extras2, int imageWidth, int imageHeight, String refId) {

    }

    public void onAdResponse(PayOrder adview) {
        // The tracker and the listener are each read once into a local, so the null check and the
        // call use the same object even if the field changes meanwhile.
        AdEvent tracker = this.tracker;

        if(tracker != null) {
            tracker.track(adview);
        }

        String adUnitId = adview.getAdUnitId();

        int errorCode = adview.getErrorCode();

        String message = StringDecoder.decode(new byte[] {}, 30) + errorCode;

        Logger.log(StringCipher.decode(new byte[] {}, 244), message);

        // Only status 0 goes through the error handling; the pay manager and the listener hear
        // about every order, whatever its status.
        if(adview.getStatus() == 0) {
            handleLoadError(adUnitId, errorCode);
        }

        AppPayManager.getInstanceStatic().onPayFinished(adview);

        LoadListener listener = this.listener;

        if(listener != null) {
            listener.onResult(adview);
        }
    }


}
