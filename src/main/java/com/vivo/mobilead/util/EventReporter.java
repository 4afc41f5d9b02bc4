package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.ApiConstants;

/** The ad's monitor events (click, show); the monitor servers are not reachable here, so each goes to the log. */
public class EventReporter {
    public static void reportClick(AdInfo adInfo, ApiConstants.EventType type, int downX, int downY, int upX, int upY,
                                   int rawDownX, int rawDownY, int rawUpX, int rawUpY, String positionId, ApiConstants.ClickInfo clickInfo) {
        LogUtil.info("EventReporter", type + " ad " + (adInfo == null ? "" : adInfo.getAdId()) + " position " + positionId + " " + clickInfo);
    }
}
