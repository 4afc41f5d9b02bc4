package adsdk.core.ads.manager;

/** Whether a channel that failed to answer is loaded again. */
public class RetryPolicy {
    public static boolean retryEnabled = true;

    public static boolean isRetryEnabled() {
        return retryEnabled;
    }
}
