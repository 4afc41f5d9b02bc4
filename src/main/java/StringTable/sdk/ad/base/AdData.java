package StringTable.sdk.ad.base;

import android.view.ViewGroup;

/** Where an ad view is shown: the container it goes into. */
public class AdData {
    public final ViewGroup container;

    public AdData(ViewGroup container) {
        this.container = container;
    }
}
