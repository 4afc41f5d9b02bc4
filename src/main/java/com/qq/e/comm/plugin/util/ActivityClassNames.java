/*
 * Resolves the class names of the ad and download activities. Each getter asks the GDTADManager
 * singleton for a configured name and, only when that is null, falls back to a built-in name
 * decoded at call time. The getters share no state and can be called in any order.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import stringenc.runtime.runtime.decoder.decoder.AdMediator;
import stringenc.runtime.runtime.decoder.decoder.StringDecoder3;

public class ActivityClassNames {

	public static String getADActivityClassName() {
		String activityClazz = GDTADManager.getInstance().getADActivityClazz();

		// Only null triggers the fallback, so an empty configured string is returned unchanged.
		return (activityClazz == null) ? StringDecoder3.decode(new byte[]{}, 68) : activityClazz;
	}

	public static String getDownloadClassName() {
		String dlClazz = GDTADManager.getInstance().getDownLoadClazz();

		return (dlClazz == null) ? StringDecoder3.decode(new byte[]{}, 202) : dlClazz;
	}

	public static String getLandscapeADActivityClassName() {
		String activityClazz = GDTADManager.getInstance().getLandscapeADActivityClazz();

		return (activityClazz == null) ? StringDecoder3.decode(new byte[]{}, 81) : activityClazz;
	}

	public static String getPortraitADActivityClassName() {
		String activityClazz = GDTADManager.getInstance().getPortraitADActivityClazz();

		return (activityClazz == null) ? StringDecoder3.decode(new byte[]{}, 121) : activityClazz;
	}

	public static String getRewardvideoLandscapeADActivityClassName() {
		String activityClazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();

		// Unlike the other getters, this fallback is decoded through AdMediator.timer rather than
		// StringDecoder3.
		return (activityClazz == null) ? AdMediator.timer(new byte[]{}, 89) : activityClazz;
	}

	public static String getRewardvideoPortraitADActivityClassName() {
		String activityClazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();

		return (activityClazz == null) ? StringDecoder3.decode(new byte[]{}, 60) : activityClazz;
	}
}
