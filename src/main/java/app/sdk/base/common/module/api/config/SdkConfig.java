package app.sdk.base.common.module.api.config;

/** Marker for a channel SDK's settings bean. */
public interface SdkConfig {
}
