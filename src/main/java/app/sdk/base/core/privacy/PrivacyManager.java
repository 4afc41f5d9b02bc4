package app.sdk.base.core.privacy;

/** Whether the user has agreed to the privacy policy. */
public class PrivacyManager {
    private static final PrivacyManager instance = new PrivacyManager();
    private volatile boolean agreed;

    public static PrivacyManager getInstance() {
        return instance;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }
}
