/*
 * Wraps a NativeExpressAdLoader and relays its outcomes to this ad's caller. The constructor
 * builds the loader with an internal listener and routes the loader's load results into
 * notifyLoadResult. The internal listener stores the ready view in expressView and forwards click,
 * show, close and failure events to the outer listener when one is set. loadAd checks its
 * preconditions before delegating, while the bid, show-time and trans-id calls go straight to the
 * loader.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.callback.LoadResultListener;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.mediation.source.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.NativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.LoadResult;

import stringcrypt.runtime.core.decoder.impl.StringDecoder3;

public class DefaultNativeExpressAd extends BaseNativeExpressAd {

    public DefaultNativeExpressAd(Context context, AdParams params) {
        super(context, params);
        // The adListener field initializer runs after super(...) returns and before this body, so
        // a non-null listener is handed to the loader here.
        nativeAdDelegate = new NativeExpressAdLoader(this.context, this.params, adListener);
        nativeAdDelegate.setLoadResultListener(new LoadResultListener() {
            @Override
            public void onLoadResult(LoadResult request) {
                notifyLoadResult(request);
            }
        });
    }

    private final NativeExpressAdLoader nativeAdDelegate;

    /**
     * Each forwarding method casts listener, so the outer listener must be a
     * UnifiedVivoNativeExpressAdListener.
     */
    private UnifiedVivoNativeExpressAdListener adListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView adView) {
            // Only stores the view and does not call the outer listener; callers learn of load
            // outcomes through the load-result path set up in the constructor.
            expressView = adView;
        }

        @Override
        public void onAdClick(VivoNativeExpressView adView) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClick(adView);
            }
        }

        @Override
        public void onAdShow(VivoNativeExpressView adView) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdShow(adView);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView adView) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdClose(adView);
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener)listener).onAdFailed(error);
            }
        }
    };

    @Override
    public void loadAd() {
        // All four checks must pass: SDK initialized, context and params present, and a non-empty
        // position id.
        if (AppManager.getInstance().isInitialized() && context != null && params != null &&
                !TextUtils.isEmpty(params.getPositionId())) {
            nativeAdDelegate.loadAd();
        } else {
            // On any failed check the loader is never called and the caller gets an unsuccessful
            // result with code 40218.
            notifyLoadResult(new LoadResult().setSource(AdSource.VIVO).setCode(40218)
                    .setMessage(StringDecoder3.decode(new byte[0], 233)).setSuccess(false));
        }
    }

    @Override
    public void loadBidAd(@NonNull AdInfo adInfo, long showStartTime) {
        // Unlike loadAd, this path performs none of the initialization or parameter checks before
        // delegating.
        nativeAdDelegate.loadBidAd(adInfo, showStartTime);
    }

    @Override
    public void setShowStartTime(long showStartTime) {
        nativeAdDelegate.setShowStartTime(showStartTime);
    }

    @Override
    public void setAdTransIds(String adTransIds) {
        nativeAdDelegate.setAdTransIds(adTransIds);
    }
}
