/*
 * Holds one download's fixed facts (id, URI, name hint, file path) together with a status and
 * last-change time that DownloadManager changes from several threads.
 */
package com.vivo.ic.dm;

/** One row of the download table. */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String hint;
    private final String fileName;
    /**
     * Volatile because the worker thread and app threads read and write it without a lock; starts
     * at pending (190).
     */
    volatile int status = Downloads.Impl.STATUS_PENDING;
    /**
     * Starts at creation time; every status change refreshes it.
     */
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri, String hint, String fileName) {
        this.id = id;
        this.uri = uri;
        this.hint = hint;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    String getUri() {
        return uri;
    }

    public String getHint() {
        return hint;
    }

    /** The full path the download is written to. */
    public String getFileName() {
        return fileName;
    }

    public long getLastMod() {
        return lastMod;
    }
}
