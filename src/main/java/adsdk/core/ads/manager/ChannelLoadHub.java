/*
 * Process-wide hub for pay-channel loads. ChannelLoader.load reports back through onLoaded to the
 * one registered LoadCallback, while retryLoad answers an AdMediator directly. A lock-guarded set
 * records which states each unit id has reached.
 */
package adsdk.core.ads.manager;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import adsdk.core.ads.callback.AdMediator;
import adsdk.core.ads.model.AdStatus;
import adsdk.core.ads.model.CachedAd;

/** The channels' load hub: hands finished loads to the load callback, keeps per-unit states, retries loads. */
public class ChannelLoadHub {
    public interface LoadCallback {
        void onResult(CachedAd ad, AdStatus status);
    }

    private static final ChannelLoadHub instance = new ChannelLoadHub();
    private static final String TAG = "ChannelLoadHub";
    private final Set<String> states = new HashSet<>();
    private LoadCallback loadCallback;
    public boolean disabled;

    public static ChannelLoadHub getInstance() {
        return instance;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void logEvent(String event, String adUnitId) {
        Log.i(TAG, event + " " + adUnitId);
    }

    /**
     * A state counts as reached once updateState has added the same state and unit id. Entries are
     * never removed, so a unit keeps every state it has reached.
     */
    public synchronized boolean hasState(String state, String adUnitId) {
        return states.contains(state + ":" + adUnitId);
    }

    public synchronized void updateState(String state, String adUnitId) {
        states.add(state + ":" + adUnitId);
    }

    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }

    /**
     * With no callback registered, the finished load is dropped, and a later setLoadCallback does
     * not replay it.
     */
    void onLoaded(ChannelLoader loader) {
        if (loadCallback != null) {
            loadCallback.onResult(new CachedAd(loader), AdStatus.LOADED);
        }
    }

    /**
     * Builds a fresh loader without a context and reports it to the caller as LOADED at once,
     * without running load. A null callback throws.
     */
    public void retryLoad(String adUnitId, AdMediator callback) {
        ChannelLoader loader = new ChannelLoader();
        loader.init(null, adUnitId);
        callback.onResult(new CachedAd(loader), AdStatus.LOADED);
    }

    public void deliver(Object payload, String adUnitId) {
        Log.i(TAG, "reloaded " + adUnitId + ": " + payload);
    }
}
