/*
 * Callbacks for an account session: login delivers openId, nickname and auth token, while cancel
 * and logout signal its other outcomes.
 */
package app.cache.worker.store.callback;

public interface AdEvent {

    public void onVivoAccountLogin(String openId, String nickname, String authToken);

    public void onVivoAccountLoginCancel();

    public void onVivoAccountLogout(final int reason);
}
