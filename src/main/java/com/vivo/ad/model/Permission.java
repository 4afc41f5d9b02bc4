package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** One permission the promoted app asks for: its title and what it is for. */
public class Permission {
    private final String title;
    private final String describe;

    public Permission(JSONObject json) {
        title = JsonParserUtil.getString("title", json);
        describe = JsonParserUtil.getString("describe", json);
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
