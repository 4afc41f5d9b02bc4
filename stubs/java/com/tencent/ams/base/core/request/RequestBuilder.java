package com.tencent.ams.base.core.request;

import android.content.Context;
import android.net.Uri;

/**
 * Stands in for the Tencent AMS base SDK's request builder (not served by the registries here): builds a GET
 * URL from the base address given at init, the app's package and the data.
 */
public class RequestBuilder {

    private static final RequestBuilder INSTANCE = new RequestBuilder();

    private volatile String baseUrl;
    private volatile String packageName;

    public static RequestBuilder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        this.packageName = context == null ? null : context.getPackageName();
    }

    public String build(String data) {
        String base = baseUrl == null ? "" : baseUrl;
        return base + (base.contains("?") ? "&" : "?") + "pkg=" + Uri.encode(packageName) + "&data=" + Uri.encode(data);
    }
}
