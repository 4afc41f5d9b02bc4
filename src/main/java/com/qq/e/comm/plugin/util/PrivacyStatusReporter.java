/*
 * Reports whether the global settings allow reading the Android ID and the device ID, each as an
 * event with a status code, at most once per process. Each method keeps its own flag, so later
 * calls only write a log line.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.setting.GlobalSetting;

import protect.strings.runtime.codec.decoder.AdMediator;
import protect.strings.runtime.codec.decoder.StringDecoder3;
import com.qq.e.comm.plugin.report.EventReporter;

public class PrivacyStatusReporter {
  private static final String logTag = AdMediator.timer(new byte[] {}, 99);

  /**
   * Each flag is set before the setting is read and the event is sent, so a repeat call never
   * reports again, even if the first send threw.
   */
  private static boolean deviceIdReported;
  private static boolean androidIdReported;

  public static void reportAndroidIdConsent() {
    if (androidIdReported) {
      Logger.log(logTag, AdMediator.timer(new byte[] {}, 195));
    } else {
      androidIdReported = true;
      // The status is 1 when the setting is true, 2 when it is false and -1 when it was never set.
      int status;
      Boolean b = GlobalSetting.getAgreeReadAndroidId();
      if (b != null) {
        status = b ? 1 : 2;
      } else {
        status = -1;
      }
      Logger.log(logTag, StringDecoder3.decode(new byte[] {}, 40) + status);
      EventReporter.report(1130036, null, status);
    }
  }

  public static void reportDeviceIdConsent() {
    if (deviceIdReported) {
      Logger.log(logTag, StringDecoder3.decode(new byte[] {}, 192));
    } else {
      deviceIdReported = true;
      int status;
      Boolean b = GlobalSetting.getAgreeReadDeviceId();
      if (b != null) {
        status = b ? 1 : 2;
      } else {
        status = -1;
      }
      Logger.log(logTag, AdMediator.timer(new byte[] {}, 141) + status);
      EventReporter.report(1130035, null, status);
    }
  }
}
