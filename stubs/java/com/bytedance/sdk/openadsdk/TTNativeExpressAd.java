// Stand-in for the Pangle (TT) ad SDK (com.bytedance.sdk.openadsdk, not served by the registries here):
// a loaded express ad (none is ever loaded here).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    void setExpressInteractionListener(AdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();

    void destroy();

    View getExpressAdView();
}
