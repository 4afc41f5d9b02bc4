package ad.banner.manager.view.banner;

import app.cache.worker.store.cache.PersistentSingleton;

/** Base of the ad singletons: the app's one-instance-per-class store. */
public class BaseSingleton extends PersistentSingleton {
}
