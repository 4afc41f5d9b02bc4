/*
 * Builds and sends two kinds of report events through EventReporter, each carrying a
 * caller-supplied long value, int value, string and ReportContext under a fixed event code. The
 * connection variant also samples the device's current network type and adds it as a second
 * parameter.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;

import encrypted.strings.runtime.decoder.impl.AdMediator;
import encrypted.strings.runtime.decoder.impl.StringDecoder3;

public class AdEventReporter {
  
  public static void reportConnectionEvent(long longValue, int intValue, String value, ReportContext context) {
    ReportEvent report = new ReportEvent(2020001).setLongValue(longValue).setIntValue(intValue);
    report.setContext(context);
    // The network type is read when the event is built, so it reflects the network at report time,
    // not when the context was created.
    int connValue = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
    report.setParams(new ReportParams()
        .put(AdMediator.timer(new byte[0], 174), connValue)
        .put(AdMediator.timer(new byte[0], 198), value));
    EventReporter.report(report);
  }

  public static void reportStringEvent(long longValue, int intValue, String value, ReportContext context) {
    ReportEvent report = new ReportEvent(2020002).setLongValue(longValue).setIntValue(intValue);
    report.setContext(context);
    report.setParams(new ReportParams().put(StringDecoder3.decode(new byte[]{ -124, -15}, 242), value));
    EventReporter.report(report);
  }
}
