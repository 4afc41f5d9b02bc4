package adkit.sdk.support.listener.callback;

/** Which part of an ad source an event is about. */
public enum AdPlatform {
    OPEN
}
