/*
 * Keeps one process-wide tracker that follows activity lifecycle callbacks to know which activity
 * classes are alive, which one last resumed and whether the app is paused, forwarding pause and
 * resume to a listener and to AppStateManager. Package names queued by addPendingEntry live in a
 * map touched only on a dedicated worker thread. When PackageEventReceiver reports a broadcast,
 * loadPendingPackage marks the matching entry and, if the app is resumed and the cooldown has
 * passed, posts a PackagePrompt for a recent entry to the main thread. registerLifecycle must run
 * and some activity must resume first, because receivers and prompts both use the last resumed
 * activity.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PackagePrompt;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.codec.core.impl.AdMediator;
import stringguard.runtime.codec.core.impl.StringDecoder3;

public class ActivityTracker {
    private static final String TAG = AdMediator.timer(new byte[0], 172);
    private boolean enabled;
    /**
     * Minimum gap in ms between prompts, measured from lastTime; defaults to 300000 (five
     * minutes).
     */
    private long expireMillis;
    private ForegroundListener callback;
    private Activity activity;
    private PackageEventReceiver receiver;
    private PackagePrompt loader;
    /**
     * Simple class names of created, not yet destroyed activities in creation order, with the last
     * element treated as the top; duplicates are skipped, so two live instances of one class share
     * one entry and the first destroy removes it.
     */
    private final LinkedList<String> activityStack;
    /**
     * Set true only when the top activity pauses and cleared by any resume, so it reflects
     * foreground state rather than a single activity.
     */
    private boolean paused;
    /**
     * Counts receiver registrations: registerPackageReceiver registers only when it is 0 and
     * raises it, and unregisterPackageReceiver unregisters only when it is above 0 and lowers it.
     */
    private AtomicInteger resumeCount = new AtomicInteger(0);
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityTracker.this.pushActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            // The prompt is built on an activity, so it is dismissed and dropped whenever any
            // activity is destroyed.
            if (ActivityTracker.this.loader != null) {
                ActivityTracker.this.loader.dismiss();
                ActivityTracker.this.loader = null;
            }
            ActivityTracker.this.removeActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            // Only a pause of the tracked top activity marks the app paused; isTopActivity also
            // answers true when the stack is empty.
            if (ActivityTracker.this.isTopActivity(activity)) {
                ActivityTracker.this.paused = true;
                if (ActivityTracker.this.callback != null) {
                    ActivityTracker.this.callback.onPaused();
                }
                AppStateManager.getInstance().onPause();
                AppStateManager.getInstance().setForeground(!ActivityTracker.this.isPaused());
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            ActivityTracker.this.paused = false;
            if (ActivityTracker.this.callback != null) {
                ActivityTracker.this.callback.onResumed();
            }
            AppStateManager.getInstance().onResume();
            AppStateManager.getInstance().setForeground(!ActivityTracker.this.isPaused());
            // The last resumed activity supplies the context for receiver registration, label
            // lookup and the prompt.
            ActivityTracker.this.activity = activity;
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
        }
    };
    /**
     * Pending package names in insertion order, read and written only inside runnables posted to
     * workerHandler, so no locking is used.
     */
    private LinkedHashMap<String, PendingEntry> pendingEntries;
    private Handler workerHandler;
    /**
     * Time of the last prompt; starting at 0 means the first prompt is never held back by the
     * cooldown.
     */
    private long lastTime;
    private HandlerThread workerThread;

    /**
     * The nested holder defers building the instance, and starting its worker thread, until the
     * first getInstance call.
     */
    public static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker get() {
            return instance;
        }
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.get();
    }

    private ActivityTracker() {
        this.expireMillis = 300000L;
        this.enabled = true;
        this.activityStack = new LinkedList<>();
        this.paused = false;
        this.pendingEntries = new LinkedHashMap<>();
        this.workerThread = new HandlerThread(StringDecoder3.decode(new byte[0], 39));
        this.workerThread.start();
        // The handler is bound to the worker looper so posted pending-entry work runs one task at
        // a time in order.
        this.workerHandler = new Handler(this.workerThread.getLooper());
    }

    public String getTopActivityName() {
        if (this.activityStack.isEmpty()) {
            return "";
        }
        return this.activityStack.getLast();
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isResumed() {
        return !this.paused;
    }

    public void unregisterPackageReceiver() {
        if (this.activity != null && this.resumeCount.get() > 0) {
            this.resumeCount.decrementAndGet();
            try {
                this.activity.getApplicationContext().unregisterReceiver(this.receiver);
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder3.decode(new byte[0], 242));
            }
        }
    }

    /**
     * Removes the first entry with this class's simple name; an activity with an empty name is
     * ignored just as pushActivity ignores it.
     */
    private void removeActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            this.activityStack.remove(activity.getClass().getSimpleName());
        }
    }

    private void removePendingEntry(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.pendingEntries.remove(str);
        }
    }

    private void pushActivity(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String simpleName = activity.getClass().getSimpleName();
            if (!this.activityStack.contains(simpleName)) {
                this.activityStack.add(simpleName);
            }
        }
    }

    /**
     * Returns "" when there is no activity, the package is not found or lookup throws, which makes
     * loadPackage skip the prompt.
     */
    private String loadAppLabel(String str) {
        Activity activity = this.activity;
        if (activity != null) {
            PackageManager packageManager = activity.getApplicationContext().getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str, 0);
                if (applicationInfo != null) {
                    return packageManager.getApplicationLabel(applicationInfo).toString();
                }
            } catch (Exception unused) {
            }
        }
        return "";
    }

    public void loadPackage(final String str) {
        if (this.activity != null) {
            // The prompt is a UI element, so the label lookup and display are posted to the main
            // thread; any earlier prompt is dismissed before the new one replaces it.
            this.mainHandler.post(new SafeRunnable() {
                @Override // com.vivo.mobilead.util.threading.SafeRunnable
                public void safelyRun() {
                    try {
                        String loadAppLabel = ActivityTracker.this.loadAppLabel(str);
                        if (!TextUtils.isEmpty(loadAppLabel)) {
                            if (ActivityTracker.this.loader != null) {
                                ActivityTracker.this.loader.dismiss();
                            }
                            ActivityTracker.this.loader = new PackagePrompt(ActivityTracker.this.activity);
                            ActivityTracker.this.loader.show(str, loadAppLabel);
                        }
                    } catch (Exception unused) {
                        LogUtil.error(AdMediator.timer(new byte[0], 21), StringDecoder3.decode(new byte[0], 194));
                    }
                }
            });
        }
    }

    public LinkedList<String> getActivityStack() {
        return this.activityStack;
    }

    public void registerLifecycle(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    /**
     * Example with expireMillis 300000 and lastTime 1000000: a broadcast at 1200000 gives a gap of
     * 200000, which is not over the limit, so the entry is only marked; a later broadcast after
     * 1300000 lets the scan run.
     */
    public void loadPendingPackage(final String str) {
        this.workerHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.threading.SafeRunnable
            public void safelyRun() {
                if (!TextUtils.isEmpty(str)) {
                    PendingEntry pendingEntry = (PendingEntry) ActivityTracker.this.pendingEntries.get(str);
                    if (pendingEntry == null) {
                        return;
                    }
                    // The entry is marked before the cooldown check, so a marked entry can still
                    // be shown on a later call.
                    pendingEntry.setEventReceived(true);
                    boolean z = true;
                    if (System.currentTimeMillis() - ActivityTracker.this.lastTime <= ActivityTracker.this.expireMillis) {
                        z = false;
                    }
                    if (ActivityTracker.this.isResumed() && z) {
                        try {
                            Iterator it = ActivityTracker.this.pendingEntries.entrySet().iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Map.Entry entry = (Map.Entry) it.next();
                                PendingEntry pendingEntry2 = (PendingEntry) entry.getValue();
                                // Marked entries are removed in insertion order; the first one
                                // created within the last 600000 ms is shown and ends the scan.
                                if (pendingEntry2.isEventReceived()) {
                                    String str2 = (String) entry.getKey();
                                    ActivityTracker.this.removePendingEntry(str2);
                                    if (System.currentTimeMillis() - pendingEntry2.getCreateTime() <= 600000L) {
                                        ActivityTracker.this.lastTime = System.currentTimeMillis();
                                        ActivityTracker.this.loadPackage(str2);
                                        break;
                                    }
                                    // The map changed, so start over with a fresh iterator
                                    it = ActivityTracker.this.pendingEntries.entrySet().iterator();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.error(AdMediator.timer(new byte[0], 125), StringDecoder3.decode(new byte[0], 246) + e.getMessage());
                        }
                        // Once no entries remain, the broadcast receiver is no longer needed.
                        if (ActivityTracker.this.pendingEntries.size() == 0) {
                            ActivityTracker.this.unregisterPackageReceiver();
                        }
                    }
                }
            }
        });
    }

    public void setCallback(ForegroundListener foregroundListener) {
        this.callback = foregroundListener;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Answers true when the stack is empty or the activity has no usable class name; otherwise
     * compares the name with the last stacked entry.
     */
    public boolean isTopActivity(Activity activity) {
        boolean z = true;
        if (this.activityStack.size() != 0 && activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String simpleName = activity.getClass().getSimpleName();
            LinkedList<String> linkedList = this.activityStack;
            if (!simpleName.equals(linkedList.get(linkedList.size() - 1))) {
                z = false;
            }
        }
        return z;
    }

    /**
     * Registration runs on the worker thread and needs a resumed activity for its application
     * context; it does nothing when disabled.
     */
    public void registerPackageReceiver() {
        if (this.enabled && this.activity != null) {
            this.workerHandler.post(new SafeRunnable() {
                @Override // com.vivo.mobilead.util.threading.SafeRunnable
                public void safelyRun() {
                    if (ActivityTracker.this.resumeCount.get() == 0) {
                        ActivityTracker.this.resumeCount.incrementAndGet();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(StringDecoder3.decode(new byte[0], 197));
                        intentFilter.addDataScheme(AdMediator.timer(new byte[0], 140));
                        ActivityTracker.this.receiver = new PackageEventReceiver();
                        try {
                            // From API 26 the overload taking a flags argument is used, here with
                            // the value 2.
                            if (Build.VERSION.SDK_INT >= 26) {
                                ActivityTracker.this.activity.getApplicationContext().registerReceiver(ActivityTracker.this.receiver, intentFilter, 2);
                            } else {
                                ActivityTracker.this.activity.getApplicationContext().registerReceiver(ActivityTracker.this.receiver, intentFilter);
                            }
                        } catch (Exception unused) {
                            LogUtil.error(StringDecoder3.decode(new byte[0], 42), AdMediator.timer(new byte[0], 30));
                        }
                    }
                }
            });
        }
    }

    /**
     * Negative values are ignored; 0 removes the cooldown, since any positive gap then exceeds it.
     */
    public void setExpireMillis(long j) {
        if (j >= 0) {
            this.expireMillis = j;
        }
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    /**
     * A name already queued is left alone, keeping its original creation time for the 600000 ms
     * age check.
     */
    public void addPendingEntry(final String str) {
        if (this.enabled) {
            this.workerHandler.post(new SafeRunnable() {
                @Override // com.vivo.mobilead.util.threading.SafeRunnable
                public void safelyRun() {
                    if (!TextUtils.isEmpty(str) && ActivityTracker.this.pendingEntries.get(str) == null) {
                        PendingEntry pendingEntry = new PendingEntry();
                        pendingEntry.setPackageName(str);
                        pendingEntry.setCreateTime(System.currentTimeMillis());
                        pendingEntry.setEventReceived(false);
                        ActivityTracker.this.pendingEntries.put(str, pendingEntry);
                    }
                }
            });
        }
    }

    public interface ForegroundListener {
        void onResumed();

        void onPaused();
    }
}
