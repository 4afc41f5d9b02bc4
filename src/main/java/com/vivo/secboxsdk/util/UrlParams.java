/*
 * Converts between parameter maps and encoded strings. encodeParams URL-encodes each key and
 * value, joins them with pair and entry separators in the map's iteration order, and then
 * URL-encodes the whole string a second time. parseParams takes the text after a marker, splits it
 * into entries and key/value pairs, and fills an insertion-ordered map, giving null on a duplicate
 * key or any other failure.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import secure.strings.internal.decoder.impl.AdMediator;
import secure.strings.internal.decoder.impl.StringDecoder3;

public final class UrlParams {
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        // Output order follows the map's iteration order, so a LinkedHashMap input yields a stable
        // string.
        List keyList = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String str = (String) keyList.get(i);
            String str2 = map.get(str);
            // Null or empty keys and values skip encoding. A null value is then appended by
            // StringBuilder as the text "null".
            if (!TextUtils.isEmpty(str)) {
                str = URLEncoder.encode(str, AdMediator.timer(new byte[]{}, 91));
            }
            if (!TextUtils.isEmpty(str2)) {
                str2 = URLEncoder.encode(str2,
                        AdMediator.timer(new byte[]{},
                        245));
            }
            // Only the last pair omits the trailing entry separator, so n entries produce n-1
            // separators. An empty map yields an empty string before the final encoding.
            if (i == keyList.size() - 1) {
                sb.append(str);
                sb.append(StringDecoder3.decode(new byte[]{}, 60));
                sb.append(str2);
            } else {
                sb.append(str);
                sb.append(AdMediator.timer(new byte[]{}, 0));
                sb.append(str2);
                sb.append(AdMediator.timer(new byte[]{}, 11));
            }
        }
        String sb2 = sb.toString();
        // The second encoding pass also escapes the percent signs produced by the first pass,
        // turning each into %25.
        return URLEncoder.encode(sb2, StringDecoder3.decode(new byte[]{}, 46));
    }

    // Parses the part after the separator into an ordered map; returns null if parsing fails.
    public static Map<String, String> parseParams(String str) {
        String[] split;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Null or empty input returns an empty map, not null.
        if (TextUtils.isEmpty(str)) {
            return linkedHashMap;
        }
        // contains checks for one marker, while split treats its argument as a regular expression
        // with limit 2, so only the text after the first match is parsed. If the marker is
        // missing, str becomes null and the empty map is returned.
        if (str.contains(AdMediator.timer(new byte[]{}, 201)) && (split = str.split(AdMediator.timer(new byte[]{}, 158), 2)) != null && 2 == split.length) {
            str = split[1];
        } else {
            str = null;
        }
        if (!TextUtils.isEmpty(str)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(str);
                scanner.useDelimiter(StringDecoder3.decode(new byte[]{}, 252));
                while (scanner.hasNext()) {
                    // With a limit of 2, any later separator stays inside the value. An entry with
                    // no separator maps its key to "".
                    String[] split2 = scanner.next().split(StringDecoder3.decode(new byte[]{}, 247), 2);
                    if (split2.length <= 2) {
                        String str2 = split2[0];
                        if (split2.length == 1) {
                            str = "";
                        } else {
                            str = split2[1];
                        }
                        // A repeated key throws, and the catch below turns that into a null
                        // result.
                        if (!linkedHashMap.containsKey(str2)) {
                            linkedHashMap.put(str2, str);
                        } else {
                            throw new SecBoxCipherException(AdMediator.timer(new byte[]{}, 223), -1000);
                        }
                    } else {
                        throw new SecBoxCipherException(StringDecoder3.decode(new byte[]{}, 203), -1000);
                    }
                }
            } catch (Exception e) {
                // On any failure the message is logged and null is returned instead of a partial
                // map. The scanner is still closed in finally.
                Logger.logError(AdMediator.timer(new byte[]{}, 4), new StringBuilder(AdMediator.timer(new byte[]{}, 236)).append(e.getMessage()).toString());
                linkedHashMap = null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return linkedHashMap;
    }
}
