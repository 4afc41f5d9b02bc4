/*
 * Reports offline only once AppContextHolder has a context and NetUtils finds no network; before
 * VivoAntiFraud.init it returns false.
 */
package com.vivo.mobilead.antifraud.device;

import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.util.NetUtils;

/** Whether the device has no network. */
public class NetworkState {
    public static boolean isOffline() {
        return AppContextHolder.context != null && NetUtils.isNetworkUnavailable(AppContextHolder.context);
    }
}
