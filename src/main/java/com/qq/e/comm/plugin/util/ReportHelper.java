/*
 * Maps ad lifecycle moments to fixed numeric event ids and hands them to EventReporter, sometimes
 * with a result code and a ReportParams payload of error or playback details. These moments
 * include request, ready, exposure, click, close, video progress, interstitial show and close, and
 * verification. The methods keep no state and do not depend on each other, except that
 * reportInterstitialClose first calls reportAdFlow. Methods that take a BaseAdInfo build their
 * context with ReportContext.fromAdInfo, and the timing methods pass straight to TimeReporter.
 * Several methods pick the event from a product type or a three-state Boolean, and the
 * interstitial ones send nothing when no product type matches.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.check.result.VerifyResult;
import com.qq.e.comm.plugin.error.AdException;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONException;
import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.AdMediator;
import protect.runtime.runtime.strings.strings.StringDecoder3;

public class ReportHelper {

    /**
     * Puts the exception's message and the explicit message under two separate keys. A null
     * argument just leaves its key out, so two nulls give an empty payload.
     */
    private static ReportParams buildErrorParams(Exception e, String message) {
        ReportParams err_data = new ReportParams();
        if (e != null) {
            err_data.putString(AdMediator.timer(new byte[]{}, 11), e.getMessage());
        }
        if (message != null) {
            err_data.putString(AdMediator.timer(new byte[]{}, 28), message);
        }
        return err_data;
    }

    public static void reportAdRequest(ReportContext reportContext) {
        EventReporter.report(1030001, reportContext);
    }

    @Deprecated
    public static void reportAdCode(ReportContext reportContext, int code) {
        // Uses the same event id that reportAdException sends for code 5001.
        EventReporter.reportWithCode(1030015, reportContext, code);
    }

    public static void reportAdReady(ReportContext reportContext) {
        EventReporter.report(1030002, reportContext);
    }

    /**
     * Splits exceptions three ways: codes 5018, 5019 and 5013 share one event that carries only
     * the code; 5001 is handled below; any other code is sent with its code plus the exception
     * message as the payload.
     */
    public static void reportAdException(AdException adException, ReportContext reportContext) {
        int code = adException.getErrorCode();
        if (code == 5018 ||
                code == 5019 ||
                code == 5013) {
            EventReporter.reportWithCode(1030025, reportContext, code);
        } else if (code == 5001) {
            ReportParams params = null;
            try {
                // For 5001 the exception message is parsed as JSON and becomes the payload, and
                // the code sent is always 0. If parsing fails, params stays null and the event
                // goes out with no payload.
                params = new ReportParams(new JSONObject(adException.getMessage()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.reportWithCode(1030015, reportContext, 0, params);
        } else {
            ReportParams errParams = buildErrorParams(adException, null);
            EventReporter.reportWithCode(1030016, reportContext, code, errParams);
        }
    }

    public static void reportAdStart(ReportContext reportContext) {
        EventReporter.report(1401000, reportContext);
    }

    public static void reportAdLoaded(ReportContext reportContext) {
        EventReporter.report(1401005, reportContext);
    }

    public static void reportLoadTimeout(ReportContext reportContext) {
        // Shares event 1401007 with reportAdClick; only the code tells them apart, 1001 here and
        // 1002 for a click.
        EventReporter.reportWithCode(1401007, reportContext, 1001);
    }

    public static void reportAdFlow(ReportContext reportContext, int duration) {
        // The duration goes in the fourth positional slot of the five-argument report, and the
        // other optional slots are null.
        EventReporter.report(1401001, reportContext, null, duration, null);
    }

    public static void reportPlayEnd(BaseAdInfo info, int errorCode, long position, long length) {
        // Attaches the playback error code, current position and total length as a payload.
        EventReporter.report(1130104, ReportContext.fromAdInfo(info), null, null,
                new ReportParams()
                        .putValue(StringDecoder3.decode(new byte[]{}, 214), errorCode)
                        .putValue(StringDecoder3.decode(new byte[]{}, 162), position)
                        .putValue(StringDecoder3.decode(new byte[]{}, 112), length)
        );
    }

    public static void reportAdExposure(BaseAdInfo info) {
        EventReporter.report(1130103, ReportContext.fromAdInfo(info));
    }

    public static void reportVideoStatus(BaseAdInfo info, int status, long position, long length) {
        // Same payload shape as reportPlayEnd, but with status in place of the error code and
        // under a separate event.
        EventReporter.report(1130105, ReportContext.fromAdInfo(info), null, null,
                new ReportParams()
                        .putValue(AdMediator.timer(new byte[]{}, 159), status)
                        .putValue(AdMediator.timer(new byte[]{}, 187), position)
                        .putValue(AdMediator.timer(new byte[]{}, 60), length)
        );
    }

    public static void reportStatus(boolean status, ReportContext reportContext) {
        // true sends 1030023 and false sends 1030022, with no code or payload.
        EventReporter.report(status ? 1030023 : 1030022, reportContext);
    }

    public static void reportAdClose(ReportContext reportContext) {
        EventReporter.report(1030013, reportContext);
    }

    public static void reportAdClick(ReportContext reportContext) {
        EventReporter.reportWithCode(1401007, reportContext, 1002);
    }

    public static void reportAdSkip(BaseAdInfo info) {
        EventReporter.reportWithCode(1030033, ReportContext.fromAdInfo(info), 1);
    }

    public static void reportStatusWithExtra(boolean status, ReportContext reportContext, ReportParams extra) {
        EventReporter.report(status ? 1030020 : 1030017, reportContext, null, null, extra);
    }

    public static void reportResultWithError(Boolean status, ReportContext reportContext, int errCode, Exception err) {
        int event;
        // A null status counts as its own outcome and sends 1030028 without a code; true sends
        // 1030010.
        if (status == null) {
            event = 1030028;
        } else if (!status) {
            // only the failure case carries the error code and details
            EventReporter.reportWithCode(1030011, reportContext, errCode, buildErrorParams(err, null));
            return;
        } else {
            event = 1030010;
        }
        EventReporter.report(event, reportContext);
    }

    //插屏
    @Deprecated
    public static void reportInterstitialShow(AdProductType productType,
            ReportContext reportContext) {
        // Any other product type sends nothing.
        if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            EventReporter.report(1031001, reportContext);
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            EventReporter.report(1030003, reportContext);
        }
    }

    public static void reportInterstitialFailure(AdProductType productType, boolean preloaded,
            ReportContext reportContext, int code, Exception err) {
        // 0 marks an unmatched product type, and the check below then skips sending.
        int event = 0;
        ReportParams reportParams = null;
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            // For example, a fullscreen interstitial that was preloaded gives 1030009 and one that
            // was not gives 1030007.
            event = preloaded ? 1030009 : 1030007;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            event = preloaded ? 1031007 : 1031008;
        }
        // Error details are attached only when the ad was not preloaded. Preloaded failures carry
        // just the code.
        if (!preloaded) {
            reportParams = buildErrorParams(err, null);
        }

        if (event != 0) {
            EventReporter.reportWithCode(event, reportContext, code, reportParams);
        }
    }

    public static void reportInterstitialError(AdProductType productType, ReportContext reportContext, String message, int code,
            Exception e) {
        int event = 0;
        // The payload is built before the product type is checked and is discarded if no type
        // matches.
        ReportParams errParams = buildErrorParams(e, message);
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            event = 1030027;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            event = 1031006;
        }
        if (event != 0) {
            EventReporter.reportWithCode(event, reportContext, code, errParams);
        }
    }

    public static void reportCheckResult(Boolean status, ReportContext reportContext, VerifyResult vr) {
        int event;
        ReportParams checkParams = null;
        // null sends 1031013 and true sends 1031002, both without a payload. false sends 1031003,
        // with vr's string form as the payload when vr is non-null.
        if (status == null) {
            event = 1031013;
        } else if (status) {
            event = 1031002;
        } else {
            event = 1031003;
            if (vr != null) {
                checkParams = new ReportParams();
                checkParams.putString(AdMediator.timer(new byte[]{}, 170), vr.toString());
            }
        }
        EventReporter.report(event, reportContext, null, null, checkParams);
    }

    @Deprecated
    public static void reportInterstitialResult(AdProductType productType, boolean success,
            ReportContext reportContext) {
        int event = 0;
        // The fullscreen type sends 1030004 whatever success is; only the plain interstitial tells
        // success (1031004) from failure (1031009).
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            // 插屏展示结果
            event = 1030004;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            event = success ? 1031004 : 1031009;
        }

        if (event != 0) {
            EventReporter.report(event, reportContext);
        }
    }

    @Deprecated
    public static void reportInterstitialClose(AdProductType productType, boolean userClose,
            int state, ReportContext reportContext) {
        // The flow event is sent first with state as its duration, even for product types that
        // then send nothing else. state is also passed as the code of the close event.
        reportAdFlow(reportContext, state);
        int event = 0;
        if (productType == AdProductType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            // 插屏关闭
            event = 1030024;
        } else if (productType == AdProductType.UNIFIED_INTERSTITIAL) {
            // Only the plain interstitial tells a user close (1031005) from any other close
            // (1031010).
            if (userClose) {
                event = 1031005;
            } else {
                event = 1031010;
            }
        }
        if (event != 0) {
            EventReporter.reportWithCode(event, reportContext, state);
        }
    }

    public static void reportAdImpression(BaseAdInfo info) {
        EventReporter.report(1030032, ReportContext.fromAdInfo(info));
    }

    public static void reportAdMute(ReportContext reportContext) {
        EventReporter.report(1401002, reportContext);
    }

    public static void reportAdPause(ReportContext reportContext) {
        EventReporter.report(1030031, reportContext);
    }

    public static void reportAdResume(ReportContext reportContext) {
        EventReporter.report(1031011, reportContext);
    }

    public static void reportTimeRange(ReportContext reportContext, long start, long end) {
        // This method and the four below add no logic; each passes its context and value straight
        // to the matching TimeReporter method.
        TimeReporter.withRange(reportContext, start, end);
    }

    public static void reportWithDelay(ReportContext reportContext, long time) {
        TimeReporter.withDelay(reportContext, time);
    }

    public static void reportWithLatency(ReportContext reportContext, long latency) {
        TimeReporter.withLatency(reportContext, latency);
    }

    public static void reportWithOffset(ReportContext reportContext, long offset) {
        TimeReporter.withOffset(reportContext, offset);
    }

    public static void reportWithTime(ReportContext reportContext, long time) {
        TimeReporter.withTime(reportContext, time);
    }
}
