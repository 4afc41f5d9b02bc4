package adkit.sdk.support.listener.callback;

/** What happened to an ad source. */
public enum AdEvent {
    OPEN
}
