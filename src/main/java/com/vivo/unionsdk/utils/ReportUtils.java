package com.vivo.unionsdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.cookie.UrlSigner;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** URL building and parsing for the SDK's requests and pages. */
public final class ReportUtils {

    /** base + query of the params (appended after '?' or '&'). */
    public static String buildUrl(String base, Map params) {
        if (params == null || params.isEmpty()) {
            return base;
        }
        Uri.Builder builder = Uri.parse(base == null ? "" : base).buildUpon();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            builder.appendQueryParameter(String.valueOf(entry.getKey()),
                    entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    public static String appendParams(String url, HashMap<String, String> params) {
        return buildUrl(url, params);
    }

    public static Map<String, String> parseQuery(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return map;
        }
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** scheme://host of the URL (the referer of a page). */
    public static String extractHost(String url) throws URISyntaxException {
        URI uri = new URI(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new URISyntaxException(url, "no scheme or host");
        }
        return uri.getScheme() + "://" + uri.getHost();
    }

    /** {key, value} of the first entry, an empty array for an empty map. */
    public static String[] getFirstEntry(HashMap params) {
        Iterator it = params == null ? null : params.entrySet().iterator();
        if (it == null || !it.hasNext()) {
            return new String[0];
        }
        Map.Entry entry = (Map.Entry) it.next();
        return new String[]{String.valueOf(entry.getKey()), String.valueOf(entry.getValue())};
    }

    /** The URL with the params and their signature ("sign"). */
    public static String signParams(String base, Map params) {
        HashMap<String, Object> signed = new HashMap<>(params);
        signed.put("sign", UrlSigner.sign(DeviceHelper.getContext(), new HashMap<>(params)));
        return buildUrl(base, signed);
    }
}
