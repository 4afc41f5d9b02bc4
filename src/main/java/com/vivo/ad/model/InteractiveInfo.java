package com.vivo.ad.model;

import android.content.Context;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DisplayUtils;

import org.json.JSONObject;

/** An ad's interactive widget: whether it is on, its picture and its size in dp. */
public class InteractiveInfo {
    private final boolean enabled;
    private final String imageUrl;
    private final String url;
    private final int width;
    private final int height;

    public InteractiveInfo(JSONObject json) {
        enabled = JsonParserUtil.getInt("enabled", json) == 1;
        imageUrl = JsonParserUtil.getString("imageUrl", json);
        url = JsonParserUtil.getString("url", json);
        width = JsonParserUtil.getInt("width", json);
        height = JsonParserUtil.getInt("height", json);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The interactive page of the ad. */
    public String getUrl() {
        return url;
    }

    /** The width in pixels; defaultDp when the ad gives none. */
    public int getWidthPx(Context context, int defaultDp) {
        return DisplayUtils.dp2px(context, width > 0 ? width : defaultDp);
    }

    public int getHeightPx(Context context, int defaultDp) {
        return DisplayUtils.dp2px(context, height > 0 ? height : defaultDp);
    }
}
