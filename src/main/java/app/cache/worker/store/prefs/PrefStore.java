/*
 * Wraps one named MMKV instance, opened in multi-process mode, behind static typed getters and
 * setters, so callers never hold the MMKV object themselves. Startup goes through init, which
 * initializes MMKV only when no root directory is set, runs the migration on the first call in the
 * process, and then starts the usage timer. The migration reads flags from this store and from the
 * default MMKV instance, then either copies one int across or imports a SharedPreferences file,
 * and finally writes a boolean marker.
 */
package app.cache.worker.store.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.worker.worker.store.store.SecondaryStringTable;
import app.worker.worker.store.store.StringTable;

/**
 * Static key-value store backed by MMKV. On the first {@link #init(Context)}, values stored earlier
 * are moved into this store unless that was already done.
 */
public final class PrefStore {
    /**
     * The id is decoded once, at class load, and every getMMKV call reopens the instance under it.
     */
    private static final String storeId =
            new String(decode(new byte[]{}, 29));

    /**
     * Set only at the end of init, so if the migration throws, this stays false and the next init
     * runs it again.
     */
    private static boolean initialized;

    private PrefStore() {
    }

    private static void migrateLegacyPrefs(Context context) {
        // The migration is skipped when this int is non-zero or, failing that, when the boolean
        // checked next is true.
        if (getInt(StringTable.decode(new byte[]{}, 226), 0) != 0) {
            return;
        }

        if (getBoolean(SecondaryStringTable.decode(new byte[]{}, 123), false)) {
            return;
        }

        MMKV defaultMmkv = MMKV.defaultMMKV();
        int defaultMigrated = defaultMmkv.getInt(StringTable.decode(new byte[]{}, 255), 0);

        // A zero here selects the single int copy; any other value imports the whole
        // SharedPreferences file into this store instead.
        if (defaultMigrated == 0) {
            int legacyMigrated = defaultMmkv.getInt(StringTable.decode(new byte[]{}, 239), 0);
            putInt(StringTable.decode(new byte[]{}, 92), legacyMigrated);
        } else {
            SharedPreferences legacyPrefs = context.getSharedPreferences(
                    SecondaryStringTable.decode(new byte[]{}, 231),
                    Context.MODE_PRIVATE
            );
            getMMKV().importFromSharedPreferences(legacyPrefs);
        }

        // Written after either branch completes, so an exception during the import leaves it
        // unwritten.
        putBoolean(StringTable.decode(new byte[]{}, 194), true);
    }

    // Undoes the chained XOR in place; the first byte is XORed with the key.
    private static byte[] decode(byte[] data, Integer key) {
        if (data.length == 0) {
            return data;
        }
        // Walking from the end means data[i - 1] is still unmodified when it is read, so each byte
        // is XORed with its original predecessor; for example {5, 6, 3} with key 1 becomes {4, 3,
        // 5}.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        data[0] = (byte) (data[0] ^ key);
        return data;
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // The instance is looked up on each call rather than cached; MULTI_PROCESS_MODE lets the
        // app's other processes share the same file.
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        if (!initialized) {
            // MMKV.initialize is skipped when a root directory is already set, so an earlier
            // initialization elsewhere is kept.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyPrefs(context);
        }

        // This runs on every init call, not only the first.
        app.cache.worker.store.ip.UsageTimer.getInstance().init();

        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
