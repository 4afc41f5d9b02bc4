/*
 * Keeps ad records in a local SQLite table and does every insert, delete and update on one
 * background HandlerThread, so callers never block on disk work. initialize must run first: until
 * it does, the handler is null and each write request is silently dropped. Each queued task opens
 * the shared database through a reference count, does its one operation, and releases it in a
 * finally block. The count closes the database once the last user releases it. Insert writes the
 * new row id into the record's show time, and delete and update later use that value to find the
 * row.
 */
package com.vivo.mobilead.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2;
import u8975u7e92u8070u8975u7e92u77d8u8070.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92.u6b1au8975u8070u77d8u77d8u8975u7e92_2;

/**
 * Process-wide singleton. One instance owns the helper, the worker thread and the open database
 * handle.
 */
public class RecordDatabase {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RecordDatabase instance;
    /**
     * Stays null until initialize runs. openDatabase and releaseDatabase treat null as "not
     * initialized" and do nothing.
     */
    private DatabaseHelper helper;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Counts the open requests that have not been released yet. The database is opened when the
     * count goes from 0 to 1 and closed when it returns to 0.
     */
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * Shared handle, non-null only while refCount is above zero.
     */
    private SQLiteDatabase database;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static RecordDatabase getInstance() {
        if (instance == null) {
            synchronized (RecordDatabase.class) {
                if (instance == null) {
                    instance = new RecordDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new helper from the application context, so the helper does not hold on
     * to an Activity. It also starts a new worker thread whose handler replaces the previous one.
     */
    public synchronized void initialize(Context context) {
        helper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 96));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns at once. The write runs later on the worker thread, in the order it was posted
     * relative to other delete and update calls.
     */
    public void insert(final AdRecord adRecord) {
        Handler local = handler;
        // Copied to a local first so the null check and the post use the same handler.
        if (local == null) {
            return;
        }
        local.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String charSequenceX =
                        u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 7) + System.currentTimeMillis();
                LogUtil.info(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 220), charSequenceX);

                // A null record is checked only inside the task, after it has been queued, so it
                // costs one empty task run.
                if (adRecord == null) {
                    return;
                }

                try {
                    LogUtil.info(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 249),
                            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 0)
                            + adRecord.getAdId()
                            + u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(
                                    new byte[]{117, 78, 109, 54, 43, 90, 98, 53, 105, 98, 79, 84, 10}, 152)
                            + adRecord.getPlacementId() +
                            u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(
                                    new byte[]{68, 50, 115, 79, 101, 104, 116, 121, 72, 105, 81, 61, 10}, 47)
                            + adRecord.getDesc());

                    SQLiteDatabase db = getDatabase(RecordDatabase.this);
                    ContentValues values = contentValuesOf(RecordDatabase.this, adRecord);
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure. Storing it
                    // as the show time gives delete and update their key. For example, row id 42
                    // becomes show time 42, and a failed insert leaves -1.
                    long rowId = db.insert(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 189), null, values);
                    adRecord.setShowTime(rowId);
                    String charSequence =
                            u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 28) + System.currentTimeMillis();
                    LogUtil.info(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 191), charSequence);
                } catch (Exception ep) {
                    LogUtil.error(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 57),
                            u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 240) + ep);
                } finally {
                    // Runs even when getDatabase threw or returned null. In those cases
                    // releaseDatabase finds a null helper or a null database and returns without
                    // touching the count, so the count cannot go negative.
                    releaseOf(RecordDatabase.this);
                }
            }
        });

    }

    /**
     * Removes the row whose key is the show time that insert stored. A record that was never
     * inserted through this class carries whatever show time it was given.
     */
    public void delete(final AdRecord adRecord) {
        Handler local = handler;
        if (local == null) {
            return;
        }

        local.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Same guard as in insert: the null record is detected only on the worker thread.
                if (adRecord == null) {
                    return;
                }

                try {
                    LogUtil.debug(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 195), new StringBuilder()
                            .append(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 10)).append(adRecord.getAdId())
                            .append(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 185))
                            .append(adRecord.getPlacementId())
                            .append(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 113))
                            .append(adRecord.getShowTime())
                            .append(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 236))
                            .append(adRecord.getStyle()).toString());

                    SQLiteDatabase db = getDatabase(RecordDatabase.this);
                    ContentValues values = new ContentValues();
                    values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 75), 2);
                    String whereClause = u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 230)
                            + adRecord.getShowTime();
                    // The where clause is built by appending the show time to a fixed string.
                    // delete returns the number of rows removed, and the log records only whether
                    // that number was positive.
                    int rows = db.delete(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 219), whereClause, null);
                    LogUtil.debug(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 168),
                            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 5) + adRecord.getShowTime()
                                    + u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 90)
                                    + (rows > 0));
                } catch (Exception ep) {
                    LogUtil.error(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 255),
                            u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 151) + ep);
                } finally {
                    releaseOf(RecordDatabase.this);
                }

            }
        });

    }

    /**
     * Changes one column, filled from the record's style, on the row matched by show time. The
     * other fields stay as they were at insert.
     */
    public void update(final AdRecord adRecord) {
        Handler local = handler;
        if (local == null) {
            return;
        }

        local.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adRecord == null) {
                    return;
                }

                try {
                    LogUtil.debug(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 254),
                            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 79)
                                    + adRecord.getAdId()
                                    + u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 110)
                                    + adRecord.getPlacementId()
                                    + u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 32)
                                    + adRecord.getShowTime()
                                    + u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 32)
                                    + adRecord.getStyle());

                    SQLiteDatabase db = getDatabase(RecordDatabase.this);
                    ContentValues values = new ContentValues();
                    values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 73), adRecord.getStyle());
                    String whereClause = u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 7)
                            + adRecord.getShowTime();
                    // Zero rows updated is logged as false, not treated as an error.
                    int rows = db.update(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 123), values, whereClause, null);

                    LogUtil.debug(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 139),
                            u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 152)
                                    + adRecord.getShowTime()
                                    + u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 215)
                                    + (rows > 0));
                } catch (Exception ep) {
                    LogUtil.error(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 60),
                            u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 95) + ep);
                } finally {
                    releaseOf(RecordDatabase.this);
                }
            }
        });
    }

    /**
     * Synchronized with releaseDatabase, so the check of the count and the open or close happen as
     * one step. Returns null when initialize has not run, and callers then fail on the null and
     * end up in their catch block.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            LogUtil.info(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 178),
                    u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 118));
            return null;
        }
        // Only the first user actually opens the database. Later users share the handle already
        // held in the field.
        if (refCount.incrementAndGet() == 1) {
            // Opening new database; a failed open leaves the count as it was, so the next open tries again
            try {
                database = helper.getWritableDatabase();
            } catch (RuntimeException e) {
                refCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    /**
     * Mirror of openDatabase. Each successful open must be matched by exactly one release.
     */
    private synchronized void releaseDatabase() {
        if (helper == null) {
            LogUtil.info(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 240),
                    u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 41));
            return;
        }
        // Covers a release after a failed or missing open. Returning here leaves the count as it
        // is.
        if (database == null) {
            LogUtil.info(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 110),
                    u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 111));
            return;
        }
        try {
            // Close only when the last user releases it
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static wrappers that forward to the private instance methods. The anonymous runnables call
     * these with the outer instance.
     */
    public static SQLiteDatabase getDatabase(RecordDatabase instance) {
        return instance.openDatabase();
    }

    public static void releaseOf(RecordDatabase instance) {
        instance.releaseDatabase();
    }

    public static ContentValues contentValuesOf(RecordDatabase intance, AdRecord adRecord) {
        return intance.toContentValues(adRecord);
    }

    /**
     * Maps the record's fields to columns. The show time is not included, because the table
     * assigns the row id on insert. The getters return boxed types, and ContentValues stores a
     * null value as SQL NULL.
     */
    private ContentValues toContentValues(AdRecord adRecord) {
        ContentValues values = new ContentValues();
        String adId = adRecord.getAdId();
        values.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 178), adId);
        Integer status = adRecord.getStatus();
        values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 175), status);
        Long createTime = adRecord.getCreateTime();
        values.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 179), createTime);
        Integer style = adRecord.getStyle();
        values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 200), style);
        String placementId = adRecord.getPlacementId();
        values.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 223),
                placementId);
        String appName = adRecord.getAppName();
        values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 90),
                appName);
        String iconUrl = adRecord.getIconUrl();
        values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 74),
                iconUrl);
        Integer priority = adRecord.getPriority();
        values.put(u6b1au8070u7e92u8975u6b1au77d8u77d8u8070u77d8u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 55), priority);
        Integer retryCount = adRecord.getRetryCount();
        values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 40), retryCount);
        // The description is written only when it is non-null and non-empty. Otherwise the column
        // is left out, and on insert it takes the table's default.
        if (!TextUtils.isEmpty(adRecord.getDesc())) {
            String desc = adRecord.getDesc();
            values.put(u6b1au8975u8070u77d8u77d8u8975u7e92_2.欚聰纒襵欚矘矘聰矘纒(new byte[]{}, 126), desc);
        }
        return values;
    }

}
