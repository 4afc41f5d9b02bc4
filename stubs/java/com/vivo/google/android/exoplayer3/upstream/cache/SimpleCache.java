package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): the media cache in one folder; as in the library, one folder takes one cache only. */
public class SimpleCache {
    private static final Set<String> LOCKED_FOLDERS = new HashSet<>();
    private final File cacheDir;
    private final LeastRecentlyUsedCacheEvictor evictor;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        synchronized (LOCKED_FOLDERS) {
            if (!LOCKED_FOLDERS.add(cacheDir.getAbsolutePath())) {
                throw new IllegalStateException("cache folder already in use: " + cacheDir);
            }
        }
        cacheDir.mkdirs();
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}
