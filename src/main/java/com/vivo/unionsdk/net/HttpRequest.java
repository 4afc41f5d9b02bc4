/*
 * post starts a new HttpDataTask with url, params, listener and parser; request first copies any
 * Map into a HashMap and passes null on unchanged.
 */
package com.vivo.unionsdk.net;

import java.util.HashMap;
import java.util.Map;

/** Starts a POST on the HTTP worker. */
public final class HttpRequest {
    public static void post(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        new HttpDataTask(params, url, listener, parser).execute();
    }

    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        post(url, params == null ? null : new HashMap<>(params), listener, parser);
    }
}
