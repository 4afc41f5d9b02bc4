/*
 * Two interstitial kinds: the plain unified interstitial and its full-screen form.
 */
package com.qq.e.comm.plugin.ad;

/** Interstitial products. */
public enum AdProductType {
    UNIFIED_INTERSTITIAL, UNIFIED_INTERSTITIAL_FULLSCREEN
}
