package com.cyretro.adqualitysdk.sdk.unity;

/** Implemented by the engine's scripts. */
public interface UnityISAdQualityInitListener {
}
