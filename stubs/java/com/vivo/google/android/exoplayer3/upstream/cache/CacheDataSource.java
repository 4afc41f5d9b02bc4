package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

/* Stand-in for vivo's bundled copy of the ExoPlayer media library (not available here): reads media from the cache, else from the network source while writing it to the cache. */
public class CacheDataSource implements DataSource {
    private final SimpleCache cache;
    private final DataSource upstream;

    public interface EventListener {
    }

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource, CacheDataSink cacheWriteSink, int flags, EventListener listener) {
        this.cache = cache;
        this.upstream = upstream;
    }
}
