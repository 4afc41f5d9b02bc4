/*
 * Sends an id request body as an HTTP POST and loops until the callback ends it. Each pass opens a
 * connection, adds the RequestInfo headers and then the caller's headers, and writes the payload
 * kept in the callback's Params. A 200 answer goes to onSuccess and stops the loop. Any other
 * status, or an exception, goes to onFailure, whose return value decides whether to stop. The
 * Params object is shared between the sender and the callback, holding the cancel flag and the
 * attempt count.
 */
package com.vivo.mobilead.antifraud.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts an id request to the anti-fraud id server and hands the answer to its callback, retrying while the callback
 * does not take a failure as final. The server is not reachable here: its addresses point at this machine.
 */
public class RequestSender {
    static final String SERVER_URL = "http://localhost:9/antifraud/id";
    static final String SANDBOX_URL = "http://localhost:9/antifraud/sandbox/id";
    private RequestInfo info;

    public RequestSender withInfo(RequestInfo info) {
        this.info = info;
        return this;
    }

    /**
     * Blocks the calling thread for every attempt, each of which can wait up to 10 s to connect
     * and 10 s to read. A cancel set before the first pass means nothing is sent at all.
     */
    public void send(byte[] body, boolean sandbox, Map<String, String> headers, RequestCallback<?> callback) {
        // The payload is taken from params on each pass, so a callback that replaces
        // params.payload changes what later attempts send.
        callback.params.payload = body;
        while (!callback.params.cancelled) {
            int code = 0;
            String answer = "";
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(sandbox ? SANDBOX_URL : SERVER_URL).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                if (info != null) {
                    for (Map.Entry<String, String> e : info.getHeaders().entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                // Caller headers are set after the RequestInfo headers, so a caller header with
                // the same name replaces the RequestInfo value.
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                OutputStream out = conn.getOutputStream();
                out.write(callback.params.payload);
                out.close();
                code = conn.getResponseCode();
                // A non-200 answer is read from the error stream; read turns a missing stream into
                // "".
                answer = read(code == 200 ? conn.getInputStream() : conn.getErrorStream());
                if (code == 200) {
                    callback.onSuccess(answer);
                    return;
                }
            } catch (Exception e) {
                // On an exception the answer is the exception's text, and code stays 0 unless the
                // status was already read.
                answer = String.valueOf(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // With maxRetry 3, the attempts with retryCount 0 and 1 fail non-finally (1 < 3, 2 <
            // 3), and the attempt with retryCount 2 is final (3 >= 3), giving three attempts in
            // all.
            if (callback.onFailure(answer, code)) {
                return;
            }
            callback.params.retryCount++;
        }
    }

    /**
     * Reads the whole stream, closes it, and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The state of one request: cancel flag, attempts, payload and tag. */
    public static class Params {
        public volatile boolean cancelled;
        public int retryCount;
        public int maxRetry;
        public byte[] payload;
        public String tag;
    }

    public static class RequestCallback<T> {
        public final Params params = new Params();

        public RequestCallback(boolean retry, int maxRetry) {
            // With retry off, maxRetry becomes 1, so onFailure's 0 + 1 >= 1 makes the first
            // failure final.
            params.maxRetry = retry ? maxRetry : 1;
        }

        public void onSuccess(String response) {
        }

        /** True when the failure is final (cancelled, or no attempt left); false lets the sender try again. */
        public boolean onFailure(String body, int code) {
            return params.cancelled || params.retryCount + 1 >= params.maxRetry;
        }
    }
}
