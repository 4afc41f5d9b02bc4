package com.qq.e.comm.plugin.track;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

/** Reports why an ad list could not be used (event {@link #LOAD_ERROR_EVENT}, with the error code). */
public class LoadErrorTracker {

    public static final int LOAD_ERROR_EVENT = 1030015;

    public static void track(ReportContext context, int code, boolean splashCanSkip) {
        EventReporter.reportWithCode(LOAD_ERROR_EVENT, context, code,
                new ReportParams().put("splashCanSkip", splashCanSkip));
    }
}
