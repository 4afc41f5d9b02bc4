/*
 * Reads Wi-Fi details: the SSID of the current connection, trimmed of wrapping markers, and a list
 * of nearby access points. The list is ordered strongest signal first, and each entry is an
 * upper-cased BSSID with separators removed, a separator, then the signal level. The scan call is
 * timed, and durations over 100 ms are reported. Failures are caught and logged rather than
 * thrown.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.EventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import stringguard.runtime.core.decoder.impl.AdMediator;
import stringguard.runtime.core.decoder.impl.StringDecoder3;

public class WifiUtil {

    public static class WifiLevelComparator implements Comparator {
        private WifiLevelComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            // Sorts descending by level; with -40 and -70 dBm, compare returns -30, so -40 comes
            // first.
            return ((ScanResult) obj2).level - ((ScanResult) obj).level;
        }
    }

    public static String getWifiSsid(Context context) {
        String str = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder3.decode(new byte[]{}, 5));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                str = connectionInfo.getSSID();
                Logger.print(StringDecoder3.decode(new byte[]{}, 215) + str, new Object[0]);
                // The first and last characters are cut only on API 17 or higher, and only when
                // the value both starts and ends with the expected markers; otherwise the raw SSID
                // is returned.
                if (Build.VERSION.SDK_INT >= 17 && !(str == null || !str.startsWith(StringDecoder3.decode(new byte[]{}, 238)) || !str.endsWith(StringDecoder3.decode(new byte[]{}, 162)))) {
                    str = str.substring(1, str.length() - 1);
                    return str;
                }
            }
        } catch (Exception e) {
            Logger.print(StringDecoder3.decode(new byte[]{}, 202) + e.getMessage(), new Object[0]);
        }
        return str;
    }

    public static List<String> getWifiScanResults(Context context, int maxCount) {
        // Without permission no scan runs and null is returned.
        boolean permitted = PermissionUtil.checkPermission(context);
        List<String> list = null;
        if (permitted) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                List<ScanResult> scanResults = ((WifiManager) context.getSystemService(AdMediator.timer(new byte[]{}, 118))).getScanResults();
                // Only the getScanResults call is timed; the elapsed time is narrowed to int
                // before bucketing.
                reportScanTime((int) (System.currentTimeMillis() - currentTimeMillis));
                // An empty scan yields null, not an empty list.
                if (scanResults != null && scanResults.size() != 0) {
                    list = new ArrayList<>();
                    // Strongest signal first
                    Collections.sort(scanResults, new WifiLevelComparator());
                    Iterator<ScanResult> it = scanResults.iterator();
                    int count = 0;
                    while (it.hasNext()) {
                        ScanResult next = it.next();
                        Logger.print(next.SSID + StringDecoder3.decode(new byte[]{}, 172) + next.BSSID + StringDecoder3.decode(new byte[]{}, 102) + next.level, new Object[0]);
                        list.add(next.BSSID.replace(StringDecoder3.decode(new byte[]{}, 73), "").toUpperCase() + AdMediator.timer(new byte[]{}, 212) + next.level);
                        // Pre-increment stops after exactly maxCount entries, e.g. 3 gives three.
                        // Zero or a negative value never matches, so all results are kept.
                        if (++count == maxCount) {
                            break;
                        }
                    }
                    return list;
                }
            } catch (Exception e) {
                // A failure after the list is created, such as a null WifiManager, still returns
                // whatever entries were added before it.
                Logger.print(AdMediator.timer(new byte[]{}, 250) + e.getMessage(), new Object[0]);
            }
        }
        return list;
    }

    // Reports slow scans, bucketed by duration
    private static void reportScanTime(int elapsedMillis) {
        if (elapsedMillis > 100) {
            // Within this branch, 101–1000 ms maps to elapsed/100 (1–10), and longer times map to
            // seconds plus 10, e.g. 2500 ms gives 12.
            EventReporter.report(9120001, null, (!(elapsedMillis <= 100 || elapsedMillis > 1000)) ? elapsedMillis / 100 : (elapsedMillis / 1000) + 10);
        }
    }
}
