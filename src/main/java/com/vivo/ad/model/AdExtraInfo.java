package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** The app an ad promotes: package, name, tip text, download URL and expected size (checksum). */
public class AdExtraInfo {
    private final String packageName;
    private final String appName;
    private final String tipText;
    private final String downloadUrl;
    private final long checksum;
    private final String brand;
    private final String developer;
    private final long count;

    public AdExtraInfo(JSONObject json) {
        packageName = JsonParserUtil.getString("appPackage", json);
        appName = JsonParserUtil.getString("name", json);
        tipText = JsonParserUtil.getString("tips", json);
        downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        checksum = json == null ? 0L : json.optLong("size", 0L);
        brand = JsonParserUtil.getString("brand", json);
        developer = JsonParserUtil.getString("developer", json);
        count = json == null ? 0L : json.optLong("downloadCount", 0L);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getTipText() {
        return tipText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getChecksum() {
        return checksum;
    }

    public String getBrand() {
        return brand;
    }

    public String getDeveloper() {
        return developer;
    }

    /** How many times the app was downloaded. */
    public long getCount() {
        return count;
    }
}
