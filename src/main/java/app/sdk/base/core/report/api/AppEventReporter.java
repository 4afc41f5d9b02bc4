package app.sdk.base.core.report.api;

import android.app.Application;

import java.util.HashMap;

/** A reporter of the app's named events with their values. */
public interface AppEventReporter {
    void report(Application app, String event, HashMap params);
}
