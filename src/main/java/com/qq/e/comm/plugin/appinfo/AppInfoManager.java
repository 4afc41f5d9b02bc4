/*
 * Reads the host app's own package record through AppInfoUtil, using the context set by
 * GDTADManager.initWith, and only logs it; nothing is kept.
 */
package com.qq.e.comm.plugin.appinfo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.info.AppInfoUtil;
import com.qq.e.comm.plugin.util.Logger;

import org.json.JSONObject;

/** Loads the host app's own package info once. */
public class AppInfoManager {

    private static final AppInfoManager INSTANCE = new AppInfoManager();

    public static AppInfoManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        Context context = GDTADManager.getInstance().getAppContext();
        // Before initWith there is no context, and the call does nothing.
        if (context != null) {
            JSONObject appInfo = AppInfoUtil.getInfo(context, context.getPackageName());
            Logger.log("appinfo", String.valueOf(appInfo));
        }
    }
}
