package app.cache.worker.store.worker;

import app.cache.worker.store.display.AdMediator;

/** Cutout helper for one device brand; the brand's own check is not known, so the default one applies. */
public final class AdEvent extends AdMediator {
}
