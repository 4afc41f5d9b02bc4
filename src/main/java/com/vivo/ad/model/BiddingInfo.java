package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** What an ad won in bidding carries: the token the winning network loads with. */
public class BiddingInfo {
    private final String token;

    public BiddingInfo(JSONObject json) {
        token = JsonParserUtil.getString("token", json);
    }

    public String getToken() {
        return token;
    }
}
