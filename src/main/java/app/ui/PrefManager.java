package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers whether the privacy guide (AgreementActivity) has been agreed to; its listener hears the user's answer. */
public final class PrefManager {
    private static PrefManager instance;

    public interface Listener {
        /** The user agreed. */
        void onDismiss();

        /** The user refused. */
        void activityLayouts();
    }

    public Listener listener;
    private final SharedPreferences prefs;

    private PrefManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_guide", Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }

    public boolean isGuideShown() {
        return prefs.getBoolean("guide_shown", false);
    }

    public void markGuideShown() {
        prefs.edit().putBoolean("guide_shown", true).apply();
    }

    public void resetGuideShown() {
        prefs.edit().putBoolean("guide_shown", false).apply();
    }
}
