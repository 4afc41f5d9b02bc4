/*
 * Wraps one ad's JSON object and reads its fields on demand with org.json opt methods, so a
 * missing key gives 0, null or the stated fallback instead of an exception. Two parts are parsed
 * once, in the constructor. The app info is built only when AppInfoParser reports an app ad or a
 * special ad type, and the floating zone only when a floatingZone object is present. getData
 * returns the held object itself, so changes to it show in every later getter.
 */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.util.AdParseUtil;
import com.qq.e.comm.plugin.util.AppInfoParser;

import org.json.JSONObject;

/** One ad of the server's ad list, read from its JSON. */
public class BaseAdInfo {

    private final String posId;
    private final JSONObject data;
    private final AppInfo appInfo;
    private final DpaFloatingZone dpaFloatingZone;

    public BaseAdInfo(String posId, JSONObject data) {
        this.posId = posId;
        // Replacing null with an empty object lets every getter and both parse steps run without
        // null checks; a null input then reads as an ad with no fields.
        this.data = data == null ? new JSONObject() : data;
        // The check uses this.data, not the parameter, so a null input is tested as the empty
        // object.
        this.appInfo = AppInfoParser.isAppAd(this.data) || AppInfoParser.isSpecialAdType(this.data)
                ? AppInfoParser.parseAppInfo(this.data) : null;
        JSONObject zone = this.data.optJSONObject("floatingZone");
        // A floatingZone that is missing or is not an object leaves the zone null.
        this.dpaFloatingZone = zone == null ? null : AdParseUtil.parseFloatingZone(zone);
    }

    public String getPosId() {
        return posId;
    }

    public String getAdId() {
        return data.optString("adId", null);
    }

    public JSONObject getData() {
        return data;
    }

    public int getAdType() {
        return data.optInt("adType");
    }

    public String getColorKey() {
        return data.optString("colorKey", null);
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return dpaFloatingZone;
    }

    public boolean shouldReport() {
        // A missing needReport counts as 1, so an ad reports unless the field says otherwise; any
        // other value, such as 0 or 2, turns reporting off.
        return data.optInt("needReport", 1) == 1;
    }

    public String getReportUrl() {
        return data.optString("reportUrl", null);
    }

    public String getBidResultUrl() {
        return data.optString("bidResultUrl", null);
    }

    public String getExposureUrl() {
        return data.optString("exposureUrl", null);
    }

    public int getAdStyle() {
        return data.optInt("adStyle");
    }

    public int getProductType() {
        return data.optInt("productType");
    }

    public boolean hasSplashStartTime() {
        // This test is needed because getSplashStartTime returns 0 both for a missing key and for
        // a stored 0.
        return data.has("splashStartTime");
    }

    public long getSplashStartTime() {
        return data.optLong("splashStartTime");
    }

    public boolean hasAppInfo() {
        return appInfo != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
