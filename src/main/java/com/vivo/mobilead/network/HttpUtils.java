/*
 * Static helpers for the ad SDK's HTTP traffic: they turn URL query strings and response headers
 * into maps, sign request parameters through RequestSigner, append the signature or store it back
 * into a map, and fill click-tracking macros in URLs with click, video and ad values.
 * parseQueryString is the common entry point: fetchAndAppend and mergeAndPost feed its maps to the
 * signer, and appendQueryParam URL-encodes the resulting value through urlEncode. No state is
 * shared between calls, and most helpers catch their own exceptions and fall back to the input or
 * an empty result rather than throwing.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdMeta;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import strings.encoded.encoded.decoder.decoder.AdMediator;
import strings.encoded.encoded.decoder.decoder.StringDecoder3;

public class HttpUtils extends BaseTask {

    /**
     * Keeps only the first value of each header and skips entries with a null key, such as the
     * status line HttpURLConnection reports under null. Each value list must hold at least one
     * element, since get(0) on an empty list throws. A null or empty input gives an empty, mutable
     * map.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> responseHeaderMap) {
        Map<String, String> map = new HashMap<String, String>();
        if (responseHeaderMap != null && responseHeaderMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : responseHeaderMap.entrySet()) {
                if (entry.getKey() != null) {
                    map.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return map;
    }

    public static String encodeBase64(String str) {
        String encode = "";
        try {
            // NO_WRAP keeps the output on one line. The input bytes come from the platform default
            // charset, while the result is decoded with a named charset.
            encode = new String(Base64.encode(str.getBytes(), Base64.NO_WRAP), StringDecoder3.decode(new byte[0], 156));
        } catch (Exception e) {
            LogUtil.error(StringDecoder3.decode(new byte[0], 139), AdMediator.timer(new byte[0], 201), e);
            // On any failure, including a null input, the input is returned unchanged, so callers
            // can get back null.
            encode = str;
        }
        return encode;
    }

    public static String urlEncode(String str) {
        String encode = "";
        try {
            // A null input or an unsupported charset lands in the catch, and the original string,
            // possibly null, is returned instead of an encoded one.
            encode = URLEncoder.encode(str, StringDecoder3.decode(new byte[0], 203));
        } catch (Exception e) {
            LogUtil.error(StringDecoder3.decode(new byte[0], 206), StringDecoder3.decode(new byte[0], 245), e);
            encode = str;
        }
        return encode;
    }

    /**
     * Signs the URL's decoded query parameters and appends the signature as one more parameter. If
     * signing throws, the URL comes back untouched. If appending throws, url is never reassigned,
     * so the unsigned URL is returned as well.
     */
    public static String fetchAndAppend(String url) {
        HashMap<String, String> queryStringParams = parseQueryString(url, true);
        String str;
        try {
            str = RequestSigner.sign(AdMediator.timer(new byte[0], 184), url, queryStringParams);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        String str2 = StringDecoder3.decode(new byte[0], 111);
        try {
            LogUtil.debug(str2, StringDecoder3.decode(new byte[0], 155) + str);
            url = appendQueryParam(url, AdMediator.timer(new byte[0], 202), str);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return url;
    }

    /**
     * Reads one header from a single-value map such as toSingleValueMap builds. The map must not
     * be null.
     */
    public static String findParamOrDefault(Map<String, String> map, String defaultValue) {
        String headerValue = map.get(AdMediator.timer(new byte[0], 168));
        if (headerValue != null) {
            String[] headerParts = headerValue.split(AdMediator.timer(new byte[0], 80));
            // Index 0 is skipped, so the first segment of the header is never matched. Each later
            // segment is trimmed and must split into exactly two pieces with the expected key
            // before its value is returned.
            for (int j = 1; j < headerParts.length; j++) {
                String[] keyValue = headerParts[j].trim().split(StringDecoder3.decode(new byte[0], 40));
                if (keyValue.length == 2 && keyValue[0].equals(AdMediator.timer(new byte[0], 79))) {
                    return keyValue[1];
                }
            }
            return defaultValue;
        }
        return defaultValue;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try {
            // Copies in 8 KB chunks until read returns -1. The stream is not closed here, so the
            // caller keeps ownership of it.
            while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, read);
            }
        } finally {
            baos.flush();
        }

        if (baos.toByteArray() != null) {
            return baos.toByteArray();
        } else {
            return new byte[0];
        }
    }

    public static void setTrustAllSslFactory(HttpsURLConnection urlConnection) {
        SSLContext sslContext;
        try {
            // Passing null for key managers, trust managers and randomness makes the context use
            // the platform defaults. Any failure is swallowed and leaves the connection's existing
            // socket factory in place.
            sslContext = SSLContext.getInstance(StringDecoder3.decode(new byte[0], 170));
            sslContext.init(null, null, null);
            urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
        }
    }

    /**
     * Builds one parameter map from two URLs, each parsed with its own decoding flag, then signs
     * it against url1 without sending anything. Because putAll runs second, a key present in both
     * URLs keeps url2's value. Any signing failure returns the empty string.
     */
    public static String mergeAndPost(String url1, boolean decode1, String url2, boolean decode2) {
        HashMap<String, String> map1 = parseQueryString(url1, decode1);
        HashMap<String, String> map2 = parseQueryString(url2, decode2);
        String signature = "";
        try {
            if (map1 != null && map2 != null) {
                map1.putAll(map2);
            }
            signature = RequestSigner.sign(AdMediator.timer(new byte[0], 204), url1, map1);
        } catch (Exception e1) {
            e1.printStackTrace();
            return signature;
        }
        String LOG_TAG = AdMediator.timer(new byte[0], 141);
        try {
            LogUtil.debug(LOG_TAG, AdMediator.timer(new byte[0], 122) + signature);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return signature;
    }

    /**
     * Signs params and then writes the signature into the same map, so params must be mutable and
     * is changed for the caller. If signing throws, the map is left as it was.
     */
    public static void postAndStore(String url, Map<String, String> params) {
        String signature;
        try {
            signature = RequestSigner.sign(AdMediator.timer(new byte[0], 69), url, params);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        String LOG_TAG = AdMediator.timer(new byte[0], 254);
        try {
            LogUtil.debug(LOG_TAG, AdMediator.timer(new byte[0], 38) + signature);
            params.put(StringDecoder3.decode(new byte[0], 174), signature);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static String appendQueryParam(String url, String paramName, String paramValue) {
        // The two branches differ only in the decoded text placed between the parameter name and
        // its value. The branch depends on whether the URL already contains a given marker, and in
        // both branches the value is URL-encoded.
        if (url.contains(StringDecoder3.decode(new byte[0], 133))) {
            url = url + AdMediator.timer(new byte[0], 145) + paramName + StringDecoder3.decode(new byte[0], 54) + urlEncode(paramValue);
        } else {
            url = url + AdMediator.timer(new byte[0], 145) + paramName + StringDecoder3.decode(new byte[0], 130) + urlEncode(paramValue);
        }
        return url;
    }

    /**
     * parse url query string
     *
     * @param url    url
     * @param encode whether the values are URL-decoded
     * @return result map
     */
    public static HashMap<String, String> parseQueryString(String url, boolean encode) {
        String params = url;
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(url))
            return paramsMap;
        // When the marker is present, only the piece after the first split boundary is parsed. If
        // the split yields fewer than two pieces, the array index throws and params becomes empty,
        // which leads to the logged-error branch. Without the marker, the whole string is treated
        // as the query.
        if (url.contains(StringDecoder3.decode(new byte[0], 178))) {
            try {
                params = url.split(StringDecoder3.decode(new byte[0], 115))[1];
            } catch (Exception e) {
                e.printStackTrace();
                params = "";
            }
        }
        if (!TextUtils.isEmpty(params) && params.contains(StringDecoder3.decode(new byte[0], 104))) {
            String[] split = params.split(AdMediator.timer(new byte[0], 137));
            for (String param : split) {
                // String.split takes a regular expression. Pieces past the second are dropped, a
                // later duplicate key overwrites an earlier one, and a piece that splits into
                // nothing is skipped.
                String[] keyValuePair = param.split(AdMediator.timer(new byte[0], 214));
                if (keyValuePair.length > 1) {
                    if (TextUtils.isEmpty(keyValuePair[1])) {
                        keyValuePair[1] = "";
                    }
                    String value = keyValuePair[1];
                    if (encode) {
                        try {
                            // If decoding fails, for example on a malformed percent escape, the
                            // raw value is kept.
                            value = URLDecoder.decode(value, AdMediator.timer(new byte[0], 71));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    paramsMap.put(keyValuePair[0], value);
                } else if (keyValuePair.length == 1) {
                    // A bare key with no value is still recorded, mapped to the empty string.
                    paramsMap.put(keyValuePair[0], "");
                }
            }
        } else {
            LogUtil.error(StringDecoder3.decode(new byte[0], 141), StringDecoder3.decode(new byte[0], 92));
        }
        return paramsMap;
    }

    /**
     * Replaces the macros in the url with the given values.
     */
    public static String fillPlaceholders(String clickUrl, long clickTime, int clickAreaCode, float downX, float downY, float upX, float upY,
                                          float videoTime, float videoTotalTime, float voiceWidth, float voiceHeight, AdMeta adMeta,
                                          int trackType, String supinationX, String supinationY, String downTime, String upTime, String processInfo) {
        // these macros are only filled for track type 2
        if (trackType == 2) {
            // Each block checks for one decoded marker and replaces a separately decoded target
            // with String.replace, which substitutes every occurrence. The blocks run in a fixed
            // order on the already rewritten URL. supinationX, supinationY, downTime and upTime
            // must be non-null when their markers are present: urlEncode returns null for them,
            // and replace rejects a null replacement.
            if (clickUrl.contains(StringDecoder3.decode(new byte[0], 139))) {
                String value = urlEncode(String.valueOf(trackType));
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 134), value);
            }
            if (clickUrl.contains(StringDecoder3.decode(new byte[0], 102))) {
                String value = urlEncode(supinationX);
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 60), value);
            }
            if (clickUrl.contains(StringDecoder3.decode(new byte[0], 14))) {
                String value = urlEncode(supinationY);
                clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 37), value);
            }
            if (clickUrl.contains(StringDecoder3.decode(new byte[0], 200))) {
                String value = urlEncode(downTime);
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 3), value);
            }
            if (clickUrl.contains(AdMediator.timer(new byte[0], 68))) {
                String value = urlEncode(upTime);
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 132), value);
            }
        }

        // Only the click time, click area code and track-type values are URL-encoded. The
        // coordinates and the video and voice values below are inserted with String.valueOf, so
        // for example 12.5f becomes 12.5.
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 136))) {
            String value = urlEncode(String.valueOf(clickTime));
            clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 156), value);
        }
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 209))) {
            // This value comes from AppUtils and is inserted without URL-encoding.
            String value = AppUtils.getInstance().getMacroValue();
            clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 9), value);
        }
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 64))) {
            String value = urlEncode(String.valueOf(clickAreaCode));
            clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 110), value);
        }
        if (clickUrl.contains(AdMediator.timer(new byte[0], 200))) {
            String value = String.valueOf(upX);
            clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 58), value);
        }
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 122))) {
            String value = String.valueOf(upY);
            clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 115), value);
        }
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 33))) {
            String value = String.valueOf(downX);
            clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 119), value);
        }
        if (clickUrl.contains(AdMediator.timer(new byte[0], 246))) {
            String value = String.valueOf(downY);
            clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 165), value);
        }
        if (clickUrl.contains(AdMediator.timer(new byte[0], 56))) {
            String value = String.valueOf(videoTime);
            clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 87), value);
        }
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 250))) {
            String value = String.valueOf(videoTotalTime);
            clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 243), value);
        }
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 14))) {
            String value = String.valueOf(voiceWidth);
            clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 158), value);
        }
        if (clickUrl.contains(StringDecoder3.decode(new byte[0], 180))) {
            String value = String.valueOf(voiceHeight);
            clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 80), value);
        }

        // The five ad values are filled only when adMeta is present. Without it, a single macro is
        // filled with the text false instead.
        if (adMeta != null) {
            if (clickUrl.contains(StringDecoder3.decode(new byte[0], 99))) {
                String value = String.valueOf(adMeta.getFirstMacroValue());
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 179), value);
            }
            if (clickUrl.contains(StringDecoder3.decode(new byte[0], 208))) {
                String value = String.valueOf(adMeta.getSecondMacroValue());
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 79), value);
            }
            if (clickUrl.contains(AdMediator.timer(new byte[0], 201))) {
                String value = String.valueOf(adMeta.getThirdMacroValue());
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 54), value);
            }
            if (clickUrl.contains(AdMediator.timer(new byte[0], 117))) {
                String value = String.valueOf(adMeta.getFourthMacroValue());
                clickUrl = clickUrl.replace(AdMediator.timer(new byte[0], 89), value);
            }
            if (clickUrl.contains(StringDecoder3.decode(new byte[0], 123))) {
                String value = String.valueOf(adMeta.getFifthMacroValue());
                clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 58), value);
            }
        } else if (clickUrl.contains(AdMediator.timer(new byte[0], 97))) {
            String value = String.valueOf(false);
            clickUrl = clickUrl.replace(StringDecoder3.decode(new byte[0], 155), value);
        }

        // The process info goes in last and raw, and only when it is non-empty. Otherwise its
        // macro stays in the returned URL.
        return clickUrl.contains(StringDecoder3.decode(new byte[0], 69)) && !TextUtils.isEmpty(processInfo)
                ? clickUrl.replace(StringDecoder3.decode(new byte[0], 177), processInfo) : clickUrl;
    }

    /**
     * Copies only entries whose key and value are both non-empty. Entry order follows the
     * HashMap's iteration. A null or empty map, or a failing put, yields the empty string rather
     * than "{}".
     */
    public static String toJsonString(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null && map.size() > 0) {
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            return jsonObject.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the given string unchanged.
     */
    public static String passThrough(String str) {
        return str;
    }

}
