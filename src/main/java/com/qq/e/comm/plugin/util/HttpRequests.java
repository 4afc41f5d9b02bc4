/*
 * Fire-and-forget HTTP GET helpers: every overload funnels into getWithHeaders, defaulting to high
 * priority, no extra headers and no callback. getWithHeaders builds a GET request, copies any
 * headers onto it and submits it to the shared NetClient instance. When the caller gives no
 * callback, a logging-only one is attached so the status code or exception message still reaches
 * the log.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import java.util.Map;

import obfuscation.strings.strings.decode.decode.StringDecoder;
import obfuscation.strings.strings.decode.decode.TextDecoder;

public class HttpRequests {
    public static void get(String url) {
        get(url, true, null);
    }

    public static void get(String url, com.qq.e.comm.plugin.net.NetCallback postionIdCallback) {
        get(url, true, postionIdCallback);
    }

    public static void get(String url, boolean highPriority) {
        get(url, highPriority, null);
    }

    public static void get(String url, boolean highPriority, com.qq.e.comm.plugin.net.NetCallback postionIdCallback) {
        // Null headers simply skip the header-copy loop below.
        getWithHeaders(url, highPriority, null, postionIdCallback);
    }

    public static void getWithHeaders(String url, boolean highPriority, Map<String, String> headers,
                                      com.qq.e.comm.plugin.net.NetCallback postionIdCallback) {
        // A null or empty URL is logged and dropped: nothing is submitted and no callback,
        // caller-supplied or default, is ever invoked.
        if (TextUtils.isEmpty(url)) {
            Logger.log(TextDecoder.decode(new byte[]{}, 196), new Object[0]);
            return;
        }
        Logger.log(TextDecoder.decode(new byte[]{}, 128) + url, new Object[0]);
        com.qq.e.comm.plugin.net.http.Request httpRequest = new com.qq.e.comm.plugin.net.http.DefaultRequest(url, com.qq.e.comm.plugin.net.http.Request.Method.GET, null);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Logger.log(TextDecoder.decode(new byte[]{}, 22), Logger.toLogString(httpRequest));
        // highPriority selects High or Low task priority. A caller-supplied callback replaces the
        // default logger rather than wrapping it, so no response logging happens here in that
        // case.
        com.qq.e.comm.plugin.net.NetClient.getInstance().submit(httpRequest, highPriority ? com.qq.e.comm.plugin.net.NetTask.Priority.High : com.qq.e.comm.plugin.net.NetTask.Priority.Low,
                postionIdCallback == null ? new com.qq.e.comm.plugin.net.NetCallback() {
                    @Override
                    public void onResponse(com.qq.e.comm.plugin.net.http.Request httpRequest, com.qq.e.comm.plugin.net.http.Response httpResponse) {
                        Logger.log(TextDecoder.decode(new byte[]{}, 198) + url + StringDecoder.decode(new byte[]{}, 62) + httpResponse.getStatusCode(), new Object[0]);
                    }

                    @Override
                    public void onException(Exception exception) {
                        Logger.log(StringDecoder.decode(new byte[]{}, 141) + url + StringDecoder.decode(new byte[]{}, 130) + exception.getMessage());
                    }
                } : postionIdCallback);
    }
}
