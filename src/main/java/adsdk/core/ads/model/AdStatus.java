package adsdk.core.ads.model;

/** How a channel's load ended. */
public enum AdStatus {
    LOADED
}
