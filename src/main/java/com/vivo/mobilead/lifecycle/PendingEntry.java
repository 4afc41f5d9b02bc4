/*
 * Holds the package name, creation time and event-received flag of one pending prompt. The state
 * is plain and mutable, with no checks, so callers set each field after constructing it.
 */
package com.vivo.mobilead.lifecycle;

/** An installed-package prompt waiting for its package event. */
public class PendingEntry {
    private String packageName;
    private long createTime;
    private boolean eventReceived;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isEventReceived() {
        return eventReceived;
    }

    public void setEventReceived(boolean eventReceived) {
        this.eventReceived = eventReceived;
    }
}
