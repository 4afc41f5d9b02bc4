/*
 * Callback that receives a changed status as an int code.
 */
package com.vivo.sdkplugin.callback;

public interface StatusListener {
    void onStatusChanged(int status);
}
