package runtime.registry.handler;

import runtime.registry.core.service.api.event.AdEvent;

/** The runtime registry's implementation of its {@link AdEvent} service. */
public class AdListener implements AdEvent {
}
