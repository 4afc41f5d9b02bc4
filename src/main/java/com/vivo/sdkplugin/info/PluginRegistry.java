/*
 * Keeps a process-wide registry of plugin entries for the host application, reached through a
 * lazily created singleton. init must store a context before register is called, because register
 * compares each package with that context's package name. Entries are indexed by source id. A
 * second map links a package name to the source id of its primary entry, so package lookups go
 * through both maps.
 */
package com.vivo.sdkplugin.info;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import obfuscation.strings.text.codec.decoder.AdMediator;
import obfuscation.strings.text.codec.decoder.StringDecoder3;

public class PluginRegistry {
    private static PluginRegistry instance;
    private Context context;
    private HashMap pluginByKey = new HashMap();
    private HashMap keyByPackage = new HashMap();
    private String selectedPackage;

    private PluginRegistry() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    /**
     * Returns null for an empty name, an empty index or an unknown package; otherwise the
     * package's stored key selects the entry.
     */
    public PluginEntry getPluginByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || keyByPackage.size() <= 0) {
            return null;
        }
        String key = (String) keyByPackage.get(packageName);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (PluginEntry) pluginByKey.get(key);
    }

    public String getSelectedPackage() {
        return selectedPackage;
    }

    public void setSelectedPackage(String packageName) {
        selectedPackage = packageName;
    }

    public PluginEntry getPluginByKey(String key) {
        return (PluginEntry) pluginByKey.get(key);
    }

    /**
     * Only the first call takes effect, and it keeps the application context rather than the one
     * passed in.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Drops only the package-to-key link; the entries stay in pluginByKey and remain reachable
     * through getPluginByKey.
     */
    public void removePackage(String packageName, int flag) {
        keyByPackage.remove(packageName);
    }

    public void register(String packageName, PluginEntry javaInfo, PluginEntry cppInfo) {
        String message = AdMediator.timer(new byte[]{}, 229) + packageName + AdMediator.timer(new byte[]{}, 26) + context.getPackageName();
        Logger.debug(StringDecoder3.decode(new byte[]{}, 235), message);
        // Only entries for the host application's own package are kept.
        if (context.getPackageName().equals(packageName)) {
            synchronized (pluginByKey) {
                // A later entry with the same source id replaces the earlier one. The optional
                // cppInfo is stored under its own id, but the package maps only to javaInfo's id.
                pluginByKey.put(javaInfo.getSourceId(), javaInfo);
                if (cppInfo != null) {
                    pluginByKey.put(cppInfo.getSourceId(), cppInfo);
                }
            }
            keyByPackage.put(packageName, javaInfo.getSourceId());
        }
    }
}
