package ads.core.sdk.nativead.view;

import android.content.Context;

import java.util.List;

import ads.core.sdk.data.AdInfo;
import ads.core.sdk.data.NativeAdStore;
import ads.core.sdk.nativead.NativeAdParams;
import ads.core.sdk.nativead.base.BaseNativeView;

/** The native ad view for two ads of one placement code; it shows the first. */
public class PairLayoutMsgView extends BaseNativeView {
    public PairLayoutMsgView(Context context, String codeId) {
        super(context, first(codeId));
    }

    private static NativeAdParams first(String codeId) {
        List<AdInfo> list = NativeAdStore.getInstance().getAdList(codeId);
        return list.isEmpty() ? null : (NativeAdParams) NativeAdStore.getInstance().getAdModel(list.get(0));
    }
}
