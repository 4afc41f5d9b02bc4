/*
 * Receives openCommunity's outcome: a success flag with code and message strings.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String code, String message);
}
