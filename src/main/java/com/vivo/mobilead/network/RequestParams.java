/*
 * Builds request URLs and request parameter maps for ad network calls. fillPlaceholders and
 * appendParamValues call each other: each key/value pair is URL-encoded and appended, and a value
 * holding a separator is split so its tail is parsed as a nested query and appended pair by pair.
 * putDeviceInfo fills a caller-supplied map with device, app and identifier fields. filterKeys
 * copies a chosen subset of such a map.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ScreenUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stringguard.runtime.core.decode.cipher.AdMediator;
import stringguard.runtime.core.decode.cipher.StringDecoder3;

public class RequestParams {

    private static String[] EMPTY_STRINGS = new String[0];

    /**
     * 将参数逐个拼接到url上
     */
    public static String fillPlaceholders(String url, Map<String, String> alParams) {
        if (url == null || alParams == null) {
            return url;
        }
        String urlTem = url;
        // Entry order follows the map's iteration order, so for a HashMap the order of appended
        // pairs is unspecified.
        for (Map.Entry<String, String> entry : alParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Empty or null keys are skipped rather than appended as an empty name.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            urlTem = appendParamValues(urlTem, key, value);
        }

        // After all pairs are appended, the first match of one pattern is replaced only when the
        // URL lacks the string src. replaceFirst treats its first argument as a regular
        // expression.
        String src = AdMediator.decode(new byte[]{}, 31);
        if (!urlTem.contains(src)) {
            urlTem = urlTem.replaceFirst(AdMediator.decode(new byte[]{}, 217), AdMediator.decode(new byte[]{}, 116));
        }
        return urlTem;
    }

    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        // If encoding fails, the exception is printed and the unencoded key is used.
        try {
            key = URLEncoder.encode(key, StringDecoder3.decode(new byte[]{}, 189));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, AdMediator.decode(new byte[]{}, 127));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The result is the URL followed by a separator, the key, a second separator and the
        // value. A null value is concatenated as the text null.
        return url + AdMediator.decode(new byte[]{}, 117) + key + AdMediator.decode(new byte[]{}, 208) + value;
    }

    /**
     * Each regex match adds group 1 as key and group 2 as value. A later match with the same key
     * overwrites the earlier one. Null or blank input gives an empty map.
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (query != null && query.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecoder3.decode(new byte[]{}, 32));
            Matcher m = p.matcher(query);
            while (m.find()) {
                result.put(m.group(1), m.group(2));
            }
        }
        return result;
    }

    /**
     * Either appends one encoded pair, or, when values contains the separator, appends the first
     * piece as the value of key and then appends the parsed remainder as further pairs through
     * fillPlaceholders.
     */
    public static String appendParamValues(String url, String key, String values) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }

        String value = null;
        String tmpValue = null;
        String returnUrl = null;

        if (values != null && values.trim().length() > 0) {
            // split takes a regular expression and drops trailing empty pieces, so a value that
            // ends with the separator yields only one piece and falls through to the plain append.
            String[] valueArray = values.split(StringDecoder3.decode(new byte[]{}, 210));
            if (valueArray != null && valueArray.length > 1) {
                value = valueArray[0];
                // The tail starts one character after the first piece. For example, a 10-character
                // values whose first piece has 3 characters gives the 6 characters from index 4
                // onward. This assumes the separator matched exactly one character.
                tmpValue = values.substring(value.length() + 1);

                url = appendEncodedParam(url, key, value);
                //拼接query
                Map<String, String> paramsMap = parseQuery(tmpValue);
                // The nested pairs come from tmpValue, which is shorter than values, so each level
                // of recursion works on a shorter string.
                url = fillPlaceholders(url, paramsMap);
                returnUrl = url;

            }
        }

        // A null returnUrl means no split happened, so the whole values string, possibly null, is
        // appended as a single encoded value.
        return returnUrl == null ? appendEncodedParam(url, key, values) : returnUrl;
    }

    /**
     * 向参数map添加设备信息
     */

    public static void putDeviceInfo(Map<String, String> headers) {
        if (null == headers) {
            return;
        }
        // Everything runs in one try block, so an exception part way through leaves the map
        // holding only the entries put before it.
        try {
            headers.put(AdMediator.decode(new byte[]{}, 225), encodeValue(android.os.Build.VERSION.RELEASE));
            int osv = android.os.Build.VERSION.SDK_INT;
            headers.put(AdMediator.decode(new byte[]{}, 253), encodeValue(String.valueOf(osv)));
            headers.put(StringDecoder3.decode(new byte[]{}, 124), encodeValue(String.valueOf(android.os.Build.MANUFACTURER)));
            headers.put(AdMediator.decode(new byte[]{}, 131), encodeValue(String.valueOf(System.currentTimeMillis())));
            headers.put(StringDecoder3.decode(new byte[]{}, 212), SystemUtils.getProductName());

            Context context = AppManager.getInstance().getContext();
            // Without a context, the screen, model, identifier, network and MAC entries are
            // skipped, and aid below becomes an empty string.
            if (context != null) {
                headers.put(AdMediator.decode(new byte[]{}, 135), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                headers.put(AdMediator.decode(new byte[]{}, 206), encodeValue(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                headers.put(StringDecoder3.decode(new byte[]{}, 68), encodeValue(DeviceInfo.getInstance(context).getModel()));
                headers.put(AdMediator.decode(new byte[]{}, 136), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));
                headers.put(StringDecoder3.decode(new byte[]{}, 154), String.valueOf(DeviceInfo.getInstance(context).getOrientation()));
                headers.put(StringDecoder3.decode(new byte[]{}, 121), encodeValue(String.valueOf(AppUtils.getInstance().getVersionCode())));
                headers.put(AdMediator.decode(new byte[]{}, 121), encodeValue(DeviceInfo.getInstance(context).getAndroidId()));

                headers.put(AdMediator.decode(new byte[]{}, 154), AppUtils.getInstance().getPackageName());

                String imei = DeviceInfo.getInstance(context).getImei();
                // IMEI and OAID are added only when non-empty, so these keys may be absent from
                // the map.
                if (!TextUtils.isEmpty(imei)) {
                    headers.put(AdMediator.decode(new byte[]{}, 234), encodeValue(imei));
                }

                String oaid = AppUtils.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    headers.put(StringDecoder3.decode(new byte[]{}, 197), encodeValue(oaid));
                }

                headers.put(StringDecoder3.decode(new byte[]{}, 146), DeviceInfo.getInstance(context).getLanguage());
                headers.put(AdMediator.decode(new byte[]{}, 33), String.valueOf(DeviceInfo.getInstance(context).getNetworkType()));
                headers.put(StringDecoder3.decode(new byte[]{}, 82), String.valueOf(DeviceInfo.getInstance(context).getOperatorType()));
                headers.put(AdMediator.decode(new byte[]{}, 86), DeviceInfo.getInstance(context).getMacAddress());
            }
            headers.put(AdMediator.decode(new byte[]{}, 247), String.valueOf(5987));

            // This value is the same decoded string that fillPlaceholders checks for in the URL.
            headers.put(StringDecoder3.decode(new byte[]{}, 51), AdMediator.decode(new byte[]{}, 31));

            headers.put(AdMediator.decode(new byte[]{}, 145), String.valueOf(3));
            headers.put(AdMediator.decode(new byte[]{}, 66), AdMediator.decode(new byte[]{}, 150));

            headers.put(AdMediator.decode(new byte[]{}, 186), encodeValue(String.valueOf(AppManager.getInstance().getAppMode())));
            String aid = context != null ? AppUtils.getInstance().getAid() : "";
            // When the app aid is empty or equals a fixed marker string, the cached aid from
            // PrefsManager is used instead.
            if (TextUtils.isEmpty(aid) ||
                    StringDecoder3.decode(new byte[]{}, 138).equals(aid)) {
                aid = PrefsManager.getInstance().getCachedAid();
                boolean granted = false;
                if (context != null) {
                    // checkSelfPermission exists only from API 23. Older versions check the
                    // permission against this process's pid and uid.
                    if (osv >= 23) {
                        granted = context.checkSelfPermission(StringDecoder3.decode(new byte[]{}, 218)) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        granted = context.checkPermission(StringDecoder3.decode(new byte[]{}, 237), Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
                    }
                    // The permission flag is written as 1 or 0, and only on this fallback path
                    // when a context exists.
                    headers.put(StringDecoder3.decode(new byte[]{}, 4), String.valueOf(granted ? 1 : 0));
                }
            }
            headers.put(AdMediator.decode(new byte[]{}, 144), encodeValue(aid));
            headers.put(StringDecoder3.decode(new byte[]{}, 180), encodeValue(AppUtils.getInstance().getCarrierName()));

            if (!TextUtils.isEmpty(ScreenUtils.getStatusBarHeight() + "")) {
                headers.put(AdMediator.decode(new byte[]{}, 142), String.valueOf(ScreenUtils.getStatusBarHeight()));
            }


            String ua = AppUtils.getInstance().getUserAgent();
            if (!TextUtils.isEmpty(ua)) {
                headers.put(AdMediator.decode(new byte[]{}, 148), ua);
            }
            // The token, and with a context the SIM state, are added only when a non-empty token
            // is present.
            String token = AppUtils.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                headers.put(StringDecoder3.decode(new byte[]{}, 3), encodeValue(token));
                if (context != null) {
                    headers.put(StringDecoder3.decode(new byte[]{}, 32), String.valueOf(DeviceInfo.getInstance(context).getSimState()));
                }
            }
            headers.put(AdMediator.decode(new byte[]{}, 244), AppUtils.getInstance().getVersionName());
            headers.put(StringDecoder3.decode(new byte[]{}, 56), AppUtils.getInstance().getChannel());

            headers.put(StringDecoder3.decode(new byte[]{}, 64), String.valueOf(AppUtils.getInstance().getInstallTime()));
            headers.put(StringDecoder3.decode(new byte[]{}, 72), String.valueOf(AppUtils.getInstance().getAppStatus()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encoding uses the charset named by the decoded string. On any failure, including a null
     * input, the value is returned unchanged, so null stays null.
     */
    private static String encodeValue(String value) {
        try {
            value = URLEncoder.encode(value, AdMediator.decode(new byte[]{}, 255));
        } catch (Exception e) {
        }
        return value;
    }


    /**
     * Returns a new map holding only the listed keys present in params. A present key with a null
     * value is copied as null. Null or empty inputs give an empty map.
     */
    public static Map<String, String> filterKeys(Map<String, String> params, String keys[]) {
        Map<String, String> newParams = new HashMap<String, String>();
        if (params == null || params.isEmpty() || keys == null || keys.length <= 0) {
            return newParams;
        }
        for (String key : keys) {
            if (params.containsKey(key)) {
                newParams.put(key, params.get(key));
            }
        }
        return newParams;
    }

    /**
     * Returns the same shared zero-length array on every call.
     */
    public static String[] getEmptyStrings() {
        return EMPTY_STRINGS;
    }
}
