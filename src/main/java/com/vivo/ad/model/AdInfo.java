package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** One ad of an ad-list response. */
public class AdInfo {
    private String adId;
    private AdMaterial2 material;
    private AdExtraInfo extraInfo;

    public AdInfo(JSONObject json) {
        adId = JsonParserUtil.getString("adId", json);
        JSONObject materialJson = JsonParserUtil.getObject("material", json);
        material = materialJson == null ? null : new AdMaterial2(materialJson);
        JSONObject appJson = JsonParserUtil.getObject("appInfo", json);
        extraInfo = appJson == null ? null : new AdExtraInfo(appJson);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdMaterial2 getMaterial() {
        return material;
    }

    public AdExtraInfo getExtraInfo() {
        return extraInfo;
    }
}
