package com.vivo.mobilead.report.state;

/** The scene the reports name: 1 when an ad is shown on request. */
public class ReportState {
    public static volatile int scene = 1;
}
