package com.vivo.mobilead.antifraud.report;

/** Keeps the payload of the last id request that failed for good, for the next report. */
public class ReportStore {
    private volatile String payload;
    private volatile String tag;

    public void init(String payload, String tag) {
        this.payload = payload;
        this.tag = tag;
    }

    public static final class Holder {
        private static final ReportStore INSTANCE = new ReportStore();

        public static ReportStore getInstance() {
            return INSTANCE;
        }
    }
}
