/*
 * Plain holder of one report's fields, filled through setters; firstId is the only field with a
 * getter here.
 */
package com.vivo.mobilead.antifraud.deviceid;

/** An error report of the anti-fraud module: device, option, stored ids and stack trace. */
public class ReportData {
    /**
     * Every field stays null until its setter runs; nothing here checks that a report is complete.
     */
    private String reportTag;
    private String reportLabel;
    private String reportKind;
    private String osVersion;
    private String model;
    private String optionName;
    private String optionId;
    private String contextValue;
    private String fileValue;
    /**
     * ParamEncoder sends DeviceIdProvider's first available id under the same name, firstId.
     */
    private String firstId;
    private String stackTrace;

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setReportLabel(String reportLabel) {
        this.reportLabel = reportLabel;
    }

    public void setReportKind(String reportKind) {
        this.reportKind = reportKind;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setContextValue(String contextValue) {
        this.contextValue = contextValue;
    }

    public void setFileValue(String fileValue) {
        this.fileValue = fileValue;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getFirstId() {
        return firstId;
    }

    /**
     * Takes the trace already as text, so the caller formats the throwable.
     */
    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
