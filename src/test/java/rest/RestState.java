/*
 * Holds one static method that puts the singletons and static fields used by the rest tests back
 * to their starting values. RestRunner calls it reflectively in the sandbox before each test.
 */
package rest;

import QuaviTra.internal.api.api.api.State;
import QuaviTra.internal.internal.observer.api.IdHelper;
import analytics.events.AdBridge;
import analytics.events.EventDispatcher;
import analytics.events.ModuleManager;

/** This part's static state, cleared per test. */
public class RestState {
    public static void reset() {
        AdBridge.getInstance().resumed = 0;
        ModuleManager.getInstance().modules.clear();
        EventDispatcher.getInstance().listeners.clear();
        analytics.events.tracking.Action.entries = null;
        app.analytics.events.events.EventHub.getInstance().initialized = false;
        // Both flags go back to false, so each test starts with the SDK uninitialised and
        // unsupported, as DeviceIdJobTest expects before init.
        State.initialized = false;
        State.supported = false;
        IdHelper.instance = null;
        ad.banner.core.view.AdManager3.entries = null;
        adsdk.core.bridge.impl.AdEvent.getInstance().destroy();
    }
}
