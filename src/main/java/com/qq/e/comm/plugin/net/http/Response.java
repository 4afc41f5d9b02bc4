package com.qq.e.comm.plugin.net.http;

/** Status code and body of an HTTP response. */
public class Response {

    private final int statusCode;
    private final byte[] bytes;

    public Response(int statusCode, byte[] bytes) {
        this.statusCode = statusCode;
        this.bytes = bytes;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
