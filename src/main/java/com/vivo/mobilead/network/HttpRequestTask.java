/*
 * Runs one HTTP request described by a NetRequest over HttpURLConnection and turns the outcome
 * into a parsed result or a RequestException. execute checks connectivity and cancellation, builds
 * an encoded query from the request's map when the request id is 2 and writes it as a fixed-length
 * body, then hands a 200 response stream with its flattened headers to the request's parseResponse
 * and deliver. Any other status or any caught failure ends in error code 40216. executeWithRetry
 * repeats execute until one call returns or the given number of attempts is used up.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.AdMediator;
import stringguard.runtime.core.codec.impl.StringCodec;

public class HttpRequestTask extends BaseTask {

    /**
     * Set once in the constructor and reused by every execute call, so each retry resends the same
     * request.
     */
    private NetRequest request;

    public HttpRequestTask(NetRequest request) {
        this.request = request;
    }

    @Override
    public Object execute() throws RequestException {
        //判断断网情况,返回request_error
        if (AppManager.getInstance().getContext() != null && NetUtils.isNetworkUnavailable(AppManager.getInstance().getContext())){
            throw new RequestException(40216, StringCodec.decode(new byte[]{}, 21));
        }
        String url = request.getUrl();
        //对request判断，若是已经取消且未完成，直接返回取消的的exception
        if (request.isCanceled() && !request.isFinished()) {
            throw new RequestException(402127, StringCodec.decode(new byte[]{}, 221));
        }
        LogUtil.debug(AdMediator.decode(new byte[]{}, 30), AdMediator.decode(new byte[]{}, 223) + url + AdMediator.decode(new byte[]{}, 140));
        int method = request.getRequestId();
        Uri.Builder builder = new Uri.Builder();
        // For id 2 the map from getHeaders becomes URL-encoded key=value pairs, and a null map
        // yields no pairs; other ids add no parameters.
        if (method == 2) {
            Map<String, String> body = request.getHeaders();
            if (body == null) {
                body = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : body.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String query = builder.build().getEncodedQuery();
        // getEncodedQuery gives null when no parameter was appended, so an empty string keeps the
        // length and write below valid.
        if (query == null) {
            query = "";
        }
        LogUtil.debug(StringCodec.decode(new byte[]{}, 227), StringCodec.decode(new byte[]{}, 108) + url);

        HttpURLConnection conn = null;
        OutputStream out = null;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream in = null;
        try {
            conn = openConnection2(url);
            // Both limits are 10 000 ms, so a stalled connect or read fails this attempt after
            // about ten seconds.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            //开始做请求
            if (method == 2) {
                conn.setDoOutput(true);
                // Fixed-length mode streams the body without buffering it; the number of bytes
                // written must equal the length given here.
                conn.setFixedLengthStreamingMode(query.getBytes().length);
                conn.setRequestMethod(AdMediator.decode(new byte[]{}, 47));
                out = conn.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(out);
                bufferedOutputStream.write(query.getBytes(request.tag()));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                // already closed, skip it in the cleanup below
                bufferedOutputStream = null;
                out.close();
                out = null;
            } else if (method == 1) {
                conn.setRequestMethod(StringCodec.decode(new byte[]{}, 75));
            }
            // Reading the header fields sends the request and waits for the response, so the body
            // must already be fully written.
            Map<String, String> headers = HttpUtils.toSingleValueMap(conn.getHeaderFields());
            LogUtil.debug(StringCodec.decode(new byte[]{}, 199), StringCodec.decode(new byte[]{}, 160) + conn.getResponseCode());
            // Only status 200 is parsed; any other code falls through to the final 40216 error.
            if (conn.getResponseCode() == 200) {
                in = conn.getInputStream();
                HttpResponse response = new HttpResponse(in, headers);

                Object result;
                try {
                    //通过网络得到的response组装result
                    result = request.parseResponse(response);
                    // A null result is still returned, just not delivered.
                    if (result != null) {
                        request.deliver(result);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                return result;
            }
            LogUtil.debug(AdMediator.decode(new byte[]{}, 197), AdMediator.decode(new byte[]{}, 53) + "false");
        } catch (EOFException e) {
            LogUtil.error(StringCodec.decode(new byte[]{}, 143), AdMediator.decode(new byte[]{}, 23), e);
        } catch (IOException e) {
            LogUtil.error(StringCodec.decode(new byte[]{}, 124), AdMediator.decode(new byte[]{}, 123), e);
        } catch (Exception e) {
            LogUtil.error(StringCodec.decode(new byte[]{}, 81), StringCodec.decode(new byte[]{}, 82), e);
        } finally {
            // The write path nulls its streams after closing them, so these closes only run when
            // writing failed partway.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    LogUtil.error(AdMediator.decode(new byte[]{}, 132), AdMediator.decode(new byte[]{}, 177) + e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.error(AdMediator.decode(new byte[]{}, 209), AdMediator.decode(new byte[]{}, 12) + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.error(StringCodec.decode(new byte[]{}, 222), AdMediator.decode(new byte[]{}, 124) + e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        throw new RequestException(40216, AdMediator.decode(new byte[]{}, 201));
    }

    @Override
    public Object executeWithRetry(int retry) throws RequestException {
        Object result = null;
        int attempt = 0;
        // A retry of 0 or less makes no attempt and throws at once; with 3, execute runs at most
        // three times. Only RequestException is counted, so other runtime exceptions leave the
        // loop.
        while (attempt < retry) {
            LogUtil.debug(AdMediator.decode(new byte[]{}, 150), AdMediator.decode(new byte[]{}, 219) + attempt);
            try {
                //出问题的时候,考虑在这里多次请求
                //但是如果有一次请求成功,就直接返回
                result = execute();
                return result;
            } catch (RequestException e) {
                LogUtil.error(AdMediator.decode(new byte[]{}, 56), AdMediator.decode(new byte[]{}, 138));
                attempt++;
            }
        }
        throw new RequestException(40216, AdMediator.decode(new byte[]{}, 234));
    }

    /**
     * A malformed url throws MalformedURLException here, which execute handles in its IOException
     * branch.
     */
    private HttpURLConnection openConnection2 (String url) throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        return conn;
    }

}
