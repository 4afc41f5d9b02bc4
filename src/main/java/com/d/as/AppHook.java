package com.d.as;

import android.app.Application;
import android.content.Context;

/** A hook the pay manager loads by class name; it may veto the pay channel of the same id. */
public interface AppHook {
    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    boolean isRemovable();

    int getHookId();
}
