package com.qq.e.comm.plugin.net.http;

import java.util.Map;

/** An HTTP request of the plugin's net client. */
public interface Request {

    enum Method {
        GET, POST
    }

    String getUrl();

    Method getMethod();

    byte[] getBody();

    Map<String, String> getHeaders();

    void addHeader(String name, String value);
}
