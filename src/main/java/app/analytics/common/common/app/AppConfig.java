/*
 * Reads the launcher activity's class name at init and stores it. getActivityName returns null
 * until an init call finds a launcher entry.
 */
package app.analytics.common.common.app;

import android.content.Context;
import android.content.Intent;

/** The app's settings for analytics: the main (launcher) activity's name, as Activity.getLocalClassName gives it. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private String activityName;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) return;
        String name = launch.getComponent().getClassName();
        String pkg = context.getPackageName();
        // Only a name inside the package is shortened: with package p.app, "p.app.ui.Main" becomes
        // "ui.Main", while "q.Main" stays whole.
        activityName = name.startsWith(pkg + ".") ? name.substring(pkg.length() + 1) : name;
    }

    public String getActivityName() {
        return activityName;
    }
}
