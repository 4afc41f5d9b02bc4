/*
 * Fetches several identifiers from an IdProviderClient on a dedicated handler thread, caches them
 * in static fields, and counts how often each lookup type yields a value or null. A caller posts a
 * request message, then waits on the shared lock for up to two seconds while the handler queries
 * the data store, stores the result and notifies the lock. Every 600 seconds a scheduled task
 * folds the twelve counters into three formatted strings, inserts them as one row through the data
 * store, and resets the counters to zero. getInstance must receive a context first, because the
 * constructor uses appContext.
 */
package com.vivo.mobilead.observer;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import protection.runtime.strings.codec.impl.StringCipher;
import protection.runtime.strings.codec.impl.StringDecoder;

/**
 * Singleton whose state is all static; the instance serves as receiver for the query methods and
 * formatCounts.
 */
public class StatsManager {

    /**
     * Paired counters per lookup type: a ValueCount counts non-null results and a NullCount counts
     * null ones, both incremented by countEvent and reset by the reporting task.
     */
    private static int typeZeroValueCount;
    private static int typeZeroNullCount;
    private static int typeTenNullCount;
    private static int typeEightNullCount;
    /**
     * Created once in the constructor and read by the handler and the reporting task through
     * getDataStore; null until the singleton exists.
     */
    private static IdProviderClient dataStore;
    /**
     * Set by getInstance before the first construction; the constructor and registerObserver
     * depend on it being non-null.
     */
    private static Context appContext;
    /**
     * Cached identifiers written by the handler thread; a non-null firstId or secondId lets the
     * query methods skip the worker round trip.
     */
    private static String firstId;
    private static String secondId;
    private static String thirdId;
    private static String fourthId;
    /**
     * Monitor shared by requestAndWait, which waits on it, and the handler, which notifies it, to
     * hand results back across threads.
     */
    private static Object lock = new Object();
    private static volatile StatsManager instance;
    /**
     * Result of checkEnabled; once true it is kept, while false triggers a fresh check on each
     * isEnabled call.
     */
    private static boolean enabled;
    /**
     * Observers registered at most once each by registerObserver, for lookup types 0, 1 and 2
     * respectively.
     */
    private static SettingObserver globalObserver;
    private static SettingObserver channelObserver;
    private static SettingObserver packageObserver;
    private static int typeEightValueCount;
    private static int typeNineValueCount;
    /**
     * Worker thread and its handler, created in initWorker; every lookup request is processed here
     * one at a time in queue order.
     */
    private static HandlerThread workerThread;
    private static int typeOneValueCount;
    private static int typeOneNullCount;
    private static Handler handler;
    private static int typeNineNullCount;
    private static int typeTwoValueCount;
    private static int typeTwoNullCount;
    private static int typeTenValueCount;

    /**
     * Order matters: the handler must exist before any request is sent, and appContext must
     * already be set because IdProviderClient and getVersionCode both use it. getVersionCode's
     * result is discarded.
     */
    private StatsManager() {
        initWorker();
        dataStore = new IdProviderClient(appContext);
        getVersionCode(appContext);
    }

    /**
     * Setters return their argument so they can be nested; the reporting task chains them to zero
     * six counters in one expression.
     */
    public static int setTypeZeroValueCount(int count) {
        typeZeroValueCount = count;
        return count;
    }

    public static int setTypeTenNullCount(int count) {
        typeTenNullCount = count;
        return count;
    }

    public static int setTypeZeroNullCount(int count) {
        typeZeroNullCount = count;
        return count;
    }

    public static int getTypeZeroValueCount() {
        return typeZeroValueCount;
    }

    public static int getTypeZeroNullCount() {
        return typeZeroNullCount;
    }

    public static int getTypeTenNullCount() {
        return typeTenNullCount;
    }

    public static int getTypeEightNullCount() {
        return typeEightNullCount;
    }

    public static IdProviderClient getDataStore() {
        return dataStore;
    }

    public static String getFirstId() {
        return firstId;
    }

    public static String getSecondId() {
        return secondId;
    }

    public static String getThirdId() {
        return thirdId;
    }

    public static int getTypeEightValueCount() {
        return typeEightValueCount;
    }

    public static Object getLock() {
        return lock;
    }

    public static int getTypeNineNullCount() {
        return typeNineNullCount;
    }

    public static int getTypeOneValueCount() {
        return typeOneValueCount;
    }

    public static int getTypeOneNullCount() {
        return typeOneNullCount;
    }

