/*
 * Holds one plugin's record, built from a string map and flattened back into one. fromMap reads an
 * enabled flag and a label, then passes the same map to ExtraInfo.fillFromMap. toMap writes the
 * flag and label back and lets the map-taking toMap overload add further entries. The record also
 * carries account fields set one by one, with getters that fall back from one stored value to
 * another.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import obfuscation.strings.text.codec.decoder.AdMediator;
import obfuscation.strings.text.codec.decoder.StringDecoder3;

public class PluginEntry extends ExtraInfo {
    public boolean enabled = false;
    private String label;

    /**
     * Returns null for a null or empty map. The enabled flag is true only when its value is
     * exactly "1". An absent or empty value leaves the default false, and any other text gives
     * false, so "1" gives true while "true" gives false.
     */
    public static PluginEntry fromMap(Map map) {
        if (map == null || map.size() <= 0) {
            Logger.warn(StringDecoder3.decode(new byte[]{}, 128), AdMediator.timer(new byte[]{}, 146));
            return null;
        }
        PluginEntry javaInfo = new PluginEntry();
        String enabledValue = (String) map.get(AdMediator.timer(new byte[]{}, 190));
        if (!TextUtils.isEmpty(enabledValue)) {
            javaInfo.setEnabled(String.valueOf(1).equals(enabledValue));
        }
        String labelValue = (String) map.get(StringDecoder3.decode(new byte[]{}, 45));
        if (!TextUtils.isEmpty(labelValue)) {
            javaInfo.splitNames(labelValue);
        }
        // Inherited fields are filled after the local ones, from the same map.
        ExtraInfo.fillFromMap(map, javaInfo);
        return javaInfo;
    }

    @Override
    public String toString() {
        // The field-by-field text is produced only when debug logging is on; otherwise the
        // inherited text is returned.
        if (Logger.isDebug) {
            return AdMediator.timer(new byte[]{}, 201) + sourceId + AdMediator.timer(new byte[]{}, 126) + parentKey + AdMediator.timer(new byte[]{}, 103) + fallbackName + AdMediator.timer(new byte[]{}, 216) + enabled + AdMediator.timer(new byte[]{}, 137) + coverUrl + AdMediator.timer(new byte[]{}, 29);
        }
        return super.toString();
    }

    /**
     * Prefers parentKey and falls back to sourceId when parentKey is null or empty. hasDisplayName
     * checks only parentKey, so it can be false while this still returns a sourceId.
     */
    public String getDisplayName() {
        return !TextUtils.isEmpty(parentKey) ? parentKey : sourceId;
    }

    public boolean hasDisplayName() {
        return !TextUtils.isEmpty(parentKey);
    }

    public Map toMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The flag is always written as "1" or "0", the same textual form that fromMap turns back
        // into true only for "1".
        String value = String.valueOf(enabled ? 1 : 0);
        hashMap.put(AdMediator.timer(new byte[]{}, 147), value);
        // An empty label is left out, so the map then has no label entry at all.
        if (!TextUtils.isEmpty(label))
            hashMap.put(StringDecoder3.decode(new byte[]{}, 65), label);
        // Passes the same map to the map-taking toMap overload so its entries land alongside
        // these.
        toMap(hashMap);
        return hashMap;
    }

    /**
     * Stores the whole string unchanged as the label; nothing is split here.
     */
    public void splitNames(String str) {
        this.label = str;
    }

    public void setEnabled(boolean fieldValue) {
        this.enabled = fieldValue;
    }

    // account record of a logged-in vivo user (and game record of a web login)
    private String extUid;
    private String authToken;
    private String sessionToken;
    private String extraInfo;
    private String userName;
    private String pluginSign;
    private String appName;
    private String packageName;
    private String versionName;
    private String versionCode;
    private String gamecenter;

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    /**
     * Returns the same extUid as getExtUid; there is no separate field for this value.
     */
    public String getOpenId() {
        return extUid;
    }

    /**
     * Resolves through getDisplayName, so it is parentKey when set and otherwise sourceId.
     */
    public String getUserId() {
        return getDisplayName();
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * Prefers authToken; when that is null or empty the session token is returned, which may
     * itself be null.
     */
    public String getToken() {
        return TextUtils.isEmpty(authToken) ? sessionToken : authToken;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Writes sourceId, not parentKey, so getDisplayName shows the new name only while parentKey is
     * empty.
     */
    public void setDisplayName(String name) {
        this.sourceId = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPluginSign() {
        return pluginSign;
    }

    public void setPluginSign(String pluginSign) {
        this.pluginSign = pluginSign;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setGamecenter(String gamecenter) {
        this.gamecenter = gamecenter;
    }
}
