/*
 * Single-method callback reporting the real-name status as an integer; realNameVerify takes it.
 */
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
