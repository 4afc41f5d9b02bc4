/*
 * Static helpers support building an ad request, and they share no state, so they can be called in
 * any order. buildRequest turns an AdInfo into a RequestData, and buildQueryString signs a
 * parameter map. readAssetVersion and isSkipped read a bundled asset and a config value that
 * callers can use to decide whether to proceed. getDeviceId and isMainThread answer environment
 * questions.
 */
package app.pay.order.ad;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.usueye.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.common.common.core.core.StringDecoder;
import app.common.common.core.core.TextDecoder;
import app.core.common.common.config.ConfigManager;
import app.sdk.base.common.log.Logger;
import app.pay.order.core.AdInfo;

public class AdRequest2 {

    /**
     * Returns null for null input. Empty width and height become 0 and an empty version becomes
     * -1. Any other value is parsed with Integer.valueOf, so a non-numeric string throws
     * NumberFormatException.
     */
    public static RequestData buildRequest(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        RequestData request = new RequestData();
        String width = adInfo.getWidth();
        String height = adInfo.getHeight();
        String version = adInfo.getVersion();

        request.setAppName(adInfo.getName());
        request.setWidth(TextUtils.isEmpty(width) ? 0 : Integer.valueOf(width));
        request.setHeight(TextUtils.isEmpty(height) ? 0 : Integer.valueOf(height));
        request.setPlatform(adInfo.getPlatform());
        request.setVersion(TextUtils.isEmpty(version) ? -1 : Integer.valueOf(version));
        request.setSignature(StringDecoder.decode(new byte[]{}, 22));
        request.setStatus(0);
        return request;
    }

    public static int readAssetVersion(Context context) {
        String path = TextDecoder.decode(new byte[]{}, 126) + File.separator + StringDecoder.decode(new byte[]{}, 67);
        InputStream is = null;
        String content = null;
        try {
            is = context.getAssets().open(path);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            // An IOException from open or read is swallowed and content stays null, which makes
            // the method return 0 below.
            content = new String(buffer, StringDecoder.decode(new byte[]{}, 222));
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String logMessage = TextDecoder.decode(new byte[]{}, 179) + content;
        Logger.log(TextDecoder.decode(new byte[]{}, 240), logMessage);
        // Null or empty content gives 0. Otherwise a decoded substring is removed and the rest is
        // trimmed and parsed, so "12\n" yields 12, while non-numeric text throws
        // NumberFormatException.
        if (TextUtils.isEmpty(content)) {
            return 0;
        } else {
            Integer version = Integer.valueOf(content.replace(TextDecoder.decode(new byte[]{}, 31), "").trim());
            String msg = TextDecoder.decode(new byte[]{}, 5) + version;
            Logger.log(StringDecoder.decode(new byte[]{}, 13), msg);
            return version;
        }
    }

    public static boolean isSkipped() {

        String configValue = ConfigManager.getInstance().getValue(TextDecoder.decode(new byte[]{}, 131));

        String logMessage = TextDecoder.decode(new byte[]{}, 235) + configValue;
        Logger.log(StringDecoder.decode(new byte[]{}, 146), logMessage);

        // A missing or empty config value counts as skipped. Any other value is lower-cased, so
        // the comparison with the decoded constant ignores case.
        if (TextUtils.isEmpty(configValue)) {
            return true;
        }

        configValue = configValue.toLowerCase();

        if (TextUtils.equals(TextDecoder.decode(new byte[]{}, 8), configValue)) {
            return true;
        }

        return false;
    }

    public static String buildQueryString(HashMap<String, String> params) {

        // Sorting through a TreeMap makes the result independent of HashMap iteration order.
        // Entries with a null or empty value, and the one decoded key, are left out.
        StringBuffer query = new StringBuffer();
        // Non-empty parameters are concatenated in key order before hashing
        Set<Map.Entry<String, String>> entries = new TreeMap<String, String>(params).entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                if (!TextDecoder.decode(new byte[]{}, 39).equals(entry.getKey())) {
                    query.append(entry.getKey()).append(StringDecoder.decode(new byte[]{}, 201)).append(entry.getValue()).append(TextDecoder.decode(new byte[]{}, 69));
                }
            }
        }
        // Appending the app's signing-certificate SHA1 ties the digest to the installed signature.
        // The MD5 hex is upper-cased to 32 characters.
        String prevDigest = query.append(StringDecoder.decode(new byte[]{}, 60)).append(AppUtils.getAppSignaturesSHA1()).toString();
        String hash = EncryptUtils.encryptMD5ToString(prevDigest);
        return hash.toUpperCase();
    }

    /**
     * Tries the cached device code, the stored OAID, the Android ID and then the device id,
     * returning the first non-empty one. It returns "" rather than null when all are empty.
     */
    public static String getDeviceId() {
        String deviceId = DeviceInfo.getCachedDeviceCode();
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        deviceId = DeviceInfo.getStoredOaid();
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        deviceId = DeviceInfo.getAndroidId();
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        deviceId = DeviceInfo.getDeviceId();
        if (!TextUtils.isEmpty(deviceId))
            return deviceId;
        return "";
    }

    public static boolean isMainThread() {
        // Compares the id of the main looper's thread with the calling thread's id.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
}
