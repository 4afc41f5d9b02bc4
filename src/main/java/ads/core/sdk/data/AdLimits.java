package ads.core.sdk.data;

import android.view.ViewGroup;

import StringTable.sdk.ad.base.AdData;

/** Where a native ad view is shown. */
public class AdLimits extends AdData {
    public AdLimits(ViewGroup container) {
        super(container);
    }
}
