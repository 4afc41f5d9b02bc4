/*
 * Listener for pay-report requests that only logs. Failures go out at warning level with the error
 * code, and successes at info level with code and message; both lines start with the app package
 * name.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.Logger;

/** Logs the pay-report server's answer. */
public class PayReportCallback implements DataLoadListener {
    private final Context context;

    public PayReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A null error is logged as code -1; context must be non-null here and below.
        Logger.w("PayReport", context.getPackageName() + " pay report failed: " + (error == null ? -1 : error.getCode()));
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        Logger.i("PayReport", context.getPackageName() + " pay report: " + (data == null ? "" : data.getCode() + " " + data.getMessage()));
    }
}
