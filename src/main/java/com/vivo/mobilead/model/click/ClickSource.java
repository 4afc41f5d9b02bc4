package com.vivo.mobilead.model.click;

/** Which view of an ad a click came from. */
public enum ClickSource {
    DOWNLOAD_VIEW
}
