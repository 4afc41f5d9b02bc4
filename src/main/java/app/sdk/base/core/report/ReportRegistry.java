package app.sdk.base.core.report;

import android.app.Application;

import java.util.HashMap;

import app.sdk.base.core.report.api.AppEventReporter;
import app.sdk.base.core.util.ActionChecker;

/** The app's reporter: its reports are tracked as events of the analytics module. */
public final class ReportRegistry {
    public static AppEventReporter application = new AppEventReporter() {
        @Override
        public void report(Application app, String event, HashMap params) {
            ActionChecker.track(app, event, params);
        }
    };
}
