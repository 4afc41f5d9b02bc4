package com.vivo.mobilead.antifraud.request;

import java.util.HashMap;
import java.util.Map;

/** Who sends an id request: app id, build type and channel, sent as request headers. */
public class RequestInfo {
    private final Map<String, String> headers = new HashMap<>();

    public static RequestInfo create(String appId, String buildType, String channel) {
        RequestInfo info = new RequestInfo();
        info.headers.put("appId", appId == null ? "" : appId);
        info.headers.put("buildType", buildType == null ? "" : buildType);
        info.headers.put("channel", channel == null ? "" : channel);
        return info;
    }

    Map<String, String> getHeaders() {
        return headers;
    }
}
