/*
 * Mediator singleton, obtained from AdMediator.getInstance(ModuleManager.class) and cast, that
 * routes work two ways. Tracked events and subscribers go to the EventHub singleton. Lifecycle
 * signals go to every AdEvent in the modules map. init starts EventHub. saveState writes one
 * integer preference under a fixed decoded key.
 */
package analytics.events;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.analytics.common.base.analytics.AdMediator;
import app.analytics.common.base.storage.Logger;
import app.cache.worker.store.prefs.PrefStore;
import app.analytics.common.common.app.AppConfig;
import app.analytics.events.events.EventHub;
import app.analytics.events.events.app.EventSubscriber;
import app.common.common.base.base.LogTextDecoder;
import app.common.common.base.base.StringDecoder;

public class ModuleManager extends AdMediator {

    /**
     * Keyed by Integer. HashMap iteration gives no fixed order, so modules are notified in no
     * fixed sequence.
     */
    public final HashMap<Integer, AdEvent> modules = new HashMap<>();

    {
        final HashMap<String, String> adOption = new HashMap<>();
        final HashMap<String, String> adCfg = new HashMap<>();
    }

    public static ModuleManager getInstance() {
        // The cast holds only if AdMediator returns the instance registered for this class.
        return (ModuleManager) AdMediator.getInstance(ModuleManager.class);
    }

    public void event(String adEvent, HashMap<String, String> map) {
        EventHub.getInstance().trackEvent(adEvent, map);
    }

    public void init() {
        EventHub.getInstance().initialize();
    }

    // notifies the modules only when the configured activity is created
    public void activityOnCreate(Activity activity) {
        // Proceeds only for a non-null activity whose local class name equals the configured
        // activity name. TextUtils.equals also counts two nulls as equal.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), AppConfig.getInstance().getActivityName())) {
            if (modules.size() > 0) {
                Logger.logInfo(LogTextDecoder.decodeText(new byte[]{}, 170),StringDecoder.decode(new byte[]{}, 188));

                // Runs once for each matching creation. If the configured activity is created
                // again, every module is notified again.
                for (AdEvent adEvent : modules.values()) {
                    adEvent.onMainActivityCreated();
                }
            }
        }
    }

    public void warmUp() {
        if (modules.size() > 0) {
            for (AdEvent adEvent : modules.values()) {
                adEvent.onWarmUp();
            }
        }
    }

    public void addSubscriber(EventSubscriber subscriber) {
        EventHub.getInstance().register(subscriber);
    }

    public void saveState(int state) {
        // Overwrites the previously stored state. There is no history of earlier values.
        PrefStore.putInt(StringDecoder.decode(new byte[]{}, 106), state);
    }

    public void onAppForeground() {
        if (modules.size() > 0) {
            for (AdEvent adEvent : modules.values()) {
                adEvent.onAppForeground();
            }
        }
    }

    public void onAppBackground() {
        if (modules.size() > 0) {
            for (AdEvent adEvent : modules.values()) {
                adEvent.onAppBackground();
            }
        }
    }
}
