package StringTable.sdk.ad.view;

/** A callback of an ad view. */
public interface AdCallback {
    interface Handle {
    }
}
