// Stand-in for the Pangle (TT) ad SDK (com.bytedance.sdk.openadsdk, not served by the registries here):
// loads ads; here every load answers that there is no ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(20001, "no ad for " + slot.getCodeId());
    }
}
