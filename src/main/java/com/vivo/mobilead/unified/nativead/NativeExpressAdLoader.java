/*
 * Requests vivo native ads through UnifiedAdLoader and turns the first one into a
 * VivoNativeExpressView showing its title and a close button. The view's click, close and attach
 * events go to the game's listener. Each load ends with a LoadResult sent to the optional load
 * result listener: a failure carries the error's code and message, and a success follows
 * onAdReady. loadBidAd can also be called directly with an ad won in bidding, skipping the
 * request.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.callback.LoadResultListener;
import com.vivo.mobilead.mediation.source.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.ObjectUtils;

import java.util.List;

/** Loads vivo's own native express ad through the ad list and makes its view. */
public class NativeExpressAdLoader {
    private final Context context;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;
    private LoadResultListener loadResultListener;
    /**
     * Passed to loadBidAd when loadAd's request succeeds.
     */
    private long showStartTime;
    private String adTransIds;

    public NativeExpressAdLoader(Context context, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void setLoadResultListener(LoadResultListener loadResultListener) {
        this.loadResultListener = loadResultListener;
    }

    public void setShowStartTime(long showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setAdTransIds(String adTransIds) {
        this.adTransIds = adTransIds;
    }

    public void loadAd() {
        UnifiedAdLoader.load(params, UnifiedAdLoader.TYPE_NATIVE, new UnifiedAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfo> ads) {
                // Only the first ad of the list is used.
                loadBidAd(ads.get(0), showStartTime);
            }

            @Override
            public void onFailed(VivoAdError error) {
                // The game hears of the failure before the load result listener does.
                listener.onAdFailed(error);
                tell(new LoadResult().setSource(AdSource.VIVO).setCode(error.getCode()).setMessage(error.getMsg()).setSuccess(false));
            }
        });
    }

    /** Shows the given ad (one won in bidding, or the first of the list): its title in an express view with a close button. */
    public void loadBidAd(AdInfo adInfo, long showStartTime) {
        final VivoNativeExpressView view = new VivoNativeExpressView(context);
        TextView title = new TextView(context);
        title.setText(ObjectUtils.getTitle(adInfo));
        view.addView(title);
        view.setOnClickListener(v -> listener.onAdClick(view));
        TextView close = new TextView(context);
        close.setText("×");
        // The close button has its own click listener, so taps on it report a close, not a click
        // on the ad.
        close.setOnClickListener(v -> listener.onAdClose(view));
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Runs on every attach, so a view detached and attached again reports a show each
                // time.
                listener.onAdShow(view);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // The view is handed out before it is attached anywhere; onAdShow comes later, when the
        // game adds it to a window.
        listener.onAdReady(view);
        tell(new LoadResult().setSource(AdSource.VIVO).setSuccess(true));
    }

    private void tell(LoadResult result) {
        if (loadResultListener != null) {
            loadResultListener.onLoadResult(result);
        }
    }
}
