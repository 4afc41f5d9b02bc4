/*
 * Tracks when the app first started and when the current session began, reading and writing the
 * first start time in preferences so it survives restarts. init must run before the two getters,
 * which measure elapsed time from these fields and return zero when the clock is not past them.
 */
package app.cache.worker.store.ip;

import app.cache.worker.store.cache.PersistentSingleton;
import app.cache.worker.store.prefs.PrefStore;
import app.worker.worker.store.store.StringDecoder;
import app.worker.worker.store.store.TextDecoder;

public class UsageTimer extends PersistentSingleton {

    public static UsageTimer getInstance() {
        return (UsageTimer) PersistentSingleton.getInstance(UsageTimer.class);
    }

    public long firstStartTime;
    public long sessionStartTime;

    public void init() {
        long now = System.currentTimeMillis();
        this.firstStartTime = PrefStore.getLong(TextDecoder.decode(new byte[]{}, 145), 0L);
        // A stored zero means no first start was recorded, so the current time is saved and used
        // instead.
        if (0L == this.firstStartTime) {
            PrefStore.putLong(StringDecoder.decode(new byte[]{}, 143), now);
            this.firstStartTime = now;
        }
        long storedTime = PrefStore.getLong(StringDecoder.decode(new byte[]{}, 87), 0L);
        int comparison = 0L < storedTime ? -1 : 0L == storedTime ? 0 : 1;
        PrefStore.putLong(TextDecoder.decode(new byte[]{}, 78), now);
        sessionStartTime = now;
    }

    public int getElapsedSeconds() {
        long now = System.currentTimeMillis();
        if (now > sessionStartTime) {
            // Counts whole seconds, truncated. For example, 2,500 ms gives 2.
            return (int) ((now - sessionStartTime) / 1000);
        }
        return 0;
    }

    public long getTimeSinceFirstStart() {
        long now = System.currentTimeMillis();
        if (now > this.firstStartTime) {
            return now - this.firstStartTime;
        } else {
            return 0L;
        }
    }
}
