/*
 * Runs one HTTP exchange for NetClient's pools. run calls execute, which opens the connection,
 * sets timeouts, method and headers, writes any body and reads the whole reply into a Response. An
 * exception on that path goes to onException and ends the task. Otherwise onResponse gets the
 * request and the reply, whatever its status code. With a null callback the result is dropped.
 */
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** One request run by {@link NetClient}: sends it over HttpURLConnection and hands the result to the callback. */
public class NetTask implements Runnable {

    /**
     * NetClient sends High requests to its cached pool and all others to its single-thread queue.
     */
    public enum Priority {
        High, Low
    }

    /**
     * The limit applies separately to connecting and to each read, so a slow reply can take longer
     * than 10 s in total.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final Request request;
    private final NetCallback callback;

    NetTask(Request request, NetCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        Response response;
        try {
            response = execute();
        } catch (Exception e) {
            if (callback != null) {
                callback.onException(e);
            }
            return;
        }
        // This call sits outside the try, so an exception thrown by onResponse is not passed on to
        // onException.
        if (callback != null) {
            callback.onResponse(request, response);
        }
    }

    private Response execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod(request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // addRequestProperty adds a value rather than replacing one; DefaultRequest's map
                // already holds only one value per name.
                conn.addRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            // Output is turned on only when there is a body, so a null body sends nothing.
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // From status 400 up, the body comes from the error stream, which may be null; the
            // Response then carries an empty array.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        bytes.write(buf, 0, len);
                    }
                } finally {
                    in.close();
                }
            }
            return new Response(code, bytes.toByteArray());
        } finally {
            // Runs even when reading fails, so the connection is released before the exception
            // reaches run.
            conn.disconnect();
        }
    }
}
