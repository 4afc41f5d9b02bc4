/*
 * Builds and signs query strings for ad requests. sign passes a map through filterParams, joins
 * the result in sorted key order with buildQuery, appends a decoded separator and the hex digest
 * of the device string, then returns the hex digest of that text. Every method is static and no
 * state is shared, so calls can come in any order.
 */
package app.bridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.common.strings.strings.StringDecoder;
import app.common.common.strings.strings.StringTable;

public class AdBridge {

    /**
     * Joins each key and value with a decoded joiner and puts a decoded separator between pairs.
     * The last pair takes its joiner from a different decode call. An empty map yields an empty
     * string.
     */
    public static String buildQuery(Map<String, String> params, boolean sort, boolean urlEncode) {
        List<String> paramNames = new ArrayList<String>();
        paramNames.addAll(params.keySet());
        // 按字母先后顺序排序
        if (sort) {
            // Sorting uses natural String order, which is case-sensitive: "Z" sorts before "a". A
            // fixed order makes the output independent of HashMap iteration order.
            Collections.sort(paramNames);
        }

        // 自定义方式将key和value组装起来
        final StringBuilder query = new StringBuilder();
        for (int i = 0; i < paramNames.size(); ++i) {
            String paramName = paramNames.get(i);
            String paramValue = params.get(paramName);

            if (urlEncode) {
                try {
                    // If the decoded encoding name is unsupported, the exception is swallowed and
                    // the raw value is kept.
                    paramValue = URLEncoder.encode(paramValue, StringDecoder.decode(new byte[]{}, 88));
                } catch (UnsupportedEncodingException ex) {
                }
            }

            if (i == paramNames.size() - 1) {// 拼接时，最后一个参数之后不加分隔符
                query.append(paramName).append(StringTable.decode(new byte[]{}, 30)).append(paramValue);
            } else {
                query.append(paramName).append(StringDecoder.decode(new byte[]{}, 61)).append(paramValue).append(StringTable.decode(new byte[]{}, 51));// 拼接时，包括分隔符
            }
        }

        return query.toString();
    }

    /**
     * Turns each digest byte into two hex characters. A null input returns null.
     */
    public static String hashString(String s) {
        if (s == null) {
            return null;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{-2, -70, -113}, 179));
            digest.reset();
            byte[] hash = digest.digest(s.getBytes(StringTable.decode(new byte[]{}, 152)));
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF stops sign extension. For example, byte -2 gives "fe" rather
                // than "fffffffe".
                String hex = Integer.toHexString(0xFF & hash[i]);
                // A byte below 16, such as 10, gives the single character "a". A decoded prefix is
                // added so the byte still fills two places.
                if (hex.length() == 1) {
                    hexString.append(StringTable.decode(new byte[]{}, 29)).append(Integer.toHexString(0xFF & hash[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & hash[i]));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }

        // If the digest algorithm or charset is unavailable, the input comes back unhashed.
        return s;
    }

    public static String sign(Map<String, String> map, String device) {
        // 1. 将公共参数去掉
        Map<String, String> params = filterParams(map);

        // 2. 将参数按字母先后顺序排序
        String paramStr = buildQuery(params, true, false);

        // 3. 将参数放到一起
        StringBuilder paramBuilder = new StringBuilder(paramStr);
        paramBuilder.append(StringDecoder.decode(new byte[]{}, 174));
        // The device string is hashed before it is appended, so it never enters the signed text in
        // raw form.
        paramBuilder.append(AdBridge.hashString(device));

        // 4. hash
        String sign = AdBridge.hashString(paramBuilder.toString());
        return sign;
    }

    // 过滤掉一些公共参数 去掉空值
    public static Map<String, String> filterParams(Map<String, String> originParams) {
        // A new map is returned, so the caller's map is never changed. A null or empty input gives
        // an empty map.
        Map<String, String> resultParams = new HashMap<String, String>();
        if (originParams != null && originParams.size() > 0) {
            for (String key : originParams.keySet()) {
                String value = originParams.get(key);
                // Drops null and empty values and two keys matched case-insensitively.
                if ((value != null) && (!value.equals("")) && !key.equalsIgnoreCase(StringTable.decode(new byte[]{}, 133)) && !key.equalsIgnoreCase(StringTable.decode(new byte[]{}, 93))) {
                    resultParams.put(key, value);
                }
            }
        }

        return resultParams;
    }
}
