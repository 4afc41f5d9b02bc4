/*
 * Reads an app ad's details from JSON once, in the constructor, into final fields that the getters
 * return as they are. Strings and ints come through JsonParserUtil. The two longs and the score
 * are read with optLong and optDouble and fall back to 0 when the key is missing or the JSON
 * object itself is null, so passing null is allowed for those fields.
 */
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
    private final float score;
    private final int blurFlag;
    private final int jumpType;
    private final String versionName;
    private final String updateTime;

    public AdExtraInfo(JSONObject json) {
        packageName = JsonParserUtil.getString("appPackage", json);
        appName = JsonParserUtil.getString("name", json);
        tipText = JsonParserUtil.getString("tips", json);
        downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        // The checksum field holds the JSON's size value, and is 0 when that value is absent.
        checksum = json == null ? 0L : json.optLong("size", 0L);
        brand = JsonParserUtil.getString("brand", json);
        developer = JsonParserUtil.getString("developer", json);
        // The count comes from the downloadCount key; getCount returns the raw number and
        // getDownloadCount returns it as text.
        count = json == null ? 0L : json.optLong("downloadCount", 0L);
        // optDouble returns a double that is narrowed to float; a missing score gives 0.
        score = json == null ? 0f : (float) json.optDouble("score", 0);
        blurFlag = JsonParserUtil.getInt("blurFlag", json);
        jumpType = JsonParserUtil.getInt("jumpType", json);
        versionName = JsonParserUtil.getString("versionName", json);
        updateTime = JsonParserUtil.getString("updateTime", json);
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

    /** The download count as shown. */
    public String getDownloadCount() {
        // The plain decimal form, without grouping: 12000 becomes "12000".
        return String.valueOf(count);
    }

    /** The app's rating, 0 to 5. */
    public float getScore() {
        return score;
    }

    /** 1: the ad's picture is shown blurred behind its end page. */
    public int getBlurFlag() {
        return blurFlag;
    }

    /** 1: a click first shows the ad's page. */
    public int getJumpType() {
        return jumpType;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
