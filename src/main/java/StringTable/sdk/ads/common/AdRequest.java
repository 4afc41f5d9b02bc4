package StringTable.sdk.ads.common;

/** A request to load an ad into a native ad view. */
public class AdRequest {
}
