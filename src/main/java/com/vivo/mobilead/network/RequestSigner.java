/*
 * Produces an MD5 hex signature over the text method, "\r", path, "\r", then the sorted query. In
 * that query each pair is key, separator, value, with non-empty values URL-encoded and a fixed
 * suffix added at the end. The host and any query string or fragment in the URL are not part of
 * the signed text.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import textguard.codec.codec.decoder.decoder.AdMediator;
import textguard.codec.codec.decoder.decoder.StringDecoder3;

public class RequestSigner {
    public static String sign(String method, String url, Map<String, String> params)
            throws Exception {
        URL requestUrl = new URL(url);
        String uri = requestUrl.getPath();
        LogUtil.info(StringDecoder3.decode(new byte[]{}, 136), StringDecoder3.decode(new byte[]{}, 128) + uri);
        StringBuilder data = new StringBuilder();
        data.append(method.toUpperCase()).append("\r").append(uri)
                .append("\r");
        data.append(buildQuery(params));
        return DigestUtil.md5Hex(data.toString());
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        // The TreeMap orders keys as Strings, so the signature does not depend on the iteration
        // order of the caller's map.
        SortedMap<String, String> sortedParams = new TreeMap<String, String>();
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are stored unencoded, while others are encoded with the
                // charset from AdMediator.timer.
                String value = (TextUtils.isEmpty(entry.getValue())? entry.getValue() : URLEncoder.encode(entry.getValue(), AdMediator.timer(new byte[]{}, 7)));
                sortedParams.put(entry.getKey(), value);
            }
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                // The separator goes only between pairs, never before the first.
                if (builder.length() > 0) {
                    builder.append(StringDecoder3.decode(new byte[]{}, 192));
                }
                builder.append(entry.getKey()).append(StringDecoder3.decode(new byte[]{}, 100)).append(entry.getValue());
            }
            // The fixed suffix is appended even when params is empty, so the query is never blank.
            builder.append(AdMediator.timer(new byte[]{}, 232)).append(StringDecoder3.decode(new byte[]{}, 229)).append(AdMediator.timer(new byte[]{}, 211)).append(AdMediator.timer(new byte[]{}, 96));
            return builder.toString();
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
    }
}
