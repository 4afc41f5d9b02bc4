/*
 * Maps AppInfoUtil.isInstalled onto two int codes, 1 when installed and 0 otherwise. A null
 * context or an empty package name therefore also yields 0.
 */
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.info.AppInfoUtil;

/** Install status of a package: {@link #INSTALLED} or {@link #NOT_INSTALLED}. */
public class ApkStatusManager {

    public static final int NOT_INSTALLED = 0;
    public static final int INSTALLED = 1;

    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        return AppInfoUtil.isInstalled(context, packageName) ? INSTALLED : NOT_INSTALLED;
    }
}
