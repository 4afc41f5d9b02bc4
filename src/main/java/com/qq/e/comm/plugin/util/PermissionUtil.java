/*
 * Returns whether the calling process or this app holds one fixed permission, by comparing
 * Android's check result with PERMISSION_GRANTED.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import protect.runtime.runtime.strings.strings.AdMediator;

public class PermissionUtil {
    public static boolean checkPermission(Context context) {
        return context.checkCallingOrSelfPermission(AdMediator.timer(new byte[]{},198)) == PackageManager.PERMISSION_GRANTED;
    }
}
