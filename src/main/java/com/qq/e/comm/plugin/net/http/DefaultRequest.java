/*
 * Holds a fixed URL, method and body with a changeable header map; EventReporter builds it and
 * NetTask sends it.
 */
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** A plain request: URL, method, optional body and headers. */
public class DefaultRequest implements Request {

    private final String url;
    private final Method method;
    private final byte[] body;
    /**
     * A LinkedHashMap keeps headers in insertion order, and adding a name again replaces its value
     * in place. getHeaders hands out this live map, so edits made through it change what is sent.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public DefaultRequest(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public byte[] getBody() {
        // Returns the array as it was given, not a copy.
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
