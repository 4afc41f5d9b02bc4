package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** The interactive ad a reward video switches to: its ad source and its layout style (2: compact). */
public class InteractiveConfig {
    private final String sourceId;
    private final Integer style;

    public InteractiveConfig(JSONObject json) {
        sourceId = JsonParserUtil.getString("sourceId", json);
        style = JsonParserUtil.getInt("style", json);
    }

    public String getSourceId() {
        return sourceId;
    }

    public Integer getStyle() {
        return style;
    }
}
