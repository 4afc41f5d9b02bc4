package com.vivo.mobilead.diskcache;

/** Told when a URL's content is in the cache, or could not be cached (entry null). */
public interface CacheListener {
    void onCacheAvailable(String url, CacheEntry entry);
}
