/*
 * Builds report maps about ads and settings and sends them through two reporting paths. reportAd
 * waits one second, gathers fields from the ad object and passes them to ActionChecker.track;
 * along the way it writes to the shared dirty map and uses, then clears, the shared timer value.
 * sendStats and update each hand a map to the reporter held in ReportRegistry.application on a new
 * thread, and only sendStats first checks the switch read by isEnabled.
 */
package app.sdk.core.ad.core;

import android.text.TextUtils;

import com.velverex.SettingsHelper;
import com.vivo.ad.model.b;
import com.w.mdp.UPHS;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.base.core.core.StringDecoder;
import app.base.base.core.core.StringDecoder3;
import app.sdk.base.core.report.ReportRegistry;
import app.sdk.base.core.report.api.AppEventReporter;
import app.sdk.base.core.util.ActionChecker;
import app.sdk.base.common.log.Logger;
import sdk.ads.base.support.util.AsyncRunner;
import sdk.module.internal.internal.common.ModuleContext;

/**
 * 广告中介者，内部封装了广告上报的逻辑
 *
 */
public class AdMediator {

    /**
     * Keyed by the ad's L() value and filled inside reportAd; this class only adds entries, and a
     * second report for the same key overwrites the earlier value.
     */
    public static HashMap<String, String> dirty = new HashMap<>();

    // 读取配置，开关值为1时才启用上报
    private static boolean isEnabled() {
        // The switch comes from a JSON string that SettingsHelper returns; an empty or missing
        // string goes to the else branch and logs instead.
        String config = SettingsHelper.lookupValue(StringDecoder3.decode(new byte[]{}, 25));
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has(StringDecoder3.decode(new byte[]{}, 89))) {
                    int switchValue = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 21));
                    Logger.log(StringDecoder.decode(new byte[]{}, 19), StringDecoder3.decode(new byte[]{}, 86) + switchValue);
                    // Only the exact value 1 turns reporting on, so 0, 2 or -1 all disable it.
                    return switchValue == 1;
                }
            } catch (JSONException e) {
                // A parse failure or a non-integer switch value ends up here and falls through to
                // return false.
                e.printStackTrace();
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 57));
        }
        // Reached for an empty config, a missing key or a JSON error, so reporting stays off by
        // default.
        return false;
    }


    /**
     * 广告上报
     *
     */
    public static void reportAd(final b ad) {
        // 延迟1秒后上报
        AsyncRunner.loaded(new Runnable() {
            @Override
            public void run() {
                Logger.log(StringDecoder3.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 100) + ad.toString());
                try {
                    // Raw map, so the string and nullable values from the ad accessors all go in
                    // without type checks.
                    HashMap data = new HashMap<>();
                    data.put(StringDecoder3.decode(new byte[]{}, 155), ad.L());
                    String content = ad.D();
                    // The dirty entry is written only when L() is non-null and D() is non-empty
                    // and contains the marker text; the value is one field read from the JSON
                    // returned by H().s().
                    if (ad.L() != null && !TextUtils.isEmpty(content) && content.contains(StringDecoder3.decode(new byte[]{}, 142))) {
                        String json = ad.H().s();
                        JSONObject jsonObject = new JSONObject(json);
                        dirty.put(ad.L(), jsonObject.optString(StringDecoder.decode(new byte[]{}, 245)));
                    }
                    data.put(StringDecoder.decode(new byte[]{}, 30), "" + ad.n());
                    data.put(StringDecoder3.decode(new byte[]{}, 190), "" + ad.l());
                    data.put(StringDecoder.decode(new byte[]{}, 98), ad.e0() ? StringDecoder.decode(new byte[]{}, 159) : StringDecoder.decode(new byte[]{}, 137));
                    // The extra H() fields are added only when H() is non-null.
                    if (ad.H() != null) {
                        String json = ad.H().s();
                        JSONObject jsonObject = new JSONObject(json);
                        data.put(StringDecoder.decode(new byte[]{}, 165), ad.H().e());
                        data.put(StringDecoder.decode(new byte[]{}, 1), jsonObject.optString(StringDecoder3.decode(new byte[]{}, 246)));
                    }
                    if (ad.g() != null) {
                        data.put(StringDecoder3.decode(new byte[]{}, 51), ad.g().e());
                    }
                    // A timer of 0 means no value, so that key is left out of the map instead of
                    // being sent as zero.
                    if (timer != 0) {
                        data.put(StringDecoder.decode(new byte[]{}, 107), "" + timer);
                    }
                    ActionChecker.track(ModuleContext.equalsKey().getContext(), StringDecoder.decode(new byte[]{}, 12), data);
                    // The reset happens only after track returns, so if an exception is thrown
                    // earlier the timer value carries over to the next report.
                    timer = 0;
                } catch (Exception e) {
                    // Any failure, such as invalid JSON from H().s(), drops the whole report and
                    // only logs.
                    Logger.log(StringDecoder3.decode(new byte[]{}, 123), StringDecoder3.decode(new byte[]{}, 48));
                }
            }
        }, 1000L);
    }

    /**
     * 上报统计数据
     *
     */
    public static void sendStats(final HashMap params) {
        // When the switch is off, nothing is sent and the log line at the end is skipped too.
        if (!isEnabled()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reporter is copied into a local first, so the null check and the call use
                // the same reference even if the registry field changes.
                AppEventReporter reporter = ReportRegistry.application;
                if (reporter != null) {
                    reporter.report(ModuleContext.equalsKey().getApplication(), StringDecoder3.decode(new byte[]{}, 241), params);
                }
            }
        }).start();

        // This log runs on the calling thread right after start(), so it can print before the
        // report has been sent.
        Logger.log(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 31) + params.toString());
    }

    /**
     * 上报仅WiFi设置的开启与可用状态，以及UPHS中的x5_rate、x6_rate
     *
     */
    public static void update(final boolean onlywifiOpen, final boolean onlyWifiWork) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ReportRegistry.application != null) {
                    HashMap<String, String> props = new HashMap<String, String>();
                    props.put(StringDecoder3.decode(new byte[]{}, 102),
                            onlywifiOpen ? StringDecoder.decode(new byte[]{}, 243) : StringDecoder.decode(new byte[]{}, 6));
                    props.put(StringDecoder3.decode(new byte[]{}, 67),
                            onlyWifiWork ? StringDecoder3.decode(new byte[]{}, 176) : StringDecoder3.decode(new byte[]{}, 6));
                    // The UPHS rates are read on the worker thread at send time, not when update
                    // was called.
                    props.put(StringDecoder.decode(new byte[]{}, 235), "" + UPHS.x5_rate);
                    props.put(StringDecoder.decode(new byte[]{}, 166), "" + UPHS.x6_rate);
                    ReportRegistry.application.report(ModuleContext.equalsKey().getApplication(), StringDecoder3.decode(new byte[]{}, 141), props);
                }
            }
        }).start();
        // Logs both flags at once, whether or not a reporter is registered.
        Logger.log(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 52) + onlywifiOpen + StringDecoder.decode(new byte[]{}, 151) + onlyWifiWork);
    }

    public static int timer = 0;
}
