/*
 * Writes each monitor event as one info line under the MonitorReporter tag, the event type first
 * and then the ad's id, with a null ad printed as an empty id.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ClickPosition;
import com.vivo.mobilead.model.ApiConstants;

/** The ad's third-party monitor events; the monitor servers are not reachable here, so each goes to the log. */
public class MonitorReporter {
    private static final String TAG = "MonitorReporter";

    public static void report(AdInfo adInfo, ApiConstants.EventType type, String sourceAppend) {
        LogUtil.info(TAG, type + " ad " + (adInfo == null ? "" : adInfo.getAdId()) + " source " + sourceAppend);
    }

    public static void report(AdInfo adInfo, ApiConstants.EventType type, int downX, int downY, int upX, int upY,
                              int rawDownX, int rawDownY, int rawUpX, int rawUpY, ClickPosition position, String sourceAppend,
                              ApiConstants.ClickInfo clickInfo) {
        // Only the down point, click info and position reach the log; the up and raw coordinates
        // and sourceAppend are dropped.
        LogUtil.info(TAG, type + " ad " + (adInfo == null ? "" : adInfo.getAdId()) + " at " + downX + "," + downY + " " + clickInfo + " " + position);
    }
}
