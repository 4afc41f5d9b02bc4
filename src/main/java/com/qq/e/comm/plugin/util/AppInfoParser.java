/*
 * Builds an AppInfo from an ad's JSON and answers questions about that JSON: whether it is an app
 * ad, whether it is the special type 38, which click types mean download, and which URL to open.
 * Every lookup key comes from a decode call at run time. Every read uses the org.json opt methods,
 * so a missing key gives a default (empty string, 0, NaN) rather than an exception. parseAppInfo
 * and getTargetUrl both branch first on isSpecialAdType and then on isAppAd.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

import stringguard.runtime.runtime.decoder.decoder.AdMediator;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

public class AppInfoParser {
    /**
     * Always returns a new AppInfo, possibly with no fields set, but json must be non-null because
     * the first lookup is unguarded. Channel info is parsed whenever the nested object and its
     * sub-object exist, whatever the ad type.
     */
    public static AppInfo parseAppInfo(JSONObject json) {
        AppInfo info = new AppInfo();
        JSONObject p_login = json.optJSONObject(AdMediator.decode(new byte[]{}, 165));
        if (null != p_login) {
            JSONObject src = p_login.optJSONObject(AdMediator.decode(new byte[]{}, 70));
            if (null != src) {
                info.setChannelInfo(parseChannelInfo(src));
            }
        }
        // A non-special ad is filled only when isAppAd holds and both nested objects exist;
        // otherwise only channel info, if any, is set.
        if (!isSpecialAdType(json)) {
            if (isAppAd(json) && null != p_login) {
                JSONObject pinfo = p_login.optJSONObject(AdMediator.decode(new byte[]{}, 179));
                if (null != pinfo) {
                    JSONObject src2 = pinfo.optJSONObject(AdMediator.decode(new byte[]{}, 110));
                    // The package name comes from the deeper sub-object when it exists, otherwise
                    // from pinfo under a different key.
                    info.setPackageName(null != src2 ? src2.optString(StringDecoder3.decode(new byte[]{}, 166)) : pinfo.optString(StringDecoder3.decode(new byte[]{}, 229)));
                    info.setScore(p_login.optInt(StringDecoder3.decode(new byte[]{}, 142)));
                    info.setPrice(p_login.optDouble(AdMediator.decode(new byte[]{}, 117)));
                    info.setName(p_login.optString(AdMediator.decode(new byte[]{}, 171)));
                    info.setDescription(p_login.optString(StringDecoder3.decode(new byte[]{}, 134)));
                    info.setPackageSize(p_login.optLong(StringDecoder3.decode(new byte[]{}, 218)));
                    // Must follow setPackageName, because the status is looked up by the package
                    // name just stored.
                    info.setApkStatus(ApkManager.getInstance().getStatus(info.getPackageName()));
                    JSONObject ui_module = pinfo.optJSONObject(AdMediator.decode(new byte[]{}, 118));
                    // Both download count and icon URL come from appBar when it exists. If
                    // ui_module exists without appBar, only the count is set, from p_login. If
                    // there is no ui_module, both come from p_login.
                    if (null != ui_module) {
                        JSONObject appBar = ui_module.optJSONObject(AdMediator.decode(new byte[]{}, 150));
                        if (null != appBar) {
                            info.setDownloadCount(appBar.optLong(StringDecoder3.decode(new byte[]{}, 218)));
                            info.setIconUrl(appBar.optString(StringDecoder3.decode(new byte[]{}, 253)));
                        } else {
                            info.setDownloadCount(p_login.optLong(StringDecoder3.decode(new byte[]{}, 207)));
                        }
                    } else {
                        info.setDownloadCount(p_login.optLong(StringDecoder3.decode(new byte[]{}, 212)));
                        info.setIconUrl(p_login.optString(StringDecoder3.decode(new byte[]{}, 185)));
                    }
                }
            }
        } else if (null != p_login) {
            info.setPackageName(p_login.optString(AdMediator.decode(new byte[]{}, 6)));
            // A special ad gets defaults when its keys are absent: score 5 and download count
            // 100000.
            info.setScore(p_login.optInt(StringDecoder3.decode(new byte[]{}, 177), 5));
            info.setDownloadCount(p_login.optLong(AdMediator.decode(new byte[]{}, 42), 100000));
            info.setPrice(p_login.optDouble(StringDecoder3.decode(new byte[]{}, 240)));
            info.setName(p_login.optString(StringDecoder3.decode(new byte[]{}, 115)));
            info.setIconUrl(p_login.optString(StringDecoder3.decode(new byte[]{}, 114)));
            info.setDescription(p_login.optString(StringDecoder3.decode(new byte[]{}, 109)));
            info.setPackageSize(p_login.optLong(StringDecoder3.decode(new byte[]{}, 1)));
            info.setApkStatus(ApkManager.getInstance().getStatus(info.getPackageName()));
        }
        return info;
    }

    private static AppChannelInfo parseChannelInfo(JSONObject src) {
        AppChannelInfo channelInfo = new AppChannelInfo();
        channelInfo.setPackageName(src.optString(StringDecoder3.decode(new byte[]{}, 75)));
        channelInfo.setAppName(src.optString(StringDecoder3.decode(new byte[]{}, 169)));
        channelInfo.setVersionCode(src.optLong(AdMediator.decode(new byte[]{}, 225)));
        channelInfo.setVersionName(src.optString(StringDecoder3.decode(new byte[]{}, 137)));
        channelInfo.setAuthorName(src.optString(AdMediator.decode(new byte[]{}, 103)));
        channelInfo.setPrivacyUrl(src.optString(AdMediator.decode(new byte[]{}, 253)));
        return channelInfo;
    }

    public static boolean isDownloadType(int clickType) {
        // Any other value does not count as a download, including the 0 that optInt returns for a
        // missing key.
        return 19 == clickType || 12 == clickType;
    }

    private static boolean isValidActionType(int actionType) {
        return 19 == actionType || 12 == actionType || 5 == actionType || 38 == actionType;
    }

    /**
     * Returns null for null json, a missing nested object, or an ad that is neither special nor an
     * app ad. A special ad takes its URL straight from the nested object. An app ad reads the
     * sub-object and prefers the string in its deeper sub-object, falling back to the sub-object's
     * own string when that is absent.
     */
    public static String getTargetUrl(JSONObject json) {
        if (json != null) {
            JSONObject json2 = json.optJSONObject(AdMediator.decode(new byte[]{}, 222));
            if (isSpecialAdType(json) && json2 != null) {
                return json2.optString(AdMediator.decode(new byte[]{}, 123));
            }
            if (isAppAd(json) && json2 != null) {
                JSONObject appInfo = json2.optJSONObject(StringDecoder3.decode(new byte[]{}, 181));
                if (appInfo == null) {
                    return null;
                }
                JSONObject deepLink = appInfo.optJSONObject(StringDecoder3.decode(new byte[]{}, 72));
                if (deepLink == null) {
                    return appInfo.optString(StringDecoder3.decode(new byte[]{}, 18));
                }
                return deepLink.optString(AdMediator.decode(new byte[]{}, 147));
            }
        }
        return null;
    }

    /**
     * Returns false when action is 1 and the click type is a download type; otherwise returns true
     * only for click types 19, 12, 5 or 38. For example, action 1 with click 12 gives false,
     * action 0 with click 12 gives true, and action 1 with click 5 gives true.
     */
    public static boolean isAppAd(JSONObject json) {
        if (json == null) {
            return false;
        }
        int action = json.optInt(StringDecoder3.decode(new byte[]{}, 60));
        boolean hasGdtAppInfo = action == 1;
        int click_type = json.optInt(StringDecoder3.decode(new byte[]{}, 217));
        boolean clicktou2b = hasGdtAppInfo && isDownloadType(click_type);
        if (clicktou2b) {
            return false;
        }
        return isValidActionType(click_type);
    }

    public static boolean isSpecialAdType(JSONObject json) {
        return json != null && json.optInt(AdMediator.decode(new byte[]{}, 172)) == 38;
    }
}
