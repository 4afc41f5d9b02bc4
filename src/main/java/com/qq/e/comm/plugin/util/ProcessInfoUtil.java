/*
 * Gathers process and request details for reports. Two builders copy the login fields of
 * LoadAdParams or the position fields of PositionParams into ReportParams, returning null for null
 * input. The remaining methods resolve the current process name from ActivityManager and use it to
 * tell the main process apart or to describe the calling thread as JSON.
 */
package com.qq.e.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.position.PositionParams;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.AdMediator;
import encrypted.strings.runtime.decoder.impl.StringDecoder3;

public class ProcessInfoUtil {
  
  public static ReportParams buildLoginParams(LoadAdParams params) {
    if (params == null) {
      return null;
    }
    return new ReportParams()
        .put(AdMediator.timer(new byte[0], 165), params.getLoginAppId())
        .put(StringDecoder3.decode(new byte[0], 14), params.getLoginType())
        .put(AdMediator.timer(new byte[0], 106), params.getLoginOpenid())
        .put(StringDecoder3.decode(new byte[0], 49), params.getExtraInfo());
  }

  public static ReportParams buildReportParams(final PositionParams positionParams) {
    if (positionParams == null) {
      return null;
    }
    return new ReportParams()
        .put(AdMediator.timer(new byte[0], 182), positionParams.getId())
        .put(StringDecoder3.decode(new byte[0], 17), positionParams.getName())
        .put(StringDecoder3.decode(new byte[0], 204), positionParams.getType())
        .put(StringDecoder3.decode(new byte[0], 100), positionParams.getExtra());
  }

  public static int getReportVersion() {
    return 1;
  }

  public static String getCurrentProcessName(Context context) {
    int myPid = android.os.Process.myPid();
    // Finds this process by matching its pid among the running app processes. When the list is
    // null or holds no match, a fixed fallback name is returned.
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
        ((ActivityManager)
            context.getSystemService(AdMediator.timer(new byte[0], 208))).getRunningAppProcesses();
    if (runningAppProcesses != null) {
      for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
        if (info.pid == myPid) {
          return info.processName;
        }
      }
    }
    return StringDecoder3.decode(new byte[0], 115);
  }

  public static JSONObject buildThreadInfo(Context context, Object obj) {
    JSONObject json = new JSONObject();
    // A JSONException stops filling at the failing key, so the returned object may hold only the
    // fields put before it.
    try {
      json.put(StringDecoder3.decode(new byte[0], 20), android.os.Process.myPid());
      json.put(StringDecoder3.decode(new byte[0], 4), getCurrentProcessName(context));
      json.put(AdMediator.timer(new byte[0], 21), Thread.currentThread().getId());
      json.put(StringDecoder3.decode(new byte[0], 63), Thread.currentThread().getName());
      if (obj != null) {
        json.put(AdMediator.timer(new byte[0], 26), obj.hashCode());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  public static boolean isMainProcess(Context context) {
    // Android names an app's main process after its package by default, so equality marks the main
    // process. A main process given a custom process name would make this false.
    return TextUtils.equals(context.getApplicationContext().getPackageName(), getCurrentProcessName(context));
  }
}
