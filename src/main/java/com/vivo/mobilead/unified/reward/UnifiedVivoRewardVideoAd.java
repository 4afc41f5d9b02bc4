/*
 * Loads a reward video ad through UnifiedAdLoader, acting as its callback, and starts
 * RewardVideoActivity to play it. The ad reaches that activity through the static showing field
 * and the package-visible listener, mediaListener and shownAd fields, which the activity reads in
 * onCreate.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import java.util.List;

/** A reward video ad: loads, then plays on the reward video screen, which verifies the reward. */
public class UnifiedVivoRewardVideoAd implements UnifiedAdLoader.Callback {
    /** The ad that the reward video screen plays next. */
    static UnifiedVivoRewardVideoAd showing;

    private final Context context;
    private final AdParams params;
    final UnifiedVivoRewardVideoAdListener listener;
    MediaListener mediaListener;
    AdInfo shownAd;
    private AdInfo ad;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_REWARD, this);
    }

    @Override
    public void onLoaded(List<AdInfo> ads) {
        ad = ads.get(0);
        listener.onAdReady();
        if (mediaListener != null) {
            mediaListener.onVideoCached();
        }
    }

    @Override
    public void onFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }

    public void showAd(Activity activity) {
        if (ad == null || activity == null) {
            // Only the media listener hears of a show without a loaded ad or activity; with none
            // set, nothing is reported.
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(UnifiedAdLoader.ERROR_NOT_READY, "ad not loaded"));
            }
            return;
        }
        shownAd = ad;
        // Moving the ad to shownAd lets each loaded ad start the screen once.
        ad = null;
        // Set before startActivity, since the new activity reads it in onCreate and then clears
        // it.
        showing = this;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }
}
