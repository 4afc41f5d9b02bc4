/*
 * Loads one icon ad, then shows it as an overlay at the given position in a host activity and
 * relays its click, close and show to the listener. At most one icon shows at a time: iconView is
 * set while showing and cleared on close or destroy.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.OverlayView;

import java.util.List;

/** A float icon ad: loads, then floats an icon at x/y over the activity until closed or destroyed. */
public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdInfo ad;
    private OverlayView iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_ICON, new UnifiedAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfo> ads) {
                // Only the first ad of the list is kept, so the list must not be empty.
                ad = ads.get(0);
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd(Activity host, int x, int y) {
        // Returns without any callback when no ad is loaded, there is no host, or an icon is
        // already showing.
        if (ad == null || host == null || iconView != null) {
            return;
        }
        iconView = new OverlayView(host, new OverlayView.Listener() {
            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                // Clearing the view lets showAd run again; the ad is kept, so the same ad can be
                // shown again.
                iconView = null;
                listener.onAdClose();
            }
        });
        iconView.show(host, x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null) {
            iconView.dismiss();
            iconView = null;
        }
        ad = null;
    }
}
