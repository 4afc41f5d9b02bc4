/*
 * Checks whether a URL answers over HTTP. If a context is known and the network is unavailable, it
 * returns false without trying. Otherwise it opens a connection with 10-second connect and read
 * timeouts and sends one request with no body. Only a status from 200 to 399 counts as reachable.
 * Every exception is logged and reported as false, and the connection is disconnected in all
 * cases.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import stringdecoder.runtime.internal.codec.impl.AdMediator;
import stringdecoder.runtime.internal.codec.impl.StringDecoder3;

public class UrlChecker extends BaseTask {
    @Override
    public boolean isUrlReachable(String urlStr) {
        // When the context is null, the network check is skipped and the request is attempted
        // anyway.
        if (AppManager.getInstance().getContext() != null && NetUtils.isNetworkUnavailable(AppManager.getInstance().getContext())) {
            return false;
        } else {
            boolean reachable = false;
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(urlStr);
                httpURLConnection = openConnection(url);
                //设置链接超时间隔毫秒
                httpURLConnection.setConnectTimeout(10000);
                //设置读取超时毫秒
                httpURLConnection.setReadTimeout(10000);
                // Nothing is written to the body, and caches are off so the status comes from the
                // server.
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod(AdMediator.timer(new byte[]{}, 34));
                httpURLConnection.setRequestProperty(AdMediator.timer(new byte[]{}, 0), AppUtils.getInstance().getRequestHeader());
                // This call sends the request and blocks until the status line arrives or a
                // timeout fires.
                int responseCode = httpURLConnection.getResponseCode();
                LogUtil.debug(StringDecoder3.decode(new byte[]{}, 48), StringDecoder3.decode(new byte[]{}, 236) + responseCode);
                // Redirects count as reachable: for example, 301 gives true, while 404 or 500
                // gives false.
                if (responseCode >= 200 && responseCode <= 399) {
                    reachable = true;
                }
                return reachable;
            } catch (EOFException e) {
                LogUtil.error(StringDecoder3.decode(new byte[]{}, 217), StringDecoder3.decode(new byte[]{}, 73), e);
                return false;
            } catch (IOException e) {
                LogUtil.error(StringDecoder3.decode(new byte[]{}, 65), StringDecoder3.decode(new byte[]{}, 93), e);
                return false;
            } catch (Exception e) {
                LogUtil.error(StringDecoder3.decode(new byte[]{}, 52), AdMediator.timer(new byte[]{}, 164), e);
                return false;
            } finally {
                try {
                    IoUtils.closeQuietly(new Closeable[]{null});
                    IoUtils.closeQuietly(new Closeable[]{null});
                    // The connection is null when URL parsing or opening failed before assignment.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    LogUtil.error(StringDecoder3.decode(new byte[]{}, 199), AdMediator.timer(new byte[]{}, 169) + e);
                }
            }
        }
    }

    private HttpURLConnection openConnection(final URL url) throws IOException {
        // The cast holds only for http and https URLs. A file: URL, for example, throws here and
        // ends in the generic catch, so the result is false.
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        return connection;
    }
}
