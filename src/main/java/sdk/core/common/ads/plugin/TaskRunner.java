package sdk.core.common.ads.plugin;

import android.app.Application;
import android.content.Context;

import sdk.core.common.ads.plugin.sdk.Action;

/** A plugin that runs the ads setup once its own init is done. */
public interface TaskRunner {
    void preload(Application app);

    void execute(Action action);

    void init(Context context);
}
