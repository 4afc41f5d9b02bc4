package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

/** A native express ad: loads, then hands the game a ready-made view that reports its show, click and close. */
public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_NATIVE, new UnifiedAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfo> ads) {
                if (activity == null) {
                    listener.onAdFailed(new VivoAdError(UnifiedAdLoader.ERROR_NOT_READY, "no activity"));
                    return;
                }
                listener.onAdReady(createView());
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    private VivoNativeExpressView createView() {
        final VivoNativeExpressView view = new VivoNativeExpressView(activity);
        view.setOnClickListener(v -> listener.onAdClick(view));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> listener.onAdClose(view));
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(view);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
