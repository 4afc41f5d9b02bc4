package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.OverlayView;

import java.util.List;

/** A reward video ad: loads, then plays over the activity; the reward is verified once the video has played to its end. */
public class UnifiedVivoRewardVideoAd {
    private static final int VIDEO_SECONDS = 15;

    private final Context context;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;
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
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_REWARD, new UnifiedAdLoader.Callback() {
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
        });
    }

    public void showAd(Activity activity) {
        if (ad == null || activity == null) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(UnifiedAdLoader.ERROR_NOT_READY, "ad not loaded"));
            }
            return;
        }
        ad = null;
        new OverlayView(activity, new OverlayView.Listener() {
            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                handler.removeCallbacksAndMessages(null);
                listener.onAdClose();
            }
        }).show(activity, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        handler.postDelayed(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
        }, VIDEO_SECONDS * 1000L);
    }
}
