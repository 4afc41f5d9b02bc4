package sdk.core.common.ads.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A plugin the bootstrap starts and keeps informed of the app and activity lifecycle. */
public interface Plugin {
    default void attach(Application app, Context base) {}

    default void preload(Application app) {}

    default void init(Context context) {}

    default void release() {}

    default void onCreate(Activity activity) {}

    default void onResume(Activity activity) {}

    default void onPause(Activity activity) {}

    default void onDestroy(Activity activity) {}
}
