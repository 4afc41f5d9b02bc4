/*
 * Loads an interstitial ad through UnifiedAdLoader, acting as its callback, and shows it in a
 * dialog. The dialog's content taps, its dismissal and its showing are passed to the listener.
 * Each loaded ad can be shown once: show clears it, so a later show fails until loadAd runs again.
 * The video variants use the same load and show path; showVideoAd also tells the media listener
 * the video started.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.vivo.ad.dialog.InterstitialAdDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import java.util.List;

/** An interstitial ad, image or video: loads, then shows in its ad dialog until closed. */
public class UnifiedVivoInterstitialAd implements UnifiedAdLoader.Callback {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private AdInfo ad;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_INTERSTITIAL, this);
    }

    @Override
    public void onLoaded(List<AdInfo> ads) {
        ad = ads.get(0);
        listener.onAdReady();
    }

    @Override
    public void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    public void loadVideoAd() {
        // Same request as loadAd, with the interstitial type.
        loadAd();
    }

    public void showAd() {
        // Uses the activity given at construction, not one from the caller.
        show(activity);
    }

    public void showVideoAd(Activity activity) {
        if (show(activity) && mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    private boolean show(Activity host) {
        if (ad == null || host == null) {
            // A missing ad or host is reported through onAdFailed with ERROR_NOT_READY, and no
            // dialog is made.
            listener.onAdFailed(new VivoAdError(UnifiedAdLoader.ERROR_NOT_READY, "ad not loaded"));
            return false;
        }
        InterstitialAdDialog dialog = new InterstitialAdDialog(host, ad, params.getPositionId());
        // Cleared right after the dialog takes it, so the same ad never opens twice.
        ad = null;
        dialog.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.show();
        listener.onAdShow();
        return true;
    }
}
