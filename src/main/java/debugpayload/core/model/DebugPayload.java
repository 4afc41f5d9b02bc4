package debugpayload.core.model;

/** A debug message that the plugin reports when its sample hits. */
public class DebugPayload {

    private final String message;

    public DebugPayload(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
