package com.vivo.google.android.exoplayer3.upstream.cache;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): writes downloaded media into the cache in fragments of at most maxFragmentSize bytes. */
public class CacheDataSink {
    private final SimpleCache cache;
    private final long maxFragmentSize;

    public CacheDataSink(SimpleCache cache, long maxFragmentSize) {
        this.cache = cache;
        this.maxFragmentSize = maxFragmentSize;
    }
}
