package sdk.module.internal.internal.common;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the app's modules; the bootstrap's module plugin sets it when attached. */
public final class ModuleContext {
    private static final ModuleContext key = new ModuleContext();

    private Context context;

    public static ModuleContext equalsKey() {
        return key;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public Application getApplication() {
        return (Application) context;
    }
}
