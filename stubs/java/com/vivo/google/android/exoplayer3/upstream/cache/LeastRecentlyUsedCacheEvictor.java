package com.vivo.google.android.exoplayer3.upstream.cache;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): drops the least recently used media once the cache is over its size. */
public class LeastRecentlyUsedCacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