    public static int getTypeNineValueCount() {
        return typeNineValueCount;
    }

    public static int getTypeTwoValueCount() {
        return typeTwoValueCount;
    }

    public static int getTypeTwoNullCount() {
        return typeTwoNullCount;
    }

    public static int getTypeTenValueCount() {
        return typeTenValueCount;
    }

    // Enabled when either of two system properties has its expected value.
    private static void checkEnabled() {
        // invokeReflective returns its second argument when the lookup fails, so in that case the
        // fallback itself is what gets compared.
        String flag = invokeReflective(StringDecoder.decode(new byte[]{}, 248),
                StringCipher.decode(new byte[]{}, 31));
        // Starts true and becomes false only when neither the first nor the second lookup equals
        // its expected string.
        boolean result = true;
        if (!StringDecoder.decode(new byte[]{}, 50).equals(flag)) {
            String flag1 = invokeReflective(StringDecoder.decode(new byte[]{}, 106),
                    StringDecoder.decode(new byte[]{}, 79));
            if (!StringCipher.decode(new byte[]{}, 181).equals(flag1)) {
                result = false;
            }
        }
        enabled = result;
    }

    /**
     * The thread is started before the handler is built, since getLooper needs a running thread to
     * return its looper.
     */
    private static void initWorker() {
        workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 174));
        workerThread.start();
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message code 11, as built by sendRequest, is processed; any other code logs
                // and returns without notifying, so a waiting caller sits out its full 2-second
                // timeout.
                if (msg.what == 11) {
                    String value;
                    int type = msg.getData().getInt(StringDecoder.decode(new byte[]{}, 171));
                    String query = msg.getData().getString(StringCipher.decode(new byte[]{}, 115));
                    try {
                        // queryValue runs on this worker thread; an exception is caught below and
                        // still reaches the notify, so the caller wakes with whatever was cached
                        // before.
                        value = StatsManager.getDataStore().queryValue(type, query);
                        switch (type) {
                            // Type 0 stores the result even when null, clearing an earlier
                            // firstId, then counts it under event type 8.
                            case 0:
                                setFirstId(value);
                                recordEvent(8, getFirstId());
                                break;
                            // Types 1 and 2 keep the previous cached value on null, then count
                            // whatever is cached afterward under event types 9 and 10.
                            case 1:
                                if (value != null) {
                                    setSecondId(value);
                                } else {
                                    DebugLog.logError(StringCipher.decode(new byte[]{}, 98),
                                            StringCipher.decode(new byte[]{}, 13));
                                }
                                recordEvent(9, getSecondId());
                                break;
                            case 2:
                                if (value != null) {
                                    setThirdId(value);
                                } else {
                                    DebugLog.logError(StringCipher.decode(new byte[]{}, 104),
                                            StringDecoder.decode(new byte[]{}, 92));
                                }
                                recordEvent(10, getThirdId());
                                break;
                            // Types 3 and 5 only pass the value through keepString or keepValue;
                            // nothing is cached or counted.
                            case 3:
                                if (value != null) {
                                    StatsManager.keepString(value);
                                } else {
                                    DebugLog.logError(StringDecoder.decode(new byte[]{}, 174),
                                            StringCipher.decode(new byte[]{}, 178));
                                }
                                break;
                            // Type 4 overwrites fourthId, including with null, for queryFourthId
                            // to read after its wait.
                            case 4:
                                setFourthId(value);
                                break;
                            case 5:
                                if (value != null) {
                                    StatsManager.keepValue(value);
                                } else {
                                    DebugLog.logError(StringDecoder.decode(new byte[]{}, 105),
                                            StringDecoder.decode(new byte[]{}, 93));
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        String var = StringCipher.decode(new byte[]{}, 203) + e.toString();
                        DebugLog.logError(StringCipher.decode(new byte[]{}, 191), var);
                    }
                } else {
                    DebugLog.logError(StringCipher.decode(new byte[]{}, 116),
                            StringDecoder.decode(new byte[]{}, 114));
                    return;
                }
                // Wakes one thread waiting in requestAndWait; with several concurrent waiters, the
                // others return when their 2-second wait ends.
                synchronized (StatsManager.getLock()) {
                    StatsManager.getLock().notify();
                }
            }
        };
    }

    /**
     * Re-checks the properties on every call until one check succeeds; from then on the true
     * result is cached.
     */
    public static boolean isEnabled() {
        if (!enabled) {
            checkEnabled();
        }
        return enabled;
    }

    /**
     * Called once from getInstance right after construction; the single-thread scheduler first
     * runs 600 seconds after start, then 600 seconds after each run finishes.
     */
    private void startReporting() {
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1);
        service.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Sum of all twelve counters; a row is written only when at least one lookup was
                // counted since the last reset. Example: two type-0 values and one type-9 null
                // give 3, so a row is inserted.
                int sum = StatsManager.getTypeZeroValueCount() + StatsManager.getTypeZeroNullCount();
                sum = sum + StatsManager.getTypeEightValueCount();
                sum = sum + StatsManager.getTypeEightNullCount();
                int sum2 = sum + (StatsManager.getTypeOneValueCount() + StatsManager.getTypeOneNullCount() + StatsManager.getTypeNineValueCount() + StatsManager.getTypeNineNullCount() + (StatsManager.getTypeTwoValueCount() + StatsManager.getTypeTwoNullCount() + StatsManager.getTypeTenValueCount() + StatsManager.getTypeTenNullCount()));
                if (sum2 > 0) {
                    ContentValues[] values = new ContentValues[1];
                    ContentValues cv = new ContentValues();
                    // Each key gets four counters: a direct query type's value and null counts,
                    // followed by those of its handler event type (0 with 8, 1 with 9, 2 with 10).
                    String count = formatCountsWith(StatsManager.this, StatsManager.getTypeZeroValueCount(), StatsManager.getTypeZeroNullCount(), StatsManager.getTypeEightValueCount(), StatsManager.getTypeEightNullCount());
                    cv.put(StringCipher.decode(new byte[]{}, 113), count);
                    count = formatCountsWith(StatsManager.this, StatsManager.getTypeOneValueCount(), StatsManager.getTypeOneNullCount(), StatsManager.getTypeNineValueCount(), StatsManager.getTypeNineNullCount());
                    cv.put(StringCipher.decode(new byte[]{}, 85), count);
                    count = formatCountsWith(StatsManager.this, StatsManager.getTypeTwoValueCount(), StatsManager.getTypeTwoNullCount(), StatsManager.getTypeTenValueCount(), StatsManager.getTypeTenNullCount());
                    cv.put(StringCipher.decode(new byte[]{}, 246), count);
                    values[0] = cv;
                    // Inserted under provider type 7 as a one-row batch.
                    StatsManager.getDataStore().insertBatch(7, StringDecoder.decode(new byte[]{}, 17), values);
                    // Each nested setter returns 0, so this expression zeroes six counters and the
                    // next line zeroes the other six.
                    setTypeZeroValueCount(setTypeZeroNullCount(setTypeOneValueCount(setTypeOneNullCount(setTypeTwoValueCount(setTypeTwoNullCount(0))))));
                    setTypeEightValueCount(setTypeEightNullCount(setTypeNineValueCount(setTypeNineNullCount(setTypeTenValueCount(setTypeTenNullCount(0))))));
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * Delegates to the instance method formatCounts of the given manager, which the anonymous
     * Runnable passes as StatsManager.this.
     */
    public static String formatCountsWith(StatsManager statsManager, int value, int i, int j, int k) {
        return statsManager.formatCounts(value, i, j, k);
    }

    /**
     * Used by the handler to count event types 8, 9 and 10; countEvent ignores any type other than
     * 0, 1, 2, 8, 9 and 10.
     */
    public static void recordEvent(int type, String value) {
        countEvent(type, value);
    }

    public static String setFirstId(String id) {
        firstId = id;

        return id;
    }

    public static String setSecondId(String string) {
        secondId = string;

        return string;
    }

    public static String setThirdId(String string) {
        StatsManager.thirdId = string;

        return string;
    }

    public static String setFourthId(String string) {
        fourthId = string;
        return string;
    }

    public static int setTypeEightNullCount(int possibleTypeError) {
        typeEightNullCount = possibleTypeError;
        return possibleTypeError;
    }

    public static int setTypeNineNullCount(int possibleTypeError) {
        typeNineNullCount = possibleTypeError;
        return possibleTypeError;
    }

    public static int setTypeOneValueCount(int possibleTypeError) {
        typeOneValueCount = possibleTypeError;
        return possibleTypeError;
    }

    public static int setTypeOneNullCount(int possibleTypeError) {
        typeOneNullCount = possibleTypeError;
        return possibleTypeError;
    }

    public static int setTypeNineValueCount(int possibleTypeError) {
        typeNineValueCount = possibleTypeError;
        return possibleTypeError;
    }

    public static int setTypeTwoValueCount(int possibleTypeError) {
        typeTwoValueCount = possibleTypeError;
        return possibleTypeError;
    }

    public static int setTypeTwoNullCount(int possibleTypeError) {
        typeTwoNullCount = possibleTypeError;
        return possibleTypeError;
    }

    public static int setTypeTenValueCount(int aRound) {
        typeTenValueCount = aRound;
        return aRound;
    }

    /**
     * Reads one fixed package's versionCode; returns 0 after printing the stack trace when that
     * package is not installed.
     */
    private static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int verCode = 0;
        try {
            verCode = manager.getPackageInfo(StringCipher.decode(new byte[]{}, 17), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * A null id bumps the NullCount for its type and any other id the ValueCount, so an empty
     * string counts as a value.
     */
    private static void countEvent(int type, String id) {
        switch (type) {
            case 0:
                if (id == null) {
                    typeZeroNullCount++;
                } else {
                    typeZeroValueCount++;
                }
                break;
            case 1:
                if (id == null) {
                    typeOneNullCount++;
                } else {
                    typeOneValueCount++;
                }
                break;
            case 2:
                if (id == null) {
                    typeTwoNullCount++;
                } else {
                    typeTwoValueCount++;
                }
                break;
            case 8:
                if (id == null) {
                    typeEightNullCount++;
                } else {
                    typeEightValueCount++;
                }
                break;
            case 9:
                if (id == null) {
                    typeNineNullCount++;
                } else {
                    typeNineValueCount++;
                }
                break;
            case 10:
                if (id == null) {
                    typeTenNullCount++;
                } else {
                    typeTenValueCount++;
                }
                break;
            default:
                break;
        }
    }

    public static int setTypeEightValueCount(int aRound5) {
        typeEightValueCount = aRound5;
        return aRound5;
    }

    /**
     * Joins the four numbers with three separator strings; for example counts 2, 0, 1, 0 yield 2,
     * first separator, 0, second separator, 1, third separator, 0 in one string.
     */
    private String formatCounts(int i, int j, int i1, int l) {
        StringBuffer sb = new StringBuffer();
        sb.append(i).append(StringCipher.decode(new byte[]{}, 244));
        sb.append(j).append(StringDecoder.decode(new byte[]{}, 46));
        sb.append(i1).append(StringCipher.decode(new byte[]{}, 87));
        sb.append(l);
        return sb.toString();
    }

    /**
     * The first non-null context fixes appContext for the process, preferring its application
     * context; later contexts are ignored. A null context before that returns null without
     * creating the singleton.
     */
    public static StatsManager getInstance(Context context) {

        if (appContext == null) {
            if (context == null) {
                return null;
            }

            Context appContext_ = context.getApplicationContext();
            appContext = appContext_ != null ? appContext_ : context;
        }
        // Double-checked locking on the volatile instance ensures construction and startReporting
        // each run once.
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                    StatsManager.instance.startReporting();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when isEnabled is false, so no worker thread or reporting task is started in
     * that case.
     */
    public static StatsManager getInstanceIfEnabled(Context context) {
        if (isEnabled()) {
            return getInstance(context);
        } else {
            return null;
        }
    }

    /**
     * A cached value is counted and returned at once; otherwise the caller blocks up to 2 seconds
     * for the worker and counts whatever firstId holds afterward, possibly null.
     */
    public String queryFirstId() {
        if (firstId != null) {
            StatsManager.countEvent(0, firstId);

            return StatsManager.firstId;
        }

        requestAndWait(0, null);

        // Observer registration happens only on a cache miss; registerObserver re-checks under its
        // own lock.
        if (globalObserver == null) {
            registerObserver(appContext, 0, null);
        }

        countEvent(0, StatsManager.firstId);
        return StatsManager.firstId;
    }

    /**
     * Same flow as queryFirstId for type 1, with a string argument sent along with the request and
     * used for the observer.
     */
    public String querySecondId() {
        if (secondId != null) {
            StatsManager.countEvent(1, secondId);
            return StatsManager.secondId;
        }

        requestAndWait(1, StringDecoder.decode(new byte[]{}, 9));

        if (channelObserver == null) {
            registerObserver(appContext, 1, StringDecoder.decode(new byte[]{}, 193));
        }

        StatsManager.countEvent(1, secondId);

        return StatsManager.secondId;
    }

    /**
     * Always goes to the worker, with no cache check or counting, and returns fourthId as left
     * after the wait, which can be older or null if the 2 seconds expire.
     */
    public String queryFourthId() {
        requestAndWait(4, null);
        return fourthId;
    }

    // Sends the request to the worker thread and waits up to 2 seconds for its answer.
    private void requestAndWait(int i, String id) {
        // Sending inside the lock means the handler's notify cannot run before this thread waits,
        // because the handler must take the same lock to notify.
        synchronized (StatsManager.lock) {
            sendRequest(i, id);
            long startTime = SystemClock.uptimeMillis();
            try {
                StatsManager.lock.wait(2000);
            } catch (InterruptedException e) {
                DebugLog.logError(StringDecoder.decode(new byte[]{}, 44),
                        StringDecoder.decode(new byte[]{}, 4));
            }

            // wait can also return early on a notify meant for another request; only a full 2000
            // ms elapsed is logged as a timeout.
            if ((SystemClock.uptimeMillis() - startTime) >= 2000) {
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 162),
                        StringDecoder.decode(new byte[]{}, 216));
            }
        }
    }

    /**
     * Only types 1, 2 and 6 put the string argument into the bundle; for other types it is
     * dropped. Messages are queued to the worker and handled in order.
     */
    public void sendRequest(int type, String pkgName) {
        Message message = StatsManager.handler.obtainMessage();
        message.what = 11;
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(new byte[]{}, 238), type);
        switch (type) {
            case 1:
            case 2:
            case 6:
                bundle.putString(StringCipher.decode(new byte[]{}, 172), pkgName);
                break;
        }
        message.setData(bundle);
        StatsManager.handler.sendMessage(message);
    }

    /**
     * Loads a class by name and calls its two-String method with the key and a fixed default; any
     * failure returns fallback, with the message logged when the failure was an Exception.
     */
    private static String invokeReflective(String key, String fallback) {
        Exception error = null;
        Class<?> clazz = null;
        try {
            clazz = Class.forName(StringDecoder.decode(new byte[]{}, 147));
        } catch (Exception e) {
            error = e;
        } catch (Throwable th) {
            return fallback;
        }
        if (error == null) {
            String method = StringCipher.decode(new byte[]{}, 48);
            try {
                return (String) clazz.getMethod(method, String.class, String.class)
                        .invoke(clazz, key, StringDecoder.decode(new byte[]{}, 218));
            } catch (Exception e) {
                error = e;
            } catch (Throwable th) {
                return fallback;
            }
        }
        // Reached only after one of the Exception catches has set error.
        String tag = StringCipher.decode(new byte[]{}, 58);
        try {
            DebugLog.logError(tag, StringDecoder.decode(new byte[]{}, 59) + error.getMessage());
        } catch (Throwable th) {
        }
        return fallback;
    }

    /**
     * Synchronized on the class so concurrent misses register each observer once. Type 0 watches
     * its URI and all descendants; types 1 and 2 watch only the exact URI built from str or this
     * app's package name. instance must already exist, since each SettingObserver receives it.
     */
    private static synchronized void registerObserver(Context appContext, int type, String str) {
        Uri uri;
        switch (type) {
            case 0:
                if (globalObserver == null) {
                    globalObserver = new SettingObserver(instance, 0, null);
                    uri = Uri.parse(StringDecoder.decode(new byte[]{}, 194));
                    appContext.getContentResolver().registerContentObserver(uri, true, globalObserver);
                }
                break;
            case 1:
                if (channelObserver == null) {
                    channelObserver = new SettingObserver(instance, 1, str);
                    uri = Uri.parse(StringCipher.decode(new byte[]{}, 245) + str);
                    appContext.getContentResolver().registerContentObserver(uri, false, channelObserver);
                }
                break;
            case 2:
                if (packageObserver == null) {
                    packageObserver = new SettingObserver(instance, 2, str);
                    uri = Uri.parse(StringDecoder.decode(new byte[]{}, 33) + appContext.getPackageName());
                    appContext.getContentResolver().registerContentObserver(uri, false, packageObserver);
                }
                break;
        }
    }

    /**
     * keepString and keepValue return their argument unchanged; the handler calls them for types 3
     * and 5 and ignores the result.
     */
    public static String keepString(String arg1) {
        return arg1;
    }

    public static String keepValue(String arg4) {
        return arg4;
    }
}
