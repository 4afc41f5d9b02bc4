package adsdk.core.api.module.ad.listener;

/** Listens to one ad entry's events. */
public interface AdEventListener {
}
