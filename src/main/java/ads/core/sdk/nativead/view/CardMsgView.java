package ads.core.sdk.nativead.view;

import android.content.Context;

import ads.core.sdk.nativead.NativeAdParams;
import ads.core.sdk.nativead.base.BaseNativeView;

/** A native ad view the dispatcher picks by the ad's style and open type. */
public class CardMsgView extends BaseNativeView {
    public CardMsgView(Context context, NativeAdParams params) {
        super(context, params);
    }
}
