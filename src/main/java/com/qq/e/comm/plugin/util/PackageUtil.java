/*
 * Static checks on the calling app through PackageManager: the size of its installed APK, whether
 * its own package owns the activity resolved for a decoded intent, and whether it carries the
 * system flag. A null Context yields 0 or false.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import stringenc.runtime.runtime.decoder.decoder.AdMediator;
import stringenc.runtime.runtime.decoder.decoder.StringDecoder3;

public class PackageUtil {

	public static long getApkSize(Context ctx) {
		String sourceDir;
		if (ctx != null) {
			try {
				sourceDir = ctx.getApplicationContext().getPackageManager().getApplicationInfo(ctx.getPackageName(), 0).sourceDir;
				// A lookup exception is logged and also ends in 0, so callers cannot tell it apart
				// from an empty or unreadable file.
				return new File(sourceDir).length();
			} catch (Exception e) {
				Logger.log(StringDecoder3.decode(new byte[]{}, 45) + e.getMessage(), new Object[0]);
			}
		}
		return 0;
	}

	public static boolean isDefaultLauncher(Context ctx) {
		if (ctx != null) {
			ApplicationInfo appInfo = ctx.getApplicationInfo();
			String pkg = appInfo.packageName;

			if (!TextUtils.isEmpty(pkg)) {
				Intent intent = new Intent(AdMediator.timer(new byte[]{}, 230));

				intent.addCategory(AdMediator.timer(new byte[]{}, 120));

				ResolveInfo result = ctx.getPackageManager().resolveActivity(intent, 0);

				// True only when a single activity resolves and it belongs to this app's package.
				return null != result && null != result.activityInfo && pkg.equals(result.activityInfo.packageName);
			}
		}

		return false;
	}

	public static boolean isSystemApp(Context ctx) {
		// flag 1 is ApplicationInfo.FLAG_SYSTEM
		return null != ctx && 0 != (ctx.getApplicationInfo().flags & 1);
	}
}
