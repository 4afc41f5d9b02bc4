/*
 * Network helpers that read the mobile network type, check connectivity and follow HTTP redirects
 * by hand. getMobileNetworkType can hand an LTE value to getTypenet, which inspects the service
 * state of the default data subscription and may replace the value with 10013. followRedirects
 * reopens a connection for each redirect, copying timeouts and request properties, then reports
 * how many redirects it followed through EventReporter. Several limits and switches come from the
 * settings object, with defaults applied when a setting is absent.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import shield.strings.codec.runtime.impl.AdMediator;
import shield.strings.codec.runtime.impl.StringDecoder3;

public class NetworkUtil {

    /**
     * Returns null when there is no active network, when it is not mobile, or when anything
     * throws, such as a missing service or permission; otherwise it returns the decimal form of
     * the telephony network type.
     */
    public static String getMobileNetworkType() {
        Context context = GDTADManager.getInstance().getAppContext();
        String networkType = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(AdMediator.timer(new byte[]{},
                            229));
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (null != ni) {
                if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                            (StringDecoder3.decode(new byte[]{},
                                    134));
                    networkType = "" + telephonyManager.getNetworkType();
                    // "0" is TelephonyManager.NETWORK_TYPE_UNKNOWN, so the subtype reported by
                    // NetworkInfo is used instead.
                    if ("0".equals(networkType)) {
                        networkType = "" + ni.getSubtype();
                    }
                    // "13" is NETWORK_TYPE_LTE, and the correction runs only on API 29 and later
                    // while the setting (default 1) equals 1. Example: an LTE service state
                    // containing a marker yields "10013"; one without a marker stays "13".
                    if ("13".equals(networkType) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            && GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{},
                            129), 1) == 1) {
                        // 从Android 10开始根据服务状态修正网络类型
                        int typenet = getTypenet(context, Integer.parseInt(networkType));
                        networkType = String.valueOf(typenet);
                    }
                }
            }
        } catch (Exception e) {
        }
        return networkType;
    }

    /**
     * Returns typenet unchanged unless the read-phone-state permission is held, a service state is
     * obtained and its text contains a marker; any Throwable also leaves the input unchanged.
     */
    private static int getTypenet(Context context, int typenet) {

        if (GDTADManager.getInstance().
                getDeviceStatus().
                hasReadPhoneStatePermission()) {

            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService
                        (StringDecoder3.decode(new byte[]{},
                                19));
                int idm = getDefaultDataSubscriptionId();
                ServiceState ss = null;
                // With a known subscription id, the per-subscription lookup by reflection is tried
                // first; if it fails or returns null, getServiceState for the default subscription
                // is used.
                if (idm != -1) {

                    try {
                        Method methidgetv = TelephonyManager.class.getDeclaredMethod(AdMediator.timer(new byte[]{},
                                125), int.class);
                        // setAccessible lets the call reach a declared method even if it is not
                        // public.
                        methidgetv.setAccessible(true);
                        ss = (ServiceState) methidgetv.invoke(telephonyManager, Integer.valueOf(idm));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (ss == null) {
                        ss = telephonyManager.getServiceState();
                    }

                } else {
                    ss = telephonyManager.getServiceState();
                }

                if (ss != null) {

                    if (containsStateMarker(ss.toString())) {
                        return 10013;
                    }

                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }

        }

        return typenet;

    }

    /**
     * Returns -1 below API 24, because SubscriptionManager.getDefaultDataSubscriptionId needs
     * Android N; -1 then sends getTypenet straight to getServiceState.
     */
    private static int getDefaultDataSubscriptionId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

    /**
     * A null or empty text gives false without checking either marker.
     */
    private static boolean containsStateMarker(String text) {

        return !TextUtils.isEmpty(text) && (text.contains(StringDecoder3.decode(new byte[]{},
                171)) ||
                text.contains(AdMediator.timer(new byte[]{},
                        39)));
    }

    /**
     * Returns false for a null context, a null service, no active network, a network that is not
     * connected, or any Throwable; true needs both isConnected and the CONNECTED state.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(AdMediator.timer(new byte[]{},
                    52));
            if (cm != null) {
                try {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected()) {
                        if (ni.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }

        return false;
    }

    /**
     * Only 302, 301 and 303 count as redirects; every other code, including 307 and 308, is
     * treated as the final response.
     */
    public static boolean isRedirect(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * Returns null for null input; otherwise it returns the last connection opened, normally
     * already connected, which the caller must read and disconnect.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection httpUrlConnection) throws IOException {
        int count = 0;

        HttpURLConnection conn = httpUrlConnection;
        if (conn != null) {
            // The redirect limit comes from settings, with a default of 3.
            final int MAX_REDIRECTS = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{},
                    255), 3);
            //复制连接属性和超时等配置
            int connectTimeout = conn.getConnectTimeout();
            // The properties are captured before connect(), because
            // HttpURLConnection.getRequestProperties throws IllegalStateException once the
            // connection is connected.
            int readTimeout = conn.getReadTimeout();
            Map<String, List<String>> properties = conn.getRequestProperties();
            // With a limit of 3, three redirects leave count at 3 and the loop exits before the
            // fourth connection is ever connected. A limit of 0 skips the loop and throws below
            // without connecting at all.
            while (count < MAX_REDIRECTS) {
                conn.connect();
                int responseCode = -1;
                try {
                    // An IndexOutOfBoundsException raised while the response is parsed is rethrown
                    // as IOException, so callers handle a single exception type.
                    responseCode = conn.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    throw new IOException(e.getMessage());
                }
                if (!isRedirect(responseCode)) {
                    break;
                }
                String location = conn.getHeaderField(StringDecoder3.decode(new byte[]{},
                        163));
                conn.disconnect();
                // The Location value is resolved against the current URL, so relative redirect
                // targets work.
                URL next = new URL(conn.getURL(), location);
                conn = (HttpURLConnection) next.openConnection();
                // Only timeouts and request properties carry over to the new connection.
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                if (properties != null) {
                    for (Map.Entry<String, List<String>> entry : properties.entrySet()) {
                        String key = entry.getKey();
                        List<String> valueList = entry.getValue();
                        if (valueList != null && !valueList.isEmpty()) {
                            for (String value : valueList) {
                                conn.addRequestProperty(key, value);
                            }
                        }
                    }
                }
                count++;
            }
            // Reaching the limit reports event 100322 with the count, then throws with the count
            // and the last URL.
            if (count == MAX_REDIRECTS) {
                EventReporter.report(100322, null, count);
                throw new IOException(AdMediator.timer(new byte[]{},
                        231) + count + StringDecoder3.decode(new byte[]{},
                        119) + conn.getURL());
            }
            // After at least one redirect, the original and final URLs are reported with event
            // 100342.
            if (count > 0) {
                ReportParams reportInfo = new ReportParams();
                reportInfo.put(StringDecoder3.decode(new byte[]{},
                        176), httpUrlConnection.getURL().toString());
                reportInfo.put(AdMediator.timer(new byte[]{},
                        2), conn.getURL().toString());
                EventReporter.reportWithParams(100342, null, count, reportInfo);
            }
        }
        return conn;
    }
}
