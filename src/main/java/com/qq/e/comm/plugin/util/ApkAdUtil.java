/*
 * Decides which ad entries to keep from the installed state of each target app and each entry's
 * status field, reports every entry it drops, and also offers ad type checks, splash start time
 * conversion, response parsing and a permission check. filterAdList walks the array in order and
 * resolves each entry's package name or link through AppInfoUtil.isInstalled. It collects drop
 * reasons in an InstallFilterDepositor, which it flushes once after the loop and the splash pass.
 * getInstallFilterResult applies the same rule to one entry without reporting.
 * hasInstallPermission caches its answer in a static field, and checkQueryPermission relies on
 * that cache.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.apkmanager.info.AppInfoUtil;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.loader.AdType;
import com.qq.e.comm.plugin.loader.InstallFilterDepositor;
import com.qq.e.comm.plugin.loader.LoadParams;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.track.LoadErrorTracker;
import com.qq.e.comm.plugin.track.LoadParamsFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protect.strings.fog.decode.codec.StringDecoder;
import protect.strings.fog.decode.codec.TextDecoder;

public class ApkAdUtil {
    /**
     * Null until the first hasInstallPermission call with a non-null context, then fixed for the
     * rest of the process; volatile lets the unlocked first read in the double-checked lock see
     * the value written inside the lock.
     */
    private static volatile Boolean permissionDeclared;

    /**
     * 按安装和激活状态计算单条广告的过滤结果 <br/>
     * 返回 2：已安装且状态为1；返回 1：未安装且状态为2；否则返回 0
     */
    public static int getInstallFilterResult(Context context, JSONObject appAd) {
        boolean isAppAd = AppInfoParser.isAppAd(appAd);
        boolean isType25AppAd = isType25(appAd);
        boolean isChannelPackage = isType1000(appAd);
        JSONObject appInfo = appAd.optJSONObject(TextDecoder.decode(new byte[]{}, 231));
        String appDesc = null;
        String downloadUrl = null;
        if (appInfo != null) {
            downloadUrl = appInfo.optString(StringDecoder.decode(new byte[]{}, 30));
        }
        // A type-1000 entry takes part only when its nested object has a non-empty downloadUrl;
        // otherwise it is not checked and falls through to 0.
        boolean hasDownloadUrl = isChannelPackage && !TextUtils.isEmpty(downloadUrl);
        // The branches are tested in order, so an entry that is both an app ad and type 25 is
        // resolved through its target url.
        if (isAppAd || isType25AppAd || hasDownloadUrl) {
            if (isAppAd) {
                appDesc = AppInfoParser.getTargetUrl(appAd);
            } else if (isType25AppAd) {
                appDesc = TextDecoder.decode(new byte[]{}, 255);
            } else if (hasDownloadUrl) {
                appDesc = downloadUrl;
            }
            boolean installed = AppInfoUtil.isInstalled(context, appDesc);
            int status = appAd.optInt(TextDecoder.decode(new byte[]{}, 35));
            // For example, installed with status 1 gives 2, not installed with status 2 gives 1,
            // and installed with status 2 gives 0, the same as an entry that is not checked.
            if (installed && status == 1) {
                return 2;
            }
            if (!installed && status == 2) {
                return 1;
            }
        }
        return 0;
    }

    public static List<JSONObject> filterAdList(JSONArray adList,
                                                LoadParams from,
                                                String gdtTraceId) {
        // Passes a null flag array, so no per-index flags are written.
        return filterAdList(adList, from, gdtTraceId, null);
    }

    /**
     * <p>
     * 按安装和激活状态过滤广告数组 <br/>
     * 保留的广告： <br/>
     * 1. 非应用类广告 <br/>
     * 2. 渠道包但没有下载链接 <br/>
     * 3. 安装和激活状态不满足过滤条件
     * </p>
     *
     * @param adList       广告数据数组
     * @param from         加载参数
     * @param gdtTraceId   广告链路id
     * @param systemApkAds 被过滤的标记，长度须与广告数组一致
     */
    public static List<JSONObject> filterAdList(JSONArray adList,
                                                LoadParams from,
                                                String gdtTraceId,
                                                boolean[] systemApkAds) {

        // Entries that are kept, in their input order; this list is what the method returns.
        List<JSONObject> rawAdList = new ArrayList<JSONObject>();

        // Gathers the report parameters of each dropped entry; they are sent only when every entry
        // has been dropped.
        JSONArray appAdStates = new JSONArray();

        if (adList != null) {
            // A length mismatch returns an empty list at once, so nothing is recorded or flushed
            // and no event is reported.
            if (systemApkAds != null && adList.length() != systemApkAds.length) {
                Logger.log(StringDecoder.decode(new byte[]{}, 2));
                return rawAdList;
            }

            Logger.logFormat(StringDecoder.decode(new byte[]{}, 223) + adList.length(), new Object[0]);

            InstallFilterDepositor depositor = new InstallFilterDepositor();

            Context context = GDTADManager.getInstance().getAppContext();

            for (int i = 0; i < adList.length(); i++) {
                JSONObject appAd = adList.optJSONObject(i);

                boolean isAppAd = AppInfoParser.isAppAd(appAd);
                boolean isType25AppAd = isType25(appAd);
                boolean isChannelPackage = isType1000(appAd);

                // Unlike getInstallFilterResult, type-1000 entries enter this branch even without
                // a download link; those entries are kept further down without any install check.
                if (isAppAd || isType25AppAd || isChannelPackage) {

                    // 获取包名或者下载链接
                    String appDesc = null;
                    if (isAppAd) {
                        appDesc = AppInfoParser.getTargetUrl(appAd);
                    } else if (isType25AppAd) {
                        appDesc = StringDecoder.decode(new byte[]{}, 83);
                    } else if (isChannelPackage) {
                        JSONObject appInfo = appAd.optJSONObject(TextDecoder.decode(new byte[]{}, 160));
                        String downloadUrl = null;
                        if (appInfo != null) {
                            downloadUrl = appInfo.optString(StringDecoder.decode(new byte[]{}, 4));
                        }
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            appDesc = downloadUrl;
                        } else {
                            rawAdList.add(appAd);
                            if (systemApkAds != null) {
                                systemApkAds[i] = false;
                            }
                            // Skips the install check, so the entry is kept and its flag is false.
                            continue;
                        }
                    }

                    // is system application install already
                    boolean installed = AppInfoUtil.isInstalled(context, appDesc);

                    // Status 1 together with an installed app is recorded with reason 2, and
                    // status 2 together with a missing app with reason 1, the same codes
                    // getInstallFilterResult returns.
                    int status = appAd.optInt(TextDecoder.decode(new byte[]{}, 6));

                    // True means the entry is dropped; it is written to the flag array at the same
                    // index i, so the caller can match flags to input positions.
                    boolean addActionId = false;
                    // Any exception in recording or reporting is only logged, and the loop goes on
                    // to the next entry.
                    try {
                        if (installed && status == 1) {
                            depositor.record(appAd.optString(TextDecoder.decode(new byte[]{}, 81)), 2);
                            addActionId = true;
                        } else if (!installed && status == 2) {
                            depositor.record(appAd.optString(TextDecoder.decode(new byte[]{}, 111)), 1);
                            addActionId = true;
                        } else {
                            rawAdList.add(appAd);
                        }
                        if (systemApkAds != null) {
                            systemApkAds[i] = addActionId;
                        }
                        // Kept entries stop here, so only dropped entries are reported.
                        if (!addActionId) {
                            continue;
                        }

                        // 上报安装状态
                        InstallTimeReporter.reportInstall(context, appDesc, null, gdtTraceId);

                        // One parameter set holds appDesc, the current time, an action type chosen
                        // by the installed state, the trace id and the formatted load params; it
                        // is shared by both events below and by the batch sent when every entry is
                        // dropped.
                        ReportParams jo = new ReportParams();
                        jo.add(TextDecoder.decode(new byte[]{}, 135), appDesc);
                        jo.add(StringDecoder.decode(new byte[]{}, 36), "" + System.currentTimeMillis());
                        String actionTypeValue = TextDecoder.decode(new byte[]{}, 128);
                        if (installed) {
                            actionTypeValue = TextDecoder.decode(new byte[]{}, 112);
                        }
                        jo.add(TextDecoder.decode(new byte[]{}, 225), actionTypeValue);
                        jo.add(TextDecoder.decode(new byte[]{}, 1), gdtTraceId);
                        jo.add(TextDecoder.decode(new byte[]{}, 88), LoadParamsFormatter.format(from));

                        appAdStates.put(jo);

                        // 上报检验完成事件
                        ReportContext rc = new ReportContext();
                        // from is dereferenced here and again after the loop, so callers must pass
                        // a non-null LoadParams whenever adList is non-null.
                        rc.setPosId(from.getPosId());
                        rc.setAdType(from.getAdType());
                        rc.setAdId(appAd.optString(StringDecoder.decode(new byte[]{}, 46)));
                        rc.setAdData(appAd);
                        // Event 100202 carries the entry's status as its int value, and event
                        // 100212 carries the ad type code; 100212 is sent only when an ad type is
                        // set.
                        EventReporter.report(100202, rc, status, jo);

                        // 上报安装检验事件
                        if (from.getAdType() != null) {
                            EventReporter.report(100212, rc, from.getAdType().getCode(), jo);
                        }

                    } catch (Exception e) {
                        Logger.logFormat(StringDecoder.decode(new byte[]{}, 164) + e.getMessage(), new Object[0]);
                    }

                } else {
                    rawAdList.add(appAd);
                    if (systemApkAds != null) {
                        systemApkAds[i] = false;
                    }
                }
            }

            int filterSize = rawAdList.size();
            // For splash loads with more than one kept entry, each kept entry after the first
            // whose field is empty is recorded with reason 3 but stays in the returned list. For
            // example, with three kept entries, indices 1 and 2 are checked and index 0 never is.
            if (from.getAdType() == AdType.SPLASH && filterSize > 1) {
                for (int i = 1; i < filterSize; i++) {
                    JSONObject ad = rawAdList.get(i);
                    if (TextUtils.isEmpty(ad.optString(StringDecoder.decode(new byte[]{}, 230)))) {
                        depositor.record(ad.optString(TextDecoder.decode(new byte[]{}, 97)), 3);
                    }
                }
            }
            // Flushes once, after both the per-entry reasons and the splash reasons have been
            // recorded.
            depositor.flush();
        }

        // 如果广告列表不为空，但是没有能够保留的广告数据，那么此时需要上报事件100222，记录全部过滤为空
        if (adList != null && adList.length() > 0 && rawAdList.size() == 0) {
            ReportParams fieldMap = new ReportParams();
            fieldMap.add(StringDecoder.decode(new byte[]{}, 107), appAdStates);
            EventReporter.reportInstant(100222, new ReportContext().setPosId(from.getPosId()),
                    from.getAdType() == null ? 0 : from.getAdType().getCode(), fieldMap);
        }

        Logger.logFormat(StringDecoder.decode(new byte[]{}, 153) + rawAdList.size(), new Object[0]);

        return rawAdList;
    }

    /**
     * 类型为25的广告
     */
    public static boolean isType25(JSONObject baseAdInfo) {
        // optInt gives 0 for a missing or non-numeric field, so such entries never count as type
        // 25; a null object gives false.
        return baseAdInfo != null && baseAdInfo.optInt(StringDecoder.decode(new byte[]{}, 138)) == 25;
    }

    /**
     * 类型为1000的广告
     */
    public static boolean isType1000(JSONObject baseAdInfo) {
        // Same as isType25, comparing against 1000.
        return baseAdInfo != null && baseAdInfo.optInt(StringDecoder.decode(new byte[]{}, 204)) == 1000;
    }

    private static boolean isType46(int actionType) {
        return actionType == 46;
    }

    private static boolean isType3(int actionType) {
        return actionType == 3;
    }

    @Deprecated
    public static boolean isType46Json(JSONObject jsonBaseAdInfo) {
        // Reads an int field of the JSON and compares it with 46; a null object gives false.
        return jsonBaseAdInfo == null ? false
                : isType46(jsonBaseAdInfo.optInt(StringDecoder.decode(new byte[]{}, 119)));
    }

    @Deprecated
    public static boolean isType3Json(JSONObject jsonBaseAdInfo) {
        return jsonBaseAdInfo == null ? false
                : isType3(jsonBaseAdInfo.optInt(TextDecoder.decode(new byte[]{}, 147)));
    }

    /**
     * Checks the ad style, while isType3Info checks the product type.
     */
    public static boolean isType46Info(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        if (baseAdInfo.getAdStyle() == 46) {
            return true;
        }
        return false;
    }

    public static boolean isType3Info(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        return isType3(baseAdInfo.getProductType());
    }

    @Deprecated
    public static boolean isSpecialJson(JSONObject baseAdInfo) {
        // True when either deprecated JSON check matches.
        return isType46Json(baseAdInfo) || isType3Json(baseAdInfo);
    }

    public static boolean isSpecialInfo(BaseAdInfo baseAdInfo) {
        // True when the ad style is 46 or the product type is 3; null gives false.
        return baseAdInfo != null && (isType46Info(baseAdInfo) || isType3Info(baseAdInfo));
    }

    /**
     * 获取开屏开始时间（以开机时间为基准）
     */
    public static long getStartElapsedTime(BaseAdInfo splashAdInfo) {
        // Falls back to the current elapsed realtime when there is no info, no start time, or a
        // start time later than the current wall clock.
        long startElapsedTime = SystemClock.elapsedRealtime();
        if (splashAdInfo != null) {

            long startTime = splashAdInfo.getSplashStartTime();
            if (splashAdInfo.hasSplashStartTime() && startTime <= System.currentTimeMillis()) {
                // The threshold is 157,680,000,000 ms. Larger values are taken as wall clock
                // millis and converted; for example, a start 2,000 ms before now gives about
                // elapsedRealtime minus 2,000. Smaller values no greater than the current elapsed
                // realtime are used as they are, and any other value keeps the fallback.
                long delta5Years = 5 * 365 * 24 * 3600 * 1000L;
                long now = System.currentTimeMillis();
                if (startTime >= delta5Years) {
                    // 真实时间换算为开机时间：开屏开始 - 当前真实时间 + 当前开机时间
                    startElapsedTime = startTime - now + SystemClock.elapsedRealtime();
                } else if (startTime <= SystemClock.elapsedRealtime()) {
                    // 开始时间不大于开机时间，已是开机时间，可以直接返回使用
                    startElapsedTime = startTime;
                }

            }

        }
        return startElapsedTime;
    }

    /**
     * 解析广告数组，失败时返回错误码。
     * 错误码计算优先级：
     * 1. intCode
     * 2. msgCode
     * 3. adarray == null || adarray.length() <= 0
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject rsp, String key,
                                                                       ReportContext rc, boolean isSplashCanSkip) {
        // Returns the array with the pair (error code, stage code). Stages 2001 to 2005 name the
        // check that failed, and 2000/2000 means success. For example, a msgCode of 3 gives (null,
        // (3, 2004)), while an empty array is tracked as 5025 but returned as (5004, 2005). rsp
        // must be non-null.
        Pair<JSONArray, Pair<Integer, Integer>> result;
        int intCode = rsp.optInt(TextDecoder.decode(new byte[]{}, 227));
        if (intCode != 0) {
            LoadErrorTracker.track(rc, intCode, isSplashCanSkip);
            result = new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(
                    5004, 2001));
            return result;
        }
        JSONObject jo = rsp.optJSONObject(StringDecoder.decode(new byte[]{}, 180));
        if (jo == null) {
            LoadErrorTracker.track(rc, 5004, isSplashCanSkip);
            result = new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(
                    5004, 2002));
            return result;
        }

        JSONObject adProductList = jo.optJSONObject(key);
        if (adProductList == null) {
            LoadErrorTracker.track(rc, 5004, isSplashCanSkip);
            result = new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(
                    5004, 2003));
            return result;
        }

        int msgCode = adProductList.optInt(TextDecoder.decode(new byte[]{}, 173));
        if (0 != msgCode) {
            LoadErrorTracker.track(rc, msgCode, isSplashCanSkip);
            result = new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(
                    msgCode, 2004));
            return result;
        }

        JSONArray adarray = adProductList.optJSONArray(TextDecoder.decode(new byte[]{}, 77));
        if (adarray == null || adarray.length() <= 0) {
            LoadErrorTracker.track(rc, 5025, isSplashCanSkip);
            result = new Pair<JSONArray, Pair<Integer, Integer>>(null, new Pair<Integer, Integer>(
                    5004, 2005));
            return result;
        }
        result = new Pair<JSONArray, Pair<Integer, Integer>>(adarray, new Pair<Integer, Integer>(
                2000, 2000));
        return result;
    }

    /**
     * 检查系统安装应用（Android 11）的权限
     *
     * @param context
     */
    public static void checkQueryPermission(Context context) {
        // A null context does nothing.
        if (context != null) {
            int currentApiVersion = Build.VERSION.SDK_INT;
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            // Reports event 1130005 only when the device and the app's target SDK are both at API
            // 30 or above and the cached permission check is false.
            if (currentApiVersion >= 30 && targetSdkVersion >= 30 && !ApkAdUtil.hasInstallPermission(context)) {// 只 Android
                // 11 及以上并且targetSdkVersion不小于30
                Logger.logFormat(TextDecoder.decode(new byte[]{}, 180), new Object[0]);
                EventReporter.report(1130005, null);
            }
        }
    }

    public static boolean hasInstallPermission(Context context) {
        boolean permissionAdded = false;
        if (context != null) {
            // Double-checked locking: the field is set to FALSE before the lookup, so a
            // NameNotFoundException or a missing entry leaves FALSE for good. Later calls never
            // rescan, even with a different context.
            if (permissionDeclared == null) {
                synchronized (ApkAdUtil.class) {
                    if (permissionDeclared == null) {
                        permissionDeclared = Boolean.FALSE;
                        String pkgName = context.getPackageName();
                        try {
                            PackageInfo packageInfo = context.getPackageManager()
                                    .getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
                            String permission = TextDecoder.decode(new byte[]{}, 175);
                            String[] requestedPermissions = packageInfo.requestedPermissions;
                            if (requestedPermissions != null) {
                                for (String item : requestedPermissions) {
                                    if (permission.equals(item)) {
                                        permissionDeclared = Boolean.TRUE;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            }
            // Unboxes the cached value; a null context returns false without touching the cache.
            permissionAdded = permissionDeclared;
        }
        return permissionAdded;
    }

    /**
     * Returns null unless ctx is non-null and the setting equals 1 (default 0); otherwise it
     * returns the stored string, with an empty string as its default.
     */
    public static String getConfigValue(Context ctx) {
        String result = null;
        if (ctx != null
                && GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 22), 0) == 1) {
            result = PreferenceUtil.getString2(TextDecoder.decode(new byte[]{}, 239), "");
        }
        return result;
    }

    /**
     * Writes the stored string only when adInfo is non-null with a non-empty field, ctx is
     * non-null and a setting equals 1; ctx is otherwise unused.
     */
    public static void recordDownloadInfo(JSONObject adInfo, Context ctx) throws JSONException {

        if (adInfo == null || TextUtils.isEmpty(adInfo.optString(TextDecoder.decode(new byte[]{}, 133))) || ctx == null) {
            return;
        }

        // 根据配置记录数据
        if (GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 20), 0) == 1) {
            PreferenceUtil.putString2(StringDecoder.decode(new byte[]{}, 60),
                    adInfo.optString(TextDecoder.decode(new byte[]{}, 225)));
        }
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isInstalled(Context context, BaseAdInfo adItemData) {
        // adItemData must be non-null. Only status 1 from ApkStatusManager counts as installed,
        // and an entry without app info counts as not installed.
        if (adItemData.hasAppInfo()) {
            final String packageName = adItemData.getAppInfo().getPackageName();
            return ApkStatusManager.getInstance().getStatus(context, packageName) == 1;
        }
        return false;
    }
}
