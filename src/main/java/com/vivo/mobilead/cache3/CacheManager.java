/*
 * Keeps one disk cache store behind a process-wide singleton. init builds the store once from a
 * context and optional size and age limits, and the instance methods forward to it. The store and
 * the init flag are static, so every CacheManager shares them. Before init, getCache and getEntry
 * return null, getString returns an empty string, and remove, clear and put do nothing.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheListener;
import com.vivo.mobilead.diskcache.CacheStore;
import com.vivo.mobilead.util.AppUtils;

import java.io.File;

import stringguard.runtime.runtime.codec.codec.AdMediator;
import stringguard.runtime.runtime.codec.codec.StringDecoder3;

public class CacheManager {
    private static CacheStore cache;
    private static boolean initialized;

    public static CacheManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static CacheStore getCache() {
        // A caller sees null here until init has run, so it must check before use.
        return !initialized ? null : cache;
    }

    public static class SingletonHolder {
        private static final CacheManager instance = new CacheManager();

        public static CacheManager getInstance() {
            return instance;
        }
    }

    public synchronized void init(Context context,int diskCacheSize,int diskCacheTime) {
        if (!initialized) {
            // The flag is set before the store is built, so any later init call is ignored, even
            // one with different limits.
            initialized = true;
            context.getApplicationContext();
            cache = buildCache(context,diskCacheSize,diskCacheTime);
        }
    }

    public CacheEntry getEntry(String url) {
        // Reading the static field once into a local makes the null check and the call use the
        // same reference.
        CacheStore store = cache;
        return store == null ? null : store.getEntry(url);
    }

    public void remove(String key) {
        CacheStore store = cache;
        if (store != null) {
            store.remove(key);
        }
    }

    private static CacheStore buildCache(Context context,int diskCacheSize,int diskCacheTime) {
        CacheStore.Builder builder = new CacheStore.Builder(context).setCacheDir(getCacheDir(context));
        // A zero or negative argument leaves that builder limit at its default; for example,
        // init(ctx, 0, 3600) sets only a max time of 3600.
        if (diskCacheSize>0) builder.setMaxSize(diskCacheSize);
        if (diskCacheTime>0) builder.setMaxTime((long) diskCacheTime);
        return builder.build();
    }

    public void put(String key, CacheListener listener) {
        CacheStore store = cache;
        if (store != null && listener != null) {
            store.addListener(key, listener);
        }
    }

    public String getString(String key) {
        CacheStore store = cache;
        // This returns an empty string rather than null when the store is missing, so callers need
        // no null check.
        return store == null ? "" : store.getString(key, true);
    }

    public void clear() {
        CacheStore store = cache;
        if (store != null) {
            store.clear();
        }
    }

    /**
     * Uses the external cache directory when storage access is granted and allowed,
     * otherwise the internal cache directory.
     */
    private static File getCacheDir(Context context) {
        // Below API 23 access counts as granted; otherwise both runtime checks must return 0
        // (granted).
        boolean hasPermission = Build.VERSION.SDK_INT < 23 || context.checkSelfPermission(AdMediator.timer(new byte[] {}, 74)) == 0 && context.checkSelfPermission(AdMediator.timer(new byte[] {}, 61)) == 0;
        boolean hasPermission3;
        // From API 30 the all-files storage grant replaces the runtime permission result.
        if (Build.VERSION.SDK_INT >= 30) {
            hasPermission3 = Environment.isExternalStorageManager();
        } else {
            hasPermission3 = hasPermission;
        }
        hasPermission3 = hasPermission3 && AppUtils.getInstance().isExternalCacheAllowed();
        File cache3;
        try {
            if (hasPermission3) {
                cache3 = new File(context.getExternalCacheDir(), AdMediator.timer(new byte[] {}, 64));
            } else {
                cache3 = new File(context.getCacheDir(), StringDecoder3.decode(new byte[] {}, 237));
            }
        } catch (Exception e) {
            cache3 = new File(context.getCacheDir(), StringDecoder3.decode(new byte[] {}, 74));
        }
        return cache3;
    }
}
