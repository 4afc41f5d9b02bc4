/*
 * Loads a native ad position through UnifiedAdLoader and turns each returned AdInfo into a
 * Response, which the game reads and binds to its own views. Results arrive on the main thread
 * because the loader posts them there. A failure is converted into the public AdError. The game's
 * listener also gets show and click events, but only when it implements
 * com.vivo.ad.nativead.NativeAdListener as well.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.MaterialItem;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A self-rendered native ad: loads the position's ads and hands them to the game as NativeResponses. */
public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        // A missing params object gives a null position id. The loader answers that with its
        // not-ready error instead of making a request.
        AdParams adParams = new AdParams.Builder(params == null ? null : params.getPositionId()).build();
        UnifiedAdLoader.load(adParams, UnifiedAdLoader.TYPE_NATIVE, new UnifiedAdLoader.Callback() {
            @Override
            public void onLoaded(List<AdInfo> ads) {
                List<NativeResponse> responses = new ArrayList<>();
                // The loader calls onLoaded only with a non-empty list, so the game gets at least
                // one response.
                for (AdInfo ad : ads) {
                    responses.add(new Response(ad));
                }
                listener.onADLoaded(responses);
            }

            @Override
            public void onFailed(VivoAdError error) {
                // The loader's code and message are carried over, and the last two AdError
                // arguments are passed as null.
                listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
            }
        });
    }

    /** A loaded ad as the game sees it; the texts come from the ad's app info, the type from its first material. */
    private class Response implements NativeResponse {
        private final AdInfo ad;

        Response(AdInfo ad) {
            this.ad = ad;
        }

        @Override
        public String getTitle() {
            return ad.getExtraInfo() == null ? null : ad.getExtraInfo().getAppName();
        }

        @Override
        public String getDesc() {
            return ad.getExtraInfo() == null ? null : ad.getExtraInfo().getTipText();
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getAdMarkUrl() {
            return null;
        }

        @Override
        public List<String> getImgUrl() {
            return Collections.emptyList();
        }

        @Override
        public int getImgType() {
            return getMaterialMode();
        }

        @Override
        public int getMaterialMode() {
            // Gives -1 when the ad has no material, no material list or an empty list. Otherwise
            // it gives the type of the first item, so materials of types 2 then 3 give 2.
            if (ad.getMaterial() == null || ad.getMaterial().getMaterials() == null || ad.getMaterial().getMaterials().isEmpty()) {
                return -1;
            }
            MaterialItem first = ad.getMaterial().getMaterials().get(0);
            return first.getType();
        }

        @Override
        public int getAPPStatus() {
            return 0;
        }

        @Override
        public void registerView(VivoNativeAdContainer container, View clickView) {
            // Same as the three-argument form, with a null video view.
            registerView(container, clickView, null);
        }

        @Override
        public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
            // Checked at each registration. A listener that implements only this package's
            // NativeAdListener gets no show or click calls.
            final com.vivo.ad.nativead.NativeAdListener showListener = listener instanceof com.vivo.ad.nativead.NativeAdListener
                    ? (com.vivo.ad.nativead.NativeAdListener) listener : null;
            // Replaces any click listener already set on clickView; each click reports this
            // response.
            clickView.setOnClickListener(v -> {
                if (showListener != null) {
                    showListener.onClick(this);
                }
            });
            // The show is reported when the views are registered, once per registerView call.
            if (showListener != null) {
                showListener.onAdShow(this);
            }
        }
    }
}
