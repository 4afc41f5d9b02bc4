package start;

import java.lang.reflect.Field;
import java.util.Map;

import app.cache.worker.store.cache.PersistentSingleton;
import app.core.pay.order.AppPayManager;

/** The pay part's static state, cleared per test: the pay manager and the other kept singletons, the channel names. */
public class PayState {
    public static void reset() throws Exception {
        Field instances = PersistentSingleton.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        AppPayManager.adClassNames.clear();
        AppPayManager.hookClassNames.clear();
        com.vivo.unionsdk.UnionState.reset();
    }
}
