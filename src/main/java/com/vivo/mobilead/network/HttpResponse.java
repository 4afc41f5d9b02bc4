package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/** An HTTP response body and its headers (one value each). */
public class HttpResponse {
    public InputStream stream;
    public Map<String, String> headers;

    public HttpResponse(InputStream stream, Map<String, String> headers) {
        this.stream = stream;
        this.headers = headers;
    }
}
