/*
 * Sends a debug payload's string form as one report parameter, but only for a non-null payload
 * when the sampling setting selects it.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;

import debugpayload.core.model.DebugPayload;

import stringguard.runtime.core.decoder.impl.StringDecoder3;

public class DebugLogger {
    public static void reportDebug(DebugPayload payload) {
        if (payload != null && SampleUtil.isSampledBySetting()) {
            ReportEvent event = new ReportEvent();
            event.setParams(new ReportParams().put(StringDecoder3.decode(new byte[]{}, 136), payload.toString()));
            EventReporter.report(event);
        }
    }
}
