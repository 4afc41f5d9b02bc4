/*
 * Builds report requests and hands them on. Status and argument reports become a map that
 * putAppInfo completes with the host package's registry details and app type, and
 * ReportManager.report then adds the shared fields and posts it. Payment reports take their own
 * path: the map is built here and posted to ResUtil.payReportUrl.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.ResUtil;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.VersionUtils;

import java.util.HashMap;

import guard.strings.strings.decode.decode.AdMediator;
import guard.strings.strings.decode.decode.StringDecoder3;

public class ReportHelper {
    /**
     * Sends a status report through reportArgs with the decoded event name as the code. It carries
     * five positional values: app name, a status text chosen by the flag, the caller's code, app
     * version and SDK version. If the app name can't be read, nothing is sent. An Exception from
     * the report itself is swallowed.
     */
    private static void sendStatus(Context context, boolean status, String code) {
        String event = StringDecoder3.decode(new byte[0], 208);
        String appName;
        try {
            appName = CommonUtils.getAppName(context, context.getPackageName());
        } catch (Exception e) {
            return;
        }
        String statusText = status ? StringDecoder3.decode(new byte[0], 227) : AdMediator.timer(new byte[0], 175);
        try {
            reportArgs(context, event, appName,
                    statusText,
                    code, VersionUtils.getAppVersion(context), VersionUtils.getSdkVersion());
        } catch (Exception e) {
            // Reporting failures are ignored
        }
    }

    /**
     * The first call fixes the application context the singleton keeps and starts its handler
     * thread.
     */
    public static void init(Context context) {
        ReportManager.getInstance(context);
    }

    /**
     * Unlike the other reports this skips ReportManager.report, so only the fields set here and by
     * putIdentifiers are sent. ResultParser reads the reply for PayReportCallback.
     */
    public static void reportPay(Context context, VivoPayInfo payInfo) {
        HashMap<String, String> params = new HashMap<>();
        ReportManager.putIdentifiers(params, context);

        String imei = DeviceUtils.getDeviceId();
        params.put(AdMediator.timer(new byte[0], 98), imei);

        String packageName = StringDecoder3.decode(new byte[0], 248);
        String packageNameValue = StringDecoder3.decode(new byte[0], 93);
        params.put(packageName, packageNameValue);

        String device = DeviceUtils.getDeviceModel();
        params.put(AdMediator.timer(new byte[0], 141), device);

        String appIdField = StringDecoder3.decode(new byte[0], 193);
        String appId = payInfo.getAppId();
        params.put(appIdField, appId);

        // The transaction and CP order numbers are optional. A null or empty value leaves the key
        // out of the map rather than sending an empty string.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNumber = payInfo.getTransNo();
            params.put(StringDecoder3.decode(new byte[0], 123), transNumber);
        }

        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrder = payInfo.getCpOrderNo();
            params.put(AdMediator.timer(new byte[0], 211), cpOrder);
        }

        String channelField = AdMediator.timer(new byte[0], 80);
        String channel = ChannelManager.getInstance().getChannelName();
        params.put(channelField, channel);

        // The value comes from the decoder, not from VersionUtils.
        String sdkVersionField = AdMediator.timer(new byte[0], 231);
        String sdkVersion = AdMediator.timer(new byte[0], 230);
        params.put(sdkVersionField, sdkVersion);

        String url = ResUtil.payReportUrl;
        PayReportCallback callback = new PayReportCallback(context);

        HttpRequest.post(url, params, callback, new ResultParser());
    }

    public static void reportEvent(Context context, String code) {
    }

    /**
     * Does nothing when the code is empty or the context is null. Otherwise putAppInfo completes
     * the map and sends it.
     */
    public static void reportArgs(Context context, String code, String... args) {
        if (!TextUtils.isEmpty(code) && context != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder3.decode(new byte[0], 146), code);

            // Keys are numbered from 1. For example, args a, b, c become prefix+1→a, prefix+2→b,
            // prefix+3→c.
            for (int index = 1; index <= args.length; index++) {
                String key = AdMediator.timer(new byte[0], 46) + index;
                String value = args[index - 1];
                params.put(key, value);
            }

            putAppInfo(params, context);
        }
    }

    public static void reportStatus(Context context, boolean status, String code) {
        sendStatus(context, status, code);
    }

    /**
     * A registered package supplies its display name and source id as the app name and token.
     * Otherwise both stay null and ReportManager does its own lookup. The app type also chooses
     * the report URL.
     */
    public static void putAppInfo(HashMap<String, String> params, Context context) {
        String packageName = context.getPackageName();

        PluginRegistry registry = PluginRegistry.getInstance();
        PluginEntry entry = registry.getPluginByPackage(packageName);

        String displayName = null;
        String sourceId = null;
        if (entry != null) {
            displayName = entry.getDisplayName();
            sourceId = entry.getSourceId();
        }

        int appType = SdkManager.getAppTypeFor(context, packageName);

        reportApp(params, context, appType, packageName, displayName, sourceId, true);
    }

    public static void reportApp(HashMap<String, String> params, Context context, int appType, String packageName, String displayName) {
        reportApp(params, context, appType, packageName, displayName, true);
    }

    public static void reportApp(HashMap<String, String> params, Context context, int appType, String packageName, String displayName, String token) {
        reportApp(params, context, appType, packageName, displayName, token, true);
    }

    /**
     * The overloads above forward here, defaulting the token to null and needChannelId to true.
     */
    public static void reportApp(HashMap<String, String> params, Context context, int appType, String packageName, String displayName, String token, boolean needChannelId) {
        ReportManager.report(params, context, appType, packageName, displayName, token, needChannelId);
    }

    public static void reportApp(HashMap<String, String> params, Context context, int appType, String packageName, String displayName, boolean needChannelId) {
        ReportManager.report(params, context, appType, packageName, displayName, null, needChannelId);
    }
}
