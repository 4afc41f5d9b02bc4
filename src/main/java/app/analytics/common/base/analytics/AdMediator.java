package app.analytics.common.base.analytics;

import app.cache.worker.store.cache.PersistentSingleton;

/** Base of the analytics singletons: the app's one-instance-per-class store. */
public class AdMediator extends PersistentSingleton {
}
