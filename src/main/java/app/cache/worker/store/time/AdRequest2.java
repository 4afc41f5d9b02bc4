/*
 * Keeps one lazily created shared instance that fetches network time on a background task and then
 * serves clock-corrected dates. loadAd asks the hosts in dismissAd through SntpClient and, on the
 * first success, stores a corrected wall-clock base and the elapsed-realtime reading taken with
 * it. getSyncDate later advances that base by the elapsed realtime since. dismissAd starts empty,
 * so hosts must be set before loadAd or no sync happens.
 */
package app.cache.worker.store.time;

import android.os.SystemClock;

import app.cache.worker.store.task.TaskExecutor;
import app.sdk.base.common.log.Logger;
import app.worker.worker.store.store.StringDecoder;

import java.util.Date;

public class AdRequest2 {

    public static AdRequest2 adShowing;
    public static String TAG = "DNTimeUtils";
    public boolean adCache = false;
    public String[] dismissAd = {};
    public long timeAtSync;
    public long elapsedAtSync;

    public static AdRequest2 getInstance() {
        if (adShowing == null) {
            adShowing = new AdRequest2();
        }
        return adShowing;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void loadAd() {
        TaskExecutor.getInstance()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        SntpClient action = new SntpClient();
                        // Try each server in turn; the first one that answers within 30 s is used.
                        for (String date : dismissAd) {
                            if (!action.requestTime(date, 30000)) {
                                continue;
                            }
                            long deviceUptimeMillis = action.getNtpTime();
                            long ref = SystemClock.elapsedRealtime();
                            long elapsedMillis = ref - action.getElapsedRealtime();
                            // The server time is advanced by the uptime since its response: a
                            // server time of 1,000,000 ms read 500 ms later gives 1,000,500 ms,
                            // logged as 1000 seconds.
                            long totalElapsedMillis = deviceUptimeMillis+elapsedMillis;
                            long secondsElapsed = totalElapsedMillis / 1000;
                            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 148) + secondsElapsed);
                            elapsedAtSync = SystemClock.elapsedRealtime();
                            // Paired with elapsedAtSync just above; getSyncDate needs both.
                            timeAtSync = System.currentTimeMillis() + action.getClockOffset();
                            adCache = true;
                            break;
                        }
                    }
                });
    }

    // Current time corrected by the last sync, or the device clock if no sync has happened.
    public Date getSyncDate() {
        long rc = SystemClock.elapsedRealtime();
        // Zero means no sync yet; the fallback nearly cancels out to the plain device clock.
        if (elapsedAtSync == 0) {
            long tc = System.currentTimeMillis();
            return new Date(tc - SystemClock.elapsedRealtime() + rc);
        } else {
            // Synced at elapsed 10,000 ms with base T, a call at elapsed 15,000 ms returns T +
            // 5,000 ms.
            return new Date(rc - elapsedAtSync + timeAtSync);
        }
    }
}
