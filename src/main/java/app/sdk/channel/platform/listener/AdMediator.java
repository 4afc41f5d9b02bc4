/*
 * Callbacks fired when an ad finishes loading and when it is closed.
 */
package app.sdk.channel.platform.listener;

public interface AdMediator {
    void onAdLoaded();

    void onAdClosed();
}
