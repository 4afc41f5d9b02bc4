/*
 * Receives whether the secretary feature is enabled, with a reason code, and message-count
 * changes.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int reason);
    void onMessageCountChanged(int count);
}
