package sdk.core.base.common.ads.callback;

/** Closes the anti-addiction limits for a verified adult. */
public interface AntiAddictionCloser {
    void close();
}
