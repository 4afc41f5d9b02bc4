/*
 * Collects service implementations into a static registry keyed by interface and drives them
 * through the bootstrap's lifecycle calls. init clears the registry, then load reads the
 * "services" array from the plugin config and creates each named class with its no-argument
 * constructor. A ServiceTable adds all of its entries, and a class marked with ServiceImpl adds
 * itself under each interface it declares directly. After loading, each LifecycleService gets the
 * application attach, create, warm-up and init calls in that order, and then each AdService is
 * initialised. release and the activity callbacks just fan out over the same registry.
 */
package sdk.core.base.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.core.api.module.ad.request.AdService;
import app.analytics.common.base.events.service.LifecycleService;
import sdk.core.common.ads.plugin.Plugin;
import sdk.core.common.ads.util.ConfigReader;
import sdk.core.common.ads.util.Logger;

/**
 * Finds the app's services (a bootstrap plugin): reads the service tables ({@link ServiceTable}) and the
 * {@link ServiceImpl} classes named under "services" in the plugin config once the SDK is ready, and tells the
 * services of the app's and the activities' lifecycle.
 */
public class ServiceLoader implements Plugin {
    /**
     * Maps each interface to its implementations, keyed 0..n-1 in the order they were added; it is
     * static, so every instance shares it.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    /**
     * Returns a new list on each call, empty when nothing is registered for the type; cast throws
     * ClassCastException if an entry stored under the type does not implement it.
     */
    public static <T> List<T> get(Class<T> type) {
        List<T> found = new ArrayList<>();
        SparseArray<Object> impls = services.get(type);
        for (int i = 0; impls != null && i < impls.size(); i++) {
            found.add(type.cast(impls.valueAt(i)));
        }
        return found;
    }

    static void load(Context context) {
        JSONArray names;
        try {
            // A missing asset gives "" from ConfigReader, which fails to parse and ends loading
            // with no services; a config without "services" gives null, and the loop below does
            // nothing.
            names = new JSONObject(ConfigReader.getConfig("plugin_", context)).optJSONArray("services");
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.optString(i);
            try {
                // A class that is not found, has no accessible no-argument constructor or whose
                // constructor throws is logged at the catch below and skipped, so the remaining
                // names still load.
                Object entry = Class.forName(name).getDeclaredConstructor().newInstance();
                if (entry instanceof ServiceTable) {
                    for (Map.Entry<Class, SparseArray<Object>> table : ((ServiceTable) entry).getServices().entrySet()) {
                        for (int j = 0; j < table.getValue().size(); j++) {
                            add(table.getKey(), table.getValue().valueAt(j));
                        }
                    }
                } else if (entry.getClass().isAnnotationPresent(ServiceImpl.class)) {
                    // Only the interfaces the class declares itself count; those of its
                    // superclasses or of super-interfaces are not registered.
                    for (Class type : entry.getClass().getInterfaces()) {
                        add(type, entry);
                    }
                }
            } catch (ReflectiveOperationException e) {
                Logger.log("ServiceLoader", name + " not loaded: " + e);
            }
        }
    }

    private static void add(Class type, Object service) {
        SparseArray<Object> impls = services.get(type);
        if (impls == null) {
            services.put(type, impls = new SparseArray<>());
        }
        // Each key is the current size, so entries append: with keys 0 and 1 present, the next one
        // goes in at 2. Duplicates are kept, so an object added twice comes back twice from get.
        impls.put(impls.size(), service);
    }

    // the services start once the SDK is ready (the bootstrap's deferred plugin)
    @Override
    public void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        // Clearing first keeps a repeated init from registering every service a second time.
        services.clear();
        load(app);
        for (LifecycleService service : get(LifecycleService.class)) {
            service.applicationAttachBaseContext(app, app.getBaseContext());
            service.applicationOnCreate(app);
            service.warmUp();
            service.init(context);
        }
        for (AdService service : get(AdService.class)) {
            // An InterruptedException from one AdService restores the thread's interrupt flag and
            // moves on to the next service; any other exception propagates and stops the loop.
            try {
                service.init(context);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void release() {
        for (AdService service : get(AdService.class)) {
            service.release();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        for (LifecycleService service : get(LifecycleService.class)) {
            service.activityOnCreate(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (LifecycleService service : get(LifecycleService.class)) {
            service.activityOnResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (LifecycleService service : get(LifecycleService.class)) {
            service.activityOnPause(activity);
        }
    }
}
