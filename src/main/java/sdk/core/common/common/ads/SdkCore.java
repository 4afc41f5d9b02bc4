/*
 * Keeps one shared record of the application, the current activity and the SDK's flags, which the
 * host's lifecycle callbacks fill in. The activity field follows whichever activity was last
 * created or resumed. A pause clears it only when the pausing activity is the one held, so a late
 * pause from an older activity can't wipe a newer one.
 */
package sdk.core.common.common.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import sdk.core.common.ads.util.Logger;

/** The SDK core: holds the application, the pay type and the current activity. */
public final class SdkCore {
    /**
     * Created eagerly, so instance() never returns null.
     */
    private static final SdkCore INSTANCE = new SdkCore();

    public Application application;
    public Activity activity;
    public boolean allowed;
    public boolean initialized;
    public int defaultPayType;

    public static SdkCore instance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        application = app;
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public void setDefaultPayType(int type) {
        defaultPayType = type;
    }

    public void setLoadActivity(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // Only raises the flag and logs; the log shows whatever defaultPayType holds now, 0 if
        // setDefaultPayType was not called first.
        initialized = true;
        Logger.log("SdkCore", "init, pay type " + defaultPayType);
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
