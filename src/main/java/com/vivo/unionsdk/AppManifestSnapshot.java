/*
 * Keeps the app's declared activities, receivers, services and providers in four maps keyed by
 * component name, plus the meta-data bundle, which stays null until set. Adding a second entry
 * with the same name replaces the first.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.pkginfo.ActivityEntry;
import com.vivo.unionsdk.pkginfo.ComponentBase;

import java.util.HashMap;
import java.util.Map;

/** The components and meta-data that the app's own APK declares, by name. */
public class AppManifestSnapshot {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ComponentBase> receivers = new HashMap<>();
    private final Map<String, ActivityEntry> services = new HashMap<>();
    private final Map<String, ComponentBase> providers = new HashMap<>();
    private Bundle metaData;

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void addActivity(ActivityEntry entry) {
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentBase entry) {
        // A service that is not already an ActivityEntry is stored as a new ActivityEntry built
        // from its name alone, so the service map holds a single type.
        services.put(entry.getName(), entry instanceof ActivityEntry ? (ActivityEntry) entry : new ActivityEntry(entry.getName()));
    }

    /** A provider authority or other named component. */
    public void addName(ComponentBase entry) {
        providers.put(entry.getName(), entry);
    }

    /**
     * Each getter returns the live map rather than a copy, so a caller's changes are seen by every
     * later reader.
     */
    public Map<String, ActivityEntry> getActivityMap() {
        return activities;
    }

    public Map<String, ActivityEntry> getServiceMap() {
        return services;
    }

    public Map<String, ComponentBase> getReceiverMap() {
        return receivers;
    }

    public Map<String, ComponentBase> getProviderMap() {
        return providers;
    }
}
