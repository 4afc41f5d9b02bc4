/*
 * Turns each SDK ad event into a single info line under one tag: download progress and installs,
 * feedback, requests and load results, shows, clicks, deeplinks, video playback, closes and
 * destroys. All methods are static and keep no state, so they can be called in any order. Each
 * builds its line by string concatenation, where a null String or object argument prints as the
 * text null. Many methods take more parameters than they log, and those values are not kept
 * anywhere.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** The SDK's ad event reports; the report server is not reachable here, so each report goes to the log. */
public class AdReporter {
    /**
     * Shared by every method, so one log filter on this tag catches all reports.
     */
    private static final String TAG = "AdReporter";

    /**
     * A null ad becomes an empty id, so every report accepts a missing ad; a non-null ad's id is
     * printed as returned.
     */
    private static String id(AdInfo adInfo) {
        return adInfo == null ? "" : adInfo.getAdId();
    }

    /**
     * Example: ad a9, status 3, error 0, request r1 logs "download status 3 ad a9 error 0 request
     * r1".
     */
    public static void reportStatus(AdInfo adInfo, int status, int errorCode, String requestId) {
        LogUtil.info(TAG, "download status " + status + " ad " + id(adInfo) + " error " + errorCode + " request " + requestId);
    }

    /**
     * Shares its opening words with reportDownloadStart; the pause and extra codes tell the two
     * lines apart.
     */
    public static void reportStart(AdInfo adInfo, int pauseCode, int extraCode, String requestId) {
        LogUtil.info(TAG, "download start ad " + id(adInfo) + " pause " + pauseCode + " extra " + extraCode + " request " + requestId);
    }

    public static void reportResume(AdInfo adInfo, int pauseCode, String requestId) {
        LogUtil.info(TAG, "download resume ad " + id(adInfo) + " pause " + pauseCode + " request " + requestId);
    }

    public static void reportInstallStart(AdInfo adInfo) {
        LogUtil.info(TAG, "install start ad " + id(adInfo));
    }

    public static void reportStatusChange(AdInfo adInfo, String requestId) {
        LogUtil.info(TAG, "download status change ad " + id(adInfo) + " request " + requestId);
    }

    public static void reportInstallResult(AdInfo adInfo, int result) {
        LogUtil.info(TAG, "install result " + result + " ad " + id(adInfo));
    }

    public static void reportFeedbackClick(AdInfo adInfo, String sourceAppend) {
        LogUtil.info(TAG, "feedback click ad " + id(adInfo) + " source " + sourceAppend);
    }

    public static void reportSelect(AdInfo adInfo, String itemId, String sourceAppend) {
        LogUtil.info(TAG, "feedback select " + itemId + " ad " + id(adInfo) + " source " + sourceAppend);
    }

    /**
     * Only position, request, source and bidding reach the log; scene, count, cached, adType and
     * mode are dropped.
     */
    public static void reportRequest(String positionId, String requestId, String scene, int count, int cached, int adType, int source, int mode, boolean bidding) {
        LogUtil.info(TAG, "request position " + positionId + " request " + requestId + " source " + source + " bidding " + bidding);
    }

    /**
     * Logs status, position, source, code and message; the request id, token, scene, cached,
     * adType and bidding are dropped.
     */
    public static void reportLoadResult(String positionId, String requestId, String scene, String token, int cached, int adType, int status, int code, String message, int source, boolean bidding) {
        LogUtil.info(TAG, "load result " + status + " position " + positionId + " source " + source + " code " + code + " " + message);
    }

    /**
     * This overload is keyed by position id, not by an ad; scene, token, area, auto and bidding
     * are not logged.
     */
    public static void reportClick(String scene, String source, String token, String requestId, String positionId, int area, boolean auto, boolean bidding) {
        LogUtil.info(TAG, "click position " + positionId + " source " + source + " request " + requestId);
    }

    /**
     * holdTime is printed with an ms suffix, so 1500 gives "after 1500 ms"; scene, token, request
     * id, mode and bidding are dropped.
     */
    public static void reportShow(String scene, String source, String token, String requestId, String positionId, long holdTime, int mode, boolean bidding) {
        LogUtil.info(TAG, "show position " + positionId + " source " + source + " after " + holdTime + " ms");
    }

    /**
     * Of its sixteen parameters only the ad id, click state, position, download status and desc
     * are logged; the touch points are dropped.
     */
    public static void reportClick(AdInfo adInfo, int clickState, int eid, int position, int downX, int downY, int upX, int upY,
                                   int downloadStatus, String positionId, String requestId, String version, int scene,
                                   boolean auto, String desc, boolean deeplink) {
        LogUtil.info(TAG, "click ad " + id(adInfo) + " state " + clickState + " position " + position + " download " + downloadStatus + " " + desc);
    }

