/*
 * Static Android helpers: a rounded division, reading a manifest meta-data value as text, looking
 * up resource ids by name, testing screen size, hiding the system bars and naming the active
 * network type. The methods share no state and can be called in any order. getDefaultResourceId
 * delegates to getResourceId with decoded names. Most lookups return an empty string or zero
 * instead of throwing.
 */
package app.cache.worker.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public final class AdInfo {
	public static double divide(double f, double f1,int decimal) {
		// Double.toString gives the short decimal form, so 0.1 is exactly 0.1 and not its binary
		// expansion. For example, divide(2, 3, 2) rounds half up to 0.67. A zero divisor throws
		// ArithmeticException.
		BigDecimal ss = new BigDecimal(Double.toString(f));
		BigDecimal bb = new BigDecimal(Double.toString(f1));
		return ss.divide(bb, decimal, BigDecimal.ROUND_HALF_UP).doubleValue();

	}

	// 获取字符
	public static String getMetaDataString(Context context, String groupId) {
		String str = "";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none. The resulting exception lands in
			// the catch, and the result stays empty.
			if (appInfo.metaData.get(groupId) != null) {
				// Concatenating onto the empty string turns a number or boolean value into its
				// text.
				str = str + appInfo.metaData.get(groupId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	public static int getDefaultResourceId(Context context) {
		// A null context gives 0, the same value that getResourceId uses for not found.
		if (context != null)
			return getResourceId(context, StringDecoder.decode(new byte[]{}, 214), TextDecoder.decode(new byte[]{}, 60));
		return 0;
	}

	public static boolean isLargeScreen(Context context) {
		// The mask keeps only the size bits, so large and xlarge pass while small and normal fail.
		// A null context throws here.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void hideSystemUi(Activity activity) {
		// Below API 19 the call is skipped and the bars stay as they are.
		if (Build.VERSION.SDK_INT >= 19)
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public static String getNetworkType(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 54));
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// With no active network, or one that is neither connected nor connecting, control
			// falls through to the empty string.
			if (info != null && info.isConnectedOrConnecting()) {
				if (info.getTypeName().toLowerCase().equals(TextDecoder.decode(new byte[]{}, 229))) {
					return TextDecoder.decode(new byte[]{}, 152);
				} else {
					// This default label is returned unchanged for any subtype not matched below.
					String subTypeName = StringDecoder.decode(new byte[]{}, 180);
					int networkType = info.getSubtype();
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_UMTS:
						subTypeName = StringDecoder.decode(new byte[]{}, 32);
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
						subTypeName = TextDecoder.decode(new byte[]{}, 228);
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						subTypeName = StringDecoder.decode(new byte[]{}, 150);
						break;
					case TelephonyManager.NETWORK_TYPE_1xRTT:
						subTypeName = StringDecoder.decode(new byte[]{}, 103);
						break;
					case TelephonyManager.NETWORK_TYPE_HSDPA:
						subTypeName = StringDecoder.decode(new byte[]{}, 153);
						break;
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						subTypeName = StringDecoder.decode(new byte[]{}, 239);
						break;
					case TelephonyManager.NETWORK_TYPE_HSPA:
						subTypeName = StringDecoder.decode(new byte[]{}, 206);
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						subTypeName = TextDecoder.decode(new byte[]{}, 213);
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						subTypeName = TextDecoder.decode(new byte[]{}, 186);
						break;
					case TelephonyManager.NETWORK_TYPE_EHRPD:
						subTypeName = StringDecoder.decode(new byte[]{}, 7);
						break;
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						subTypeName = StringDecoder.decode(new byte[]{}, 166);
						break;
					default:
						break;
					}
					return subTypeName;
				}
			}
		}
		return "";
	}

	public static int getResourceId(Context context, String variableName, String resourceName) {
		if (context != null) {
			PackageManager localPackageManager = context.getPackageManager();
			try {
				// getIdentifier returns 0 when no resource matches, the same value as the
				// not-found and null-context paths, so callers can treat 0 as absent.
				return localPackageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(variableName, resourceName, context.getPackageName());
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
				localNameNotFoundException.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

}
