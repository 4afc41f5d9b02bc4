package com.qq.e.comm.plugin.model;

/** Kinds of ad view, for placeholder images. */
public enum AdType {
    BANNER, INTERSTITIAL, NATIVE, NATIVE_EXPRESS, NATIVE_UNIFIED, REWARD_VIDEO
}
