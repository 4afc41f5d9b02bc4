/*
 * A URL together with the local file that holds its cached content.
 */
package com.vivo.mobilead.diskcache;

import java.io.File;

/** A URL's cached file. */
public class CacheEntry {
    public final String url;
    public final File file;

    public CacheEntry(String url, File file) {
        this.url = url;
        this.file = file;
    }
}