    public static void reportDownloadStart(AdInfo adInfo, String positionId, int clicked) {
        LogUtil.info(TAG, "download start ad " + id(adInfo) + " position " + positionId + " " + clicked);
    }

    public static void reportDeeplink(AdInfo adInfo, int status, int code, String message, String positionId, int x, int y, String requestId) {
        LogUtil.info(TAG, "deeplink " + status + " ad " + id(adInfo) + " code " + code + " " + message);
    }

    public static void reportAdEvent(AdInfo adInfo, String key, String events) {
        LogUtil.info(TAG, "event " + key + " ad " + id(adInfo) + " " + events);
    }

    public static void reportPlayFailed(AdInfo adInfo, int scene, String sourceAppend, String token) {
        LogUtil.info(TAG, "play failed ad " + id(adInfo));
    }

    public static void reportVideoStart(AdInfo adInfo, String sourceAppend, String token, String scene) {
        LogUtil.info(TAG, "video start ad " + id(adInfo));
    }

    /**
     * loadTime is printed with an ms suffix; the video address is not logged.
     */
    public static void reportVideoLoaded(AdInfo adInfo, String sourceAppend, String token, String scene, long loadTime, String videoUrl) {
        LogUtil.info(TAG, "video loaded ad " + id(adInfo) + " in " + loadTime + " ms");
    }

    /**
     * position and duration are printed as given, e.g. 12 and 30 give "at 12 of 30".
     */
    public static void reportVideoComplete(AdInfo adInfo, int position, int duration, int scene, String sourceAppend, String token) {
        LogUtil.info(TAG, "video complete ad " + id(adInfo) + " at " + position + " of " + duration);
    }

    public static void reportExposure(AdInfo adInfo, String sourceAppend, String token, String scene, int mode, String sourceKey) {
        LogUtil.info(TAG, "exposure ad " + id(adInfo));
    }

    /**
     * The reportClick overloads differ only in parameter types; this one logs the result, the
     * action parameter and the source number.
     */
    public static void reportClick(AdInfo adInfo, String actionParam, int downX, int downY, int upX, int upY, int result,
                                   String sourceAppend, String token, String scene, int mode, String reason, boolean auto,
                                   int source, String sourceKey) {
        LogUtil.info(TAG, "click ad " + id(adInfo) + " result " + result + " action " + actionParam + " source " + source);
    }

    /**
     * Logs the clicked area and action codes with the result; the touch points and the widget flag
     * are dropped.
     */
    public static void reportClickDetail(AdInfo adInfo, int eid, int area, int action, int downX, int downY, int upX, int upY,
                                         int result, String sourceAppend, String token, String scene, int mode, boolean widget,
                                         String reason, int position, boolean auto) {
        LogUtil.info(TAG, "click detail ad " + id(adInfo) + " area " + area + " action " + action + " result " + result);
    }

    public static void reportPendantClick(AdInfo adInfo, String sourceAppend) {
        LogUtil.info(TAG, "pendant click ad " + id(adInfo));
    }

    public static void reportEndCardClose(AdInfo adInfo, String sourceAppend) {
        LogUtil.info(TAG, "end card close ad " + id(adInfo));
    }

    public static void reportClose(AdInfo adInfo, String sourceAppend, String token, int mode, int position, int reason) {
        LogUtil.info(TAG, "close ad " + id(adInfo) + " at " + position + " reason " + reason);
    }

    /**
     * Same opening as reportClose, with the stop reason appended; area and extra are not logged.
     */
    public static void reportCloseWithReason(AdInfo adInfo, String sourceAppend, String token, int mode, int position, int reason,
                                             String stopReason, int area, String extra) {
        LogUtil.info(TAG, "close ad " + id(adInfo) + " at " + position + " reason " + reason + " " + stopReason);
    }

    /**
     * The three double values are accepted but not logged.
     */
    public static void reportDestroy(AdInfo adInfo, String sourceAppend, double x, double y, double value) {
        LogUtil.info(TAG, "destroy ad " + id(adInfo));
    }

    public static void reportEvent(AdInfo adInfo, String event, String sourceAppend, String extra) {
        LogUtil.info(TAG, "event " + event + " ad " + id(adInfo));
    }

    /**
     * success is an int here, printed as its number rather than as true or false.
     */
    public static void reportLoadStatus(AdInfo adInfo, String scene, String positionId, String reason, int success, int code) {
        LogUtil.info(TAG, "load status " + success + " ad " + id(adInfo) + " position " + positionId + " code " + code);
    }
}
