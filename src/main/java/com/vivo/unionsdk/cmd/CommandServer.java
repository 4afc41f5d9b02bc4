/*
 * Reads an integer app type from another installed package's manifest meta-data. It does this
 * through a lazily created, process-wide singleton that keeps only the application context. Every
 * failure path yields -1.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

// Answers questions about another package that hosts the SDK (read from its manifest meta-data).
public class CommandServer {
    private static CommandServer instance;
    private final Context context;

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized, so concurrent first calls still create one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    public int getAppType(String pkg) {
        try {
            // Without GET_META_DATA the metaData bundle is not filled in. An unknown package
            // throws, and the catch turns that into -1.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null ? meta.getInt("vivo_union_app_type", -1) : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
