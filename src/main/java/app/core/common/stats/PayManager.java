/*
 * Counts ad events and reports through EventTracker and StatsReporter when certain counts or rates
 * are reached. handleAdEvent raises the adShowing and maxRetries counters and keeps recent
 * timestamps to spot bursts within three minutes. It then calls sendAdStatus, and for allowed
 * errors writes a 2 into a 16-slot ring, while recordEvent writes a 1. adCache tracks how many
 * ring slots hold 2, and reaching 6 triggers a report and a ring reset. trackRequest separately
 * counts allowed requests per 60-second window. Only the ring updates are synchronized, on
 * activityLayouts.
 */
package app.core.common.stats;

import android.os.SystemClock;
import android.text.TextUtils;

import com.stats.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.cache.worker.store.cache.BaseManager;
import app.sdk.base.common.log.Logger;
import app.core.stats.stats.common.EventTracker;
import app.stats.stats.common.common.StringDecoder;
import app.stats.stats.common.common.StringTable;

public class PayManager extends BaseManager {

    public static final PayManager INSTANCE = new PayManager();
    public static PayManager getInstance() {
        return INSTANCE;
    }


    // 最近16次事件的环形记录: 1 = recordEvent, 2 = handleAdEvent
    public final int[] activityLayouts = new int[16];
    /**
     * adShowing counts every handleAdEvent call and is never reset here. adCache always equals the
     * number of slots in activityLayouts holding 2.
     */
    public int adShowing, adCache;
    /**
     * Counts handleAdEvent calls whose error exactly equals one decoded string.
     */
    public int maxRetries;
    /**
     * Writes into the ring since the last reset. The slot used is loadCount % 16.
     */
    public int loadCount;
    public int application; // 每分钟请求计数
    public long entries; // 每分钟请求计数 开始时间
    // 最近的时间戳, 最多9个
    public ArrayList<Long> pageMapper = new ArrayList<>();

    public void reportStats(Map<String, String> params) {
        String startTime = StringDecoder.decode(new byte[]{}, 20);
        sendEvent(startTime, params);
        Logger.log( StringDecoder.decode(new byte[]{}, 94), StringTable.decode(new byte[]{}, 74));
    }

    public void sendAdStatus() {
        // Cases match exact values, and the counters only grow, so each event fires once as
        // adShowing passes 20, 30, 40 and 50.
        switch (adShowing) {
            case 20:
                String event20 = StringDecoder.decode(new byte[]{}, 68);
                this.report(event20);
                break;
            case 30:
                String event30 = StringTable.decode(new byte[]{}, 84);
                this.report(event30);
                break;
            case 40:
                String event40 = StringDecoder.decode(new byte[]{}, 139);
                this.report(event40);
                break;
            case 50:
                String event50 = StringTable.decode(new byte[]{}, 202);
                this.report(event50);
        }

        switch (maxRetries) {
            case 10:
                String retryEvent10 = StringTable.decode(new byte[]{}, 215);
                this.report(retryEvent10);
                break;
            case 20:
                String retryEvent20 = StringDecoder.decode(new byte[]{}, 86);
                this.report(retryEvent20);
                break;
            case 30:
                String retryEvent30 = StringDecoder.decode(new byte[]{}, 232);
                this.report(retryEvent30);
        }
    }


    /**
     * Returns false for null or empty input. Otherwise it returns true only when the lower-cased
     * text contains none of three substrings.
     */
    public final boolean isAllowed(String adFormat) {
        if (TextUtils.isEmpty(adFormat)) {
            return false;
        }

        String lowerCase = adFormat.toLowerCase();
        boolean contains1 = lowerCase.contains( StringDecoder.decode(new byte[]{}, 28));
        boolean contains2 = lowerCase.contains(StringDecoder.decode(new byte[]{}, 71));
        boolean contains3 = lowerCase.contains(StringDecoder.decode(new byte[]{}, 206));
        return !contains1 && !contains2 && !contains3;
    }


    public void recordEvent(String adFormat) {

        if (!isAllowed(adFormat)) {
            return;
        }

        // Same lock as the ring update in handleAdEvent, so the loadCount and adCache pair stays
        // consistent.
        synchronized (activityLayouts) {
            String tag;
            try {
                tag = StringDecoder.decode(new byte[]{}, 223);
            } catch (Throwable e) {
                // A decoding failure surfaces as IllegalMonitorStateException. The lock is
                // released as the exception leaves the block.
                throw new IllegalMonitorStateException();
            }

            String str = StringTable.decode(new byte[]{71, 110, 85, 98, 99, 103, 90, 112, 71, 48, 103, 103, 84, 122, 103, 89, 79, 66, 104, 55, 70, 51, 52, 100
                    , 100, 106, 100, 90, 80, 87, 52, 71, 97, 82, 53, 100, 77, 107, 99, 112, 88, 83, 52, 79, 77, 120, 77, 61, 10}, 119);
            Logger.log(tag, str + loadCount + StringDecoder.decode(new byte[]{}, 201) + adCache);

            // For example, loadCount 17 gives index 1, which overwrites the entry written 16
            // writes earlier.
            int index = loadCount % 16;

            // Overwriting a 2 with a 1 removes one handleAdEvent entry from the ring, so the count
            // drops to match.
            if (activityLayouts[index] == 2) {
                --adCache;
            }

            activityLayouts[loadCount % 16] = 1;
            ++loadCount;
        }
    }

