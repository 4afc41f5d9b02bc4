package app.pay.core.core.app;

/** Whether the payment limit for minors is switched on for this app. */
public class SdkState {
    private static final SdkState current = new SdkState();
    public boolean enabled;

    public static SdkState current() {
        return current;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
