/*
 * Wraps Jake Wharton's DiskLruCache, passing calls through to the library instance and wrapping
 * its Snapshot and Editor in local types. The directory is kept next to the library instance so
 * that getFile can locate an entry's clean file on disk without opening a snapshot.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The SDK's disk LRU cache: Jake Wharton's DiskLruCache, plus the entry file path and a quiet snapshot release. */
public final class DiskLruCache {
    private final com.jakewharton.disklrucache.DiskLruCache cache;
    private final File directory;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache, File directory) {
        this.cache = cache;
        this.directory = directory;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize), directory);
    }

    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot s = cache.get(key);
        // The library returns null when the key has no readable entry, and so does this wrapper.
        return s == null ? null : new Snapshot(s);
    }

    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor e = cache.edit(key);
        // The library returns null while another edit of the same key is in progress, and so does
        // this wrapper.
        return e == null ? null : new Editor(e);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    /** The clean file of an entry's value (the library names it key.index), or null when the entry is not cached. */
    public File getFile(String key, int index) {
        // The library stores each clean value as key.index in the cache directory. This path is
        // built from that layout without asking the library, so it does not mark the entry as
        // recently used.
        File file = new File(directory, key + "." + index);
        return file.exists() ? file : null;
    }

    /**
     * Accepts null, so it can be called from a finally block whether or not get found an entry.
     */
    public static void release(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    public static final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * Streams come from the snapshot and are closed together with it, so read them before
         * closing.
         */
        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        /**
         * Every editor must end with commit or abort; until one of them runs, the key stays
         * locked, and further edit calls return null.
         */
        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
