/*
 * Static checks that the host app's manifest declares what the SDK needs. checkActivity resolves
 * an explicit intent for a class in the app's own package and throws IllegalStateException when
 * nothing resolves, so it never returns false. checkManifest walks
 * PermissionConstants.REQUIRED_PERMISSIONS in order. It throws on the first permission the
 * manifest does not request. On API 23 and above it only logs a requested permission that has not
 * been granted.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import stringdecode.runtime.core.text.codec.AdMediator;
import stringdecode.runtime.core.text.codec.StringDecoder3;

public class ManifestChecker {

    private static String TAG = "CheckManifestUtils";

    public static boolean checkActivity(Context activity, String cls) {
        Intent intent = new Intent();
        PackageManager pm = activity.getPackageManager();
        intent.setClassName(activity.getPackageName(), cls);
        // With flags 0, resolveActivity returns null when no activity in the package matches the
        // class name.
        boolean rs2 = pm.resolveActivity(intent, 0) != null;
        if (rs2) {
            return true;
        }
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(cls);
        localStringBuilder.append(StringDecoder3.decode(new byte[] {}, 170));
        Log.i(TAG, localStringBuilder.toString());
        // Failure is reported by throwing, so callers see true or an exception.
        throw new IllegalStateException(StringDecoder3.decode(new byte[] {}, 86) + cls + AdMediator.timer(new byte[] {}, 167));
    }

    public static void checkManifest(Context activity) {
        PackageManager localPackageManager = activity.getPackageManager();
        String str = activity.getPackageName();
        String[] requiredPermissions = PermissionConstants.REQUIRED_PERMISSIONS;
        int length = requiredPermissions.length;

        String localObject;
        for (int i=0; i<length; i++) {
            localObject = requiredPermissions[i];
            // The declaration check runs first, so an undeclared permission stops the loop before
            // its grant state is looked at.
            if (!hasPermission(localObject, activity)) {
                LogUtil.log(TAG, AdMediator.timer(new byte[] {}, 221));
                throw new IllegalStateException(StringDecoder3.decode(new byte[] {}, 69) + localObject + AdMediator.timer(new byte[] {}, 40));
            }
            // -1 is PackageManager.PERMISSION_DENIED; runtime grants exist only from API 23, so
            // below that the check is skipped.
            if ((Build.VERSION.SDK_INT >= 23) && (-1 == localPackageManager.checkPermission(localObject, str))) {
                StringBuilder localStringBuilder = new StringBuilder();
                localStringBuilder.append(StringDecoder3.decode(new byte[] {}, 166));
                localStringBuilder.append(localObject);
                LogUtil.log(TAG, localStringBuilder.toString());
            }
        }
    }

    /**
     * Returns true only when the exact, case-sensitive name is in the manifest's requested
     * permissions; a null list, no match or any exception from the lookup gives false.
     */
    public static boolean hasPermission(String paramString, Context context) {
        boolean result = true;
        try {
            PackageManager localPackageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = localPackageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                int length = requestedPermissions.length;
                for (int i = 0; i < length; i++) {
                    if (requestedPermissions[i].equals(paramString)) {
                        return result;
                    }
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        result = false;
        return result;
    }
}
