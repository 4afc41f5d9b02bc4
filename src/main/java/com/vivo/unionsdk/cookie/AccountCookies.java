/*
 * Reads and writes Android WebView cookies through the shared CookieManager. parseCookies turns a
 * URL's cookie string into a name-to-value map, which parseAccountInfo and parseUserInfo turn into
 * a PluginEntry or a SessionInfo. setDeviceCookies and refreshCookies act only for a non-null
 * context and a URL that UrlWhitelist accepts. refreshCookies reads two values from the existing
 * cookie, gathers encoded device identifiers and a signature through collectDeviceInfo, and writes
 * them back with setCookies. setDeviceCookies tries refreshCookies first and collects device data
 * itself when that returns false, then adds system, package, channel and area fields.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.pay.SessionInfo;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.ReportUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.runtime.decoder.decoder.AdMediator;
import stringguard.runtime.runtime.decoder.decoder.StringDecoder3;

/**
 * WebView cookie 的读取与写入
 */
public class AccountCookies {

    /**
     * 从cookie中读取游戏信息
     */
    public static PluginEntry parseAccountInfo(String url) {
        // Values come only from cookies currently stored for this URL, so any name that is absent
        // leaves the matching PluginEntry field null without raising an error.
        Map<String, String> cookies = parseCookies(url);
        String versionCode = cookies.get(StringDecoder3.decode(new byte[]{}, 172));
        String versionName = cookies.get(StringDecoder3.decode(new byte[]{}, 225));
        String packageName = cookies.get(AdMediator.decode(new byte[]{}, 184));
        String appName = cookies.get(StringDecoder3.decode(new byte[]{}, 42));
        String gamecenter = cookies.get(StringDecoder3.decode(new byte[]{}, 59));
        // This string is built only for the log call below and plays no part in the returned
        // entry.
        String s = StringDecoder3.decode(new byte[] {}, 131) + packageName + StringDecoder3.decode(new byte[] {}, 51) + versionName + StringDecoder3.decode(new byte[] {}, 103) + appName + StringDecoder3.decode(new byte[] {}, 57) + versionCode;
        Logger.log(StringDecoder3.decode(new byte[] {}, 124), s);

        PluginEntry entry = new PluginEntry();
        entry.setAppName(appName);
        entry.setPackageName(packageName);
        entry.setVersionName(versionName);
        entry.setVersionCode(versionCode);
        entry.setGamecenter(gamecenter);
        return entry;
    }
    
    /**
     *  设定域名下cookies
     *
     * @param context cookie所属context
     * @param url 域名
     * **/
    public static void setDeviceCookies(Context context, String url) {
        if (context == null || !UrlWhitelist.isTrustedUrl(url)) return;
        // Starts empty because a successful refreshCookies has already written the device and
        // signature cookies itself, so only the fields added below are written here.
        HashMap<String, Object> params = new HashMap<>();
        // cookie为空,获取设备信息
        if (!refreshCookies(context, url)) {
            // Reached only when no cookie exists yet for the URL, since the null context and
            // untrusted URL cases already returned above. For that reason null is passed for the
            // two values that refreshCookies would otherwise read from the cookie.
            params = collectDeviceInfo(context, null, null);
        }

        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(AdMediator.decode(new byte[] {}, 162), sdkInt);

        String systemVersion = Build.VERSION.RELEASE;
        params.put(AdMediator.decode(new byte[] {}, 8), systemVersion);

        String pkg = context.getPackageName();
        params.put(StringDecoder3.decode(new byte[] {}, 242), pkg);

        // One query parameter is copied only when the URL contains the marker and the parsed query
        // has the key. Otherwise that field is left out rather than written empty.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder3.decode(new byte[] {}, 168))) {
            Map<?, ?> map = ReportUtils.parseQuery(url);
            if (map != null && map.containsKey(StringDecoder3.decode(new byte[] {}, 50))) {
                Object itemswitch = map.get(StringDecoder3.decode(new byte[] {}, 39));
                params.put(AdMediator.decode(new byte[] {}, 5), itemswitch);
            }
        }

