package ads.core.sdk.nativead;

import ads.core.sdk.data.AdInfo;
import StringTable.sdk.ad.view.AdSlot;

/** A native ad's data, held for the view that shows it. */
public class NativeAdData implements AdSlot {
    private final AdInfo adInfo;
    public boolean released;

    public NativeAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void release() {
        released = true;
    }
}