    /**
     * Exceptions from EventTracker propagate to the caller. Only StatsReporter failures are
     * swallowed.
     */
    public void sendEvent(String eventKey, Map<String, String> params) {
        if (params != null) {
            EventTracker.trackEvent(eventKey, params);
        } else {
            EventTracker.trackPlainEvent(eventKey);
        }
        try {
            Map<String, Object> eventParams = new HashMap<>();
            if (null != params) {
                eventParams.putAll(params);
            }

            StatsReporter.reportEvent(eventKey, eventParams);
        } catch (Exception e) {
            // ignore报告异常
        }
    }

    /**
     * Null params take the trackPlainEvent path and give StatsReporter an empty map.
     */
    public void report(String eventKey) {
        sendEvent(eventKey, null);
    }
    public final void reportAndLog() {
        report(StringTable.decode(new byte[]{}, 211));
        Logger.log(StringDecoder.decode(new byte[]{}, 181), StringTable.decode(new byte[]{}, 10));
    }

    public void trackRequest(String adError) {

        if (isAllowed(adError)) {
            String log = StringTable.decode(new byte[]{}, 178) + application + StringTable.decode(new byte[]{}, 8) + entries;
            Logger.log(StringDecoder.decode(new byte[]{}, 18), log);
            // The window restarts when more than 60000 ms have passed or the difference is
            // negative.
            long time = SystemClock.elapsedRealtime() - entries;
            // 60秒统计1次
            if (time > 60 * 1000 || time < 0) {
                entries = SystemClock.elapsedRealtime();
                application = 0;
            }
            application += 1;
            // On the 101st counted call in one window, the counter restarts at 0, not 1, and the
            // report is sent.
            if (application > 100) {
                entries = SystemClock.elapsedRealtime();
                application = 0;
                reportWindowExceeded();

            }
        }
    }
    public final void reportWindowExceeded() {
        report(StringDecoder.decode(new byte[]{}, 210));
        Logger.log(StringDecoder.decode(new byte[]{}, 209), StringTable.decode(new byte[]{}, 28));
    }

    public void handleAdEvent(String adError) {
        adShowing += 1;
        // adError must be non-null here, since equals is called on it before any isAllowed check.
        if (adError.equals(StringDecoder.decode(new byte[]{}, 179))) {
            maxRetries += 1;
        }

        // The list never exceeds 9 entries. When it is full, the current call is the tenth. If the
        // oldest entry is at most 180000 ms old, ten events fell within three minutes, so the list
        // is cleared and reported without storing this call. Otherwise the oldest entry is dropped
        // and this call is appended.
        if (pageMapper.size() >= 9) {
            if (pageMapper.size() == 9) {
                long first = pageMapper.get(0);
                long span = SystemClock.elapsedRealtime() - first;
                if (span <= 3 * 60 * 1000) {
                    pageMapper.clear();
                    report(StringDecoder.decode(new byte[]{}, 135));
                } else {
                    pageMapper.remove(0);
                    pageMapper.add(SystemClock.elapsedRealtime());
                }
            }
        } else {
            pageMapper.add(SystemClock.elapsedRealtime());
        }
        // Runs on every call, including those whose error fails isAllowed.
        sendAdStatus();

        if (!isAllowed(adError)) {
            return;
		}
		
		synchronized (activityLayouts) {
            Logger.log( StringDecoder.decode(new byte[]{}, 20),  StringDecoder.decode(new byte[]{}, 87) + loadCount
                     + StringTable.decode(new byte[]{}, 73)+ adCache);

            int index = loadCount % 16;

            // Writing a 2 over an existing 2 leaves the count unchanged.
            if (activityLayouts[index] != 2) {
                ++adCache;
            }

            activityLayouts[loadCount % 16] = 2;
            ++loadCount;
            Logger.log( StringTable.decode(new byte[]{}, 95),  StringTable.decode(new byte[]{}, 8) + loadCount + StringDecoder.decode(new byte[]{}, 110) + adCache);
            // Six handleAdEvent entries among the last 16 writes trigger a report. The array is
            // then cleared in place with zeros, so the final array used as the lock stays the same
            // object.
            if (adCache >= 6) {
                reportAndLog();

                loadCount = 0;
                adCache = 0;
                System.arraycopy(new int[16], 0, activityLayouts, 0, 16);
            }

        }
    }
}