        String notIsSandBox = String.valueOf(0);
        params.put(AdMediator.decode(new byte[] {}, 35), notIsSandBox);

        String imei = CommonUtils.getImei(context);
        params.put(StringDecoder3.decode(new byte[] {}, 104), imei);

        //获取渠道id
        String channelId = ChannelManager.getInstance().getChannelName();
        params.put(StringDecoder3.decode(new byte[] {}, 224), channelId);

        String serviceArea = CommonUtils.isOverseasArea() ? StringDecoder3.decode(new byte[] {}, 99) : StringDecoder3.decode(new byte[] {}, 50);
        params.put(StringDecoder3.decode(new byte[] {}, 107), serviceArea);

        String sdkVersion = StringDecoder3.decode(new byte[] {}, 118);
        params.put(StringDecoder3.decode(new byte[] {}, 13), sdkVersion);

        // The target is a fixed decoded URL rather than the url argument, so these cookies are
        // stored under the same address whichever page triggered the call.
        setCookies(StringDecoder3.decode(new byte[] {}, 235), params);
    }

    public static String getCookie2(String url) {
        // Returns the raw cookie header for the URL, which can be null when nothing is stored.
        return CookieManager.getInstance().getCookie(url);
    }
    
    private static Map<String, String> parseCookies(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cookies)) {
            // A piece is kept only when it splits into exactly two parts. A bare name gives one
            // part, and a value that contains the separator gives three, so both are dropped.
            // Names are trimmed but values are not, and a repeated name keeps its last value.
            String[] split = cookies.split(AdMediator.decode(new byte[] {}, 194));
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    String[] keyValue = s.split(StringDecoder3.decode(new byte[] {}, 245));
                    if (keyValue.length == 2) {
                        map.put(keyValue[0].trim(), keyValue[1]);
                    }
                }
            }
        }
        
        return map;
    }

    public static SessionInfo parseUserInfo(String url) {
        // Any missing name leaves the matching SessionInfo argument null.
        Map<String, String> cookies = parseCookies(url);
        String userId = cookies.get(AdMediator.decode(new byte[] {}, 159));
        String openId = cookies.get(StringDecoder3.decode(new byte[] {}, 24));
        String token = cookies.get(StringDecoder3.decode(new byte[] {}, 121));
        return new SessionInfo(userId, openId, token);
    }
    
    private static HashMap<String, Object> collectDeviceInfo(Context context, String openId, String authToken) {
        HashMap<String, Object> params = new HashMap<>();
        // Order matters: the signature at the end is computed over every entry put before it.
        // Fields that setDeviceCookies adds afterwards are therefore not covered by it.
        putDeviceIds(params, context);
        
        String imei = ResUtil.encode(DeviceUtils.getImei());
        params.put(StringDecoder3.decode(new byte[] {}, 205), imei);
    
        String oaid = ResUtil.encode(DeviceUtils.getCachedOaid());
        params.put(StringDecoder3.decode(new byte[] {}, 5), oaid);
        
        String authTokenEncodeValue = ResUtil.encode(authToken);
        params.put(AdMediator.decode(new byte[] {}, 47), authTokenEncodeValue);
    
        String openIdEncodeValue = ResUtil.encode(openId);
        params.put(AdMediator.decode(new byte[] {}, 142), openIdEncodeValue);
        
        // Milliseconds since boot, counting deep sleep; for example, one hour after boot gives
        // 3600000, which is then encoded.
        long startTime = SystemClock.elapsedRealtime();
        String bootTime = ResUtil.encode(String.valueOf(startTime));
        params.put(StringDecoder3.decode(new byte[] {}, 224), bootTime);
        
        // 对已收集的参数签名
        String paras = UrlSigner.sign(context, params);
        params.put(StringDecoder3.decode(new byte[] {}, 123), paras);
        return params;
    }
    
    @TargetApi(21)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and later the asynchronous removal is used with no callback; earlier levels
        // use the older synchronous call. flush then writes the emptied store to persistent
        // storage.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }
    
    private static void setCookies(String url, Map<String, Object> params) {
        // Does nothing for a null url or a null or empty map.
        if (url == null || params == null || params.size() <= 0) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setCookie takes one cookie string per call, so each entry is written separately. Each
        // value is cast to String, so the map is expected to hold only strings or nulls.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = (String) entry.getValue();
            String cookie = key + StringDecoder3.decode(new byte[] {}, 231) + value + AdMediator.decode(new byte[] {}, 208);
            cookieManager.setCookie(url, cookie);
        }
    }

    /**
     * 写入设备标识
     * @param map
     * @param context
     */
    private static void putDeviceIds(HashMap<String, Object> map, Context context) {
        // Identifiers from the helper are gathered only on Android 9 (API 28) and later. When the
        // helper returns null, the keys are still written with empty strings, so the page receives
        // the fields either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.Ids ids = DeviceUtils.getMiitIds(context);
            if (ids != null) {
                String udid = ResUtil.encode(ids.getUdid());
                map.put(StringDecoder3.decode(new byte[] {}, 36), udid);
                String vaid = ResUtil.encode(ids.getVaid());
                map.put(AdMediator.decode(new byte[] {}, 168), vaid);
                String aabbid = ResUtil.encode(ids.getAaid());
                map.put(AdMediator.decode(new byte[] {}, 120), aabbid);
               }else{
                map.put(StringDecoder3.decode(new byte[] {}, 229), "");
                map.put(StringDecoder3.decode(new byte[] {}, 46), "");
                map.put(AdMediator.decode(new byte[] {}, 212), "");
            }
        }

        // The extra encoded identifier is added only when the stored preference flag is true. The
        // flag defaults to false when it was never saved.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AdMediator.decode(new byte[] {}, 80), false)) {
            String oaidEncodeValue = ResUtil.encode(DeviceUtils.getOaid(context));
            map.put(StringDecoder3.decode(new byte[] {}, 65), oaidEncodeValue);
        }

    }
    
    public static boolean refreshCookies(Context context, String url) {
        // Returns true only after writing fresh cookies. It returns false, with nothing written,
        // for a null context, a URL outside the whitelist, or an empty cookie.
        if (context == null || !UrlWhitelist.isTrustedUrl(url)) return false;
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String[] split = cookie.split(StringDecoder3.decode(new byte[] {}, 202));
        // Both values stay empty strings when their names are not found, and that empty input is
        // then encoded and signed as it is.
        String openId = "";
        String authToken = "";
        for (String item : split) {
            if (!TextUtils.isEmpty(item)) {
                String[] keyValue = item.split(StringDecoder3.decode(new byte[] {}, 111));
                if (keyValue.length == 2) {
                    // If a name occurs more than once, the last occurrence wins, because the loop
                    // keeps overwriting the value.
                    if (TextUtils.equals(keyValue[0].trim(), AdMediator.decode(new byte[] {}, 216))) {
                        openId = keyValue[1];
                    } else if (TextUtils.equals(keyValue[0].trim(), AdMediator.decode(new byte[] {}, 90))) {
                        authToken = keyValue[1];
                    }
                }
            }
        }
        
        String newestUrl = url;
        // URLs that contain the marker have their cookies written to a fixed decoded URL instead
        // of the one passed in.
        if (url.contains(AdMediator.decode(new byte[] {}, 104))) {
            newestUrl = AdMediator.decode(new byte[] {}, 87);
        }
        HashMap<String, Object> cookies = collectDeviceInfo(context, openId, authToken);
        setCookies(newestUrl, cookies);
        return true;
    }
}
