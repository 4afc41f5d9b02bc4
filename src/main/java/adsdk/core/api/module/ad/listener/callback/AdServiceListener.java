package adsdk.core.api.module.ad.listener.callback;

/** A callback registered with the ad service. */
public interface AdServiceListener {
}
