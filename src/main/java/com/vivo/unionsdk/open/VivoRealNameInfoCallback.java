/*
 * Receives real-name info (adult flag, age range) or a bare failure signal.
 */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isAdult, int ageRange);
    void onGetRealNameInfoFailed();
}
