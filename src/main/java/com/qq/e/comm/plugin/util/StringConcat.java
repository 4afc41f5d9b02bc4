/*
 * Joins two strings with a separator only when their combined length fits a limit read from
 * settings, which defaults to 2000. When it does not fit, the method logs, reports an event and
 * returns the first string unchanged. The two join methods differ only in setting key, separator,
 * log text and event code. The third method checks whether a string contains either of two parts.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;

import protect.strings.runtime.codec.decoder.AdMediator;
import protect.strings.runtime.codec.decoder.StringDecoder3;

public class StringConcat {
  public static String appendWithinLimit(String s, String s2) {
    // If either string is null or empty, s is returned as is and no limit is read.
    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2)) {
      int maxLength = GDTADManager.getInstance().getSM().getInteger(
          AdMediator.timer(new byte[] {}, 120), 2000);
      // Only the two inputs are counted, not the separator. With lengths 1500 and 500 the check
      // passes at the default limit of 2000.
      if (s.length() + s2.length() <= maxLength) {
        s = StringUtil.concat(s, AdMediator.timer(new byte[] {}, 144), s2);
      } else {
        Logger.log(AdMediator.timer(new byte[] {}, 83),
            AdMediator.timer(new byte[] {}, 139), s, s2);
        EventReporter.report(100022, null);
      }
    }
    return s;
  }

  public static boolean matchesPattern(String s) {
    return StringUtil.containsPart(s,
        AdMediator.timer(new byte[] {}, 14),
        StringDecoder3.decode(new byte[] {}, 125));
  }

  public static String appendWithinLimitAlt(String s, String s2) {
    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2)) {
      int maxLength = GDTADManager.getInstance().getSM().getInteger(
          StringDecoder3.decode(new byte[] {}, 46), 2000);
      if (s.length() + s2.length() <= maxLength) {
        s = StringUtil.concat(s, AdMediator.timer(new byte[] {}, 193), s2);
      } else {
        Logger.log(AdMediator.timer(new byte[] {}, 112),
            StringDecoder3.decode(new byte[] {}, 94), s, s2);
        EventReporter.report(100162, null);
      }
    }
    return s;
  }
}
