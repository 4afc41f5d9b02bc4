package com.qq.e.comm.plugin.loader;

/** The placement and ad type an ad list was loaded for. */
public class LoadParams {

    private final String posId;
    private final AdType adType;

    public LoadParams(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
