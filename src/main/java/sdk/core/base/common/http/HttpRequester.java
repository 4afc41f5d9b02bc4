/*
 * Sends one request over HttpURLConnection with 5-second connect and read timeouts and reads the
 * whole reply body into an HttpResponse as UTF-8 text. A null or empty body leaves the default GET
 * method. Any IO or runtime failure is logged and gives null, and the finally block disconnects
 * whenever a connection was opened.
 */
package sdk.core.base.common.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** One HTTP request: GET when the body is empty, else POST; null when it fails. */
public class HttpRequester {
    public HttpResponse send(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (body != null && !body.isEmpty()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above read the error stream, so a 404 still returns its body;
            // getErrorStream may give null, and then the body is "".
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read returns -1 (or 0).
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(status, data.toString("UTF-8"));
        } catch (IOException | RuntimeException e) {
            Log.w("HttpRequester", url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
