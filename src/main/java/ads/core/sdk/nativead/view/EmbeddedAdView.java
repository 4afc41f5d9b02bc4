package ads.core.sdk.nativead.view;

import android.content.Context;

import ads.core.sdk.nativead.NativeAdParams;
import ads.core.sdk.nativead.base.BaseNativeView;

/** A native ad view the dispatcher picks by the ad's style and open type. */
public class EmbeddedAdView extends BaseNativeView {
    public EmbeddedAdView(Context context, NativeAdParams params) {
        super(context, params);
    }
}
