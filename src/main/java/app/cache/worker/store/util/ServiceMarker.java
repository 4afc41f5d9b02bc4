/*
 * Static helpers for permissions, built on ActivityCompat, ContextCompat and PackageManager. They
 * request permissions, check whether the manifest asks for one, and check whether one or several
 * are granted. No state is kept between calls.
 */
package app.cache.worker.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ServiceMarker {

    /**
     * 请求权限
     *
     * @param permissions 请求的权限
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        // A null or empty array is skipped. The request code is always 1, so the result callback
        // can't tell calls apart, and any exception is swallowed.
        if (permissions != null && permissions.length > 0) {
            try {
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 判断App是否已声明该权限
     *
     * @param context    上下文
     * @param permission 需判断的权限
     */
    public static boolean hasDeclaredPermission(Context context, String permission) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // GET_PERMISSIONS makes requestedPermissions get filled in. It is null when the
            // manifest requests nothing.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions == null) {
                return false;
            }
            for (String hasPermission : requestedPermissions) {
                // Matching uses contains, so a short query such as "CAMERA" also matches
                // "android.permission.CAMERA".
                if (hasPermission.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * 判断App是否已获得该权限
     *
     * @param context    请求判断的上下文
     * @param permission 权限名称
     */
    public static boolean isGranted(Context context, String permission) {
        // API 23 is Android M, the first release with runtime permissions. Earlier releases are
        // checked through PackageManager instead.
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 判断App是否已获得这些权限
     *
     * @param context     请求判断的上下文
     * @param permissions 需要判断的权限
     */
    public static boolean allGranted(Context context, String... permissions) {
        // An empty list returns true. The loop stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否支持运行时权限
     */
    public static boolean isRuntimeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
