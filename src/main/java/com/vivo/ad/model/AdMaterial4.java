package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** One material item of an ad. */
public class AdMaterial4 {
    private final int type;

    public AdMaterial4(JSONObject json) {
        type = JsonParserUtil.getInt("type", json);
    }

    public int getType() {
        return type;
    }
}
