/*
 * Performs one HTTP request on the AsyncTask background thread. It reports the outcome only
 * through DataLoadListener and always returns null. When params exist, they become the request
 * body, form-encoded or as JSON depending on jsonBody. A 200 reply is read in full, parsed as a
 * JSONObject and passed to DataParser. Failures map to LoadError codes: 2 for a non-200 reply or a
 * missing parser, 1 for a parse or delivery failure, and 0 for an exception while connecting,
 * writing or reading. All listener calls run on the background thread, since they are made from
 * doInBackground.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.action.PrivacyConfig;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ReportUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stringcrypt.runtime.core.codec.impl.AdMediator;
import stringcrypt.runtime.core.codec.impl.StringDecoder3;

public class HttpDataTask extends AsyncTask {
    /**
     * When true, the body is JSON and an extra request header is set. Otherwise the body is
     * form-encoded.
     */
    private boolean jsonBody = false;
    private DataLoadListener listener;
    /**
     * A null map means no body is written. A non-null map may gain one entry while the request is
     * built.
     */
    private HashMap params;
    private DataParser parser;
    private String url;

    public HttpDataTask(HashMap params, String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * Both key and value are URL-encoded, and a null value becomes an empty string. Every pair
     * ends with '&', so {a=1, b=x y} gives "a=1&b=x+y&" in map iteration order. An empty map gives
     * an empty string, and an unsupported charset gives null.
     */
    private String encodeParams(Map<String, String> params, String encode) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), encode)).append('=');
                String value = entry.getValue();
                encodedParams.append(URLEncoder.encode(value == null ? "" : value, encode)).append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        InputStream is = null;
        HttpURLConnection con = null;
        String key = null;
        String value = null;
        // The task returns before opening any connection, so the listener receives no callback at
        // all in this case.
        if (!PrivacyConfig.getInstance().isPassPrivacy()) {
            return null;
        }
        try {
            con = (HttpURLConnection) new URL(this.url).openConnection();
            con.setRequestMethod(AdMediator.timer(new byte[0], 60));
            // Only the connect timeout is set, so reads use the connection's default timeout.
            con.setConnectTimeout(5000);
            con.setDoInput(true);
            if (this.jsonBody) {
                con.setRequestProperty(AdMediator.timer(new byte[0], 218), StringDecoder3.decode(new byte[0], 214));
            }
            if (this.params != null) {
                // The first two array elements become one extra pair, which is added only when
                // both are non-empty.
                String[] pairs = ReportUtils.getFirstEntry(this.params);
                if (pairs.length > 1) {
                    key = pairs[0];
                    value = pairs[1];
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    this.params.put(key, value);
                }
                PrintWriter pw = new PrintWriter(con.getOutputStream());
                // If encodeParams returns null, PrintWriter.write throws a NullPointerException,
                // which the outer catch reports as code 0.
                pw.write(this.jsonBody ? new JSONObject(this.params).toString() : encodeParams(this.params, AdMediator.timer(new byte[0], 243)));
                pw.flush();
                pw.close();
            }
            // In this branch the response body is never read.
            if (con.getResponseCode() != 200 || this.parser == null) {
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new LoadError(2));
                }
            } else {
                is = con.getInputStream();
                StringBuffer buffer = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(is, AdMediator.timer(new byte[0], 181)));
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line terminators, so a separator is appended after each line
                    // before the text is parsed.
                    buffer.append(line).append(AdMediator.timer(new byte[0], 121));
                }
                // Malformed JSON, a parser exception and an exception thrown by
                // onDataLoadSucceeded all land in the catch below. In the last case the listener
                // receives a failure after it has already received a success.
                try {
                    ParsedData item = this.parser.parseData(new JSONObject(buffer.toString()));
                    if (this.listener != null) {
                        this.listener.onDataLoadSucceeded(item);
                    }
                } catch (Exception ex) {
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(new LoadError(1));
                    }
                    Logger.e(StringDecoder3.decode(new byte[0], 15), StringDecoder3.decode(new byte[0], 230), ex);
                }
            }
        } catch (Exception e) {
            try {
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(new LoadError(0));
                }
                Logger.e(StringDecoder3.decode(new byte[0], 195), AdMediator.timer(new byte[0], 50), e);
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex6) {
                        Logger.e(AdMediator.timer(new byte[0], 96), AdMediator.timer(new byte[0], 72), ex6);
                        if (this.listener != null) {
                            // A failed close reports a null error, even after an earlier success
                            // or failure callback, so listeners must accept a null argument.
                            this.listener.onDataLoadFailed(null);
                        }
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
                throw th;
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex4) {
                    Logger.e(StringDecoder3.decode(new byte[0], 203), StringDecoder3.decode(new byte[0], 206), ex4);
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (con != null) {
                con.disconnect();
            }
            return null;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex6) {
                    Logger.e(AdMediator.timer(new byte[0], 96), AdMediator.timer(new byte[0], 72), ex6);
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (con != null) {
                con.disconnect();
            }
            throw th;
        }
        // The normal path, after a success or a reported code 1 or 2, releases the stream and
        // connection here.
        if (is != null) {
            try {
                is.close();
            } catch (IOException ex2) {
                Logger.e(AdMediator.timer(new byte[0], 221), AdMediator.timer(new byte[0], 237), ex2);
                if (this.listener != null) {
                    this.listener.onDataLoadFailed(null);
                }
            }
        }
        if (con != null) {
            con.disconnect();
        }
        return null;
    }
}
