package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/** How an ad is shown; hint: a feedback reason was already sent for this ad. */
public class AdConfig {
    private boolean hint;
    private final int displayType;
    private final boolean directDownload;

    public AdConfig(JSONObject json) {
        displayType = json == null ? 1 : json.optInt("displayType", 1);
        directDownload = JsonParserUtil.getInt("directDownload", json) == 1;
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
}
