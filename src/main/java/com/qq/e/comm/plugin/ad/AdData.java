package com.qq.e.comm.plugin.ad;

/** What an ad request asks for: placement, ad type value and autoplay. */
public class AdData {

    private final String placementId;
    private final int adType;
    private final boolean autoPlay;

    public AdData(String placementId, int adType, boolean autoPlay) {
        this.placementId = placementId;
        this.adType = adType;
        this.autoPlay = autoPlay;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
