package com.qq.e.comm.plugin.check.result;

/** The outcome of an ad check, as text for reports. */
public class VerifyResult {

    private final String detail;

    public VerifyResult(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return detail;
    }
}
