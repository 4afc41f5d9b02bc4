/*
 * Singleton over the APK folder under the SDK cache root and over install-status lookups, which it
 * delegates to ApkStatusManager using the context held by GDTADManager.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.util.FileCacheUtil;
import com.qq.e.comm.plugin.util.Logger;

import java.io.File;

/** The app download/install manager: its APK folder and the install status of packages. */
public class ApkManager {

    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        File apkDir = new File(FileCacheUtil.getCacheRootDir(), "apk");
        // A failed mkdirs is only logged, so init never throws and the plugin carries on without
        // the folder.
        if (!apkDir.exists() && !apkDir.mkdirs()) {
            Logger.log("apk", "no apk dir " + apkDir);
        }
    }

    public int getStatus(String packageName) {
        // Before GDTADManager.initWith the context is null, which AppInfoUtil treats as not
        // installed, so this then returns NOT_INSTALLED.
        return ApkStatusManager.getInstance().getStatus(GDTADManager.getInstance().getAppContext(), packageName);
    }
}
