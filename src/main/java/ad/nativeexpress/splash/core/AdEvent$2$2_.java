package ad.nativeexpress.splash.core;

import ad.nativeexpress.core.base.NativeAdRequest;

/** AdEvent$2's listener of the request: when the game closes the ad, the agent drops its bean. */
public class AdEvent$2$2_ implements NativeAdRequest.Listener {
    public final AdEvent$2 this$1;

    public AdEvent$2$2_(AdEvent$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClose() {
        this$1.this$0.mNativeBeans.remove(this$1.val$activityLayouts.getAdId());
    }
}
