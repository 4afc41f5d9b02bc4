/*
 * Builds an error report for a throwable and returns it as a JSON string. It collects the OS
 * release, the device model, the option name and id from VivoAntiFraud.option, three values from
 * the DeviceIdProvider singleton, and the stack trace of the throwable's cause chain. The report
 * is turned into JSON by ByteEncoder, encoded, and wrapped with the first available id and the
 * option id in an outer JSON object. One instance is created by the nested Holder class and
 * reached through getInstance.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.support.ByteEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import stringcipher.runtime.codec.decode.impl.AdMediator;
import stringcipher.runtime.codec.decode.impl.StringDecoder3;

public final class ErrorReporter {

    /**
     * Read when the instance is constructed; if the option is null then, the option fields stay
     * unset and the outer JSON has no option id key.
     */
    private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

    private ErrorReporter() {
    }


    /**
     * Fills the same fields as buildJsonReport, apart from the stack trace.
     */
    private ReportData buildReport() {
        ReportData reportData = new ReportData();
        reportData.setReportTag(AdMediator.timer(new byte[]{}, 235));
        reportData.setReportLabel(StringDecoder3.decode(new byte[]{}, 98));
        reportData.setReportKind(AdMediator.timer(new byte[]{}, 185));
        reportData.setOsVersion(Build.VERSION.RELEASE);
        reportData.setModel(Build.MODEL);
        if (vivoOption != null) {
            reportData.setOptionName(vivoOption.getOptionName());
            reportData.setOptionId(vivoOption.getOptionId());
        }
        reportData.setContextValue(DeviceIdProvider.getInstance().readContextValue());
        reportData.setFileValue(DeviceIdProvider.getInstance().readFileValue());
        reportData.setFirstId(DeviceIdProvider.getInstance().getFirstAvailableId());
        return reportData;
    }

    // Stack traces of the throwable and all its causes, capped at 4096 characters.
    private static String stackTraceOf(Throwable err) {
        if (err == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            Throwable cause = err;
            // The do-while prints err itself first, then each cause in turn until getCause returns
            // null.
            do {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            } while (cause != null);
            // Closing flushes the printed text into the StringWriter before toString reads it.
            printWriter.close();
            String r = stringWriter.toString();
            // A 5000-character trace, for example, is cut to its first 4096 characters.
            if (r.length() > 4096) {
                r = r.substring(0, 4096);
            }
            return r;
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * On any Throwable, including a JSONException from put, this returns that throwable's toString
     * instead of JSON.
     */
    public final String buildJsonReport(Throwable err) {
        try {
            ReportData reportData = new ReportData();
            reportData.setReportTag(StringDecoder3.decode(new byte[]{}, 196));
            reportData.setReportLabel(AdMediator.timer(new byte[]{}, 80));
            reportData.setReportKind(StringDecoder3.decode(new byte[]{}, 84));
            reportData.setOsVersion(Build.VERSION.RELEASE);
            reportData.setModel(Build.MODEL);
            if (vivoOption != null) {
                reportData.setOptionName(vivoOption.getOptionName());
                reportData.setOptionId(vivoOption.getOptionId());
            }
            reportData.setContextValue(DeviceIdProvider.getInstance().readContextValue());
            reportData.setFileValue(DeviceIdProvider.getInstance().readFileValue());
            reportData.setFirstId(DeviceIdProvider.getInstance().getFirstAvailableId());
            reportData.setStackTrace(stackTraceOf(err));
            // getBytes with no charset uses the platform default before ByteEncoder.encode turns
            // the bytes into a string.
            String repDataStr = ByteEncoder.toJson(reportData).toString();
            String cipher = ByteEncoder.encode(repDataStr.getBytes());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder3.decode(new byte[]{}, 132), reportData.getFirstId());
            jsonObject.put(AdMediator.timer(new byte[]{}, 111), StringDecoder3.decode(new byte[]{}, 235));
            // The option id key is added only when an option was present.
            if (vivoOption != null) {
                jsonObject.put(StringDecoder3.decode(new byte[]{}, 50), vivoOption.getOptionId());
            }
            jsonObject.put(AdMediator.timer(new byte[]{}, 93), 1);
            // The encoded report is the payload; the two keys after it are set to empty strings.
            jsonObject.put(AdMediator.timer(new byte[]{}, 239), cipher);
            jsonObject.put(AdMediator.timer(new byte[]{}, 243), "");
            jsonObject.put(AdMediator.timer(new byte[]{}, 56), "");
            return jsonObject.toString();
        } catch (Throwable report) {
            return report.toString();
        }
    }


    /**
     * The instance is created when Holder is first initialized, and class initialization runs
     * once, so only one ErrorReporter exists.
     */
    public static final class Holder {

        private static final ErrorReporter instance = new ErrorReporter();

        private Holder() {
        }

        public static ErrorReporter getInstance() {
            return instance;
        }
    }

    public static ErrorReporter getInstance() {
        return Holder.getInstance();
    }
}
