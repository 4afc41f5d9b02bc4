package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportEvent;

import debugpayload.core.model.DebugPayload;

import stringguard.runtime.core.decoder.impl.StringDecoder3;

public class DebugLogger {
    public static void reportDebug(DebugPayload payload) {
        if (payload != null && SampleUtil.isSampledBySetting()) {
            new ReportEvent();
            StringDecoder3.decode(new byte[]{}, 136);
            payload.toString();
            throw null;
        }
    }
}
