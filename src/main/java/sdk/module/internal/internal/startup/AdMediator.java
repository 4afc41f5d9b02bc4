/*
 * Reads string values from the application's manifest meta-data through the context that
 * ModuleContext holds; timer() hands out the one shared instance.
 */
package sdk.module.internal.internal.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import sdk.module.internal.internal.common.ModuleContext;

/** The modules' start-up settings: the meta-data of the app's manifest. */
public final class AdMediator {
    private static final AdMediator settings = new AdMediator();

    public static AdMediator timer() {
        return settings;
    }

    public String get(String key) {
        Context context = ModuleContext.equalsKey().getContext();
        // The context stays null until ModuleContext has been given one, so lookups made before
        // then return null.
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Gives null when the manifest has no meta-data, the key is absent, or the key's value
            // is not a string.
            return meta == null ? null : meta.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
