/*
 * Lets a module write only the named lifecycle methods: each default ActivityResultHook callback
 * forwards to the matching application or activity method with its arguments unchanged. init is
 * the one method that none of these defaults calls.
 */
package app.pay.core.util.lifecycle.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import sdk.core.common.ads.plugin.adapter.ActivityResultHook;

/** A module kept informed of the app and activity lifecycle, activity results and new intents; as a bootstrap plugin it gets the bootstrap's calls. */
public interface AppLifecycleModule extends ActivityResultHook {
    void init(Context context);

    void prepare();

    /**
     * Receives the same requestCode, resultCode and data that onActivityResult is given; data may
     * be null when the finished activity returned none.
     */
    void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void applicationAttachBaseContext(Application app, Context base);

    void activityOnPause(Activity activity);

    void activityOnNewIntent(Intent intent);

    void activityOnResume(Activity activity);

    void applicationOnCreate(Application app);

    void activityOnCreate(Activity activity);

    @Override
    default void attach(Application app, Context base) {
        applicationAttachBaseContext(app, base);
    }

    @Override
    default void preload(Application app) {
        // prepare runs before applicationOnCreate, so an implementation's preparation is done by
        // the time application creation reaches it.
        prepare();
        applicationOnCreate(app);
    }

    @Override
    default void onCreate(Activity activity) {
        activityOnCreate(activity);
    }

    @Override
    default void onResume(Activity activity) {
        activityOnResume(activity);
    }

    @Override
    default void onPause(Activity activity) {
        activityOnPause(activity);
    }

    @Override
    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    default void onNewIntent(Intent intent) {
        activityOnNewIntent(intent);
    }
}
