package runtime.registry.core.service.api.event;

/** A service type of the runtime registry's table. */
public interface AdEvent {
}
