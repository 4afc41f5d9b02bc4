package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/** A banner ad: loads a view with a close button and reloads it every refresh interval while it is shown. */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout bannerView;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_BANNER, new UnifiedAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfo> ads) {
                if (destroyed) {
                    return;
                }
                if (bannerView == null) {
                    bannerView = createView();
                    listener.onAdReady(bannerView);
                }
                scheduleRefresh();
            }

            @Override
            public void onFailed(VivoAdError error) {
                if (!destroyed) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    private void scheduleRefresh() {
        if (params.getRefreshIntervalSeconds() > 0) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::loadAd, params.getRefreshIntervalSeconds() * 1000L);
        }
    }

    private FrameLayout createView() {
        FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(v -> listener.onAdClick());
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdClose();
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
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
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }
}
