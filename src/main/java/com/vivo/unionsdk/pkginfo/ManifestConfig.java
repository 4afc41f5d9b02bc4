/*
 * Collects the declarations an app is expected to have, each kind in its own list that starts
 * empty and only grows. The add methods append without checking for duplicates or null. The
 * getters return the live lists, so anything a caller adds through them is visible to every later
 * reader. Some lists have a getter but no add method here, and these stay empty unless filled
 * through their getter.
 */
package com.vivo.unionsdk.pkginfo;

import java.util.ArrayList;

/** What the SDK's manifest template asks the app to declare. */
public class ManifestConfig {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> activityAliases = new ArrayList<>();
    private final ArrayList<ActivityEntry> services = new ArrayList<>();
    private final ArrayList<ComponentBase> receivers = new ArrayList<>();
    private final ArrayList<ComponentBase> providers = new ArrayList<>();
    private final ArrayList<ComponentBase> components = new ArrayList<>();
    private final ArrayList<MetaDataItem> metaDataItems = new ArrayList<>();
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<String> features = new ArrayList<>();
    private final ArrayList<String> libraries = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> layoutNames = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();

    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    /**
     * Receivers are read back through getReceivers typed as ComponentBase, even though this method
     * takes an ActivityEntry.
     */
    public void addReceiver(ActivityEntry entry) {
        receivers.add(entry);
    }

    public void addService(ActivityEntry entry) {
        services.add(entry);
    }

    public void addComponent(ComponentBase entry) {
        components.add(entry);
    }

    public void addProvider(ComponentBase entry) {
        providers.add(entry);
    }

    /**
     * MetaDataItem carries the expected value along with the name, unlike the other component
     * lists.
     */
    public void addMetaData(MetaDataItem item) {
        metaDataItems.add(item);
    }

    /**
     * Permissions, features and libraries are kept as plain name strings in insertion order.
     */
    public void addPermission(String name) {
        permissions.add(name);
    }

    public void addFeature(String name) {
        features.add(name);
    }

    public void addLibrary(String name) {
        libraries.add(name);
    }

    /**
     * Returns the list itself rather than a copy, as do all the getters below.
     */
    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getActivityAliases() {
        return activityAliases;
    }

    public ArrayList<ActivityEntry> getServices() {
        return services;
    }

    public ArrayList<ComponentBase> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentBase> getProviders() {
        return providers;
    }

    public ArrayList<MetaDataItem> getMetaDataItems() {
        return metaDataItems;
    }

    public ArrayList<String> getDrawableNames() {
        return drawableNames;
    }

    public ArrayList<String> getLayoutNames() {
        return layoutNames;
    }

    public ArrayList<String> getStringNames() {
        return stringNames;
    }
}
