/*
 * Builds media data sources that read through a disk cache and go to the network upstream on a
 * miss. The cache is created lazily on the first createDataSource call and kept in a static field,
 * so every factory created later reuses the first cache's directory and size limit. Where the
 * cache lives depends on the Android version, the storage permissions and an app-level storage
 * switch.
 */
package com.vivo.ad.cache2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.AppUtils;

import java.io.File;

import runtime.support.core.text.decode.StringDecoder;
import runtime.support.core.text.decode.StringDecoder3;

public class CacheDataSourceFactory implements DataSource.Factory {

    private final Context context;
    /**
     * Shared by all instances and null until the first createDataSource call.
     */
    private static SimpleCache cache;
    private final com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory upstreamFactory;

    public CacheDataSourceFactory(Context context) {
        this.context = context;
        // The same bandwidth meter is given to both the default factory and its HTTP factory, so
        // transfers from both layers feed one meter.
        String userAgent = Util.getUserAgent(context, StringDecoder3.decode(new byte[]{}, 64));
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        upstreamFactory = new com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory(context,
                bandwidthMeter,
                new com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    private SimpleCache createCache() {
        File cacheDirectory;
        LeastRecentlyUsedCacheEvictor evictor;
        boolean permission;
        // Below Android 6, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permission = true;
        } else {
            // Both runtime permissions must be granted. This result only counts below Android 11;
            // from Android 11 on, all-files access from isExternalStorageManager decides instead.
            permission = context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 196)) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 190)) == PackageManager.PERMISSION_GRANTED;
        }

        // 权限满足且开关打开时使用外部缓存目录
        boolean hasPermission = (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? permission :
                Environment.isExternalStorageManager())
                && AppUtils.getInstance().isStorageEnabled();
        // Any exception while choosing the directory falls through to the catch, which uses a
        // private cache directory with the smaller limit.
        try {
            if (hasPermission) {
                cacheDirectory = new File(Environment.getExternalStorageDirectory(),
                        StringDecoder3.decode(new byte[]{}, 204));
                // The external cache is capped at 300 MB (300 × 1024 × 1024 = 314,572,800 bytes),
                // and least recently used entries are evicted past that.
                evictor = new LeastRecentlyUsedCacheEvictor(300L * 1024 * 1024);
            } else {
                cacheDirectory = new File(context.getCacheDir(), StringDecoder3.decode(new byte[]{}, 194));
                // The internal cache gets a 100 MB limit (104,857,600 bytes).
                evictor = new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024);
            }
        } catch (Exception e) {
            cacheDirectory = new File(context.getCacheDir(), StringDecoder3.decode(new byte[]{}, 180));
            evictor = new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024);
        }
        return new SimpleCache(cacheDirectory, evictor);
    }

    @Override
    public DataSource createDataSource() {
        if (cache == null) {
            // Only the first call creates the cache, so the context of whichever factory gets here
            // first decides its location.
            cache = createCache();
        }
        // The cache is read first, with FileDataSource handling cached reads and the upstream
        // handling misses. CacheDataSink writes new data into cache files of at most 3 MB each
        // (3,145,728 bytes).
        return new CacheDataSource(cache, upstreamFactory.createDataSource(),
                new FileDataSource(), new CacheDataSink(cache, 3L * 1024 * 1024), 3, null);
    }

}
