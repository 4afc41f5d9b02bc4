/*
 * Drives one banner slot. loadAd asks UnifiedAdLoader for a banner, and the main-thread answer
 * lands in onLoaded or onFailed. The first success creates a TemplateAdView and hands it to the
 * game through onAdReady; later loads rebind that same view. Each result schedules loadAd again on
 * the main-thread handler after the refresh interval. destroy, or the view's close action, stops
 * the cycle and removes the view.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ApiConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdInteractionCallback;
import com.vivo.mobilead.unified.base.view.banner.TemplateAdView;

import java.util.List;

/** A banner ad: loads, binds the ad to the SDK's banner view and reloads it every refresh interval while it is shown. */
public class UnifiedVivoBannerAd implements UnifiedAdLoader.Callback {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TemplateAdView bannerView;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_BANNER, this);
    }

    @Override
    public void onLoaded(List<AdInfo> ads) {
        // A load that was already running when destroy was called is dropped here.
        if (destroyed) {
            return;
        }
        TemplateAdView view = bannerView == null ? createView() : bannerView;
        // The loader delivers only non-empty lists; the first ad is bound along with the refresh
        // interval.
        view.bindAd(ads.get(0), params.getRefreshIntervalSeconds());
        // onAdReady fires only for the first view, not on refreshes.
        if (bannerView == null) {
            bannerView = view;
            listener.onAdReady(bannerView);
        }
        scheduleRefresh();
    }

    @Override
    public void onFailed(VivoAdError error) {
        if (!destroyed) {
            listener.onAdFailed(error);
            // Before any view exists, a failure ends the cycle. Once a banner is shown, failures
            // keep the refresh going.
            if (bannerView != null) {
                scheduleRefresh();
            }
        }
    }

    private void scheduleRefresh() {
        if (params.getRefreshIntervalSeconds() > 0) {
            // Clears earlier pending reloads so only one is queued; an interval of 30 posts loadAd
            // after 30000 ms. With 0 or less, nothing is scheduled and the banner is not reloaded.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::loadAd, params.getRefreshIntervalSeconds() * 1000L);
        }
    }

    private TemplateAdView createView() {
        TemplateAdView view = new TemplateAdView(activity);
        view.setBannerClickListener(new AdInteractionCallback() {
            @Override
            public void onAdClick(int rawX, int rawY, int x, int y, ApiConstants.ClickInfo clickInfo) {
                listener.onAdClick();
            }

            @Override
            public void onButtonClick(int rawX, int rawY, int x, int y, ApiConstants.ClickInfo clickInfo) {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                // destroy runs before the game hears of the close, so no reload fires after
                // onAdClose.
                destroy();
                listener.onAdClose();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Reported each time the view is attached to a window, so re-adding it reports a
                // show again.
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        // Takes the view out of the ViewGroup that holds it, so the game does not have to remove
        // it.
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
