/*
 * Static Activity helpers: unwrapping a Context to its Activity, bringing this app's task to the
 * foreground, and checking whether an Activity is still usable. bringAppToFront reads an integer
 * setting through GDTADManager and stops if it is 0. On API 23 and later it also stops unless a
 * permission is granted. It then scans up to 20 running tasks and moves the first task whose top
 * activity belongs to this package to the front.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

public class ActivityUtils {

  public static Activity getActivity(Context context) {
    // Recurses through base contexts until it finds an Activity; any non-ContextWrapper, including
    // null or a plain ContextImpl at the end of the chain, yields null.
    return (context instanceof ContextWrapper) ? 
        (context instanceof Activity ? (Activity)context : ActivityUtils.getActivity(((ContextWrapper)context).getBaseContext())) : 
          null;
  }

  @SuppressLint("MissingPermission")
  public static void bringAppToFront() {
    // The default of 1 applies when the setting is absent, so only an explicit 0 disables the
    // feature.
    if (GDTADManager.getInstance().getSM().getInteger(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 62), 1) == 0) {
      return;
    }
    try {
      Context context = GDTADManager.getInstance().getAppContext();
      // checkSelfPermission returns PERMISSION_GRANTED (0) on success, so any other value aborts.
      if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 208)) != 0) {
        return;
      }
      ActivityManager activityManager = (ActivityManager) context.getSystemService(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 115));
      List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);
      if (tasks == null) {
        return;
      }
      for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
        // Only the first matching task is moved; MOVE_TASK_WITH_HOME also places the home screen
        // behind it.
        if (context.getPackageName().equals(runningTaskInfo.topActivity.getPackageName())) {
          activityManager.moveTaskToFront(runningTaskInfo.id, android.app.ActivityManager.MOVE_TASK_WITH_HOME);
          return;
        }
      }
    } catch (Exception ex) {
      // Any failure is logged and swallowed, so callers never see an exception.
      Logger.error(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 231), ex);
    }
  }

  public static boolean isActivityAlive(Activity activity) {
    if (activity == null) {
      return false;
    }
    // isDestroyed exists only from API 17, so older devices check finishing alone.
    if (Build.VERSION.SDK_INT < 17) {
      return !activity.isFinishing();
    } else {
      return !activity.isFinishing() && !activity.isDestroyed();
    }
  }
}
