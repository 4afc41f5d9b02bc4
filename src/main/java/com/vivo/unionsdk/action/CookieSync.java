/*
 * Copies stored account cookies into the WebView CookieManager and checks plugin signatures, using
 * an application context kept in a static field. syncCookies finds the account id from parsed
 * account info, falling back to the device id when the entry has an empty name. It then loads the
 * saved cookie string for that id, splits it into name/value pairs and sets each pair on one URL.
 * The callback's onFinished runs once on every path after the null check.
 */
package com.vivo.unionsdk.action;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.cookie.AccountCookies;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringcodec.runtime.support.decode.impl.AdMediator;
import stringcodec.runtime.support.decode.impl.StringDecoder3;

public class CookieSync {
    private static Context appContext;

    private CookieSync() {
    }

    /**
     * Each call overwrites the shared static context, so the last caller's application context is
     * used by every method.
     */
    public static CookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.get();
    }

    /**
     * Fields that do not split into exactly two parts are skipped, names are trimmed but values
     * are not, and a repeated name keeps its last value; an empty input gives an empty map.
     */
    private static Map<String, String> parseCookies(String cookieStr) {
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return cookieMap;
        }
        for (String field : cookieStr.split(StringDecoder3.decode(new byte[]{}, 96))) {
            if (!TextUtils.isEmpty(field)) {
                String[] pair = field.split(StringDecoder3.decode(new byte[]{}, 64));
                if (pair.length == 2) {
                    cookieMap.put(pair[0].trim(), pair[1]);
                }
            }
        }
        return cookieMap;
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceId(appContext);
    }

    public void syncCookies(CookieCallback callback) {
        if (callback == null) {
            return;
        }
        String accountId = null;
        PluginEntry entry = AccountCookies.parseAccountInfo(AdMediator.decode(new byte[]{}, 246));
        // A missing entry leaves accountId null, which leads to the early finish below; only an
        // entry with an empty name falls back to the device id, which is also reported.
        if (entry != null) {
            accountId = entry.getDisplayName();
            if (TextUtils.isEmpty(accountId)) {
                String deviceId = DeviceUtils.getDeviceId(appContext);
                Logger.error(StringDecoder3.decode(new byte[]{}, 102), StringDecoder3.decode(new byte[]{}, 76) + deviceId);
                AccountManager.getInstance().reportAccountId(deviceId);
                accountId = deviceId;
            }
        }
        if (TextUtils.isEmpty(accountId)) {
            Logger.error(AdMediator.decode(new byte[]{}, 27),
                StringDecoder3.decode(new byte[]{}, 119));
            // The early return skips the try block, so onFinished is called here instead of in the
            // finally clause.
            callback.onFinished();
            return;
        }
        try {
            String cookieStr = DeviceUtils.loadCookies(appContext, accountId);
            if (!TextUtils.isEmpty(cookieStr)) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                for (Map.Entry<String, String> item : parseCookies(cookieStr).entrySet()) {
                    CookieManager instance = CookieManager.getInstance();
                    String cookieUrl = StringDecoder3.decode(new byte[]{}, 250);
                    instance.setCookie(cookieUrl, item.getKey() + AdMediator.decode(new byte[]{}, 246) + item.getValue());
                }
                // CookieManager.flush exists only from API 21, so older devices rely on the
                // manager's own background sync.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder3.decode(new byte[]{}, 241),
                StringDecoder3.decode(new byte[]{}, 18) + e.toString());
        } finally {
            // Runs after success, after an empty cookie string and after a caught exception, so
            // the callback hears back exactly once.
            callback.onFinished();
        }
    }

    /**
     * Returns false for a null entry, an empty entry name or signature, or any exception. The
     * plugin is released only when verifySignature returns normally; if it throws, the release is
     * skipped.
     */
    public boolean checkSignature(PluginEntry entry, String signature) {
        String accountId = entry != null ? entry.getDisplayName() : null;
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(signature)) {
            return false;
        }
        String apk = accountId;
        try {
            boolean valid = DeviceUtils.verifySignature(appContext, accountId, signature);
            DeviceUtils.releasePlugin(appContext, apk);
            return valid;
        } catch (Exception e) {
            Logger.error(AdMediator.decode(new byte[]{}, 198),
                AdMediator.decode(new byte[]{}, 247) + e.toString());
            return false;
        }
    }

    public static final class InstanceHolder {
        private static final CookieSync instance = new CookieSync();

        public static CookieSync get() {
            return instance;
        }
    }
}
