/*
 * Loads a splash ad with an optional fetch timeout. On the first of load, failure or timeout, it
 * gives the listener either a full-screen view or an error. Once the view is attached, it reports
 * the show and schedules the time-over callback after SHOW_SECONDS; skipping or detaching cancels
 * it. The timeout and time-over tasks share one main-thread handler, and every removal clears all
 * of its tasks.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/** A splash ad: loads within the fetch timeout, shows a full-screen view with a skip button and ends after its show time. */
public class UnifiedVivoSplashAd {
    private static final int SHOW_SECONDS = 5;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True once the listener has had its ready or failed answer for the current load.
     */
    private boolean answered;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        answered = false;
        // A missing params or a timeout of 0 or less means no timeout.
        if (params != null && params.getFetchTimeout() > 0) {
            handler.postDelayed(() -> answer(null, new VivoAdError(UnifiedAdLoader.ERROR_TIMEOUT, "splash fetch timeout")),
                    params.getFetchTimeout());
        }
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_SPLASH, new UnifiedAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfo> ads) {
                answer(ads.get(0), null);
            }

            @Override
            public void onFailed(VivoAdError error) {
                answer(null, error);
            }
        });
    }

    private void answer(AdInfo ad, VivoAdError error) {
        // Example: with a 3000 ms timeout and an ad after 1200 ms, the ad answers and the timer is
        // removed; an ad arriving after 3000 ms is ignored because the timeout already answered.
        if (answered) {
            return;
        }
        answered = true;
        handler.removeCallbacksAndMessages(null);
        if (error != null || activity == null) {
            listener.onAdFailed(error != null ? error : new VivoAdError(UnifiedAdLoader.ERROR_NOT_READY, "no activity"));
            return;
        }
        listener.onAdReady(createView());
    }

    private View createView() {
        final FrameLayout view = new FrameLayout(activity);
        view.setOnClickListener(v -> listener.onAdClick());
        final TextView skip = new TextView(activity);
        // Shows the show time in seconds, set once here.
        skip.setText(String.valueOf(SHOW_SECONDS));
        skip.setOnClickListener(v -> {
            // Cancels the pending time-over so a skipped splash does not also report time over.
            handler.removeCallbacksAndMessages(null);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
                handler.postDelayed(() -> listener.onAdTimeOver(), SHOW_SECONDS * 1000L);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        return view;
    }
}
