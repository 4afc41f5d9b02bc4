/*
 * Supplies an app id through its single method.
 */
package com.vivo.mobilead.antifraud.deviceid;

public interface AppInfoProvider {
    String getAppId();
}
