package app.core.pay.util;

/** Whether a delivered order is handed on to the game. */
public class PayOptions {
    private final boolean enabled;

    public PayOptions(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
