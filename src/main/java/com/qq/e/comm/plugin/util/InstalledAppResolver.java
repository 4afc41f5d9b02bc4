/*
 * Turns a setting that pairs numeric ids with package names into a joined list of the ids whose
 * package is installed on this device. getInstalledAppIds reads and splits the setting, parseIdMap
 * turns the pieces into an id-to-package map, and joinInstalledIds checks each package and joins
 * the matching ids. The result and the setting text it came from are kept in two static volatile
 * fields, so an unchanged setting returns the stored string without checking installs again. Any
 * thrown error ends with an empty string.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.info.AppInfoUtil;
import com.qq.e.comm.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import protect.strings.runtime.decode.impl.AdMediator;
import protect.strings.runtime.decode.impl.StringDecoder3;

public class InstalledAppResolver {

    /**
     * Id list from the last full computation; it is only reused while lastSettings still equals
     * the current setting.
     */
    private static volatile String cachedResult;
    private static volatile String lastSettings;

    // Returns the ids of installed apps from the configured id/package list, cached until the setting changes.
    public static String getInstalledAppIds() {
        String idString = "";

        try {
            Context context = GDTADManager.getInstance().getAppContext();
            String settings = GDTADManager.getInstance().getSM().getString(AdMediator.timer(new byte[]{}, 51));
            if (StringUtil.isEmpty(settings)) {
                return idString;
            }

            String[] arr;
            // An unchanged setting reuses the stored list, so an app installed or removed since
            // then is not noticed until the setting text changes.
            if (lastSettings != null && lastSettings.equals(settings)) {
                Logger.d(AdMediator.timer(new byte[]{}, 174), new Object[0]);
                idString = cachedResult;
            } else if (context != null && !StringUtil.isEmpty(settings)) {
                arr = settings.split(StringDecoder3.decode(new byte[]{-7}, 213));
                Map<Integer, String> map = parseIdMap(arr);
                cachedResult = joinInstalledIds(context, map);
                lastSettings = settings;
                idString = cachedResult;
            }
        } catch (Throwable e) {
        }

        return idString;
    }

    private static String joinInstalledIds(Context context, Map<Integer, String> map) {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            String pkg = entry.getValue();
            if (AppInfoUtil.INSTANCE.isInstalled(context, pkg)) {
                builder.append(AdMediator.timer(new byte[]{}, 251)).append(entry.getKey());
            }
        }

        // A separator is put before every id, so substring(1) removes the one before the first id.
        // For example, ids 3 and 7 installed give separator, 3, separator, 7, and the result is 3,
        // separator, 7. The order comes from HashMap iteration, not from the setting.
        return builder.length() > 1 ? builder.substring(1) : "";
    }

    @SuppressLint({"UseSparseArrays"})
    private static Map<Integer, String> parseIdMap(String[] arr) {
        Map<Integer, String> map = new HashMap();

        for (String item : arr) {
            if (!StringUtil.isEmpty(item)) {
                String[] items = item.split(StringDecoder3.decode(new byte[]{-33}, 229));
                // A piece that does not split into exactly two parts is skipped, a non-numeric id
                // is caught and dropped, and a repeated id keeps the later package.
                if (items.length == 2) {
                    try {
                        map.put(Integer.parseInt(items[0]), items[1]);
                    } catch (Throwable e) {
                    }
                }
            }
        }

        return map;
    }
}
