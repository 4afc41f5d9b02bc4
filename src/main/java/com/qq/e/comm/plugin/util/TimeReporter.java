/*
 * Sends timing measurements as report events. Each public method tags a long value with one of
 * five kind codes and passes it, together with the caller's report context, to EventReporter. All
 * five share the event id TIME_EVENT, so only the int value tells a range from a delay, latency,
 * offset or plain time.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportEvent;

/** Time reports: event {@link #TIME_EVENT}, the kind of time as int value and the time as long value. */
public class TimeReporter {

    public static final int TIME_EVENT = 1401006;
    static final int RANGE = 1;
    static final int DELAY = 2;
    static final int LATENCY = 3;
    static final int OFFSET = 4;
    static final int TIME = 5;

    private static void report(ReportContext context, int kind, long value) {
        ReportEvent event = new ReportEvent(TIME_EVENT).setIntValue(kind).setLongValue(value);
        event.setContext(context);
        EventReporter.report(event);
    }

    public static void withRange(ReportContext context, long start, long end) {
        // The value is end minus start: start 1000 and end 1450 give 450, and an end before the
        // start gives a negative value.
        report(context, RANGE, end - start);
    }

    public static void withDelay(ReportContext context, long delay) {
        report(context, DELAY, delay);
    }

    public static void withLatency(ReportContext context, long latency) {
        report(context, LATENCY, latency);
    }

    public static void withOffset(ReportContext context, long offset) {
        report(context, OFFSET, offset);
    }

    public static void withTime(ReportContext context, long time) {
        report(context, TIME, time);
    }
}
