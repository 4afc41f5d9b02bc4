package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** One material item of an ad. */
public class MaterialItem {
    private final int type;
    private final int playCount;

    public MaterialItem(JSONObject json) {
        type = JsonParserUtil.getInt("type", json);
        playCount = JsonParserUtil.getInt("playCount", json);
    }

    public int getType() {
        return type;
    }

    /** How often the recommended app's video was played. */
    public int getPlayCount() {
        return playCount;
    }
}
