/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks, and tells
 * registered listeners about each foreground or background transition. The singleton sees
 * transitions only after register is given an Application context. Until the first transition,
 * isForeground guesses the state from whether this is the main process. A transition to foreground
 * fires when an activity starts or resumes while currentActivityHash is 0, and a transition to
 * background fires when the tracked activity stops without a configuration change.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import stringcrypt.core.internal.decoder.impl.StringDecoder3;

public class AppForegroundMonitor {

    public static class ForegroundState {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    public interface ForegroundListener {

        void onForeground();

        void onBackground();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to getInstance.
     */
    public static class InstanceHolder {
        private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

        public static AppForegroundMonitor getInstance() {
            return INSTANCE;
        }
    }

    private Context context;
    // hash of the activity last seen as started, 0 while the app is in background
    private int currentActivityHash;
    private final List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    private volatile int state = ForegroundState.UNKNOWN;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: from 0 (background), starting activity A stores A's hash and fires
            // notifyForeground. Starting B afterwards only replaces the hash, so no second event
            // fires.
            int latestHash = currentActivityHash;
            currentActivityHash = activity != null ? activity.hashCode() : latestHash;
            if (latestHash == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Applies the same transition as onActivityStarted, so a resume seen without a
            // preceding start still moves the state to foreground.
            int latestHash = currentActivityHash;
            if (activity != null) {
                currentActivityHash = activity.hashCode();
            }
            if (latestHash == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Adopts the pausing activity when none is tracked, so its later stop can match and
            // report background.
            if (currentActivityHash == 0 && activity != null) {
                currentActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the tracked activity's stop counts. When A opens B, B's start replaces the hash
            // before A stops, so A's stop is ignored. A rotation, where isChangingConfigurations
            // is true, also does not count as leaving.
            if (activity != null && activity.hashCode() == currentActivityHash && !activity.isChangingConfigurations()) {
                currentActivityHash = 0;
                notifyBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private AppForegroundMonitor() {}

    public static AppForegroundMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    private void notifyForeground() {
        state = ForegroundState.FOREGROUND;
        for (ForegroundListener listener : listeners) {
            listener.onForeground();
        }
    }

    private void notifyBackground() {
        state = ForegroundState.BACKGROUND;
        for (ForegroundListener listener : listeners) {
            listener.onBackground();
        }
    }

    public void register(Context context) {
        this.context = context;
        // Callbacks are registered only for an Application context; any other context is just
        // stored for the process check in isForeground.
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void addListener(final ForegroundListener listener) {
        if (listener != null) {
            // Duplicates are skipped. The add runs later through TaskDispatcher, so the listener
            // may miss a transition that happens right after this returns.
            TaskDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            });
        }
    }

    public void removeListener(final ForegroundListener listener) {
        if (listener != null) {
            TaskDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    public boolean isForeground() {
        if (state == ForegroundState.UNKNOWN) {
            // The first call before any transition caches a guess: the main process counts as
            // foreground and any other process as background.
            state = DeviceUtils.isMainProcess(context) ? ForegroundState.FOREGROUND : ForegroundState.BACKGROUND;
        }
        return state == ForegroundState.FOREGROUND;
    }

    public boolean addTemporaryListener(final ForegroundListener listener) {
        // In background, this returns false without adding the listener.
        if (!isForeground()) {
            return false;
        }
        addListener(listener);
        // The listener is removed after the delay from this setting, which defaults to 2000.
        long expireTime = GDTADManager.getInstance().getSM().getInteger(StringDecoder3.decode(new byte[]{}, 189), 2000);
        TaskDispatcher.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeListener(listener);
            }
        }, expireTime);
        return true;
    }
}
