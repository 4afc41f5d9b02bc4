package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** How an ad is shown; hint: a feedback reason was already sent for this ad. */
public class AdConfig {
    private boolean hint;
    private final int displayType;
    private final boolean directDownload;
    private final int flags;
    private final int skipShowPercent;
    private final int stallCheckInterval;
    private final int rewardTime;
    private final int recommendMode;
    private final int retainDialogType;
    private final int transparentThreshold;
    private final long endCardDelay;
    private final boolean skipEnabled;
    private final List<MaterialItem> recommendApps = new ArrayList<>();

    public AdConfig(JSONObject json) {
        displayType = json == null ? 1 : json.optInt("displayType", 1);
        directDownload = JsonParserUtil.getInt("directDownload", json) == 1;
        flags = JsonParserUtil.getInt("flags", json);
        skipShowPercent = json == null ? 80 : json.optInt("skipShowPercent", 80);
        stallCheckInterval = json == null ? 5 : json.optInt("stallCheckInterval", 5);
        rewardTime = json == null ? 30 : json.optInt("rewardTime", 30);
        recommendMode = JsonParserUtil.getInt("recommendMode", json);
        retainDialogType = JsonParserUtil.getInt("retainDialogType", json);
        transparentThreshold = JsonParserUtil.getInt("transparentThreshold", json);
        endCardDelay = json == null ? 0L : json.optLong("endCardDelay", 0L);
        skipEnabled = json == null || json.optBoolean("skipEnabled", true);
        JSONArray apps = JsonParserUtil.getJSONArray("recommendApps", json);
        for (int i = 0; apps != null && i < apps.length(); i++) {
            recommendApps.add(new MaterialItem(apps.optJSONObject(i)));
        }
    }

    /** 1 the page may download freely, 2 only after the viewer tapped it. */
    public int getDisplayType() {
        return displayType;
    }

    /** The app downloads at the first click, without its page. */
    public boolean isDirectDownload() {
        return directDownload;
    }

    public boolean isHint() {
        return hint;
    }

    public void setHint(boolean hint) {
        this.hint = hint;
    }

    /** Bits: 0 the button downloads at once, 1 the ad's area does, 3 the end page is playable. */
    public int getFlags() {
        return flags;
    }

    /** The share of the video (percent) after which the skip shows. */
    public int getSkipShowPercent() {
        return skipShowPercent;
    }

    /** Every how many progress reports the player is checked for a stall. */
    public int getStallCheckInterval() {
        return stallCheckInterval;
    }

    /** Seconds of watching that earn the reward. */
    public int getRewardTime() {
        return rewardTime;
    }

    /** 1: the leave dialog recommends the app. */
    public int getRecommendMode() {
        return recommendMode;
    }

    public int getRetainDialogType() {
        return retainDialogType;
    }

    public int getTransparentThreshold() {
        return transparentThreshold;
    }

    /** Seconds the end page waits before it shows. */
    public long getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public List<MaterialItem> getRecommendApps() {
        return recommendApps;
    }
}
