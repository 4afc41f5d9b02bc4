package com.vivo.mobilead.model;

/** Where an app opened from an ad sends the viewer back to: the return link and its button's name. */
public class BackUrlInfo {
    public final String backUrl;
    public final String buttonName;

    public BackUrlInfo(String backUrl, String buttonName) {
        this.backUrl = backUrl;
        this.buttonName = buttonName;
    }
}
