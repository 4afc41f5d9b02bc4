package com.qq.e.comm.plugin.ad;

/** Ad product types of a request, with their numeric values. */
public enum AdType {
    SPLASH(1), EXPRESS2(2), NATIVEUNIFIEDAD(3), UNIFIED_INTERSTITIAL_FULLSCREEN(4), INTERSTITIAL3_FULL(5),
    REWARDVIDEOAD(6), REWARDVIDEOAD2(7);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
