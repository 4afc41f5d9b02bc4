/*
 * Looks up the versionName of a package whose name is decoded in getPackageVersion, through the
 * app's PackageManager. Each failure step logs and returns null: an empty name, no app context, no
 * PackageManager, no PackageInfo, or a package that is not installed. The first four report event
 * 100192 with sub-codes 1 to 4. The not-installed case reports sub-code 5 only for a sampled share
 * of calls.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.EventReporter;

import java.util.Random;

import stringenc.runtime.runtime.decoder.decoder.AdMediator;
import stringenc.runtime.runtime.decoder.decoder.StringDecoder3;

public class AppVersionUtil {
	public static String getPackageVersion() {
		String packageName = AdMediator.timer(new byte[]{}, 110);

		// The sampling threshold comes from the SM setting and defaults to 1000, which against the
		// 0 to 9999 draw below reports about 10% of not-found cases.
		int randomHitValue = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{}, 146), 1000);
		return getVersionName(packageName, randomHitValue);
	}

	/**
	 * Returns only from a found PackageInfo; every other path ends at the final null.
	 */
	private static String getVersionName(String packageName, int randomHitValue) {
		ReportParams params = new ReportParams();
		if (TextUtils.isEmpty(packageName)) {
			Logger.log(StringDecoder3.decode(new byte[]{}, 243));
			EventReporter.reportEvent(100192, null, 1, params);
		} else {
			// The package name is added to params only on this branch, so sub-code 1 is sent with
			// empty params.
			params.put(AdMediator.timer(new byte[]{}, 116), packageName);
			Context appContext = GDTADManager.getInstance().getAppContext();
			if (appContext == null) {
				Logger.log(AdMediator.timer(new byte[]{}, 71) + packageName);
				EventReporter.reportEvent(100192, null, 2, params);
			} else {
				try {
					PackageManager pm = appContext.getPackageManager();
					if (pm == null) {
						Logger.log(AdMediator.timer(new byte[]{}, 57) + packageName);
						EventReporter.reportEvent(100192, null, 3, params);
					} else {
						PackageInfo pi = pm.getPackageInfo(packageName, 0);
						if (pi != null) {
							return pi.versionName;
						}
						Logger.log(StringDecoder3.decode(new byte[]{}, 56) + packageName);
						EventReporter.reportEvent(100192, null, 4, params);
					}
				} catch (PackageManager.NameNotFoundException e) {
					Logger.log(AdMediator.timer(new byte[]{}, 109), e.toString());
					// only a sampled share (out of 10000) of the missing-package cases is reported
					if (new Random().nextInt(10000) < randomHitValue) {
						EventReporter.reportEvent(100192, null, 5, params);
					}
				}
			}
		}
		return null;
	}
}
