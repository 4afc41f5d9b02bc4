package StringTable.sdk.ad.view;

import StringTable.sdk.ad.base.AdInfo;

/** The ad an ad view shows. */
public interface AdSlot {
    AdInfo getAdInfo();

    void release();
}
