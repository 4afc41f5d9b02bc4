/*
 * Keeps one process-wide instance holding the application context, a background Handler thread and
 * a cached device UUID, and sends the common app reports. report fills the caller's map through
 * fillCommonParams with identifier, device, time, network, package, app and channel fields. It
 * then posts the map, without a callback, to one of two URLs chosen by the report type.
 * putIdentifiers is public so payment reports share the identifier fields.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.info.PluginEntry;
import com.vivo.sdkplugin.info.PluginRegistry;
import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.HttpRequest;
import com.vivo.unionsdk.utils.CommonUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import guard.strings.strings.decode.decode.AdMediator;
import guard.strings.strings.decode.decode.StringDecoder3;

public class ReportManager {
    /**
     * Created lazily under the class lock in getInstance and never reassigned afterwards.
     */
    private static ReportManager instance;

    private Context context;
    private Handler handler;
    /**
     * Empty until getUuid first resolves it, then reused.
     */
    private String uuid;

    private ReportManager(Context context) {
        this.context = context;
        HandlerThread localHandlerThread = new HandlerThread(AdMediator.timer(new byte[0], 94));
        // The thread must be started before getLooper is called, since HandlerThread.getLooper
        // returns null for a thread that isn't alive. Nothing here quits it.
        localHandlerThread.start();
        this.handler = new Handler(localHandlerThread.getLooper());
    }

    /**
     * Resolves the UUID in this order: the cached field, then the value ClientInfo stores. Only if
     * both are empty is a random UUID made, and it is written back to ClientInfo so later runs
     * reuse it.
     */
    private String getUuid() {
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = ClientInfo.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                ClientInfo.getInstance(this.context).setUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    private static void fillCommonParams(HashMap<String, String> params, Context context, int type, String packageName, String appName, String appScore, boolean needChannelId) {
        if (params == null) {
            params = new HashMap<>();
        }

        // Without an app name, take the names registered for the package
        if (TextUtils.isEmpty(appName)) {
            PluginEntry entry = PluginRegistry.getInstance().getPluginByPackage(packageName);
            if (entry != null) {
                appName = entry.getDisplayName();
                appScore = entry.getSourceId();
            } else {
                // With no registry entry, the selected package is sent as the name and the given
                // appScore is kept.
                appName = PluginRegistry.getInstance().getSelectedPackage();
            }
        }

        putIdentifiers(params, context);

        String imei = DeviceUtils.getDeviceId();
        params.put(AdMediator.timer(new byte[0], 115), imei);

        String device = DeviceUtils.getDeviceModel();
        params.put(AdMediator.timer(new byte[0], 215), device);

        String uuid = ReportManager.getInstance(context).getUuid();
        params.put(AdMediator.timer(new byte[0], 155), uuid);

        // Epoch milliseconds as a decimal string.
        String loginTime = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder3.decode(new byte[0], 220), loginTime);

        String dateKey = StringDecoder3.decode(new byte[0], 241);
        // The value is Date.toString text in the default time zone. A failure is logged and only
        // this key is skipped.
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable ex) {
            Logger.e(StringDecoder3.decode(new byte[0], 27), ex.toString());
        }

        String net = CommonUtils.getNetworkType(context);
        params.put(AdMediator.timer(new byte[0], 255), net);
        String typeString = String.valueOf(type);
        params.put(StringDecoder3.decode(new byte[0], 118), typeString);
        params.put(AdMediator.timer(new byte[0], 159), packageName);
        params.put(AdMediator.timer(new byte[0], 62), AdMediator.timer(new byte[0], 196));
        params.put(StringDecoder3.decode(new byte[0], 34), appName);
        params.put(StringDecoder3.decode(new byte[0], 71), appScore);
        // Concatenating with an empty string turns a null result into the text "null".
        String version = "" + CommonUtils.getAppInfo(context, AdMediator.timer(new byte[0], 147));
        params.put(StringDecoder3.decode(new byte[0], 117), version);
        String reportSdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(AdMediator.timer(new byte[0], 249), reportSdkVersion);
        // putAppInfo passes true, so the channel name is included for its reports.
        if (needChannelId) {
            String channel = ChannelManager.getInstance().getChannelName();
            params.put(StringDecoder3.decode(new byte[0], 15), channel);
        }
    }

    /**
     * Only the first caller's context is used, reduced to its application context so no Activity
     * is held.
     */
    public static synchronized ReportManager getInstance(Context context) {
        ReportManager reportManager = instance;
        if (reportManager == null) {
            Context applicationContext = context.getApplicationContext();
            reportManager = new ReportManager(applicationContext);
            instance = reportManager;
        }
        return instance;
    }

    public static void putIdentifiers(Map<String, String> params, Context context) {
        // Below API 28 these keys are absent. When no id info is returned, the keys are still sent
        // with empty values.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            MiitHelper.IdInfo IdInfo = DeviceUtils.getMiitInfo(context);
            if (IdInfo != null) {
                String oaid = IdInfo.getOaid();
                params.put(AdMediator.timer(new byte[0], 21), oaid);
                String vaid = IdInfo.getVaid();
                params.put(StringDecoder3.decode(new byte[0], 49), vaid);
                String aaid = IdInfo.getAaid();
                params.put(StringDecoder3.decode(new byte[0], 196), aaid);
            } else {
                params.put(StringDecoder3.decode(new byte[0], 83), "");
                params.put(StringDecoder3.decode(new byte[0], 108), "");
                params.put(StringDecoder3.decode(new byte[0], 199), "");
            }
        }

        if (context != null) {
            // A missing preference reads as false, so network details are sent only when the
            // switch is stored as true.
            boolean reportNetworkInfoSwitch = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AdMediator.timer(new byte[0], 49), false);
            if (reportNetworkInfoSwitch) {
                String netInfo = DeviceUtils.getNetworkInfo(context);
                params.put(StringDecoder3.decode(new byte[0], 80), netInfo);
            }
        }
    }

    public static void report(HashMap<String, String> paramsMap, Context context, int type, String packageName, String appName, String appScore, boolean needChannelId) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        fillCommonParams(paramsMap, context, type, packageName, appName, appScore, needChannelId);
        // Type 0 uses one endpoint and every other type uses the second. The response is not
        // observed.
        String url = type == 0 ? StringDecoder3.decode(new byte[0], 247) : AdMediator.timer(new byte[0], 114);
        HttpRequest.post(url, paramsMap, null, null);
    }

    public Handler getHandler() {
        return this.handler;
    }
}
