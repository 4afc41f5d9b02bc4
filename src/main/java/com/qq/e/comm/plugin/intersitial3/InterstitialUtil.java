package com.qq.e.comm.plugin.intersitial3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.util.ActivityClassNames;

/**
 * The full-screen interstitial is supported for a placement when the settings don't turn it off there
 * ({@link #SETTING_KEY}) and the host declares the portrait ad activity it opens.
 */
public class InterstitialUtil {

    public static final String SETTING_KEY = "interstitial3";

    public static boolean isSupported(String posId) {
        Context context = GDTADManager.getInstance().getAppContext();
        if (context == null || GDTADManager.getInstance().getSM().getIntegerForPlacement(SETTING_KEY, posId, 1) != 1) {
            return false;
        }
        String activity = ActivityClassNames.getPortraitADActivityClassName();
        if (TextUtils.isEmpty(activity)) {
            return false;
        }
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, activity), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
