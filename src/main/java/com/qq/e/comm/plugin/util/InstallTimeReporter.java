/*
 * Looks up the first-install times of packages listed in a JSON setting and reports an install
 * event for each package. collectInstallTimes stores each time in a static map keyed by the
 * setting's ids, then hands the packages to a single-thread scheduler that reports one per second.
 * reportInstall reports one package directly. Each report builds a JSONObject with a device id,
 * the package, the current time, the install time and an install state chosen by whether that time
 * is positive, and passes it to EventReporter with code 1006.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.ClickInfo;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.report.EventReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import stringcrypt.core.internal.decoder.impl.AdMediator;
import stringcrypt.core.internal.decoder.impl.StringDecoder3;

public class InstallTimeReporter {

    private static final String logTag = StringDecoder3.decode(new byte[]{}, 68);

    /**
     * A package that is not installed is stored with time 0, and a repeated id overwrites its
     * earlier entry.
     */
    private static final Map<String, Long> installTimes = new HashMap<>();

    public static JSONObject getInstallTimesJson() {
        return new JSONObject(installTimes);
    }

    public static void collectInstallTimes(Context context) {

        String adlInstallList = GDTADManager.getInstance().getSM().getString(
                StringDecoder3.decode(new byte[]{}, 181), AdMediator.decode(new byte[]{}, 19));
        try {
            // The setting maps each id to a package name. Invalid JSON is logged below, and then
            // nothing is stored or reported.
            JSONObject adlInstallListJson = new JSONObject(adlInstallList);
            Iterator<String> keys = adlInstallListJson.keys();
            // Because this is a stack, packages are reported in the reverse of iteration order.
            final Stack<Pair<String, Long>> aidAndTimes = new Stack<>();
            while (keys.hasNext()) {
                String aid = keys.next();
                String pkgName = adlInstallListJson.optString(aid);
                long installTime = getFirstInstallTime(context, pkgName);
                Logger.logFormat(logTag, AdMediator.decode(new byte[]{}, 72), new Object[]{aid, pkgName, installTime});
                installTimes.put(aid, installTime);
                // Empty package names are still stored in installTimes, but reportInstallEvent
                // later skips them.
                aidAndTimes.push(new Pair<>(pkgName, installTime));
            }
            scheduleReports(context, aidAndTimes);
        } catch (JSONException e) {
            Logger.logError(logTag, StringDecoder3.decode(new byte[]{}, 160), e);
        }
    }

    // Reports one queued package per second until the stack is drained.
    private static void scheduleReports(final Context context, final Stack<Pair<String, Long>> aidAndTimes) {
        if (aidAndTimes == null || aidAndTimes.empty()) {
            return;
        }
        // Each call creates its own executor. With n packages, the ticks at 0 to n-1 seconds
        // report one package each, and the tick at n seconds shuts the executor down.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                if (aidAndTimes.empty()) {
                    scheduler.shutdown();
                } else {
                    Pair<String, Long> pair = aidAndTimes.pop();
                    String pkgName = pair.first;
                    long installTime = pair.second;
                    // Scheduled reports carry no ClickInfo or cname.
                    reportInstallEvent(context, pkgName, installTime, null, null);
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    public static void reportInstall(Context context, String pkgName, ClickInfo clickInfo, String cname) {
        long installTime = getFirstInstallTime(context, pkgName);
        reportInstallEvent(context, pkgName, installTime, clickInfo, cname);
    }

    public static void reportInstallEvent(
            Context context, String pkgName, long installTime, ClickInfo clickInfo, String cname) {
        // With a null context or an empty package name, the method returns without reporting.
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return;
        }
        JSONObject actionRet = new JSONObject();
        try {
            actionRet.put(AdMediator.decode(new byte[]{}, 186), AdMediator.decode(new byte[]{}, 12));
            actionRet.put(AdMediator.decode(new byte[]{}, 63), DeviceIdType.IMEI.getValue(context));
            actionRet.put(StringDecoder3.decode(new byte[]{}, 64), pkgName);
            // Both times are stored as strings, not numbers.
            actionRet.put(AdMediator.decode(new byte[]{}, 155), System.currentTimeMillis() + "");
            actionRet.put(StringDecoder3.decode(new byte[]{}, 180), installTime + "");
            // Example: firstInstallTime 0 (not installed) picks the second state string, and any
            // positive time picks the first.
            String installState = installTime > 0 ?
                    StringDecoder3.decode(new byte[]{}, 59) : StringDecoder3.decode(new byte[]{}, 68);
            actionRet.put(StringDecoder3.decode(new byte[]{}, 147), installState);
            EventReporter.report(1006, actionRet, clickInfo, cname);
        } catch (JSONException e) {
            Logger.logError(logTag, StringDecoder3.decode(new byte[]{}, 141), e);
        }
    }

    public static long getFirstInstallTime(Context context, String pkgName) {
        // The context must be non-null, since getPackageManager is called on it before any check.
        PackageManager packageManager = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            firstInstallTime = packageManager.getPackageInfo(pkgName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: keep 0
        }
        return firstInstallTime;
    }
}
