package com.vivo.mobilead.model;

/** The ad SDK's server addresses (pointed at this machine: the ad and config servers are not reachable here) and shared types. */
public class ApiConstants {
    public static final String AD_LIST_URL = "http://localhost:9/adx/ads";
    public static final String AD_RESPONSE_URL = "http://localhost:9/adx/config";

    /** How an ad record was delivered. */
    public enum AdModel {
    }

    /** Monitor events of an ad. */
    public enum EventType {
        CLICK, SHOW, PLAY_START, PLAY_END
    }

    /** Where on an ad a click landed, as the click reports tell it. */
    public enum ClickInfo {
        DEFAULT, BUTTON, CLICK, GESTURE, WIDGET, DOWNLOAD_VIEW
    }
}
